package app.config.settings;

import android.app.Activity;
import android.content.Intent;

/**
 * Fans the game activity's lifecycle out to the subsystems (payment, social, analytics, stats ...).
 * {@link app.deeplink.ActivityLifecycleHelper} calls it: notifyActivityStarted from onCreate,
 * notifyActivityStopped from onResume, notifyActivitySaveState from onPause, dispatchNewIntent from
 * onNewIntent and dispatchActivityResult from onActivityResult.
 * Each subsystem adds one line per event that it needs, below the event's comment.
 */
public final class AppBootstrap {
    private AppBootstrap() {
    }

    /** The game activity was created (onCreate). */
    public static void notifyActivityStarted(Activity activity) {
        // subsystems: activityOnCreate(activity)
        com.o.oOo.social.SocialManager.getInstance().activityOnCreate(activity);
        app.ui.dialog.PayManager.getInstance().activityOnCreate(activity);
        com.app.events.EventDispatcher.getInstance().activityOnCreate(activity);
        app.events.locator.ServiceLocator.contextHolder.onActivityCreated(activity);
    }

    /** The game activity came to the front (onResume). */
    public static void notifyActivityStopped(Activity activity) {
        // subsystems: activityOnResume(activity)
        com.o.oOo.social.SocialManager.getInstance().activityOnResume(activity);
        app.ui.dialog.PayManager.getInstance().activityOnResume(activity);
        com.app.events.EventDispatcher.getInstance().activityOnResume(activity);
        app.events.locator.ServiceLocator.contextHolder.onActivityResumed(activity);
    }

    /** The game activity went to the back (onPause). */
    public static void notifyActivitySaveState(Activity activity) {
        // subsystems: activityOnPause(activity)
        com.o.oOo.social.SocialManager.getInstance().activityOnPause(activity);
        app.ui.dialog.PayManager.getInstance().activityOnPause(activity);
        com.app.events.EventDispatcher.getInstance().activityOnPause(activity);
        app.events.locator.ServiceLocator.contextHolder.onActivityPaused(activity);
    }

    /** The game activity received a new intent (onNewIntent). */
    public static void dispatchNewIntent(Activity activity, Intent intent) {
        // subsystems: activityOnNewIntent(activity, intent)
        com.o.oOo.social.SocialManager.getInstance().activityOnNewIntent(activity, intent);
        app.ui.dialog.PayManager.getInstance().activityOnNewIntent(activity, intent);
    }

    /** A result came back to the game activity (onActivityResult). */
    public static void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // subsystems: activityOnActivityResult(activity, requestCode, resultCode, data)
        com.o.oOo.social.SocialManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        app.ui.dialog.PayManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        com.app.events.EventDispatcher.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }
}
