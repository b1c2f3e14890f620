package app.sdk.log;

import android.util.Log;

/**
 * 广告组件日志
 *
 */
public class AdLog {

    /**
     * 错误日志输出
     *
     * @param message 错误描述
     */
    public static void logError(String message) {
        // Every level logs under the tag gdt_ad_mob, so filtering logcat by that tag shows all SDK
        // messages.
        Log.e("gdt_ad_mob", message);
    }

    /**
     * 错误日志输出
     *
     * @param message   错误描述
     * @param throwable 异常
     */
    public static void logErrorWithThrowable(String message, Throwable throwable) {
        // Without a throwable, log the message alone rather than passing null on.
        if (throwable == null) {
            Log.e("gdt_ad_mob", message);
        } else {
            Log.e("gdt_ad_mob", message, throwable);
        }
    }

    /**
     * 警告日志输出
     *
     * @param message   警告描述
     * @param throwable 异常
     */
    public static void logWarnWithThrowable(String message, Throwable throwable) {
        // Same null handling as logErrorWithThrowable, at warning level.
        if (throwable == null) {
            Log.w("gdt_ad_mob", message);
        } else {
            Log.w("gdt_ad_mob", message, throwable);
        }
    }

    /**
     * 调试日志，当前不输出
     *
     * @param message 调试信息
     */
    public static void logDebug(String message) {
    }

    /**
     * 错误日志输出
     *
     * @param message 错误详细信息
     */
    public static void logErrorMessage(String message) {
        Log.e("gdt_ad_mob", message);
    }
}
