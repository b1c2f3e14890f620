package app.check;

import android.content.Context;
import android.os.Build;

/**
 * The device's build description: emulator builds and system build properties.
 */
public class BuildInspector {

    public static boolean isEmulatorBuild() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.equals("goldfish") || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.contains("sdk") || Build.MANUFACTURER.contains("Genymotion");
    }

    // A system build property (android.os.SystemProperties), null when it cannot be read.
    public static String queryProviderValue(Context context, String key) {
        try {
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
