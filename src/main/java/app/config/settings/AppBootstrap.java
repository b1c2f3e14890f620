package app.config.settings;

import android.app.Activity;
import android.content.Intent;

import com.app.events.EventDispatcher;
import com.o.oOo.social.SocialManager;

import app.deeplink.ActivityLifecycleHelper;
import app.events.locator.ServiceLocator;
import app.ui.dialog.PayManager;

/**
 * Fans the game activity's lifecycle out to the subsystems (payment, social, analytics, stats ...).
 * {@link ActivityLifecycleHelper} calls it: notifyActivityCreated from onCreate,
 * notifyActivityResumed from onResume, notifyActivityPaused from onPause, dispatchNewIntent from
 * onNewIntent and dispatchActivityResult from onActivityResult.
 */
public final class AppBootstrap {
    private AppBootstrap() {
    }

    /** The game activity was created (onCreate). */
    public static void notifyActivityCreated(Activity activity) {
        // subsystems: activityOnCreate(activity)
        SocialManager.getInstance().activityOnCreate(activity);
        PayManager.getInstance().activityOnCreate(activity);
        EventDispatcher.getInstance().activityOnCreate(activity);
        ServiceLocator.statsLifecycle.onActivityCreated(activity);
    }

    /** The game activity came to the front (onResume). */
    public static void notifyActivityResumed(Activity activity) {
        // subsystems: activityOnResume(activity)
        SocialManager.getInstance().activityOnResume(activity);
        PayManager.getInstance().activityOnResume(activity);
        EventDispatcher.getInstance().activityOnResume(activity);
        ServiceLocator.statsLifecycle.onActivityResumed(activity);
    }

    /** The game activity went to the back (onPause). */
    public static void notifyActivityPaused(Activity activity) {
        // subsystems: activityOnPause(activity)
        SocialManager.getInstance().activityOnPause(activity);
        PayManager.getInstance().activityOnPause(activity);
        EventDispatcher.getInstance().activityOnPause(activity);
        ServiceLocator.statsLifecycle.onActivityPaused(activity);
    }

    /** The game activity received a new intent (onNewIntent). */
    public static void dispatchNewIntent(Activity activity, Intent intent) {
        // subsystems: activityOnNewIntent(activity, intent)
        SocialManager.getInstance().activityOnNewIntent(activity, intent);
        PayManager.getInstance().activityOnNewIntent(activity, intent);
    }

    /** A result came back to the game activity (onActivityResult). */
    public static void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // subsystems: activityOnActivityResult(activity, requestCode, resultCode, data)
        SocialManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        PayManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        EventDispatcher.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }
}
