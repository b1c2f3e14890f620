package app.ad.callback;

import app.ads.manager.AdInfo;

/**
 * 抽象类：内嵌广告监听器基类
 * <p>
 * 继承自AdCallbackBase，用于定义内嵌广告的生命周期回调。
 * </p>
 */
public abstract class EmbeddedAdListener extends AdCallbackBase {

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

    /** 全屏展示广告时调用。 */
    public abstract void onShowFull(AdInfo adInfo);
}
