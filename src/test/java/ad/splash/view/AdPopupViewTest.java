/*
 * Checks under Robolectric that an AdPopupView built from a NativeAdData adds itself to the host's
 * view through the NativeAdHost callback when opened. It must show the ad's title, description and
 * button text in its own views, and leave the host empty once its close view is clicked.
 */
package ad.splash.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ad.sdk.ads.nativead.NativeAdData;
import app.ads.manager.AdInfo;
import app.ads.manager.NativeAdHost;
import app.assets.loader.KvStore;

@RunWith(RobolectricTestRunner.class)
public class AdPopupViewTest {

    @Test
    public void popupCardShowsTheAdsTextsInItsHost() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        KvStore.init(activity.getApplication());
        final FrameLayout host = new FrameLayout(activity);
        NativeAdData data = new NativeAdData(new AdInfo());
        data.title = "Ad title";
        data.desc = "Ad text";
        data.buttonText = "Get it";
        // A real 16x9 bitmap gives the card an image to use, but no assertion checks it.
        data.bigBitmap = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);

        AdPopupView card = new AdPopupView(activity, data);
        // The host passes addADView straight to the FrameLayout and ignores the tag, so
        // card.getParent() shows exactly where open put the card.
        card.open(new NativeAdHost() {
            @Override
            public void addADView(View view, String tag) {
                host.addView(view);
            }

            @Override
            public Activity getActivity() {
                return activity;
            }
        });

        assertSame(host, card.getParent());
        assertEquals("Ad title", ((TextView) card.findViewById(com.ex.adapp.mi.R.id.title_text)).getText().toString());
        assertEquals("Ad text", ((TextView) card.findViewById(com.ex.adapp.mi.R.id.u60)).getText().toString());
        assertEquals("Get it", ((TextView) card.findViewById(com.ex.adapp.mi.R.id.rel)).getText().toString());
        // A child count of 0 afterwards means the close click removed the card that open had
        // added.
        card.findViewById(com.ex.adapp.mi.R.id.close_view).performClick();
        assertEquals(0, host.getChildCount());
    }
}
