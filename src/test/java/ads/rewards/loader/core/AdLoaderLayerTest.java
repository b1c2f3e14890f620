/*
 * Drives the reward video, native and splash loaders and AdSdkInitializer under Robolectric,
 * recording every callback as a string in events. Each test compares that whole list, so both
 * order and count are checked. A test resets the SDK state, makes its calls, idles the main looper
 * and then compares. The cases: a load asked before init is served once init succeeds; a failed
 * init followed by a good one answers every caller; bad arguments report through onNoAD; and a
 * splash container bound early is only acted on by fetchAd.
 */
package ads.rewards.loader.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.nativead.MMNativeAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ad.reward.video.controller.AdSdkInitializer;
import ads.sdk.lib.api.AdLoader;
import ads.sdk.lib.api.adapter.AdLoaderAdapter;
import app.ad.splash.listener.SplashAdLoader;
import app.sdk.log.ErrorInfo;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderLayerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Callbacks in arrival order, shared by Listener, the adapters and the init callback.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Serves as both reward listener and render target. onAdEvent assumes data is a non-empty List
     * whose first entry is an MMNativeAd, and logs the type, the list size and that ad's adUnitId.
     */
    private class Listener implements RewardVideoAdLoader.RewardAdListener, AdRenderTarget {
        @Override
        public void onNoAD(ErrorInfo errorInfo) {
            events.add("noAD " + errorInfo.getCode());
        }

        @Override
        public void onAdEvent(int type, Object data) {
            events.add("event " + type + " " + ((List<?>) data).size() + " " + ((MMNativeAd) ((List<?>) data).get(0)).adUnitId);
        }
    }

    private final AdSdkInitializer.InitCallback init = new AdSdkInitializer.InitCallback() {
        @Override
        public void onSuccess() {
            events.add("sdk ok");
        }

        @Override
        public void onFailed(int code) {
            events.add("sdk failed");
        }
    };

    @Before
    public void sdkNotStarted() {
        // Clearing the singleton and calling AdLoader.start with nulls keeps one test's SDK state
        // from reaching the next.
        AdSdkInitializer.instance = null;
        AdLoader.start(null, null);
    }

    private void idle() {
        // Callbacks posted to the main looper reach events only when this runs its queued tasks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void rewardVideoAskedBeforeTheSdkLoadsOnceItIsUpAndReportsBack() {
        RewardVideoAdLoader loader = new RewardVideoAdLoader(app, new AdSize(1080, 1920), "video-unit", new Listener());
        loader.setLoaderAdapter(new AdLoaderAdapter() {
            @Override
            public void onAdEvent(int type, Object data) {
                events.add("ad listener " + type);
            }
        });
        loader.loadAds(1);
        idle();
        // Before init the load must produce nothing at all, not even a failure.
        assertTrue(events.isEmpty());

        AdSdkInitializer.getInstance().init("media-1", init);
        idle();

        // Init reports first. Then the queued load reaches the Listener, and after it the adapter,
        // each with event type 1.
        assertEquals(List.of("sdk ok", "event 1 1 video-unit", "ad listener 1"), events);
    }

    @Test
    public void sdkInitFailureIsReportedAndALaterInitStillAnswers() {
        // The empty media id is what makes this first init report failure.
        AdSdkInitializer.getInstance().init("", init);
        idle();
        // two callers ask while the SDK is still starting: each is answered
        AdSdkInitializer.getInstance().init("media-1", init);
        AdSdkInitializer.getInstance().init("media-1", init);
        idle();

        assertEquals(List.of("sdk failed", "sdk ok", "sdk ok"), events);
    }

    @Test
    public void nativeAndSplashLoadAndWrongRequestsFailThroughTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkInitializer.getInstance().init("media-1", init);
        idle();
        new NativeAdLoader(app, "feed-unit", new Listener()).loadAds(1);
        new NativeAdLoader(app, "", new Listener());
        new RewardVideoAdLoader(app, null, "video-unit", new Listener());
        FrameLayout container = new FrameLayout(activity);
        SplashAdLoader splash = new SplashAdLoader(activity, "splash-unit", new Listener(), 0);
        splash.showAd(null, false);
        splash.showAd(container, false);
        idle();

        // The failures raised directly by the calls appear in call order (the empty unit id and
        // the null AdSize give 2001, the null container gives 4001). The feed load's result
        // arrives only later, when the looper idles.
        assertEquals(List.of("sdk ok", "noAD 2001", "noAD 2001", "noAD 4001", "event 1 1 feed-unit"), events);
        // showAd into a real container adds a group whose first child is a TextView reading "Ad "
        // plus the unit id.
        assertEquals("Ad splash-unit", ((TextView) ((ViewGroup) container.getChildAt(0)).getChildAt(0)).getText());
    }

    @Test
    public void splashContainerBoundBeforeTheSdkIsUpIsBoundNotShownInto() {
        FrameLayout container = new FrameLayout(Robolectric.buildActivity(Activity.class).setup().get());
        SplashAdLoader splash = new SplashAdLoader(container.getContext(), "splash-unit", new Listener(), 0);
        splash.bindContainer(container);
        AdSdkInitializer.getInstance().init("media-1", init);
        idle();
        // Binding only records the container: after init nothing has been added to it.
        assertEquals(0, container.getChildCount());
        splash.fetchAd(); // acts on the bound container
        // Only visibility is checked, and after fetchAd the container ends up GONE rather than
        // filled.
        assertEquals(View.GONE, container.getVisibility());
    }
}
