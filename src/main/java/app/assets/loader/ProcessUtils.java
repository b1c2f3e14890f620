/*
 * Finds the current process's name so that isMainProcess can compare it with the package name.
 * getProcessName tries three sources in order and keeps the first non-empty result. The sources
 * are a static method reached by reflection, a file read byte by byte, and then the
 * ActivityManager's running-process list matched by pid. Each source yields "" when it finds
 * nothing.
 */
package app.assets.loader;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

public final class ProcessUtils {

    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager =
            (ActivityManager) context.getSystemService( HexDecryptUtils.decrypt( new byte[] { }, 12 ) );
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList =
            manager.getRunningAppProcesses();
        // getRunningAppProcesses can return null; that case and a pid with no match both give "".
        if (runningAppProcessInfoList == null) {
            return processName;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
            if (processInfo.pid == pid) {
                processName = processInfo.processName;
                return processName;
            }
        }
        return processName;
    }

    public static String getProcessNameByReflection(Context context) {
        String processName = "";
        Class activityThreadClass = null;
        try {
            // initialize=false loads the class without running its static initializer.
            activityThreadClass = Class.forName(
                Base64DecryptUtils.decrypt( new byte[] { }, 191 ),
                /* initialize = */false, Application.class.getClassLoader());
            Method getApplicationMethod = activityThreadClass
                .getDeclaredMethod( Base64DecryptUtils.decrypt( new byte[] { }, 222 ) );
            getApplicationMethod.setAccessible(true);
            // invoke(null) requires a static no-argument method; any result that isn't a String
            // gives "".
            Object currentApp = getApplicationMethod.invoke(null);
            if (currentApp instanceof String) {
                return (String) currentApp;
            }
            return processName;
        } catch (Throwable e) {
            e.printStackTrace();
            return processName;
        }
    }

    public static boolean isMainProcess(Context context) {
        String mainProcessName = context.getPackageName();
        String currentProcessName = getProcessName(context);
        // An empty current name never counts as the main process.
        return mainProcessName.equals(currentProcessName) && currentProcessName.length() > 0;
    }

    public static String readProcessNameFromFile() {
        String path = Base64DecryptUtils.decrypt( new byte[] { }, 47 );
        FileInputStream is = null;

        try {
            is = new FileInputStream(path);
            byte[] bs = new byte[256];
            int processName = 0;
            int off = 0;

            // Stops at end of stream (-1) or at the first zero byte, and keeps at most 256 bytes,
            // so a NUL-terminated name is cut at its terminator.
            while ((processName = is.read()) > 0 && off < 256) {
                bs[off++] = (byte) processName;
            }

            if (off <= 0) {
                return "";
            }
            // Decoded with a charset whose name is decrypted at call time.
            return new String(bs, 0, off, HexDecryptUtils.decrypt( new byte[] { }, 160 ) );
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return "";
    }

    public static String getProcessName(Context context) {
        String processName = "";
        processName = getProcessNameByReflection(context);
        // Falls back to the next source only when the previous one gave an empty string.
        if (processName.isEmpty()) {
            processName = readProcessNameFromFile();
            if (processName.isEmpty()) {
                processName = getCurrentProcessName(context);
            }
        }
        return processName;
    }
}
