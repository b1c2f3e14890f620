package com.o.oOo.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.lib.JsCallPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import app.cocos.jsbridge.SdkGameActivity;

/** Job 7: the game's account calls reach the social agents and their answers come back as JS. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    @Before
    public void setUp() {
        Robolectric.buildActivity(SdkGameActivity.class).setup();
        CocosJavascriptJavaBridge.clear();
    }

    // What the game was told last (every hidden part of the scripts is "" here).
    private String play(String call) throws Exception {
        JsCallPlayer.call(SdkGameActivity.class, call);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> js = CocosJavascriptJavaBridge.getEvaluated();
        return js.isEmpty() ? null : js.get(js.size() - 1);
    }

    @Test
    public void loginSignsInWithTheGameCenterAndTheGameGetsTheAccount() throws Exception {
        assertEquals("1", play("login (I)V 3")); // no agent of that type: failed
        assertEquals("0", play("login (I)V 1"));
        String info = play("getUserInfo (I)V 1");
        assertEquals('0', info.charAt(0));
        JSONObject account = new JSONObject(new String(Base64.decode(info.substring(1), Base64.DEFAULT)));
        assertTrue(account.getString("nickname").startsWith("player"));
        // the signed-in user's id is what orders and reports read (Utils.getUser), until the account is closed
        assertEquals(account.getString("uid"), com.sztz.agh.xxy.wqe.xxx.Utils.getUser());
        play("closeAccount ()V");
        assertEquals("", com.sztz.agh.xxy.wqe.xxx.Utils.getUser());
    }

    @Test
    public void shareReachesTheAgentWhichAnswersNotSupported() throws Exception {
        ShadowLog.clear();
        play("share (Ljava/lang/String;)V {\"\":\"1\"}");
        boolean answered = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SocialManager")) {
            answered |= item.msg.endsWith("not supported");
        }
        assertTrue(answered);
    }

    @Test
    public void accountLevelReachesTheGame() throws Exception {
        play("closeAccount ()V");
        assertEquals(Base64.encodeToString("0".getBytes(), Base64.NO_WRAP), play("getAccountLevel ()V"));
        play("login (I)V 1");
        assertEquals(Base64.encodeToString("1".getBytes(), Base64.NO_WRAP), play("getAccountLevel ()V"));

        // the account info reaches the game once, as the level does (once for each game screen still open)
        CocosJavascriptJavaBridge.clear();
        play("getAccountLevel ()V");
        int screens = CocosJavascriptJavaBridge.getEvaluated().size();
        CocosJavascriptJavaBridge.clear();
        play("getAccountInfo ()V");
        assertEquals(screens, CocosJavascriptJavaBridge.getEvaluated().size());
    }
}
