/*
 * Base lifecycle contract shared by the other listener interfaces. It has application-level hooks
 * (attachBaseContext, onAppCreate, init, onAppBackground) and activity hooks for the created,
 * resumed, paused and destroyed states. ExtendedBase, FinishAware, IntentAware, ResultAware,
 * SdkAware and SplashAd all extend it. A method added here must therefore be added to every
 * implementer of those types too.
 */
package app.http.listener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public interface LifecycleCallbacks {
    void onAppBackground();

    void onAppCreate(Application application);

    void attachBaseContext(Application application, Context context);

    void init(Context context);

    void onActivityResumed(Activity activity);

    void onActivityCreated(Activity activity);

    void onActivityDestroyed(Activity activity);

    void onActivityPaused(Activity activity);
}
