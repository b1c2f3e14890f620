package app.sdk.ad;

import android.view.ViewGroup;

import app.sdk.ads.api.listener.AdEventListener;
import ads.rewards.loader.core.VerificationOptions;

/**
 * 开屏广告组件
 */
public interface SplashAd extends AdBase {
    /**
     * 设置广告拉取延迟
     *
     * @param delay 广告拉取延迟
     */
    void setFetchDelay(int delay);

    /**
     * 设置广告图片数据
     *
     * @param imageBytes 图片数据
     */
    void setImageBytes(byte[] imageBytes);

    /**
     * 拉取开屏广告
     */
    void fetchAd();

    /**
     * 关闭开屏广告
     */
    void closeAd();

    /**
     * 在容器中展示广告
     *
     * @param container 用于容纳广告的容器
     */
    void showInContainer(ViewGroup container);

    /**
     * 拉取广告并用于展示开屏广告
     *
     * @param container 容纳广告的容器
     */
    void loadAdInto(ViewGroup container);

    /**
     * 开屏超时时间
     *
     * @param timeout 开屏超时时间
     */
    void setTimeout(int timeout);

    /**
     * 展示广告到容器中
     *
     * @param container 用于展示开屏广告的容器
     */
    void showAdInto(ViewGroup container);

    /**
     * 广告绑定视图容器
     *
     * @param container 广告绑定视图容器
     */
    void bindToContainer(ViewGroup container);

    /**
     * 隐藏广告
     */
    void hideAd();

    /**
     * 设置广告事件监听器
     *
     * @param adEventListener 广告事件监听器
     */
    void setAdListener(AdEventListener adEventListener);

    /**
     * 设置开屏广告类型
     *
     * @param adType 广告类型
     */
    void setAdType(int adType);

    /**
     * 设置广告媒体信息
     *
     * @param adBoundData 广告媒体信息
     */
    void setLoadAdParams(AdLoadMarker adBoundData);

    /**
     * 服务端验证广告设置
     *
     * @param adRequestConfig 服务端验证广告设置
     */
    void setServerSideVerificationOptions(VerificationOptions adRequestConfig);
}
