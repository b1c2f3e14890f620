/*
 * Runs SdkGameActivity against a local GameServer and checks that the game's server calls come
 * back to it as scripts. start creates the server, starts the game and points it at the server
 * with getHostUrl, and tearDown destroys the activity and stops the server after each test.
 * Answers arrive from request threads, so awaitJs polls the main looper and returns the first new
 * script. The tests cover net-cash, invite and account queries, the CD-key dialog, and the failure
 * callback once the server is stopped.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.lib.JsCallPlayer;
import com.ex.kxxfkcjxbt.mi.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.assets.loader.Base64Codec;
import app.cocos.jsbridge.SdkGameActivity;
import app.server.GameServer;

/** Jobs 11 and 12: the game's server families and the CD-key dialog, against the game-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ServerFamiliesTest {
    private GameServer server;
    private ActivityController<SdkGameActivity> game;

    /** Starts the game with the stand-in server at the address the game chooses. */
    private SdkGameActivity start() throws Exception {
        server = new GameServer(0);
        game = Robolectric.buildActivity(SdkGameActivity.class).setup();
        // The address is set after the game is up, so only requests made after this go to the
        // server.
        SdkGameActivity.getHostUrl(server.url(), "");
        return game.get();
    }

    @After
    public void tearDown() {
        // The activity is shut down before the server is stopped.
        game.pause().stop().destroy();
        server.stop();
    }

    /** Runs the main looper until the game got one more script (the answer comes from a request thread). */
    private static String awaitJs(int before) throws InterruptedException {
        // Waits at most 500 rounds of 10 ms, and ends as soon as the count moves past before.
        for (int i = 0; i < 500 && CocosJavascriptJavaBridge.getEvaluated().size() == before; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<String> evaluated = CocosJavascriptJavaBridge.getEvaluated();
        assertTrue("no script for the game", evaluated.size() > before);
        // Returns the script at index before, the first one after the call, so scripts that come
        // later do not replace it.
        return evaluated.get(before);
    }

    /** The answer in a script "code + call + base64(answer)" (the hidden JS parts are "" with the stand-in). */
    private static JSONObject answer(String js, String head) throws Exception {
        // head is the result code followed by the callback name, and the rest is base64 JSON. The
        // whole script is the assertion message, so a mismatch shows it.
        assertTrue(js, js.startsWith(head));
        return new JSONObject(new String(Base64Codec.decode(js.substring(head.length()))));
    }

    @Test
    public void netCashInviteAndAccountServerCallsEndInTheirCallbacksWithTheServersAnswer() throws Exception {
        start();
        int before = CocosJavascriptJavaBridge.getEvaluated().size();
        // With two String parameters, "u1" becomes the first and the rest of the line, space
        // included, becomes the second, which is why the server echoes p2 as "wx 2".
        JsCallPlayer.call(SdkGameActivity.class, "netCashGetUserInfo (Ljava/lang/String;Ljava/lang/String;)V u1 wx 2");
        JSONObject netCash = answer(awaitJs(before), "0netCashGetUserInfo");
        assertEquals("u1", netCash.getJSONObject("params").getString("p1"));
        assertEquals("wx 2", netCash.getJSONObject("params").getString("p2"));

        // For (IF)V, 3 and 1.5 become an int and a float, and the echo carries p2 as the text
        // "1.5".
        JsCallPlayer.call(SdkGameActivity.class, "inviteWithDraw (IF)V 3 1.5");
        JSONObject invite = answer(awaitJs(before + 1), "0inviteWithDraw");
        assertEquals("1.5", invite.getJSONObject("params").getString("p2"));

        SdkGameActivity.gameSystemQuery("acc-1"); // the account server's answer: its code alone
        // This is the third script since the baseline, hence index before + 2.
        assertEquals("0", awaitJs(before + 2));
    }

    @Test
    public void aCdKeyTypedIntoTheDialogComesBackOnceRedeemed() throws Exception {
        SdkGameActivity activity = start();
        assertTrue(SdkGameActivity.CDKeyIsSupport());
        activity.showCdKeyDialog("");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Clicking bdx while vli is empty shows a toast. before is read only afterwards, so that
        // click's effects are outside the count.
        dialog.findViewById(R.id.bdx).performClick();
        assertNotNull(ShadowToast.getLatestToast());
        ((EditText) dialog.findViewById(R.id.vli)).setText("GIFT-7");
        int before = CocosJavascriptJavaBridge.getEvaluated().size();
        dialog.findViewById(R.id.bdx).performClick();
        String js = awaitJs(before);
        // Here the name comes before the code and the JSON is not base64: "useCDKey", then "0",
        // then the answer echoing the key as p1.
        assertTrue(js, js.startsWith("useCDKey0{"));
        assertEquals("GIFT-7", new JSONObject(js.substring("useCDKey0".length())).getJSONObject("params").getString("p1"));

        dialog.findViewById(R.id.bdx).performClick();
        // The same key sent again answers with code 1.
        assertTrue(awaitJs(before + 1).startsWith("useCDKey1{"));
    }

    @Test
    public void aRequestToAnUnreachableServerEndsInTheFailureCallback() throws Exception {
        start();
        server.stop();
        int before = CocosJavascriptJavaBridge.getEvaluated().size();
        SdkGameActivity.pvpLogin("u1", "", "");
        // With the server gone, the script is code -1 followed by the call name, with no answer
        // body.
        assertEquals("-1pvpLogin", awaitJs(before));
    }
}
