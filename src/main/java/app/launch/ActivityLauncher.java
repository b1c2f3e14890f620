package app.launch;

// Launch state kept for the app's process.
public class ActivityLauncher {
    // The debug panel's password was entered in this process: the panel opens without asking again.
    public static boolean started;
}
