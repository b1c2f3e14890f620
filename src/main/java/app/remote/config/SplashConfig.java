package app.remote.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.channel.ChannelHelper;

import app.assets.loader.DeviceUtils;
import app.config.settings.SdkCore;

// The splash / start-screen settings of the app, read from its config (manifest meta-data):
// screen orientation, the splash activity, privacy-dialog texts and age tips, SDK names.
public class SplashConfig {
    private static SplashConfig instance;

    private final boolean firstLaunch;

    private SplashConfig(Context context) {
        boolean first = false;
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("splash_config", Context.MODE_PRIVATE);
            first = !prefs.getBoolean("launched", false);
            prefs.edit().putBoolean("launched", true).apply();
        }
        firstLaunch = first;
    }

    public static synchronized SplashConfig getInstance() {
        if (instance == null) {
            instance = new SplashConfig(SdkCore.getDefault().getContext());
        }
        return instance;
    }

    // true in the app's first run after install.
    public boolean isFirstLaunch() {
        return firstLaunch;
    }

    public String getExtra(String key) {
        return ChannelHelper.getValue(key);
    }

    // The requested screen orientation (ActivityInfo.SCREEN_ORIENTATION_*); unspecified by default.
    public int getScreenOrientation() {
        return getInt("screen_orientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    // The class name of the splash / login activity; the launcher activity by default.
    public String getSplashActivityName() {
        String name = getExtra("splash_activity");
        Context context = SdkCore.getDefault().getContext();
        if (TextUtils.isEmpty(name) && context != null) {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (launch != null && launch.getComponent() != null) {
                name = launch.getComponent().getClassName();
            }
        }
        return name == null ? "" : name;
    }

    public String getCtaText() {
        return getExtra("cta_text");
    }

    // Names of the SDKs the privacy dialog lists (comma separated in the config); empty when none.
    public String[] getSdkNames() {
        String names = getExtra("sdk_names");
        return TextUtils.isEmpty(names) ? new String[0] : names.split(",");
    }

    // The age-appropriate tip level (0 none, 1-3 the tip's picture).
    public int getAgeTipsLevel() {
        return getInt("age_tips_level", 0);
    }

    public String getAgeTipsUrl(Context context, int level) {
        return DeviceUtils.getMetaData(context, "age_tips_url_" + level);
    }

    public void openUrl(Activity activity, String url) {
        launchViewIntent(activity, url);
    }

    // Opens the url in a browser, from the activity or, without one, from the application.
    public static void launchViewIntent(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Context context = activity;
        if (context == null) {
            context = SdkCore.getDefault().getContext();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (context == null) {
            return;
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void applyImmersiveMode(Activity activity) {
        hideSystemUi(activity);
    }

    public void hideSystemUi(Activity activity) {
        if (activity != null) {
            DeviceUtils.setImmersiveMode(activity);
        }
    }

    // The view under the splash ad: the config's background colour, with the app icon when asked.
    public View createSplashView(Activity activity, boolean showIcon) {
        if (activity == null) {
            return null;
        }
        FrameLayout view = new FrameLayout(activity);
        String color = getExtra("splash_color");
        view.setBackgroundColor(TextUtils.isEmpty(color) ? Color.WHITE : Color.parseColor(color));
        if (showIcon) {
            ImageView icon = new ImageView(activity);
            icon.setImageDrawable(activity.getApplicationInfo().loadIcon(activity.getPackageManager()));
            view.addView(icon, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        return view;
    }

    private int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(getExtra(key));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
