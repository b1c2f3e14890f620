package app.ad.callback;

import app.ads.manager.AdInfo;

/**
 * 原生广告监听器抽象类
 * 继承自 AdCallbackBase，用于原生广告的生命周期事件。
 */
public abstract class NativeAdListener extends AdCallbackBase {

    /**
     * 广告加载完成时调用
     *
     * @param ad 广告信息对象
     */
    public abstract void onAdLoaded(AdInfo ad);

    /**
     * 广告显示时调用
     *
     * @param ad 广告信息对象
     */
    public abstract void onAdShown(AdInfo ad);

    /** 
     * 广告被点击时调用
     * 
     * @param ad 广告信息对象
     */
    public abstract void onAdClicked(AdInfo ad);

    /** 
     * 广告关闭时调用
     * 
     * @param ad 广告信息对象
     */
    public abstract void onAdClosed(AdInfo ad);

    /**
     * 当广告过期时调用
     *
     * @param ad 过期的广告信息对象
     */
    public abstract void onAdExpired(AdInfo ad);

    /** 
     * 广告销毁时调用
     * 
     * @param ad 销毁的广告信息对象
     */ 
    public abstract void onAdDestroyed(AdInfo ad);

    /** 广告拉取、请求时调用，由适配器按广告类型分发。 */
    public abstract void onAdFetchAd(AdInfo ad);

    public abstract void onAdRequested(AdInfo ad);
}
