package app.sdk.ad;

import ads.rewards.loader.core.VerificationOptions;

/**
 * 激励视频广告组件
 *
 */
public interface RewardVideoAd extends AdBase {
    /**
     * 设置激励视频声音开关
     *
     * @param muted 是否静音
     */
    void setMuted(boolean muted);

    /**
     * 加载激励视频广告
     */
    void loadAd();

    /**
     * 显示激励视频广告
     */
    void showAd();

    /**
     * 是否有可用的广告
     *
     * @return 是否有可用的广告
     */
    boolean isReady();

    /**
     * 设置广告媒体信息
     *
     * @param adBoundData 广告媒体信息
     */
    void setLoadAdParams(AdLoadMarker adBoundData);

    /**
     * 服务端验证激励视频广告设置
     *
     * @param adRequestConfig 服务端验证激励视频广告设置
     */
    void setServerSideVerificationOptions(VerificationOptions adRequestConfig);
}
