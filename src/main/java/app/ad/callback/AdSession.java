/*
 * Session contract for event reporting, dispatch to a host, attach and release, built on
 * AdCallbackBase's no-op onError and holding the loader it uses.
 */
package app.ad.callback;

import app.ads.manager.AdInfo;
import app.ads.manager.NativeAdHost;

/**
 * 广告会话抽象类
 * <p>
 * 该抽象类定义了广告会话的基本操作，包括事件上报、广告分发、附加和资源释放。
 * </p>
 */
public abstract class AdSession
        extends AdCallbackBase {
    public abstract void reportEvent(String eventType, String orderNum, String extraData, String value);

    public abstract void dispatch(AdInfo adInfo, NativeAdHost host);

    public abstract void release();

    public abstract void attach(AdInfo adInfo);

    /**
     * 加载器
     */
    public AdLoader loader;

}
