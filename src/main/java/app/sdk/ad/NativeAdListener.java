package app.sdk.ad;

import java.util.List;


/**
 * 信息流广告回调
 *
 */
public interface NativeAdListener {
    /**
     * 拉取信息流广告
     *
     * @param count       拉取广告个数
     * @param adBoundData 信息流广告媒体信息
     */
    void loadAds(int count, AdLoadMarker adBoundData);

    /**
     * 广告内部状态
     *
     * @param status 广告内部状态
     */
    void onAdStatus(String status);

    /**
     * 信息流广告加载完毕回调
     *
     * @param ads 加载成功带回来的数据
     */
    void onAdsLoaded(List<String> ads);

    /**
     * 信息流广告曝光成功回调
     *
     * @param position 广告位数据
     */
    void onAdExposed(int position);

    /**
     * 信息流广告关闭回调
     *
     * @param position 广告位数据
     */
    void onAdClosed(int position);

    /**
     * 信息流广告失败回调
     *
     * @param errorCode 错误码
     */
    void onAdFailed(int errorCode);
}
