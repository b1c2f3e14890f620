/*
 * Starts SdkGameActivity under Robolectric and follows the consent screen it launches. Agreeing
 * stores consent in AdPrefsHelper and only then makes the pay channel ready. Declining gives a
 * second-chance dialog, while the manifest metadata agreement_flag set to 1 hides decline and lets
 * close finish at once. The tests also check that launch extras and deeplink query parameters
 * reach the game through getLaunchOption. The back key must reach the script bridge only while the
 * game has enabled it.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.lib.JsCallPlayer;
import com.ex.kxxfkcjxbt.mi.R;
import com.galvolin.ProtocolDialogActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.cocos.jsbridge.SdkGameActivity;
import app.config.settings.SdkApplication;
import app.deeplink.AdManager;
import app.privacy.AdPrefsHelper;

/** Jobs 1-3: start with the privacy consent, decline, deeplinks, back key. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Dropping the singleton keeps consent stored by an earlier test from being reused.
        AdPrefsHelper.instance = null;
    }

    private ProtocolDialogActivity consentScreen() {
        // Pops the next started activity from the application's queue and builds the screen with
        // that same intent. It fails if the game started nothing, or started something other than
        // the consent screen.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ProtocolDialogActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ProtocolDialogActivity.class, next).setup().get();
    }

    @Test
    public void firstStartAsksConsentAndAgreeContinuesTheStart() {
        // Robolectric takes the application class from the manifest, and that is checked before
        // the flow is exercised.
        assertTrue(app instanceof SdkApplication);
        SdkGameActivity game = Robolectric.buildActivity(SdkGameActivity.class).setup().get();
        // Building the game registers it with AdManager.
        assertSame(game, AdManager.getInstance().getActivity());
        ProtocolDialogActivity screen = consentScreen();
        // The pay channel stays off while consent is still pending.
        assertFalse(SdkGameActivity.isPayReady());

        // A click on o0t must finish the screen and store agreement.
        screen.findViewById(R.id.o0t).performClick();
        assertTrue(screen.isFinishing());
        assertTrue(AdPrefsHelper.getInstance(app).isAgreed());
        // the consent went on through SdkController to the SDK bridge, which started the pay channel
        assertTrue(SdkGameActivity.isPayReady());

        // the stored consent: the next start goes on without the screen
        Robolectric.buildActivity(SdkGameActivity.class).setup();
        // consentScreen already popped the consent intent, so any entry here would have come from
        // this second start.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void declineGivesASecondChanceThenDenies() {
        Robolectric.buildActivity(SdkGameActivity.class).setup();
        ProtocolDialogActivity screen = consentScreen();

        // With the default flag, clicking rz2 keeps the screen open and shows a dialog instead.
        screen.findViewById(R.id.rz2).performClick();
        Dialog secondChance = ShadowDialog.getLatestDialog();
        assertTrue(secondChance.isShowing());
        assertFalse(screen.isFinishing());

        // Declining again in that dialog finishes the screen without storing agreement.
        secondChance.findViewById(R.id.btn_negative).performClick();
        assertTrue(screen.isFinishing());
        assertFalse(AdPrefsHelper.getInstance(app).isAgreed());
    }

    @Test
    public void closeDeclinesAtOnceWhenTheAgreementFlagGivesNoSecondChance() {
        Bundle meta = new Bundle();
        // Written into the package's application metadata before the game starts, so the consent
        // screen already sees it and hides rz2.
        meta.putInt("agreement_flag", 1);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        Robolectric.buildActivity(SdkGameActivity.class).setup();
        ProtocolDialogActivity screen = consentScreen();
        assertEquals(View.GONE, screen.findViewById(R.id.rz2).getVisibility());

        // mje finishes the screen directly.
        screen.findViewById(R.id.mje).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void launchAndNewIntentParametersReachTheGame() throws Exception {
        Intent launch = new Intent(app, SdkGameActivity.class).putExtra("from", "push").putExtra("day", 3)
                .setData(Uri.parse("game://open?level=7"));
        ActivityController<SdkGameActivity> game = Robolectric.buildActivity(SdkGameActivity.class, launch).setup();
        // The part of the call's output after " -> " is the method's JSON result. Extras and query
        // parameters share one object, and the int extra day comes back as the string "3".
        JSONObject option = new JSONObject(JsCallPlayer.call(SdkGameActivity.class, "getLaunchOption ()Ljava/lang/String;").split(" -> ")[1]);
        assertEquals("push", option.getString("from"));
        assertEquals("3", option.getString("day"));
        assertEquals("7", option.getString("level"));

        // a deeplink with no extras: its query alone
        game.newIntent(new Intent(app, SdkGameActivity.class).setData(Uri.parse("game://open?room=9&gift=box")));
        // The option is read after the pause and resume. By then the new intent's query has
        // replaced the launch values, so "from" is gone.
        game.pause().resume();
        option = new JSONObject(SdkGameActivity.getLaunchOption());
        assertEquals("box", option.getString("gift"));
        assertEquals("9", option.getString("room"));
        assertFalse(option.has("from"));
    }

    @Test
    public void backKeyGoesToTheGameOnlyWhenEnabled() throws Exception {
        ActivityController<SdkGameActivity> controller = Robolectric.buildActivity(SdkGameActivity.class).setup();
        SdkGameActivity game = controller.get();
        // A baseline count, so only scripts caused by the key presses are compared.
        int before = CocosJavascriptJavaBridge.getEvaluated().size();

        JsCallPlayer.call(SdkGameActivity.class, "setKeyEnable (Z)V false");
        // With keys disabled, dispatchKeyEvent returns false, posts no script and leaves the
        // activity running.
        assertFalse(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, CocosJavascriptJavaBridge.getEvaluated().size());
        assertFalse(game.isFinishing());

        JsCallPlayer.call(SdkGameActivity.class, "setKeyEnable (Z)V true");
        // Once enabled, both down and up are consumed and each adds one script, giving before + 2,
        // without finishing the activity.
        assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 2, CocosJavascriptJavaBridge.getEvaluated().size());
        assertFalse(game.isFinishing());

        // off while paused; the game's choice comes back 600 ms after resume
        controller.pause();
        assertFalse(AdManager.getInstance().getKeyEnable());
        controller.resume();
        assertFalse(AdManager.getInstance().getKeyEnable());
        // idleFor advances the looper clock, so the delayed restore runs without any real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(AdManager.getInstance().getKeyEnable());
    }
}
