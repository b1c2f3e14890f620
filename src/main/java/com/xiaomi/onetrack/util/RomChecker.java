package com.xiaomi.onetrack.util;

import android.text.TextUtils;

import com.xiaomi.onetrack.event2.AppContextHolder;

/**
 * 系统（ROM）是否提供 OAID
 */
public class RomChecker {
    public static boolean isRomSupport() {
        return AppContextHolder.getContext() != null && !TextUtils.isEmpty(SystemOaidReader.getOaid(AppContextHolder.getContext()));
    }
}
