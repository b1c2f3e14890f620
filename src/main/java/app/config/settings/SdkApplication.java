package app.config.settings;

import android.app.Application;
import android.content.Context;

import com.o.base.SdkModule;
import com.proxy.ApplicationProxy;

import java.util.ArrayList;
import java.util.List;

import app.assets.loader.KvStore;
import app.assets.loader.PrefsHelper;

/**
 * The app's Application (named in the manifest): sets up what the code expects before any screen
 * and hands its start callbacks to the plug-in modules.
 */
public class SdkApplication extends Application {
    public final List<SdkModule> modules = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        modules.add(new ApplicationProxy());
        for (SdkModule module : modules) {
            module.attachBaseContext(this, base);
        }
        // ---- subsystems' attachBaseContext: add one line each below (e.g. the pay shell) ----
    }

    @Override
    public void onCreate() {
        super.onCreate();
        SdkCore.init(this);
        KvStore.init(this);
        PrefsHelper.init(this);
        for (SdkModule module : modules) {
            module.onCreate(this);
        }
        // ---- subsystems' start: add one init line each below (payment, analytics, social, stats ...) ----
        // analytics and stats: their attach step reads the config, which needs SdkCore, so it comes here
        com.app.events.EventDispatcher.getInstance().applicationAttachBaseContext(this, getBaseContext());
        com.app.events.EventDispatcher.getInstance().applicationOnCreate(this);
        app.events.locator.ServiceLocator.contextHolder.attachBaseContext(this, getBaseContext());
        app.events.locator.ServiceLocator.contextHolder.onAppCreate(this);
    }
}
