/*
 * Runs a Runnable synchronously when the caller is on the main looper's thread, and otherwise
 * hands it to HandlerUtils.post.
 */
package app.assets.loader;

import android.os.Looper;

public class MainThreadRunner {

    public static void runOnMainThread ( final Runnable runnable ) {
        boolean isUiThread = Looper.myLooper() == Looper.getMainLooper ();
        if ( isUiThread ) {
            runnable.run ();
        } else {
            HandlerUtils.post( runnable );
        }
    }
}
