package app.config.settings;

import android.app.Application;
import android.content.Context;

import com.o.base.SdkModule;
import com.proxy.ApplicationProxy;

import java.util.ArrayList;
import java.util.List;

import app.assets.loader.KvStore;
import app.assets.loader.PrefsHelper;
import app.ui.dialog.PayManager;

/**
 * The app's Application (named in the manifest): sets up what the code expects before any screen
 * and hands its start callbacks to the plug-in modules.
 */
public class SdkApplication extends Application implements androidx.work.Configuration.Provider {
    public final List<SdkModule> modules = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        modules.add(new ApplicationProxy());
        for (SdkModule module : modules) {
            module.attachBaseContext(this, base);
        }
        // ---- subsystems' attachBaseContext: add one line each below (e.g. the pay shell) ----
        PayManager.getInstance().applicationAttachBaseContext(this, base);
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
        PayManager.getInstance().applicationOnCreate(this);
        app.box.ad.util.RemoteConfig.fetchConfig();
        app.box.ad.util.RemoteConfig.scheduleConfigSync();
        com.o.oOo.social.SocialManager.getInstance().init();
        app.ads.manager.AdManager.getInstance().init(this);
        // analytics and stats: their attach step reads the config, which needs SdkCore, so it comes here
        com.app.events.EventDispatcher.getInstance().applicationAttachBaseContext(this, getBaseContext());
        com.app.events.EventDispatcher.getInstance().applicationOnCreate(this);
        app.events.locator.ServiceLocator.contextHolder.attachBaseContext(this, getBaseContext());
        app.events.locator.ServiceLocator.contextHolder.onAppCreate(this);
    }

    // WorkManager (downloads) starts on demand with this configuration: the app's default process is its package's.
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder().setDefaultProcessName(getPackageName()).build();
    }
}
