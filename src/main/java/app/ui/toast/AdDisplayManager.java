package app.ui.toast;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.assets.loader.DeviceUtils;

// Screen checks and view helpers for the ad views.
public class AdDisplayManager {
    public static boolean isTablet(Context context) {
        return DeviceUtils.isTablet(context);
    }

    // the large-screen layout is available on tablets
    public static boolean isAvailable(Context context) {
        return DeviceUtils.isTablet(context);
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
