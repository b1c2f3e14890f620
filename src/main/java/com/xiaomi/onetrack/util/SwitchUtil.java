package com.xiaomi.onetrack.util;

/**
 * 按名称读取的开关（应用清单的 meta-data 布尔值）
 */
public class SwitchUtil {
    public static boolean isBlocked(String name) {
        return AppConfig.getInstance().getMetaBoolean(name);
    }
}
