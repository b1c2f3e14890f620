package com.xiaomi.onetrack.util;

import android.text.TextUtils;

/**
 * OAID 有效性检查：非空，且不是全 0 的占位值
 */
public class IdValidator {
    public static boolean isValid(String oaid) {
        return !TextUtils.isEmpty(oaid) && !oaid.replace("0", "").replace("-", "").isEmpty();
    }
}
