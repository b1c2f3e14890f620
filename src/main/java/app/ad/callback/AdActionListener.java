package app.ad.callback;

import app.ads.manager.AdInfo;

/**
 * 抽象类：广告动作监听器基类
 * <p>
 * 继承自AdCallbackBase，用于定义广告的生命周期回调。
 * </p>
 */
public abstract class AdActionListener extends AdCallbackBase {

    /**
     * 广告展示时的回调。
     *
     * @param adInfo 广告信息对象
     */
    public abstract void onImpression(AdInfo adInfo);

    /**
     * 广告加载完成时的回调。
     *
     * @param adInfo 广告信息对象
     */
    public abstract void onLoaded(AdInfo adInfo);

    /**
     * 广告点击时的回调。
     *
     * @param adInfo 广告信息对象
     */
    public abstract void onClicked(AdInfo adInfo);

    /**
     * 广告关闭时的回调。
     *
     * @param adInfo 广告信息对象
     */
    public abstract void onClosed(AdInfo adInfo);

    /**
     * 当广告过期时调用
     */
    public abstract void onExpired (AdInfo adInfo);

    /** 广告加载的各个阶段，由适配器按广告类型分发。 */
    public abstract void onShow(AdInfo adInfo);

    public abstract void onLoad(AdInfo adInfo);

    public abstract void onFetch(AdInfo adInfo);

    public abstract void onRequest(AdInfo adInfo);

    public abstract void onPrepare(AdInfo adInfo);
}
