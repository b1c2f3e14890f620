package com.xiaomi.onetrack.util;

import android.content.Context;
import android.provider.Settings;

/**
 * 读取系统（ROM）在全局设置里提供的 OAID
 */
public class SystemOaidReader {
    public static final String KEY_OAID = "oaid";

    public static String getOaid(Context context) {
        try {
            String oaid = Settings.Global.getString(context.getContentResolver(), KEY_OAID);
            return oaid != null ? oaid : "";
        } catch (Exception e) {
            return "";
        }
    }
}
