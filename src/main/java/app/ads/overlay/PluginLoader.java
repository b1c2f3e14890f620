package app.ads.overlay;

import android.content.Context;
import android.content.Intent;

import com.oo.debug.DbDebugActivity;

import app.config.settings.SdkCore;

/** Opens the debug panel plug-in (JS showYXDebugDialog and openDB). */
public class PluginLoader {
    private static PluginLoader instance;

    public static PluginLoader getInstance() {
        if (instance == null) instance = new PluginLoader();
        return instance;
    }

    // Called from the game's thread: the application context starts the panel in the app's task.
    public void launchPlugin() {
        Context context = SdkCore.getDefault().getContext();
        context.startActivity(new Intent(context, DbDebugActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
