package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.xiaomi.onetrack.event2.AppContextHolder;

import java.util.HashSet;
import java.util.Set;

/**
 * OneTrack 的持久化设置（SharedPreferences）
 */
public class SettingsUtils {
    private static final String PREFS_NAME = "onetrack_settings";

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static String getSavedId() {
        return prefs().getString("saved_id", "");
    }

    public static void saveId(String id) {
        prefs().edit().putString("saved_id", id).apply();
    }

    public static String getCloudConfig() {
        return prefs().getString("cloud_config", "");
    }

    public static void setCloudConfig(String config) {
        prefs().edit().putString("cloud_config", config).apply();
    }

    public static void setCloudConfigInfo(String info) {
        prefs().edit().putString("cloud_config_info", info).apply();
    }

    public static long getConfigExpireTime() {
        return prefs().getLong("config_expire_time", 0);
    }

    public static void setConfigExpireTime(long time) {
        prefs().edit().putLong("config_expire_time", time).apply();
    }

    public static void saveTime(long time) {
        prefs().edit().putLong("event_time", time).apply();
    }

    public static String getConfigData() {
        return prefs().getString("config_data", "");
    }

    public static void putConfigData(String data) {
        prefs().edit().putString("config_data", data).apply();
    }

    public static void putConfigTime(long time) {
        prefs().edit().putLong("config_time", time).apply();
    }

    public static Set<String> getEnabledFeatures() {
        return prefs().getStringSet("enabled_features", new HashSet<String>());
    }

    public static String getPrimaryOptionalId() {
        return prefs().getString("primary_optional_id", "");
    }

    public static String getSecondaryOptionalId() {
        return prefs().getString("secondary_optional_id", "");
    }

    public static String getInstanceId() {
        return prefs().getString("instance_id", "");
    }

    public static void saveInstanceId(String id) {
        prefs().edit().putString("instance_id", id).apply();
    }
}
