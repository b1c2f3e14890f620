package com.xiaomi.onetrack.util;

import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.util.Locale;
import java.util.TimeZone;

/**
 * 系统信息
 */
public class SystemInfo {
    private static final int PER_USER_RANGE = 100000;

    public static boolean hasSystemRegion() {
        return !TextUtils.isEmpty(getDeviceRegion());
    }

    public static String getDeviceRegion() {
        return Locale.getDefault().getCountry();
    }

    public static boolean isInternationalRegion() {
        return !"CN".equalsIgnoreCase(getDeviceRegion());
    }

    // "0" for the device owner, the user id otherwise
    public static String getUserType() {
        return String.valueOf(Process.myUid() / PER_USER_RANGE);
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsBuildVersion() {
        return Build.DISPLAY;
    }

    public static String getRomVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getBuildType() {
        return Build.TYPE;
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
