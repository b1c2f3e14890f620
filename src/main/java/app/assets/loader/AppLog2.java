/*
 * Static facade that forwards every call to the Logger2 singleton, passing a numeric level, a tag,
 * a message and an optional Throwable; none of its methods keeps state of its own. The levels
 * passed are 2, 3 or 5, which match the VERBOSE, DEBUG and WARN constants of android.util.Log. All
 * logging methods except logError pass null for the Throwable. writeLogs hands a list of tags to
 * Logger2 as allowed tags, and logWithCaller can log an extra stack-trace entry before its
 * message.
 */
package app.assets.loader;

import android.util.Log;

import androidx.annotation.NonNull;

import app.logging.Logger2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.List;

public final class AppLog2 {
    public static void logVerbose(String tag, String message) {
        Logger2.getInstance().log(2, tag, message, null);
    }

    public static void logDebug(String tag, String message) {
        Logger2.getInstance().log(3, tag, message, null);
    }

    public static void logInfo(String tag, String message) {
        Logger2.getInstance().log(3, tag, message, null);
    }

    public static void logWarn(String tag, String message) {
        Logger2.getInstance().log(5, tag, message, null);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Logger2.getInstance().log(3, tag, message, throwable);
    }

    /**
     * The list is passed on unchanged, and Logger2 decides how allowed tags affect output.
     */
    public static void writeLogs(List<String> list) {
        Logger2.getInstance().addAllowedTags(list);
    }

    /**
     * The tag must not be null, because equals is called on it before anything is logged.
     */
    public static void logWithCaller(@NonNull String tag, String message) {
        // When the tag equals either string returned by the two decrypt calls, a stack trace built
        // from a fresh Throwable is logged first under the same tag. The caller's call path
        // therefore appears just before the message.
        if (tag.equals(HexDecryptUtils.decrypt(new byte[]{}, 98)) || tag.equals(Base64DecryptUtils.decrypt(new byte[]{}, 18))) {
            Logger2.getInstance().log(3, tag, Log.getStackTraceString(new Throwable()), null);
        }
        Logger2.getInstance().log(3, tag, message, null);
    }

    public static void log(String tag, String message) {
        Logger2.getInstance().log(3, tag, message, null);
    }

    public static void print(String tag, String message) {
        Logger2.getInstance().log(3, tag, message, null);
    }

    public static void logRaw(String tag, String message) {
        Logger2.getInstance().log(3, tag, message, null);
    }

    public static void logDetail(String tag, String message) {
        Logger2.getInstance().log(2, tag, message, null);
    }

    public static void d(String tag, String message) {
        Logger2.getInstance().log(3, tag, message, null);
    }

    public static void i(String tag, String message) {
        Logger2.getInstance().log(3, tag, message, null);
    }

    public static void w(String tag, String message) {
        Logger2.getInstance().log(5, tag, message, null);
    }

    public static void sd(String tag, String message) {
        Logger2.getInstance().log(3, tag, message, null);
    }
}
