/*
 * Feeds an activity's lifecycle callbacks into a LifecycleRegistry so this helper can serve as the
 * activity's Lifecycle, and passes create, resume, pause, new-intent and activity-result events on
 * to AppBootstrap. On each resume and each new intent it reads the intent through handleDeeplink.
 * That method flattens extras and URI query parameters into a string map for AdManager. The host
 * activity must call each method from its matching callback, because the registry only moves
 * through the events it is given.
 */
package app.deeplink;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

import app.ads.manager.AdController;
import app.assets.loader.AppLog2;
import app.config.settings.AppBootstrap;
import app.analytics.event.EventReporter;
import app.remote.config.SplashConfig;

public class ActivityLifecycleHelper {
    /**
     * Built with the owner passed to the constructor. getLifecycle returns this same instance, so
     * observers see only the states these methods have pushed into it.
     */
    public LifecycleRegistry registry;

    public ActivityLifecycleHelper(LifecycleOwner owner) {
        registry = new LifecycleRegistry(owner);
    }

    public void onStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[]{}, 194), HexDecryptUtils.decrypt(new byte[]{}, 241));
    }

    /**
     * Moves the registry to CREATED before notifying AppBootstrap, then sets the reporter level to
     * 4 and applies immersive mode to the given activity. savedInstanceState is not read.
     */
    public void onCreate(Bundle savedInstanceState, Activity context) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        AppBootstrap.notifyActivityCreated(context);
        EventReporter.updateLevel(4);
        SplashConfig.getInstance().applyImmersiveMode(context);
    }

    /**
     * Reads the intent delivered here directly, because the activity's getIntent() still returns
     * the intent it was started with unless setIntent is called.
     */
    public void onNewIntent(Activity context, Intent intent) {
        AppBootstrap.dispatchNewIntent(context, intent);
        AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[]{}, 71), HexDecryptUtils.decrypt(new byte[]{}, 196) + intent);
        handleDeeplink(intent);
    }

    public void onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    /**
     * Reads the activity's current intent on every resume, so the same deeplink parameters are
     * passed to AdManager again each time the activity returns to the foreground.
     */
    public void onResume(Activity context) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        AppBootstrap.notifyActivityResumed(context);

        AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[]{}, 13), Base64DecryptUtils.decrypt(new byte[]{}, 191));
        handleDeeplink(context.getIntent());
    }

    /**
     * 如果隐藏，则不显示广告。
     *
     * @param hasFocus true显示广告，false不显示广告
     */
    public void handleAdVisibility(boolean hasFocus) {
        // The resume-time ad check runs only when the window has focus and the flag is not exactly
        // 1. Any other flag value, such as 0 or 2, lets it run.
        int hideAdFlag = AdManager.getInstance().getHideAdFlag();
        if (hasFocus && hideAdFlag != 1) {
            AdController.getInstance().checkAdOnResume();
        }
    }

    public void onPause(Activity context) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        AppBootstrap.notifyActivityPaused(context);
    }

    /**
     * Collects the extras and query parameters of an intent aimed at the configured
     * component and hands them over as deeplink parameters.
     */
    public final void handleDeeplink(Intent intent) {
        // Nothing is collected unless the intent names an explicit component whose class name
        // contains the configured splash name as a substring. An intent with no component stops
        // here.
        if (intent == null) return;
        ComponentName componentName = intent.getComponent();
        if (componentName == null) return;
        String className = componentName.getClassName();
        if (!className.contains(SplashConfig.getInstance().getSplashActivityName())) return;
        Bundle bundle = intent.getExtras();
        // A missing extras bundle is replaced by an empty one, so the loop runs zero times and the
        // query parameters are still read.
        if (bundle == null) bundle = new Bundle();

        HashMap<String, String> deeplinkParams = new HashMap<>();
        for (String k : bundle.keySet()) {
            AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[]{}, 28), HexDecryptUtils.decrypt(new byte[]{}, 185) + k + Base64DecryptUtils.decrypt(new byte[]{}, 36) + bundle.get(k));
            Object param = bundle.get(k);
            // Null extras are skipped. String, Long, Integer and Boolean values are read with
            // typed getters, and any other type falls back to String.valueOf; for example, an
            // Integer 3 becomes "3".
            if (!(param != null)) {
                continue;
            }
            if (param instanceof String) {
                deeplinkParams.put(k, bundle.getString(k));
            } else if (param instanceof Long) {
                deeplinkParams.put(k, String.valueOf(bundle.getLong(k)));
            } else if (param instanceof Integer) {
                deeplinkParams.put(k, String.valueOf(bundle.getInt(k)));
            } else if (param instanceof Boolean) {
                deeplinkParams.put(k, String.valueOf(bundle.getBoolean(k)));
            } else {
                deeplinkParams.put(k, String.valueOf(bundle.get(k)));
            }
        }
        // Query parameters are added after the extras, so a key present in both keeps the query
        // value. For example, an extra id=1 with a query ?id=2 gives id=2.
        Uri data = intent.getData();
        if (data != null) {
            for (String key : data.getQueryParameterNames()) {
                String value = data.getQueryParameter(key);
                deeplinkParams.put(key, value);
                AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[]{}, 197), HexDecryptUtils.decrypt(new byte[]{}, 28) + key + HexDecryptUtils.decrypt(new byte[]{}, 132) + value);
            }
        }
        // Only a non-empty map is passed on, so an intent with no usable extras or query leaves
        // AdManager's earlier parameters as they were.
        if (deeplinkParams.size() > 0) {
            AdManager.getInstance().setDeeplinkParams(deeplinkParams);
        }

    }

    /**
     * Only forwards the result to AppBootstrap; the registry is not touched.
     */
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
        AppBootstrap.dispatchActivityResult(context, requestCode, resultCode, data);
    }

    public void onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public Lifecycle getLifecycle() {
        return registry;
    }

    /**
     * Has an empty body, so no setup call is needed before the other methods.
     */
    public void init() {
    }
}
