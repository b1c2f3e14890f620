/*
 * Wraps the DisplayMetrics of a context's resources and reads their pixel width and height.
 * getInstance builds a fresh wrapper on each call, and the static helpers pack both values into an
 * IntPair.
 */
package com.sztz.agh.xxy.wqe;

import android.content.Context;
import android.util.DisplayMetrics;

import app.assets.loader.IntPair;

// Screen metrics of a context's display, in pixels.
public class DeviceUtil {
    private final DisplayMetrics metrics;

    private DeviceUtil(Context context) {
        metrics = context.getResources().getDisplayMetrics();
    }

    public static DeviceUtil getInstance(Context context) {
        return new DeviceUtil(context);
    }

    public int getScreenWidth() {
        return metrics.widthPixels;
    }

    public int getScreenHeight() {
        return metrics.heightPixels;
    }

    public static IntPair getScreenSize(Context context) {
        DeviceUtil util = getInstance(context);
        // Width comes first in the pair and height second.
        return new IntPair(util.getScreenWidth(), util.getScreenHeight());
    }

    public static IntPair getScreenWidthAndHeight(Context context) {
        return getScreenSize(context);
    }
}
