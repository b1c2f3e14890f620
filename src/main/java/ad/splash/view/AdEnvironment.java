package ad.splash.view;

import android.content.res.Configuration;

import app.ads.manager.AdManager;
import app.ui.toast.AdDisplayManager;

/**
 * The kind of screen the ad cards are shown on: larger screens get larger cards.
 */
public class AdEnvironment {
    public static final int ENV_PHONE = 0;
    public static final int ENV_TABLET = 7;
    public static final int ENV_TV = 8;

    public static int getEnvType() {
        Configuration configuration = AdManager.getInstance().getContext().getResources().getConfiguration();
        if ((configuration.uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION) {
            return ENV_TV;
        }
        return AdDisplayManager.isTablet(AdManager.getInstance().getContext()) ? ENV_TABLET : ENV_PHONE;
    }
}
