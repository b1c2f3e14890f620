package com.xiaomi.onetrack.util;

import android.util.Log;

/**
 * OneTrack 的日志输出，debug 级别只在调试开关打开时输出
 */
public class Logger2 {
    private static final String PREFIX = "OneTrack-";
    public static boolean debug = false;
    public static boolean debugEnabled = false;
    public static boolean debugMode = false;
    public static boolean DEBUG = false;

    public static String makeTag(String tag) {
        return tag != null && tag.startsWith(PREFIX) ? tag : PREFIX + tag;
    }

    public static void debug(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void debug(String tag, String msg, Throwable t) {
        if (debug || debugEnabled || debugMode || DEBUG) {
            Log.d(makeTag(tag), msg, t);
        }
    }

    public static void d(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg, null);
    }

    public static void info(String tag, String msg) {
        info(tag, msg, null);
    }

    public static void info(String tag, String msg, Throwable t) {
        Log.i(makeTag(tag), msg, t);
    }

    public static void i(String tag, String msg) {
        info(tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        Log.w(makeTag(tag), msg);
    }

    public static void w(String tag, String msg) {
        warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(makeTag(tag), msg, t);
    }

    public static void e(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void logError(String tag, String msg) {
        error(tag, msg, null);
    }

    public static void logException(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }
}
