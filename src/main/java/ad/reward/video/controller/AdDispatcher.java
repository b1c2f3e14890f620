package ad.reward.video.controller;

import app.ads.manager.AdController;
import app.ads.manager.AdInfo;
import app.ads.manager.NativeAdHost;

/**
 * 广告分发器类。
 *
 * <p>该类负责管理广告的基本操作，例如
 * 处理广告的附加、分发和释放，并跟踪广告状态。</p>
 *
 */
public class AdDispatcher {

    /**
     * 检查广告配置。
     *
     * @param params 配置参数。
     * @return 始终返回 true。
     */
    public boolean checkValid(String... params) {
        return true;
    }

    /**
     * 处理广告的附加事件。
     *
     * @param adInfo 需要附加的广告信息。
     */
    public void attach(AdInfo adInfo) {
        // 调用适配器处理附加广告
        SplashAdLoader.getInstance().detach(adInfo);
    }

    /**
     * 处理广告的分发。
     *
     * @param adInfo 广告信息。
     * @param host  广告容器。
     */
    public void dispatch(AdInfo adInfo, NativeAdHost host) {
        // 调用适配器分发广告
        SplashAdLoader.getInstance().start(adInfo, host);
    }

    /**
     * 释放广告资源。
     *
     * @param adInfo 需要释放的广告信息。
     */
    public void release(AdInfo adInfo) {
        // 处理空广告信息的情况
        if (adInfo == null) {
            return;
        }
        // 重置广告状态
        adInfo.resetState();
        // 按广告 ID 通知广告控制器
        AdController.getInstance().markAdShown(adInfo.getAdId());
    }

    /**
     * 标记广告为已过期。
     *
     * @param adInfo 广告信息。
     */
    public void expire(AdInfo adInfo) {
        adInfo.markExpired();
    }

    /**
     * 无宿主展示开屏广告。
     *
     * @param adInfo 广告信息
     */
    public void showSplash(AdInfo adInfo ) {
        // 交给开屏加载器展示
        SplashAdLoader.getInstance().startWithoutHost(adInfo);
    }
}
