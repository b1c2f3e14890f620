package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;
import android.provider.Settings;

/**
 * 读取安全设置里的 OAID
 */
public class SettingsOaidHelper {
    public static final String KEY_OAID = "oaid";

    public String getOaid(Context context) {
        try {
            String oaid = Settings.Secure.getString(context.getContentResolver(), KEY_OAID);
            return oaid != null ? oaid : "";
        } catch (Exception e) {
            return "";
        }
    }
}
