package app.check;

import android.os.Debug;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Whether a debugger is attached: the Java one, or a native tracer (TracerPid of this process).
 */
public class NativeChecker {

    public static boolean checkNative() {
        if (Debug.isDebuggerConnected()) {
            return true;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/status"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.startsWith("TracerPid:")) {
                    return Integer.parseInt(line.substring(10).trim()) != 0;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
