package app.cocos.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import app.assets.loader.Base64Codec;
import app.deeplink.TaggedArgs;

/** Job 19: results on EventBus reach the game's JS through the Cocos2d-x activity while it runs. */
@RunWith(RobolectricTestRunner.class)
public class CocosJsBridgeTest {

    private static String b64(String text) {
        return Base64Codec.encode(text.getBytes());
    }

    @Test
    public void payResultReachesTheJsWhileTheActivityRuns() {
        ActivityController<CocosJsBridgeActivity> controller = Robolectric.buildActivity(CocosJsBridgeActivity.class).setup();
        Cocos2dxJavascriptJavaBridge.clear();
        // as PayManager posts a paid order: status, item label, item description, trade id, message, charge type
        // (the status compares with hidden strings, all "" with the string stand-in: code 0 = paid)
        EventBus.getDefault().post(new TaggedArgs(11, "", "7", "Gold", "T-1", "", ""));
        // as AdManager posts the account info: once to the JS
        EventBus.getDefault().post(new TaggedArgs(28, "{}"));
        // as SdkGameActivity.openWxCustomer posts (url, wxid): through PairEvalTask
        EventBus.getDefault().post(new TaggedArgs(22, "https://example.invalid/kf", "wx-9"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("0" + b64("7GoldT-1"), b64("{}"), "https://example.invalid/kf" + b64("wx-9")),
                Cocos2dxJavascriptJavaBridge.getEvaluated());

        controller.pause().stop().destroy();
        EventBus.getDefault().post(new TaggedArgs(11, "", "7", "Gold", "T-2", "", ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, Cocos2dxJavascriptJavaBridge.getEvaluated().size());
    }
}
