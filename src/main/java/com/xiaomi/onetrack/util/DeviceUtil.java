package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.xiaomi.onetrack.event2.AppContextHolder;

/**
 * 设备信息
 */
public class DeviceUtil {

    public static String getDeviceId() {
        return getFallbackId(AppContextHolder.getContext());
    }

    // Id sent with recommend events where no OAID is collected
    public static String getRecommendId(Context context) {
        return getFallbackId(context);
    }

    // Id sent when the OAID is not valid: the ANDROID_ID
    public static String getFallbackId(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id != null ? id : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDeviceCategory() {
        Context context = AppContextHolder.getContext();
        if (context != null && context.getResources().getConfiguration().smallestScreenWidthDp >= 600) {
            return "pad";
        }
        return "phone";
    }

    public static String getDeviceFeatures() {
        return TextUtils.join(",", Build.SUPPORTED_ABIS);
    }
}
