package app.config.settings;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// The SDK core: holds the application and the activity on top (tracked through the activity
// lifecycle callbacks that init registers) and the SDK state listeners.
public class SdkCore {
    private static final SdkCore sDefault = new SdkCore();

    private Application application;
    private final ArrayList<Activity> activities = new ArrayList<>();
    private final List<StateListener> stateListeners = new ArrayList<>();
    private final List<ResultCallback> resultCallbacks = new ArrayList<>();
    private final Map<ConfigKind, ConfigEvent> reached = new LinkedHashMap<>();

    public interface StateListener {
        void onStateChanged(ConfigKind kind, ConfigEvent event);
    }

    public interface ResultCallback {
        void onResult(int code);
    }

    public static SdkCore getDefault() {
        return sDefault;
    }

    // Called once by the Application in onCreate. The channel config (manifest meta-data) can be
    // read from then on, so the main and ad config count as there.
    public static void init(Application application) {
        SdkCore core = getDefault();
        if (core.application == application) {
            return;
        }
        core.application = application;
        application.registerActivityLifecycleCallbacks(core.new ActivityTracker());
        core.notifyStateChanged(ConfigKind.MAIN, ConfigEvent.COMPLETED);
        core.notifyStateChanged(ConfigKind.AD, ConfigEvent.LOADED);
    }

    // The SDK's config service: the JSON config that app.remote.config.RemoteConfig loads; null without one.
    public app.box.core.sdk.service.ConfigService getConfigService() {
        return application == null ? null : app.remote.config.RemoteConfig.load(application);
    }

    public boolean isInitialized() {
        return application != null;
    }

    public boolean isSdkReady() {
        synchronized (stateListeners) {
            return reached.containsKey(ConfigKind.MAIN);
        }
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    public Context getAppContext() {
        return application;
    }

    public Activity getCurrentActivity() {
        synchronized (activities) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                if (!activities.get(i).isFinishing()) {
                    return activities.get(i);
                }
            }
            return null;
        }
    }

    public Activity getActivity() {
        return getCurrentActivity();
    }

    public Activity getTopActivity() {
        return getCurrentActivity();
    }

    // Nothing reads an SDK log switch: logging follows Logger2's force flag, which the callers set as well.
    public void setLogEnabled(boolean enabled) {
    }

    // The signed-in account's data, kept across starts; null before init.
    public SharedPreferences getPrimaryAccount() {
        return application == null ? null : application.getSharedPreferences("sdk_account", Context.MODE_PRIVATE);
    }

    // 1 when an account is stored, else 0.
    public int getAccountState() {
        SharedPreferences account = getPrimaryAccount();
        return account != null && !account.getAll().isEmpty() ? 1 : 0;
    }

    // A listener added after a state was reached hears it at once.
    public void addStateListener(StateListener listener) {
        Map<ConfigKind, ConfigEvent> states;
        synchronized (stateListeners) {
            stateListeners.add(listener);
            states = new LinkedHashMap<>(reached);
        }
        for (Map.Entry<ConfigKind, ConfigEvent> state : states.entrySet()) {
            listener.onStateChanged(state.getKey(), state.getValue());
        }
    }

    public void registerStateListener(StateListener listener) {
        addStateListener(listener);
    }

    public void reported(StateListener listener) {
        addStateListener(listener);
    }

    public void notifyStateChanged(ConfigKind kind, ConfigEvent event) {
        List<StateListener> listeners;
        synchronized (stateListeners) {
            reached.put(kind, event);
            listeners = new ArrayList<>(stateListeners);
        }
        for (StateListener listener : listeners) {
            listener.onStateChanged(kind, event);
        }
    }

    public void addResultCallback(ResultCallback callback) {
        synchronized (resultCallbacks) {
            resultCallbacks.add(callback);
        }
    }

    // The SDK start has finished with this result (SdkLauncher, once the player has agreed).
    public void notifyResult(int code) {
        List<ResultCallback> callbacks;
        synchronized (resultCallbacks) {
            callbacks = new ArrayList<>(resultCallbacks);
        }
        for (ResultCallback callback : callbacks) {
            callback.onResult(code);
        }
    }

    private class ActivityTracker implements Application.ActivityLifecycleCallbacks {
        private void moveToTop(Activity activity) {
            synchronized (activities) {
                activities.remove(activity);
                activities.add(activity);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            moveToTop(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            moveToTop(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (activities) {
                activities.remove(activity);
            }
        }
    }
}
