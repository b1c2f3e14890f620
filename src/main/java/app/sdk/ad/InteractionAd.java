package app.sdk.ad;

import android.app.Activity;

import ads.sdk.lib.api.adapter.AdLoaderAdapter;
import ads.rewards.loader.core.VerificationOptions;

/**
 * 互动广告组件
 *
 */
public interface InteractionAd extends AdBase {
    /**
     * 预加载广告
     */
    void preloadAd();

    /**
     * 在指定Activity中展示广告
     *
     * @param activity 展示广告的Activity
     */
    void showInActivity(Activity activity);

    /**
     * 重新加载广告
     */
    void reloadAd();

    /**
     * 释放该广告使用的资源
     */
    void destroy();

    /**
     * 设置广告生命周期监听
     *
     * @param adListener 广告生命周期监听
     */
    void setAdListener(AdLoaderAdapter adListener);

    /**
     * 设置广告展示数量
     *
     * @param adCount 广告展示数量
     */
    void setAdCount(int adCount);

    /**
     * 设置竖屏横屏广告展示
     *
     * @param orientation 竖屏横屏广告展示
     */
    void setAdOrientation(int orientation);

    /**
     * 设置广告媒体信息
     *
     * @param adBoundData 广告媒体信息
     */
    void setLoadAdParams(AdLoadMarker adBoundData);

    /**
     * 设置服务端验证广告信息
     *
     * @param adRequestConfig 设置服务端验证广告信息
     */
    void setServerSideVerificationOptions(VerificationOptions adRequestConfig);

    /**
     * 展示广告
     */
    void show();
}
