package sdk.touch;

import app.ads.manager.AdController;
import app.ads.manager.AdInfo;
import app.ads.manager.AdManager;

/**
 * Small helpers of the ad plug-in.
 */
public class AdUtils {
    // the media ratio that the ad cards use when the material gives none
    public static final float DEFAULT_RATIO = 1.6f;

    public static float defaultRatio() {
        return DEFAULT_RATIO;
    }

    // the ad source is ready: every position loads its ad
    public static void initialize() {
        AdManager.getInstance().preloadAll();
    }

    public static void recordShow(AdInfo adInfo) {
        if (adInfo != null) {
            AdController.getInstance().markAdShown(adInfo.getAdId());
        }
    }
}
