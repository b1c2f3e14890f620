/*
 * Shows splash, interstitial and banner ads on a given Activity, each for a placement, and reports
 * ad events given a Context, ad unit, event name and payload string.
 */
package app.http.listener;

import android.app.Activity;
import android.content.Context;

public interface AdLauncher {
    void reportAdEvent(Context context, String adUnit, String event, String payload);

    void showSplash(Activity activity, String placement);

    void showInterstitial(Activity activity, String adUnit, String placement);

    void showBanner(Activity activity, String placement);
}
