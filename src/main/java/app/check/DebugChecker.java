package app.check;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Whether the app is built debuggable.
 */
public class DebugChecker {

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
