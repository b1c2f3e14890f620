package app.ui.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

import app.config.settings.SdkCore;

public final class SystemUtils {
    private SystemUtils() {
    }

    /** Ends the app: its other processes first, then this one. */
    public static void killAllAppProcesses(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.uid == Process.myUid() && info.pid != Process.myPid()) {
                    Process.killProcess(info.pid);
                }
            }
        }
        Process.killProcess(Process.myPid());
    }

    /** Whether the SDK start went through (its main config is there). */
    public static boolean checkStartupFlag() {
        return SdkCore.getDefault().isSdkReady();
    }
}
