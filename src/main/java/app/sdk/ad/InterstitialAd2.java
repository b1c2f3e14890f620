package app.sdk.ad;

import ads.sdk.lib.api.adapter.AdLoaderAdapter;
import ads.rewards.loader.core.VerificationOptions;

/**
 * 插屏广告组件
 *
 */
public interface InterstitialAd2 {
    /**
     * 设置最低ecpm
     *
     * @param minEcpm 最低ecpm
     */
    void setMinEcpm(int minEcpm);

    /**
     * 设置插屏广告监听器
     *
     * @param adListener 插屏广告监听器
     */
    void setAdListener(AdLoaderAdapter adListener);

    /**
     * 加载插屏广告
     *
     * @param count       广告个数
     * @param adBoundData 广告媒体信息
     */
    void loadAd(int count, AdLoadMarker adBoundData);

    /**
     * 设置插屏广告显示样式
     *
     * @param style 插屏广告显示样式
     */
    void setAdStyle(int style);

    /**
     * 设置插屏广告展示方向
     *
     * @param orientation 插屏广告展示方向
     */
    void setOrientation(int orientation);

    /**
     * 服务端验证视频广告设置
     *
     * @param adRequestConfig 服务端验证视频广告设置
     */
    void setServerSideVerificationOptions(VerificationOptions adRequestConfig);
}
