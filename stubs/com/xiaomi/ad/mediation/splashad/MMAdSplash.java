// Stand-in for the ad mediation SDK's splash ad (an ad service that is not rebuilt). Each
// load answers with one ad built from the request: one ad-network adapter (a subclass of
// the vendored MMAdSplashAdapter) bids, wins, and shows a placeholder ad naming the ad
// unit in the request's container. Tapping it is a click, "Skip" skips, and it is
// dismissed after DISPLAY_MILLIS. Without a container the load answers an error.
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.AdRepository;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowInteractionListener;

/**
 * Reads only the splash activity and container from the config; its image size, deep-link, timeout
 * and slogan colour fields are not used here.
 */
public class MMAdSplash {
    public static final int ERROR_NO_CONTAINER = -300;
    public static final long DISPLAY_MILLIS = 5000;
    private final Activity activity;
    private final String adUnitId;

    public interface SplashAdInteractionListener extends AdLoadAndShowInteractionListener {
        void onAdClicked();

        void onAdDismissed();

        void onAdSkip();

        void onAdShow();

        void onError(MMAdError error);
    }

    public MMAdSplash(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void load(MMAdConfig config, SplashAdInteractionListener listener) {
        AdInternalConfig request = new AdInternalConfig();
        request.adPositionId = adUnitId;
        request.tagId = adUnitId;
        Activity host = config.getSplashActivity() != null ? config.getSplashActivity() : activity;
        MMAdSplashAdapter adapter = new MMAdSplashAdapter(host, "stand-in") {
            private boolean finished;

            @Override
            public void showAd() {
                ViewGroup container = config.getSplashContainer();
                if (container == null) {
                    notifyAdError(new MMAdError(ERROR_NO_CONTAINER, "no splash container"));
                    return;
                }
                FrameLayout ad = new FrameLayout(host);
                ad.setBackgroundColor(Color.rgb(40, 60, 110));
                TextView title = new TextView(host);
                title.setText("Ad " + adUnitId);
                title.setTextColor(Color.WHITE);
                title.setGravity(Gravity.CENTER);
                ad.addView(title, new FrameLayout.LayoutParams(-1, -1));
                TextView skip = new TextView(host);
                skip.setText("Skip");
                skip.setTextColor(Color.BLACK);
                skip.setBackgroundColor(Color.LTGRAY);
                skip.setPadding(24, 12, 24, 12);
                ad.addView(skip, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
                ad.setOnClickListener(v -> {
                    notifyAdClicked();
                    finish(false);
                });
                skip.setOnClickListener(v -> finish(true));
                container.addView(ad, new ViewGroup.LayoutParams(-1, -1));
                notifyAdShow();
                new Handler(Looper.getMainLooper()).postDelayed(() -> finish(false), DISPLAY_MILLIS);
            }

            // The ad ends on the first of a tap, Skip or the fixed DISPLAY_MILLIS timer set here
            // rather than by an ad network; the flag drops any later end, so a tap at two seconds
            // sends clicked then dismissed and the five-second timer sends nothing.
            private void finish(boolean skipped) {
                if (finished) {
                    return;
                }
                finished = true;
                if (skipped) {
                    notifyAdSkip();
                } else {
                    notifyAdDismissed();
                }
            }
        };
        adapter.loadAndShow(request, null, listener);
        AdRepository.sAdSplashTaskSize = 1;
        new Handler(Looper.getMainLooper()).post(adapter::addAdData);
    }
}
