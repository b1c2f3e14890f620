package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.xiaomi.onetrack.event2.AppContextHolder;

import org.json.JSONObject;

/**
 * OneTrack 的应用设置：服务器地址、应用 ID 与开关，来自清单的 meta-data，
 * 服务器下发的应用配置（updateConfig）可覆盖地址
 */
public class AppConfig {
    public static final String META_UPLOAD_URL = "com.xiaomi.onetrack.UPLOAD_URL";
    public static final String META_CONFIG_URL = "com.xiaomi.onetrack.CONFIG_URL";
    public static final String META_APP_ID = "com.xiaomi.onetrack.APP_ID";
    private static final String KEY_UPLOAD_URL = "upload_url";
    private static final String KEY_CONFIG_URL = "config_url";
    private static final AppConfig INSTANCE = new AppConfig();
    private volatile JSONObject remoteConfig = new JSONObject();
    private Bundle metaData;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public String getUploadUrl() {
        return remoteConfig.optString(KEY_UPLOAD_URL, getMetaString(META_UPLOAD_URL));
    }

    public String getConfigUrl() {
        return remoteConfig.optString(KEY_CONFIG_URL, getMetaString(META_CONFIG_URL));
    }

    public String getAppId() {
        return getMetaString(META_APP_ID);
    }

    public void updateConfig(JSONObject appConfig) {
        if (appConfig != null) {
            remoteConfig = appConfig;
        }
    }

    public boolean getMetaBoolean(String name) {
        Bundle meta = getMetaData();
        return meta != null && meta.getBoolean(name, false);
    }

    public int getMetaInt(String name) {
        Bundle meta = getMetaData();
        return meta != null ? meta.getInt(name, 0) : 0;
    }

    public String getMetaString(String name) {
        Bundle meta = getMetaData();
        Object value = meta != null ? meta.get(name) : null;
        return value != null && !TextUtils.isEmpty(value.toString()) ? value.toString() : "";
    }

    private synchronized Bundle getMetaData() {
        Context context = AppContextHolder.getContext();
        if (metaData == null && context != null) {
            try {
                metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            } catch (Exception e) {
                Logger2.error("AppConfig", "no meta-data", e);
            }
        }
        return metaData;
    }
}
