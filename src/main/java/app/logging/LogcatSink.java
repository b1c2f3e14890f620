/*
 * Writes log entries to the Android log after filtering them and decorating their tag and message.
 * printLog drops empty tags and swaps over-long tags on older platforms. It then logs only if the
 * tag is in the shared allowed set, forcing is on, or the platform reports the default tag or the
 * tag as loggable at that level. When the default tag is loggable, the caller's class, method and
 * line go in front of the message. Every logged tag gets tagPrefix in front before the level picks
 * the Log method.
 */
package app.logging;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.List;

public class LogcatSink implements LogSink {
    /**
     * Shared by every instance, and only the keys are consulted. addAllowedTags stores each value
     * as an empty string.
     */
    public static HashMap<String, String> allowedTags = new HashMap<>();
    /**
     * Starts true, so printLog's filter lets every entry through until setForceLog(false) is
     * called.
     */
    public boolean forceLog = true;
    public String tagPrefix = HexDecryptUtils.decrypt(new byte[]{},109);
    public String defaultTag = Base64DecryptUtils.decrypt(new byte[]{},253);

    /**
     * A null or empty list leaves the set unchanged, and duplicate tags collapse into one key.
     */
    public static void addAllowedTags(List<String> tags) {
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                allowedTags.put(tags.get(i), "");
            }
        }
    }

    public void setForceLog(boolean force) {
        forceLog = force;
    }

    @Override
    public void printLog(int level, String tag, String msg, Throwable e) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // Older platforms reject tags longer than 23 bytes
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && tag.getBytes().length > 23) {
            tag = HexDecryptUtils.decrypt(new byte[]{},158);
        }
        boolean defaultLoggable = Log.isLoggable(defaultTag, level);
        boolean tagLoggable = Log.isLoggable(tag, level);
        // An entry is dropped only when all four checks fail. For example, with forceLog false an
        // unlisted tag is logged only if Log.isLoggable is true for it or for the default tag.
        if (allowedTags != null && !allowedTags.containsKey(tag) && !forceLog && !defaultLoggable && !tagLoggable) {
            return;
        }
        if (defaultLoggable) {
            // Prefix the message with the caller's class, method and line
            StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
            // Reads a fixed depth in the current thread's stack, so which caller is reported
            // depends on how many calls lie between the logging call and this method.
            StackTraceElement caller = stacks[5];
            String logClassName = caller.getClassName();
            String logMethodName = caller.getMethodName();
            int logLine = caller.getLineNumber();
            int last = logClassName.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{},214));
            
            // Keeps only the class name after the last match of the separator; when there is no
            // match, last is -1 and substring(0) keeps the whole name.
            msg = logClassName.substring(last + 1) + HexDecryptUtils.decrypt(new byte[]{},54) + logMethodName + Base64DecryptUtils.decrypt(new byte[]{},5) + logLine + HexDecryptUtils.decrypt(new byte[]{},122) + msg;

        }
        tag = tagPrefix + tag;
        switch (level) {
            case Log.VERBOSE:
                Log.v(tag, msg, e);
                break;
            case Log.DEBUG:
                Log.d(tag, msg, e);
                break;
            case Log.INFO:
                Log.i(tag, msg, e);
                break;
            case Log.WARN:
                Log.w(tag, msg, e);
                break;
            case Log.ERROR:
                Log.e(tag, msg, e);
                break;
            // Unknown levels are logged at info, and the throwable is not passed on.
            default:
                Log.i(tag, msg);
                break;
        }
    }
}
