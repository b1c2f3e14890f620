/*
 * One loaded native ad as callers see it. It combines AdBase with getters for title, description,
 * images, icon, size, style, source and app info, which are used to build a view. Other calls tie
 * the ad to views: registerViewForInteraction for click targets, bindMediaView into an
 * AdContainerLayout, or renderAdView. destroy releases the ad. isVideoAd, getVideoDuration and
 * getProgress cover video content.
 */
package ads.rewards.loader.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import ads.sdk.lib.api.ad.layout.AdLayoutParams;
import ads.sdk.lib.api.adapter.AdLoaderAdapter;
import app.sdk.ad.AdBase;

/**
 * 原生广告数据接口
 */
public interface NativeAdData extends AdBase {

    /**
     * 注册视图，实现点击
     *
     * @param list 目标点击view
     */
    void registerViewForInteraction(List<View> list);

    /**
     * 继续播放视频
     */
    @Deprecated
    void resume();

    /**
     * 销毁
     */
    void destroy();

    /**
     * 绑定媒体视图
     *
     * @param adContainerLayout AdContainerLayout
     * @param adLoaderAdapter   adapter
     * @param adBase            ad
     */
    void bindMediaView(AdContainerLayout adContainerLayout, AdLoaderAdapter adLoaderAdapter, AdLoaderBase adBase);

    /**
     * 设置服务端验证选项
     *
     * @param verificationOptions 验证选项
     */
    void setVerificationOptions(VerificationOptions verificationOptions);

    boolean isVideoAd();

    int getVideoDuration();

    int getProgress();

    /**
     * Source of the developer, name, version and policy URL strings in AppInfo.
     */
    AppInfo getAppInfo();

    List<String> getImageUrls();

    String getDesc();

    String getActionDescription();

    String getIconUrl();

    String getTitle();

    int getAdWidth();

    int getAdHeight();

    int getAdStyle();

    int getAdPattern();

    String getAdSource();

    void renderAdView(Context context, AdLayoutParams adLayoutParams, FrameLayout.LayoutParams layoutParams, List<View> list);
}
