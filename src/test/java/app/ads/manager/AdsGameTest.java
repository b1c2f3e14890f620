/*
 * Drives SdkGameActivity's ad entry points the way the game's JS does, through JsCallPlayer, and
 * checks three outputs: the NativeAdView added to the window, the JS strings recorded by
 * CocosJavascriptJavaBridge, and the AnalyticsEvent results collected from EventBus. setUp resumes
 * the activity with window focus and runs the main looper so the ads can load before a test
 * starts. Each ad call is followed by another idle so that posted UI work runs before the asserts.
 */
package app.ads.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.lib.JsCallPlayer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import ad.splash.view.NativeAdView;
import app.cocos.jsbridge.SdkGameActivity;
import app.deeplink.AnalyticsEvent;

/** Job 8: the game's ad calls show an ad card over the game and its results come back as JS. */
@RunWith(RobolectricTestRunner.class)
public class AdsGameTest {
    private final List<AnalyticsEvent> results = new ArrayList<>();
    private ActivityController<SdkGameActivity> controller;
    private SdkGameActivity game;

    @Subscribe
    public void onResult(AnalyticsEvent event) {
        results.add(event);
    }

    @Before
    public void setUp() {
        // the game has the screen: its ads load
        controller = Robolectric.buildActivity(SdkGameActivity.class).setup().windowFocusChanged(true);
        game = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Registering here and then clearing the bridge, only after the load, keeps anything
        // posted or evaluated during setup out of the counts the tests assert.
        EventBus.getDefault().register(this);
        CocosJavascriptJavaBridge.clear();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Unregistering keeps this instance from collecting events raised by later tests.
        controller.pause().stop().destroy();
    }

    /**
     * Depth-first search that checks a view's children before the view itself, so a match nested
     * inside a matching container is returned first. For a plain View the loop runs zero times and
     * only the view itself is tested.
     */
    private static View find(View view, Class<?> type) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return type.isInstance(view) ? view : null;
    }

    @Test
    public void openedAdShowsClicksAndCloses() throws Exception {
        assertTrue(SdkGameActivity.isAdReady("native"));
        JsCallPlayer.call(SdkGameActivity.class, "openAd (Ljava/lang/String;)V native");
        shadowOf(Looper.getMainLooper()).idle();
        NativeAdView card = (NativeAdView) find(game.getWindow().getDecorView(), NativeAdView.class);
        assertNotNull(card);
        // Opening counts as one JS evaluation; the click and the close add one each, which gives 3
        // by the end.
        assertEquals(1, CocosJavascriptJavaBridge.getEvaluated().size());

        card.rootLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(CocosJavascriptJavaBridge.getEvaluated().contains("native"));

        JsCallPlayer.call(SdkGameActivity.class, "closeAd (Ljava/lang/String;)V native");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(card.getParent());
        assertEquals(3, CocosJavascriptJavaBridge.getEvaluated().size());
        assertEquals("[show, click, close]", actions());
    }

    @Test
    public void unknownPositionFailsAtOnce() throws Exception {
        assertTrue(SdkGameActivity.isAdTypeExist(""));
        JsCallPlayer.call(SdkGameActivity.class, "openAd (Ljava/lang/String;)V nowhere");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[error]", actions());
        // The error event carries a nonzero priority, only one JS string is evaluated, and no card
        // is added.
        assertNotEquals(0, results.get(0).getPriority());
        assertEquals(1, CocosJavascriptJavaBridge.getEvaluated().size());
        assertNull(find(game.getWindow().getDecorView(), NativeAdView.class));
    }

    /**
     * Joins the action names of the collected events in arrival order, for example "[show, click,
     * close]".
     */
    private String actions() {
        List<String> actions = new ArrayList<>();
        for (AnalyticsEvent event : results) {
            actions.add(event.getAction());
        }
        return actions.toString();
    }
}
