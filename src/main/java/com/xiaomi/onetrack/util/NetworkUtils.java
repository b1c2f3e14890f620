package com.xiaomi.onetrack.util;

import android.os.Build;

import com.xiaomi.onetrack.OneTrack;

/**
 * 网络请求前的开关检查，以及请求参数里的设备信息
 */
public class NetworkUtils {

    // A request for the given purpose is not sent while OneTrack is disabled
    public static boolean isDisabled(String tag) {
        boolean disabled = OneTrack.isDisable();
        if (disabled) {
            Logger2.debug(tag, "network request disabled");
        }
        return disabled;
    }

    public static boolean shouldSkip(String tag) {
        return isDisabled(tag);
    }

    public static boolean isRestricted(String tag) {
        return isDisabled(tag);
    }

    public static boolean isNetworkUnavailable(String tag) {
        return isDisabled(tag);
    }

    // The id the cloud config is kept for: when it changes, every entry is refreshed
    public static String getInstanceId() {
        return SystemInfo.getDeviceRegion();
    }

    public static String getRegion() {
        return SystemInfo.getDeviceRegion();
    }

    public static boolean isInternational() {
        return SystemInfo.isInternationalRegion();
    }

    public static String getOsVersion() {
        return SystemInfo.getOsVersion();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }
}
