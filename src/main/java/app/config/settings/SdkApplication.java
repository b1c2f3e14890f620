package app.config.settings;

import android.app.Application;
import android.content.Context;

import androidx.work.Configuration;

import com.app.events.EventDispatcher;
import com.o.base.SdkModule;
import com.o.oOo.social.SocialManager;
import com.proxy.ApplicationProxy;

import java.util.ArrayList;
import java.util.List;

import app.ads.manager.AdManager;
import app.assets.loader.KvStore;
import app.assets.loader.PrefsHelper;
import app.box.ad.util.RemoteConfig;
import app.events.locator.ServiceLocator;
import app.ui.dialog.PayManager;

/**
 * The app's Application (named in the manifest): sets up what the code expects before any screen
 * and hands its start callbacks to the plug-in modules.
 */
public class SdkApplication extends Application implements Configuration.Provider {
    public final List<SdkModule> modules = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        modules.add(new ApplicationProxy());
        for (SdkModule module : modules) {
            module.attachBaseContext(this, base);
        }
        // the subsystems' attachBaseContext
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
        // the subsystems' start (what needs the privacy consent starts later, from SdkLauncher)
        PayManager.getInstance().applicationOnCreate(this);
        RemoteConfig.fetchConfig();
        RemoteConfig.scheduleConfigSync();
        SocialManager.getInstance().init();
        AdManager.getInstance().init(this);
        // analytics and stats: their attach step reads the config, which needs SdkCore, so it comes here
        EventDispatcher.getInstance().applicationAttachBaseContext(this, getBaseContext());
        EventDispatcher.getInstance().applicationOnCreate(this);
        ServiceLocator.statsLifecycle.attachBaseContext(this, getBaseContext());
        ServiceLocator.statsLifecycle.onAppCreate(this);
    }

    // WorkManager (downloads) starts on demand with this configuration: the app's default process is its package's.
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().setDefaultProcessName(getPackageName()).build();
    }
}
