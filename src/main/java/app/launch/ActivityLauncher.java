package app.launch;

/**
 * The launch state kept for the life of the process: started turns true once the debug panel's
 * password was entered, so the panel opens without asking again.
 */
public class ActivityLauncher {
    public static boolean started;
}
