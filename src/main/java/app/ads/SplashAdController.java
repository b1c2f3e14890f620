package app.ads;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.assets.loader.AppLog2;
import app.assets.loader.KvStore;
import app.remote.model.AdConfig;

/**
 * Holds the ad frequency config ({@link AdConfig}) that {@link AdHelper}'s rules read. It comes
 * from the copy of the remote config that is kept on the device.
 */
public class SplashAdController {
    public static String TAG = "SplashAdController";
    // where the fetched ad frequency config (JSON) is kept
    public static final String CONFIG_KEY = "ad_frequency_config";
    public static AdConfig adConfig;

    public void loadCachedConfig() {
        String json = KvStore.getString(CONFIG_KEY, "");
        if (TextUtils.isEmpty(json)) {
            AppLog2.logWithCaller(TAG, "no cached ad config");
            return;
        }
        try {
            adConfig = new AdConfig(new JSONObject(json));
        } catch (JSONException e) {
            AppLog2.logError(TAG, "bad cached ad config", e);
        }
    }
}
