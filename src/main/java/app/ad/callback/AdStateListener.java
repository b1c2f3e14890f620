package app.ad.callback;

import app.ads.manager.AdInfo;
import app.ads.manager.NativeAdHost;

/**
 * 抽象类：广告状态监听器
 * <p>
 * 继承自AdCallbackBase，用于广告的附加、分发和脱离状态。
 * </p>
 */
public abstract class AdStateListener extends AdCallbackBase {

    /**
     * 当广告被分发到目标视图时调用。
     *
     * @param adInfo 广告信息对象
     * @param host   广告的容器
     */
    public abstract void onDispatch(AdInfo adInfo, NativeAdHost host);

    /**
     * 当广告被附加到视图时调用。
     *
     * @param adInfo 广告信息对象
     */
    public abstract void onAttach(AdInfo adInfo);

    /**
     * 当广告从视图中脱离时调用。
     *
     * @param adInfo 广告信息对象
     */
    public abstract void onDetach(AdInfo adInfo);
}
