package app.check;

/**
 * Whether a hook framework runs in this process (its classes can be loaded, or its frames are on the stack).
 */
public class HookDetector {
    private static final String[] HOOK_CLASSES = {"de.robv.android.xposed.XposedBridge", "com.saurik.substrate.MS$2"};

    public static boolean isHooked() {
        for (String name : HOOK_CLASSES) {
            try {
                Class.forName(name, false, ClassLoader.getSystemClassLoader());
                return true;
            } catch (ClassNotFoundException ignored) {
            }
        }
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (element.getClassName().startsWith("de.robv.android.xposed") || element.getClassName().startsWith("com.saurik.substrate")) {
                return true;
            }
        }
        return false;
    }
}
