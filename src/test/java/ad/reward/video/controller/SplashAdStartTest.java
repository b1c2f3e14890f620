package ad.reward.video.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cocos.lib.CocosJavascriptJavaBridge;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.cocos.jsbridge.SdkGameActivity;
import app.privacy.AdPrefsHelper;

/** Job 9: on start (consent given) the splash ad shows over the game and closes into it. */
@RunWith(RobolectricTestRunner.class)
public class SplashAdStartTest {

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void splashShowsOverTheGameOnStartAndClosesIntoIt() {
        AdPrefsHelper.getInstance(RuntimeEnvironment.getApplication()).setAgreed();
        CocosJavascriptJavaBridge.clear();
        SdkGameActivity game = Robolectric.buildActivity(SdkGameActivity.class).setup().get();
        View screen = game.getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(shows(screen, "Ad splash-unit"));
        assertEquals(1, CocosJavascriptJavaBridge.getEvaluated().size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(MMAdSplash.DISPLAY_MILLIS));

        assertFalse(shows(screen, "Ad splash-unit"));
        assertEquals(2, CocosJavascriptJavaBridge.getEvaluated().size());
        assertTrue(AdSdkInitializer.getInstance().isInitialized());
    }
}
