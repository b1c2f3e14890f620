/*
 * Tests the game's pay and real-name paths through SdkGameActivity's static bridge methods.
 * startGame stores consent before building the game, because the pay channels start only after
 * consent. Pay answers come from a background thread, so awaitJs polls the main looper until
 * scripts stop arriving. Orders saved directly through OrderManager check that only the status 0
 * order is listed as unshipped, and that consumePayOrder answers it once. The auth test goes
 * through the notice activity, the ID check and certification, with authState moving from 0 to 1.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.lib.JsCallPlayer;
import com.ex.game.mi.R;
import com.lorvavik.AuthDialogActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import app.assets.loader.Base64Codec;
import app.cocos.jsbridge.SdkGameActivity;
import app.privacy.AdPrefsHelper;
import app.ui.dialog.ConfigXmlParser;
import app.ui.dialog.OrderManager;
import app.ui.dialog.PayManager;
import app.ui.dialog.PayOrder;

/** Jobs 5 and 6: the game's payment through the game-center channel (not paid) and real-name auth. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    /**
     * Runs the main looper until the game got more scripts and no more come (the pay channel answers from a
     * background thread); the last one.
     */
    private static String awaitJs(int before) throws InterruptedException {
        // Stops after at most 300 rounds of 10 ms, or once at least one new script has arrived and
        // the count has held still for 5 rounds. For example, with before = 4 and counts 4, 5, 5,
        // 5, 5, 5, 5, it stops when quiet reaches 5.
        int seen = before;
        int quiet = 0;
        for (int i = 0; i < 300 && (seen == before || quiet < 5); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            int now = CocosJavascriptJavaBridge.getEvaluated().size();
            quiet = now == seen ? quiet + 1 : 0;
            seen = now;
        }
        List<String> evaluated = CocosJavascriptJavaBridge.getEvaluated();
        // Fails here rather than returning an old script if nothing new came within the limit.
        assertTrue("no script for the game", evaluated.size() > before);
        return evaluated.get(evaluated.size() - 1);
    }

    /** The game runs after the privacy consent, which starts the pay channels. */
    private static void startGame() {
        // Consent is stored before the activity is built, so the start does not stop at the
        // consent screen.
        AdPrefsHelper.getInstance(RuntimeEnvironment.getApplication()).setAgreed();
        Robolectric.buildActivity(SdkGameActivity.class).setup();
    }

    private static void save(String tradeId, int status) {
        // Fee label 1 at price 600. The status decides whether the unshipped query lists it: 0 is
        // listed, 1 is not.
        PayOrder order = new PayOrder();
        order.setOrderNo(tradeId);
        order.setLabel("1");
        order.setPrice(600);
        order.setStatus(status);
        OrderManager.getInstance().save(order);
    }

    @Test
    public void orderPayFromTheGameEndsInThePayResultScriptUnpaid() throws Exception {
        startGame();
        int before = CocosJavascriptJavaBridge.getEvaluated().size();

        // Asks to pay for fee point 1.
        JsCallPlayer.call(SdkGameActivity.class, "orderPay (Ljava/lang/String;)V 1");
        String js = awaitJs(before);

        PayOrder order = PayManager.getInstance().getPayParams();
        // Fee point 1 resolves to endpoint gems_60, and the unpaid order ends with status 1.
        assertEquals("gems_60", order.getEndpoint());
        assertEquals(1, order.getStatus());
        // the script carries the fee point and the trade id; its status code is built from hidden strings ("" here)
        assertTrue(js.endsWith(Base64Codec.encode(("1" + order.getTradeId()).getBytes())));
        // The unpaid order is never stored, so consuming its trade id answers with the empty
        // string.
        assertTrue(OrderManager.getInstance().fetchOrderList().isEmpty());
        assertEquals("", SdkGameActivity.consumePayOrder(order.getTradeId()));
    }

    @Test
    public void feePointsComeFromTheChannelsAsset() {
        startGame();
        // 106 and the fee items below are values read from the channels asset at start: point 2
        // has rank 3000, and point 9 is neither parsed nor reported as existing.
        assertEquals(106, SdkGameActivity.getDefaultPayType());
        ConfigXmlParser feeInfo = PayManager.getInstance().getDefaultFeeInfo();
        assertEquals(3000, feeInfo.findFirstItemByName("2").getRank());
        assertNull(feeInfo.findFirstItemByName("9"));
        assertTrue(SdkGameActivity.isBillingPointExist("3"));
        assertFalse(SdkGameActivity.isBillingPointExist("9"));
    }

    @Test
    public void onlyPaidOrdersAreUnshippedAndEachIsConsumedOnce() throws Exception {
        startGame();
        save("t-paid", 0);
        save("t-failed", 1);
        int before = CocosJavascriptJavaBridge.getEvaluated().size();

        SdkGameActivity.getUnshippedOrderListInThread();
        String js = awaitJs(before);
        // The script is "1" followed by base64 JSON whose first key holds an array. One entry in
        // it means the status 1 order was left out.
        assertTrue(js.startsWith("1"));
        JSONObject list = new JSONObject(new String(Base64Codec.decode(js.substring(1))));
        assertEquals(1, list.getJSONArray(list.keys().next()).length());

        // An order that is not shipped answers "" and the paid one answers once. A second consume
        // of it answers "", and afterwards no order of either status remains stored.
        assertEquals("", SdkGameActivity.consumePayOrder("t-failed"));
        assertNotEquals("", SdkGameActivity.consumePayOrder("t-paid"));
        assertEquals("", SdkGameActivity.consumePayOrder("t-paid"));
        assertTrue(OrderManager.getInstance().fetchOrderList().isEmpty());
    }

    @Test
    public void realNameAuthShowsTheNoticeAndAValidIdCardCertifies() {
        Application app = RuntimeEnvironment.getApplication();
        SdkGameActivity.openAuth();
        assertEquals(AuthDialogActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The notice is built without the started intent and only its confirm click is checked,
        // which must finish it.
        AuthDialogActivity notice = Robolectric.buildActivity(AuthDialogActivity.class).setup().get();
        notice.findViewById(R.id.vivo_auth_confirm).performClick();
        assertTrue(notice.isFinishing());

        // A valid number passes the check but leaves authState at 0. Only certification with a
        // name and that number moves it to 1.
        assertTrue(SdkGameActivity.identityCardVerification("11010519491231002X"));
        assertEquals(0, SdkGameActivity.authState());
        SdkGameActivity.certification("Zhang San", "11010519491231002X");
        assertEquals(1, SdkGameActivity.authState());
    }
}
