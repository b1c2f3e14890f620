/*
 * Checks SdkGameActivity's static device helpers and LinkClickSpan against Robolectric's shadows
 * of the application. Started intents are taken from shadowOf(app) in order, and the package info
 * and active network are set on the shadows before the getters read them.
 */
package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.cocos.jsbridge.SdkGameActivity;
import app.remote.config.LinkClickSpan;

/** Jobs 14, 16 and 17: the game's pages, device-info getters and device actions. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void openUrlStartsTheViewIntentWithTheGamesUrl() {
        Robolectric.buildActivity(SdkGameActivity.class).setup();
        // Taking the consent screen's intent here leaves the URL's intent as the next one started.
        shadowOf(app).getNextStartedActivity(); // the consent screen of a first start
        SdkGameActivity.openUrl("https://example.com/event?id=7");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/event?id=7", intent.getDataString());
    }

    @Test
    public void linkTappedWithNoActivityOpensAfterTheRetry() {
        // With no activity given, the click starts nothing at once and retries later; 500 ms of
        // looper time is enough for the retry to start the view intent.
        new LinkClickSpan(null, "https://example.com/terms", Color.BLUE).onClick(new View(app));
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("https://example.com/terms", intent.getDataString());
        // The mask checks only the NEW_TASK bit, whatever other flags are set. Android requires
        // this flag to start an activity from a context that is not an activity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void infoGettersAnswerTheAppsValues() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.5.1";
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        assertEquals("com.ex.game.mi", SdkGameActivity.getPkgName());
        assertEquals("2.5.1", SdkGameActivity.getVerName());
        // A connected Wi-Fi network gives state 1; with no active network the getter returns 0.
        assertEquals(1, SdkGameActivity.getNetState());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(0, SdkGameActivity.getNetState());
    }

    @Test
    public void showToastShowsTheGamesText() {
        SdkGameActivity.showToast("level up");
        assertEquals("level up", ShadowToast.getTextOfLatestToast());
    }
}
