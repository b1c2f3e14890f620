package com.xiaomi.onetrack.util;

import android.os.Looper;

/**
 * OAID 的读取会阻塞，不允许在主线程上进行
 */
public class ReleaseChecker {
    public static boolean isRestricted() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
