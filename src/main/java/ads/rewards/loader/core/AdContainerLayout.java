/*
 * FrameLayout that holds native ad content. On attach it logs, runs FrameLayout's own attach, then
 * on API 11 or later logs an error if the view is not hardware accelerated.
 */
package ads.rewards.loader.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.widget.FrameLayout;

import app.sdk.log.AdLog;

/**
 * 原生广告显示容器
 */
public final class AdContainerLayout extends FrameLayout {
    public AdContainerLayout(Context context) {
        super(context);
    }

    @Override
    @SuppressLint("NewApi")
    public void onAttachedToWindow() {
        AdLog.logDebug("onAttachedToWindow");
        super.onAttachedToWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !isHardwareAccelerated()) {
            AdLog.logError("硬件加速未开启");
        }
    }
}
