/*
 * A single shared facade that routes each game call to the part that serves it. Analytics goes to
 * AnalyticsFacade or EventDispatcher, payment to PayManager, PaySdkShell and OrderManager, and ads
 * to app.ads.manager.AdManager. Account and social calls go to SocialManager, and the server
 * families go through one threaded HTTP path whose answers return over EventBus as TaggedArgs.
 * initContext must run first: it stores the activity and its application context and starts the
 * privacy consent. Most device getters read SdkCore's application or top activity instead, so they
 * need SdkCore.init but not initContext.
 */
package app.deeplink;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.app.events.EventDispatcher;
import com.o.oOo.social.SocialManager;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.tallalin.AnalyticsFacade;
import com.xiaomi.gamecenter.sdk.utils.SocketTouch;
import com.xiaomi.onetrack.util.oaid.OaidHelper;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import ad.sdk.ads.nativead.NativeAdData;
import app.ads.AdHelper;
import app.ads.SplashAdController;
import app.ads.overlay.PluginLoader;
import app.assets.loader.AppLog2;
import app.assets.loader.AssetUtils;
import app.assets.loader.HandlerUtils;
import app.assets.loader.NtpTimeSync;
import app.box.core.sdk.service.ConfigService;
import app.callback.account.AccountCallback;
import app.cocos.jsbridge.SdkGameActivity;
import app.config.settings.SdkCore;
import app.deviceid.DeviceIdProvider;
import app.display.insets.CutoutHelper;
import app.download.task.DownloadManager;
import app.http.client.ApiClient;
import app.init.impl.IdCardValidator;
import app.launch.config.NoticeDialog;
import app.logging.Logger2;
import app.notification.NotificationHelper;
import app.privacy.AdPrefsHelper;
import app.privacy.PermissionCallback;
import app.remote.config.SplashConfig;
import app.remote.config.XmlKeyValueReader;
import app.request.config.RequestParams;
import app.ui.dialog.ConfigXmlParser;
import app.ui.dialog.OrderManager;
import app.ui.dialog.PayManager;
import app.ui.dialog.PayOrder;
import app.ui.dialog.PaySdkShell;
import app.ui.dialog.RewardPointsManager;
import app.ui.toast.ToastUtils;
import app.ui.util.SystemUtils;
import config.facade.ConfigFacade;
import sdk.core.callback.AdActions;

/**
 * The game-side SDK facade: every call that the game makes through {@link SdkGameActivity}
 * lands here and is handed to the part of the program that does that work.
 */
public class AdManager implements DefaultLifecycleObserver {
    /**
     * Created eagerly, so getInstance never returns null, and every caller shares the state kept
     * in the fields below.
     */
    private static final AdManager INSTANCE = new AdManager();

    /**
     * The game's answer shape for social calls: whether the call succeeded, and the answer's data
     * as text, "" when there is none.
     */
    public interface ResultCallback {
        void onResult(boolean result, String data);
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    // ---- Lifecycle / wiring / key handling ----
    private Activity activity;
    /**
     * The application context of the activity given to initContext; it is null before that call,
     * and the consent callback reads it.
     */
    private Context context;
    // keyEnable: the back key goes to the game now; gameKeyEnable: the game's own choice, which resume re-arms.
    private boolean keyEnable;
    private boolean gameKeyEnable;
    /**
     * The value gameKeyEnable had before the latest setKeyEnable call; onPause restores it, so the
     * activity switching the key off just before it pauses does not count as the game's choice.
     */
    private boolean keyBeforeLastCall;
    /**
     * The value a delayed setKeyEnable asked for, read by keyArm when it runs; a later delayed
     * call overwrites it.
     */
    private boolean keyArmValue;
    /**
     * One Runnable instance is kept so that removeCallbacks in setKeyEnable can find and cancel a
     * delayed change that is still pending.
     */
    private final Runnable keyArm = new Runnable() {
        @Override
        public void run() {
            // Runs on the main handler after the delay, applying the last value a delayed call
            // stored.
            keyEnable = keyArmValue;
        }
    };
    /**
     * The deep-link parameters that setDeeplinkParams stores and getLaunchOption serialises.
     */
    private final HashMap<String, String> launchOption = new HashMap<>();

    // The privacy consent comes before anything that needs it; its result goes on to the SDK bridge.
    private final PermissionCallback consent = new PermissionCallback() {
        @Override
        public void onAgreed() {
            // Reads context, which initContext set just before starting the consent page, so this
            // callback can only run after initContext.
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            SdkController.getInstance().initSdk(context, androidId);
            // initSdk runs before updateConsent because the SDK bridge (SdkLauncher) keeps the
            // context in initSdk and uses it to start its parts when the agreed result arrives.
            SdkController.getInstance().updateConsent(true, androidId);
            // the parts that need the consent start from the SDK bridge (app.config.settings.SdkLauncher)
        }

        @Override
        public void onDenied() {
            // A denial passes an empty device id; SdkLauncher.onPrivacyResult returns at once on
            // false, so nothing that needs the consent is started.
            SdkController.getInstance().updateConsent(false, "");
        }
    };

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Puts gameKeyEnable back to its value before the last setKeyEnable call; keyEnable itself
     * stays as that call set it.
     */
    @Override
    public void onPause(LifecycleOwner owner) {
        // the activity turns the key off just before it pauses: that is not the game's choice
        gameKeyEnable = keyBeforeLastCall;
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Clears the activity only when the owner being destroyed is the stored one, so another
        // activity ending does not drop it; context stays set either way.
        if (owner == activity) activity = null;
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    public String getLaunchOption() {
        // A fresh JSON object is built from the map on each call; before setDeeplinkParams it is
        // the text {}.
        return new JSONObject(launchOption).toString();
    }

    public void initContext(Activity activity) {
        this.activity = activity;
        context = activity.getApplicationContext();
        // Request code 0; the consent callback above either starts the SDK or passes on the
        // denial.
        AdPrefsHelper.startPermissionActivity(activity, 0, consent);
    }

    public boolean isGameKeyEnable() {
        return gameKeyEnable;
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        // Clears the map first, so keys from an earlier deep link do not linger beside the new
        // ones.
        launchOption.clear();
        launchOption.putAll(params);
    }

    /** Turns the back key's way to the game on or off, at once or after delayMs (a newer call cancels a pending one). */
    public void setKeyEnable(boolean enable, long delayMs) {
        Handler handler = HandlerUtils.getMainHandler();
        // Cancelling first makes the latest call win: setKeyEnable(true, 500) followed by
        // setKeyEnable(false, 0) leaves keyEnable false, and the pending true never lands.
        handler.removeCallbacks(keyArm);
        // With a delay, gameKeyEnable changes at once but keyEnable only changes when keyArm runs;
        // a delay of 0 or less applies both at once.
        if (delayMs > 0) {
            keyArmValue = enable;
            // Saves the previous game choice before overwriting it, so onPause can put it back.
            keyBeforeLastCall = gameKeyEnable;
            gameKeyEnable = enable;
            handler.postDelayed(keyArm, delayMs);
            return;
        }
        // The immediate path does the same bookkeeping as the delayed one, but sets keyEnable
        // right away.
        keyEnable = enable;
        keyBeforeLastCall = gameKeyEnable;
        gameKeyEnable = enable;
    }

    // ---- Analytics ("TJ" = tongji) & event reporting ----
    // Each call goes to the analytics dispatcher (EventDispatcher), mostly through its facade.
    private String nodeInfo = "";

    /**
     * Keeps the JSONObject.get values as they are, so nested objects and arrays stay JSON types
     * and numbers stay numbers. Text that is not a JSON object, such as "abc", becomes the single
     * entry value=abc.
     */
    private static HashMap<String, Object> jsonToMap(String json) {
        HashMap<String, Object> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
        } catch (Exception e) {
            map.put("value", json);
        }
        return map;
    }

    /**
     * Sends one key/value pair as a common parameter; setGameName, setSceneName and
     * setTrackArtifact each use it with their own fixed key.
     */
    private static void commonParameter(String key, String value) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(key, value);
        EventDispatcher.getInstance().trackCommonParameter(params);
    }

    // a report with no call of its own in the dispatcher: an event named after the call, its arguments as arg1..argN
    private static void reportCall(String name, Object... args) {
        // Numbers the arguments from 1. For example, reportCall("reportBalance", 5, 7) reports the
        // event reportBalance with arg1="5" and arg2="7"; a null argument becomes the text "null"
        // through String.valueOf.
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < args.length; i++) {
            params.put("arg" + (i + 1), String.valueOf(args[i]));
        }
        AnalyticsFacade.reportEventWithParams(name, params);
    }

    public void bonus(double amount, int currency) {
        AnalyticsFacade.reportBonus(amount, currency);
    }

    public void bonus(String item, int amount, double price, int source) {
        AnalyticsFacade.reportBonusWithCount(item, amount, price, source);
    }

    public void buy(String item, int itemNumber, double price) {
        AnalyticsFacade.reportPurchase(item, itemNumber, price);
    }

    public void failLevel(String level, String cause) {
        AnalyticsFacade.reportLevelFailed(level, cause);
    }

    public void finishLevel(String level, String result) {
        AnalyticsFacade.reportLevelFinished(level, result);
    }

    /**
     * Returns what setNodeInfo stored, "" until then; no other code here writes nodeInfo.
     */
    public String getAutoNodeInfo() {
        return nodeInfo;
    }

    public void kafkaReport(int type, String data) {
        // The type goes as its decimal text and the data through jsonToMap, so data that is not
        // JSON still arrives, under the key value.
        EventDispatcher.getInstance().realTimeUpload(String.valueOf(type), jsonToMap(data));
    }

    public void onPageEnd(String page) {
        AnalyticsFacade.reportPageEnd(page);
    }

    public void onPageStart(String page) {
        AnalyticsFacade.reportPageStart(page);
    }

    public void profileSignIn(String accountId, String provider) {
        AnalyticsFacade.reportProfileSignInWithProvider(accountId, provider);
    }

    public void profileSignOff() {
        AnalyticsFacade.reportProfileSignOff();
    }

    public void reportAbTestAction(String action) {
        reportCall("reportAbTestAction", action);
    }

    public void reportBalance(int param1, int param2) {
        reportCall("reportBalance", param1, param2);
    }

    public void reportUserGameInfo(String param1, String param2, int param3, String param4, String param5, String param6, int param7, int param8, String param9) {
        // All nine arguments go in order, as arg1 to arg9.
        reportCall("reportUserGameInfo", param1, param2, param3, param4, param5, param6, param7, param8, param9);
    }

    public void setAccountId(String accountId) {
        EventDispatcher.getInstance().setAccountId(accountId);
    }

    public void setALiYunUpData(String data) {
        reportCall("setALiYunUpData", data);
    }

    public void setCommonParameter(String json) {
        // Each top-level key of the JSON becomes a common parameter; text that is not JSON arrives
        // as the one key value.
        EventDispatcher.getInstance().trackCommonParameter(jsonToMap(json));
    }

    public void setGameName(String name) {
        commonParameter("gameName", name);
    }

    public void setNodeInfo(String info) {
        nodeInfo = info;
    }

    public void setSceneName(String name) {
        commonParameter("sceneName", name);
    }

    public void setTjParameter(String key) {
        // Only the key is passed; no value goes with it.
        EventDispatcher.getInstance().trackCustomParameter(key);
    }

    public void setTrackArtifact(String artifact) {
        commonParameter("trackArtifact", artifact);
    }

    public void startLevel(String level) {
        AnalyticsFacade.reportLevelStarted(level);
    }

    /**
     * TJCustomEvent has three forms: the event id alone, the id with one label, or the id with a
     * parameter map.
     */
    public void TJCustomEvent(String eventId) {
        AnalyticsFacade.logEvent(eventId);
    }

    public void TJCustomEvent(String eventId, String label) {
        AnalyticsFacade.logEventWithString(eventId, label);
    }

    public void TJCustomEvent(String eventId, HashMap<String, String> m) {
        AnalyticsFacade.reportEventWithParams(eventId, m);
    }

    public void TJEventValue(String eventId, HashMap<String, String> m, int du) {
        // du is passed unchanged as the event's value.
        AnalyticsFacade.logEventWithValue(eventId, m, du);
    }

    public void TJPay(double cash, double coin, int source) {
        AnalyticsFacade.reportPaymentSimple(cash, coin, source);
    }

    public void TJPayAndBuy(double cash, String orderId, int itemNumber, double price, int source) {
        AnalyticsFacade.reportPaymentDetailed(cash, orderId, itemNumber, price, source);
    }

    public void use(String item, int amount, double price) {
        AnalyticsFacade.reportItemUse(item, amount, price);
    }

    // ---- Payment, orders, fee points ----
    // The game's pay calls go to PayManager and the pay shell beside it; a fee point is named by its id.
    private static PayManager pay() {
        // Fetches PayManager's instance on each call instead of caching it in a field.
        return PayManager.getInstance();
    }

    private static String text(Object value) {
        // Turns null into "" and anything else into its toString text, so the fee getters never
        // hand null to the game.
        return value == null ? "" : value.toString();
    }

    private static String feeItem(int payType, String id) {
        // Looks up the pay type's fee config and the first item named id in it; "" when the type
        // has no config or no item matches. For example, getDefaultFeeItem(3) asks the default pay
        // type's config for the item named "3".
        ConfigXmlParser feeInfo = pay().getFeeInfo(payType);
        return feeInfo == null ? "" : text(feeInfo.findFirstItemByName(id));
    }

    public void checkOrderId(String orderId) {
        pay().checkOrderId(orderId);
    }

    public String consumePayOrder(String tradeId) {
        // Returns whatever PayManager.consumeOrderLocked answers for the trade id.
        return pay().consumeOrderLocked(tradeId);
    }

    /** The status of the last pay result (0 paid, 1 failed, 2 cancelled); -1 before any. */
    public int getChargeStatus() {
        PayOrder last = pay().getPayParams();
        // getPayParams holds the last order that came back; null before any order, which this
        // method turns into -1.
        return last == null ? -1 : last.getStatus();
    }

    public boolean getConsumeOrderSwitch() {
        // True while OrderManager's status check passes; setConsumeOrderSwitch sets that state.
        return OrderManager.getInstance().isStatusValid();
    }

    public String getDefaultFeeInfo() {
        return text(pay().getDefaultFeeInfo());
    }

    public String getDefaultFeeItem(int id) {
        // Both overloads look the id up as text, so 12 and "12" find the same item.
        return feeItem(getDefaultPayType(), String.valueOf(id));
    }

    public String getDefaultFeeItem(String id) {
        return feeItem(getDefaultPayType(), id);
    }

    public int getDefaultPayType() {
        return pay().getDefaultPayType();
    }

    public String getFeeInfoByType(int type) {
        return text(pay().getFeeInfo(type));
    }

    public String getFeeItemByTypeAndId(int itemId, int payType) {
        // The arguments come in this order: item id first, pay type second.
        return feeItem(payType, String.valueOf(itemId));
    }

    public String getFeeItemByTypeAndId(int itemId, String payType) {
        try {
            // A pay type that is not a decimal number gives "" rather than falling back to the
            // default type, which orderPayWithType does.
            return feeItem(Integer.parseInt(payType), String.valueOf(itemId));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * getLostOrderData, its V3 form and both getProdouctData forms run the same threaded
     * unshipped-order fetch as getUnshippedOrderListInThread.
     */
    public void getLostOrderData() {
        pay().getUnshippedOrderListInThread();
    }

    public void getLostOrderDataV3() {
        pay().getUnshippedOrderListInThread();
    }

    public int getMarketType() {
        return pay().getMarketType();
    }

    public void getOrderData(String orderId) {
        // getOrderData, its V3 form and both updateOrderState forms all run checkOrderId, just as
        // checkOrderId itself does.
        pay().checkOrderId(orderId);
    }

    public void getOrderDataV3(String orderId) {
        pay().checkOrderId(orderId);
    }

    public void getProdouctData() {
        pay().getUnshippedOrderListInThread();
    }

    public void getProdouctDataV3() {
        pay().getUnshippedOrderListInThread();
    }

    public String getUnshippedOrderList() {
        // The synchronous form returns PayManager's unshipped-order list text directly to the
        // caller.
        return pay().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        pay().getUnshippedOrderListInThread();
    }

    public boolean isBillingPointExist(String id) {
        // Checks only the default pay type's fee config, so a point defined only for another pay
        // type counts as missing.
        ConfigXmlParser feeInfo = pay().getDefaultFeeInfo();
        return feeInfo != null && feeInfo.findFirstItemByName(id) != null;
    }

    public boolean isPayReady() {
        // The plug-in for the default pay type; the result is true only when that plug-in exists
        // and reports itself initialised.
        com.o.pay.PayChannel channel = PaySdkShell.getInstance().findPayPlugin(getDefaultPayType());
        return channel != null && channel.isInited();
    }

    /** Opens the link in the app that handles it: 1 when one does, else 0. */
    public int openDeepLink(String url) {
        try {
            Context ctx = SdkCore.getDefault().getContext();
            // Starts from the application context, hence FLAG_ACTIVITY_NEW_TASK; Android does not
            // start an activity from outside an activity without a new task.
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }

    public void orderPay(int id) {
        // The orderPay forms turn int ids into text and pass the rest on, so an int id and the
        // same id as a String reach the same PayManager call.
        pay().orderPay(String.valueOf(id));
    }

    public void orderPay(HashMap<String, String> params) {
        pay().orderPay(new HashMap<String, Object>(params));
    }

    public void orderPay(String id) {
        pay().orderPay(id);
    }

    public void orderPay(int id, int price) {
        pay().orderPay(String.valueOf(id), price);
    }

    public void orderPay(int id, String label) {
        pay().orderPay(String.valueOf(id), label);
    }

    public void orderPay(int trickId, HashMap<String, String> params) {
        pay().orderPay(trickId, params);
    }

    public void orderPay(boolean flag, String id) {
        // The flag is not passed on; this form acts exactly like orderPay(id).
        pay().orderPay(id);
    }

    public void orderPay(String id, int price) {
        pay().orderPay(id, price);
    }

    public void orderPay(String id, String label) {
        pay().orderPay(id, label);
    }

    public void orderPay(int id, int price, String label) {
        pay().orderPay(String.valueOf(id), price, label);
    }

    public void orderPay(String id, int price, String label) {
        pay().orderPay(id, price, label);
    }

    public void orderPay(int id, int price, int payType, String label) {
        pay().orderPay(String.valueOf(id), price, payType, label);
    }

    public void orderPay(String id, int price, int payType, String label) {
        pay().orderPay(id, price, payType, label);
    }

    public void orderPay(int id, int price, String channel, String subject, int count, String itemName, String bodyText, String label) {
        // The eight-argument forms add an empty extra and go on to the nine-argument String form,
        // which inserts the default pay type.
        orderPay(String.valueOf(id), price, channel, subject, count, itemName, bodyText, label, "");
    }

    public void orderPay(String id, int price, String channel, String subject, int count, String itemName, String bodyText, String label) {
        orderPay(id, price, channel, subject, count, itemName, bodyText, label, "");
    }

    public void orderPay(int id, int price, String channel, String subject, int count, String itemName, String bodyText, String label, String extra) {
        orderPay(String.valueOf(id), price, channel, subject, count, itemName, bodyText, label, extra);
    }

    public void orderPay(String id, int price, String channel, String subject, int count, String itemName, String bodyText, String label, String extra) {
        pay().orderPay(id, price, getDefaultPayType(), channel, subject, count, itemName, bodyText, label, extra);
    }

    /** Pays fee point gold at price dp by pay type; orderId is the game's label of the order. */
    public void orderPayWithType(int type, int dp, int gold, String orderId) {
        // gold is the fee point id, dp is the price and orderId is passed as the label:
        // orderPayWithType(2, 600, 5, "a1") orders point "5" at 600 with pay type 2, labelled
        // "a1".
        pay().orderPay(String.valueOf(gold), dp, type, orderId);
    }

    public void orderPayWithType(String type, int dp, int gold, String orderId) {
        try {
            // A type that is not numeric falls back to the default pay type instead of dropping
            // the order.
            orderPayWithType(Integer.parseInt(type), dp, gold, orderId);
        } catch (NumberFormatException e) {
            orderPayWithType(getDefaultPayType(), dp, gold, orderId);
        }
    }

    /** Hands the paid orders that are not consumed yet to the game again. */
    public void replenishmentPayOrder() {
        for (RequestParams order : OrderManager.getInstance().fetchOrderList()) {
            // Each order OrderManager lists is looked up again as its legacy order by identifier
            // and handed to the pay shell's updateOrder.
            PaySdkShell.getInstance().updateOrder(OrderManager.getInstance().getLegacyOrder(order.getIdentifier()));
        }
    }

    public void reportPayResult(String tradeId, int payType, int prechargeType, int isSdkOrder) {
        pay().reportPayResult(tradeId, payType, prechargeType, isSdkOrder);
    }

    public void setConsumeOrderSwitch(boolean on) {
        OrderManager.getInstance().setConsumeSwitch(on);
    }

    public void setPayWxFirst() {
        // Passes the fixed pay type 11 to the pay shell as its preferred one; setPayZfbFirst
        // passes 10 in the same way.
        PaySdkShell.getInstance().setPreferredPayType(11);
    }

    public void setPayZfbFirst() {
        PaySdkShell.getInstance().setPreferredPayType(10);
    }

    /** Offers the other pay channels for the last order that came back. */
    public void showPayFailDialog() {
        PayOrder last = pay().getPayParams();
        Activity current = SdkCore.getDefault().getCurrentActivity();
        // The dialog needs both a last order and a top activity to show on; when either is
        // missing, nothing happens.
        if (last != null && current != null) {
            pay().showPayFailDialog(current, last);
        }
    }

    public void showTipDialog(String message, String orderId) {
        // orderId is not used, and a new RewardPointsManager is created for each tip.
        new RewardPointsManager().showTipDialog(message);
    }

    public void TJChargeResult(String orderid) {
        pay().TJChargeResult(orderid);
    }

    /** Asks the server for the order's state, which then goes to the game. */
    public void updateOrderState(String orderId) {
        pay().checkOrderId(orderId);
    }

    public void updateOrderStateV3(String orderId) {
        pay().checkOrderId(orderId);
    }

    // ---- Ads (positions, native/"msg"/"ys" ads, cross-promo "xyx") ----
    private int hideAdFlag;
    /**
     * Filled by requestXyxConfig and read by getXyxConfigString; "" until then, or after an
     * unknown position.
     */
    private String xyxConfig = "";

    private static app.ads.manager.AdManager ads() {
        return app.ads.manager.AdManager.getInstance();
    }

    private static HashMap<String, String> adValues(String... keysAndValues) {
        HashMap<String, String> values = new HashMap<>();
        // Pairs alternating keys and values; the loop needs i + 1 in range, so a trailing key with
        // no value is dropped. For example, adValues("x", "1", "y") gives {x=1}.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            values.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return values;
    }

    public void closeAd(String adId) {
        // closeAd, closeAutoPos and closeMSGAD all close through the same ad-manager call by id.
        ads().closeAd(adId);
    }

    public void closeAutoPos(String adId) {
        ads().closeAd(adId);
    }

    public void closeMSGAD(String msgid) {
        ads().closeAd(msgid);
    }

    public void contentLayoutMoveUp() {
        ads().moveContentUp();
    }

    // the game has shown a loaded ad's material itself
    public void exposure(String pid, String adType) {
        // Reports a show on whatever takeLoaded returns for pid, and nothing when that is null;
        // adType is not used.
        app.ads.manager.AdInfo info = ads().takeLoaded(pid);
        if (info != null) {
            info.notifyShow();
        }
    }

    public String getAdPositionParam(String keyName, String adId) {
        app.ads.manager.AdInfo position = ads().getPosition(adId);
        String value = position == null ? null : position.getValue(keyName);
        // A missing position and a missing key both give "".
        return value == null ? "" : value;
    }

    public int getBannerHeight(String adId) {
        return ads().getViewHeight(adId);
    }

    public int getButtonType(int adId) {
        try {
            // Reads buttonType from the position config; a missing or non-numeric value gives 0.
            return Integer.parseInt(getAdPositionParam("buttonType", String.valueOf(adId)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int getGiftCtrlFlagUse(int flag) {
        // The flag's decimal text is the config key, and its "value" field is returned.
        return AdHelper.getConfigValue(String.valueOf(flag), "value");
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    // the material of the position's loaded ad as JSON, "" when none is loaded
    public String getNativeData(String adId) {
        // Returns "" when the position has nothing loaded; otherwise the JSON carries the position
        // id, title, description, button text, icon url, images and source.
        NativeAdData data = (NativeAdData) ads().getLoadedData(adId);
        if (data == null) {
            return "";
        }
        HashMap<String, Object> json = new HashMap<>();
        json.put("adId", adId);
        json.put("title", data.getTitle());
        json.put("desc", data.getDesc());
        json.put("button", data.getButtonText());
        json.put("icon", data.getIconUrl());
        // Wrapping the list in a JSONArray makes images a JSON array in the output, not a quoted
        // string.
        json.put("images", new JSONArray(data.getImageList()));
        json.put("source", data.getAdSource());
        return new JSONObject(json).toString();
    }

    public int getVideoLimitOpenNum() {
        // 0 while the splash controller's ad config is not loaded; otherwise its daily limit.
        return SplashAdController.adConfig == null ? 0 : SplashAdController.adConfig.getDailyLimit();
    }

    public String getXyxConfigString() {
        return xyxConfig;
    }

    public boolean isAdBeOpenInLevel(String adId, int param2) {
        // True only for a known position that AdHelper.shouldShowAd also allows, with param2
        // passed as the level text.
        return ads().getPosition(adId) != null && AdHelper.shouldShowAd(false, adId, String.valueOf(param2));
    }

    public boolean isAdReady(String param1) {
        return ads().isReady(param1);
    }

    public boolean isAdTypeExist(String param1) {
        return ads().hasAdType(param1);
    }

    public boolean isMoreGameBtn() {
        return pay().isMoreGame();
    }

    public void openAd(String adId) {
        // openAd, openAutoPos, openYsAd, openYsAdLimitSize and showMsgAD reach the same ad-manager
        // call; they differ only in the values map they build.
        ads().openAd(adId, adValues());
    }

    public void openAd(String adId, int x, int y, int width, int height) {
        // For example, openAd("b1", 0, 100, 320, 50) passes x=0, y=100, width=320 and height=50,
        // all as text.
        ads().openAd(adId, adValues("x", String.valueOf(x), "y", String.valueOf(y),
                "width", String.valueOf(width), "height", String.valueOf(height)));
    }

    public void openAutoPos(String param1) {
        ads().openAd(param1, adValues());
    }

    public void openMoreGame() {
        pay().openMoreGame();
    }

    public void OpenWebGLGame(String url) {
        // The url goes to SplashConfig.launchViewIntent without a context.
        SplashConfig.launchViewIntent(null, url);
    }

    public void openYsAd(String adId, int type, int height, int position) {
        ads().openAd(adId, adValues("type", String.valueOf(type), "height", String.valueOf(height),
                "position", String.valueOf(position)));
    }

    public void openYsAdLimitSize(String adid, int type, int width, int height, int x, int y) {
        ads().openAd(adid, adValues("type", String.valueOf(type), "width", String.valueOf(width),
                "height", String.valueOf(height), "x", String.valueOf(x), "y", String.valueOf(y)));
    }

    // launches the first installed app of a comma-separated package list
    public void pullLaunchAppList(String packageNames) {
        Context context = ads().getContext();
        // Tries the packages in the given order and launches only the first one that has a launch
        // intent; if none is installed, nothing happens. Names are trimmed, so "a, b" works.
        for (String packageName : packageNames.split(",")) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName.trim());
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
        }
    }

    // the cross-promotion position's config values, read by getXyxConfigString
    public void requestXyxConfig(String adId) {
        app.ads.manager.AdInfo position = ads().getPosition(adId);
        // The position's values are turned into JSON text; an unknown position resets the stored
        // text to "".
        xyxConfig = position == null ? "" : new JSONObject(position.values).toString();
    }

    public void setHideAdFlag(int flag) {
        hideAdFlag = flag;
        // Only flag 1 hides the ads; any other value shows them, though getHideAdFlag still
        // returns the raw flag.
        ads().setHidden(flag == 1);
    }

    public void showMsgAD(String adId, String params) {
        ads().openAd(adId, adValues("params", params));
    }

    public void updateADCfg() {
        // Loads the cached splash ad config first, then preloads every position.
        new SplashAdController().loadCachedConfig();
        ads().preloadAll();
    }

    public void xyxAdClickExposure(boolean isClick, String adId) {
        // An exposure goes through exposure() with no ad type, while a click is credited to the
        // newest showing of the position; with no showing, nothing is reported.
        if (!isClick) {
            exposure(adId, "");
            return;
        }
        List<app.ads.manager.AdInfo> showings = ads().getShowings(adId);
        if (!showings.isEmpty()) {
            // the newest showing of the position is the one the game shows
            showings.get(showings.size() - 1).notifyClick();
        }
    }

    // ---- Account / login / social (WeChat) / "game system" account server ----
    // SocialManager's WeChat agent type (its openWxCustomer asks agent 1).
    private static final int WECHAT_AGENT = 1;
    // The game's account-server address as setGameSystemUrl gives it; the game-server requests read it.
    private String gameSystemUrl = "";
    // Account info and level go to the game as TaggedArgs 28 / 29 (SdkGameActivity.accountLevelCreator).
    private final AccountCallback<String> accountCallback = new AccountCallback<String>() {
        @Override
        public void onAccountInfo(String info) {
            // Posting on EventBus means the game hears the answer on its subscriber's delivery
            // thread, not necessarily the caller's thread.
            EventBus.getDefault().post(new TaggedArgs(28, info));
        }

        @Override
        public void onAccountLevel(String level) {
            EventBus.getDefault().post(new TaggedArgs(29, level));
        }
    };

    // A social agent's answer as the game's callback takes it: done or not, and the answer's data as JSON.
    private static AdActions answerTo(final ResultCallback callback) {
        return new AdActions() {
            @Override
            public void onResult(sdk.core.callback.AdInfo result) {
                // A null result counts as a failure with "". Otherwise the data is the map that
                // result.setData returns when given a new empty map, turned into JSON text.
                callback.onResult(result != null && result.isSuccess(), result == null ? ""
                        : new JSONObject(result.setData(new HashMap<String, String>())).toString());
            }
        };
    }

    public void closeAccount() {
        // Signs out only the default agent; when there is no default agent, nothing happens.
        com.pay.base.PayChannel agent = SocialManager.getInstance().getDefaultAgent();
        if (agent != null) {
            SocialManager.getInstance().logout(agent.getType());
        }
    }

    // The account-server ("game system") calls go through the server families' request path (request, below) and come back
    // as TaggedArgs 4 (SdkGameActivity.requestGameParamCallCreator): the call's name and the answer's code.
    public void gameSystemBind(String account, String type, String vstr0, String vstr1, String vstr2, int vint0) {
        request(GAME_SYSTEM, "gameSystemBind", account, type, vstr0, vstr1, vstr2, vint0);
    }

    public void gameSystemLogin(int param1, String param2, String param3, String param4, String param5, int param6, int param7, int param8, int param9, HashMap<String, String> param10, String param11, String param12, String param13) {
        // The two gameSystemLogin forms, like the two gameSystemReport forms, differ only in one
        // parameter: request turns a map into its JSON text and sends a string as it is.
        request(GAME_SYSTEM, "gameSystemLogin", param1, param2, param3, param4, param5, param6, param7, param8, param9, param10, param11, param12, param13);
    }

    public void gameSystemLogin(int param1, String param2, String param3, String param4, String param5, int param6, int param7, int param8, int param9, String param10, String param11, String param12, String param13) {
        request(GAME_SYSTEM, "gameSystemLogin", param1, param2, param3, param4, param5, param6, param7, param8, param9, param10, param11, param12, param13);
    }

    public void gameSystemReport(int param1, String param2, int param3, int param4, int param5, HashMap<String, String> param6, String param7, String param8) {
        request(GAME_SYSTEM, "gameSystemReport", param1, param2, param3, param4, param5, param6, param7, param8);
    }

    public void gameSystemReport(int param1, String param2, int param3, int param4, int param5, String param6, String param7, String param8) {
        request(GAME_SYSTEM, "gameSystemReport", param1, param2, param3, param4, param5, param6, param7, param8);
    }

    // The signed-in account of the default (sign-in) agent, as JSON; "" before sign-in.
    public void getAccountInfo() {
        com.pay.base.PayChannel agent = SocialManager.getInstance().getDefaultAgent();
        HashMap<String, String> info = agent == null ? null : SocialManager.getInstance().getLoginResult(agent.getType());
        // No default agent and no stored login result both give "".
        accountCallback.onAccountInfo(info == null ? "" : new JSONObject(info).toString());
    }

    // "1" while the default (sign-in) agent has an account signed in, else "0".
    public void getAccountLevel() {
        com.pay.base.PayChannel agent = SocialManager.getInstance().getDefaultAgent();
        // Counts only the default agent's isLogined state; other agents are not checked.
        accountCallback.onAccountLevel(agent != null && agent.isLogined() ? "1" : "0");
    }

    public void getUserInfo(int agentType, ResultCallback callback) {
        HashMap<String, String> info = SocialManager.getInstance().getUserInfo(agentType);
        // The game's callback runs at once on the caller's thread; success means SocialManager
        // returned a map.
        callback.onResult(info != null, info == null ? "" : new JSONObject(info).toString());
    }

    public void getUserSysInfo(String param1) {
        request(GAME_SYSTEM, "getUserSysInfo", param1);
    }

    // Refreshes the agent's user info, which getUserInfo then hands to the game.
    public void getWeChatInfo(int agentType) {
        SocialManager.getInstance().updateUserInfo(agentType, 0);
    }

    public boolean isSupportSocialAgent(int agentType) {
        return SocialManager.getInstance().isSupportSocialAgent(agentType);
    }

    public void login(int agentType, ResultCallback callback) {
        SocialManager.getInstance().login(agentType, answerTo(callback));
    }

    public void loginAndGetUserInfo(final int agentType, final ResultCallback callback) {
        SocialManager.getInstance().login(agentType, new AdActions() {
            @Override
            public void onResult(sdk.core.callback.AdInfo result) {
                // User info is refreshed only after a successful login, and the game then hears
                // the refresh's answer instead of the login's. A failed or null login result is
                // answered at once.
                if (result != null && result.isSuccess()) {
                    SocialManager.getInstance().updateUserInfo(agentType, answerTo(callback));
                } else {
                    answerTo(callback).onResult(result);
                }
            }
        });
    }

    public void openMiniProgram(String miniProgramId, String miniProgramPath) {
        SocialManager.getInstance().launchMiniProgram(WECHAT_AGENT, miniProgramId, miniProgramPath);
    }

    public void openWxCustomer(String id, String reserves, ResultCallback callback) {
        SocialManager.getInstance().openWxCustomer(id, reserves, answerTo(callback));
    }

    public void setGameSystemUrl(String url, String param1) {
        // param1 is ignored. An empty url lets serverUrl fall back to hostUrl or the config value.
        gameSystemUrl = url;
    }

    public void share(HashMap<String, String> shareParams) {
        SocialManager.getInstance().share(shareParams);
    }

    // The game's WeChat user data goes to the WeChat agent's user info, under the bridge's parameter names.
    public void updateWxInfoUserData(String param1, String param2, String param3, String param4) {
        HashMap<String, String> data = new HashMap<>();
        // The keys are literally param1 to param4, in the order of the arguments.
        data.put("param1", param1);
        data.put("param2", param2);
        data.put("param3", param3);
        data.put("param4", param4);
        SocialManager.getInstance().setUserInfo(WECHAT_AGENT, data);
    }

    // ---- Real-name authentication / anti-addiction ----
    private boolean authForceClose;

    /** 1 when the player's real name is certified, else 0. */
    public int authState() {
        // Reads PayManager's certification state on each call; nothing is cached here.
        return PayManager.getInstance().isCertificationed() ? 1 : 0;
    }

    /** Certifies the player with the name and id-card number the game collected. */
    public void certification(String name, String idCard) {
        // The name is not checked: only the id-card check's boolean goes to the pay shell as the
        // certification result.
        PaySdkShell.getInstance().onCertificationResult(identityCardVerification(idCard));
    }

    /** The validator answers a message for a wrong number and none for a valid one. */
    public boolean identityCardVerification(String idCard) {
        // For example, a valid number gets an empty message, so this returns true; any message
        // means false.
        return TextUtils.isEmpty(IdCardValidator.validateIdCard(idCard));
    }

    /** Shows the real-name notice, unless the game has switched it off. */
    public void openAuth() {
        // Skipped entirely while setAuthForceClose(true) is in effect.
        if (!authForceClose) {
            PayManager.getInstance().openCertification(null);
        }
    }

    public void setAuthForceClose(boolean close) {
        authForceClose = close;
    }

    // ---- Net-cash (withdrawal, coins, piggy bank, red packets, chat groups) ----
    // One request path serves the server families (net-cash to CD-keys below, and the account server above): a call goes to the game's
    // server as GET <server>/<call>?p1=..&p2=.. (its parameters in order, a map as JSON) on its own thread through
    // ApiClient. The server is the address the game set (setGameSystemUrl, else what getHostUrl chose) or else the
    // config's server_url (manifest meta-data). The answer is JSON whose "code" is the result (0: done; the cash
    // family also reads its "type"); it goes to the game as the family's TaggedArgs with the call's name and the
    // answer's text. A request that gets no answer posts code -1 and "".
    private static final int GAME_SYSTEM = 4, CASH = 5, INTEGRAL = 6, NET_CASH = 7, INVITE = 8, HB_GROUP = 12,
            CD_KEY = 14, PVP = 15, SURVEY = 16, USER_DATA = 23;

    private String serverUrl() {
        // The order of preference is the game's url from setGameSystemUrl, then hostUrl from
        // getHostUrl, then server_url from the channel config.
        if (!TextUtils.isEmpty(gameSystemUrl)) {
            return gameSystemUrl;
        }
        return TextUtils.isEmpty(hostUrl) ? com.channel.ChannelHelper.getValue("server_url") : hostUrl;
    }

    private void request(final int family, final String call, Object... params) {
        String server = serverUrl();
        // Adds a slash only when the server does not end with one. For example, server "srv" with
        // request(CASH, "cashMoney", 5, "a b") builds srv/cashMoney?p1=5&p2=a%20b.
        final StringBuilder url = new StringBuilder(server).append(server.endsWith("/") ? "" : "/").append(call);
        for (int i = 0; i < params.length; i++) {
            // A Map parameter becomes its JSON object text; any other value goes through
            // String.valueOf, so null becomes "null".
            Object value = params[i] instanceof Map ? new JSONObject((Map<?, ?>) params[i]) : params[i];
            url.append(i == 0 ? "?p" : "&p").append(i + 1).append('=').append(Uri.encode(String.valueOf(value)));
        }
        // Each call gets its own thread, so answers to several calls can arrive in any order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text = new ApiClient().getSimple(url.toString()).getBody();
                JSONObject answer;
                try {
                    // Text that does not parse as JSON is replaced by an empty object and "", so
                    // the code falls back to -1 and the type to 0.
                    answer = new JSONObject(text);
                } catch (JSONException e) {
                    answer = new JSONObject();
                    text = "";
                }
                // optInt("type") defaults to 0; only the CASH shape in answer() uses it.
                EventBus.getDefault().post(answer(family, answer.optInt("code", -1), answer.optInt("type"), call, text));
            }
        }).start();
    }

    // The family's TaggedArgs in the types its callback takes (SdkGameActivity.event).
    private static TaggedArgs answer(int family, int code, int type, String call, String text) {
        // For example, a gameSystemLogin answer with code 0 posts TaggedArgs(4, "gameSystemLogin",
        // 0). NET_CASH, INVITE, HB_GROUP and PVP fall to the default shape of family, code, call
        // and text.
        switch (family) {
            case GAME_SYSTEM:
                return new TaggedArgs(family, call, code);
            case CASH:
                return new TaggedArgs(family, code, type, text);
            case INTEGRAL:
            case SURVEY:
                return new TaggedArgs(family, call, text);
            case CD_KEY:
                // CD_KEY puts the code first, as text, ahead of the call's name.
                return new TaggedArgs(family, String.valueOf(code), call, text);
            case USER_DATA:
                return new TaggedArgs(family, call, code, text);
            default:
                return new TaggedArgs(family, code, call, text);
        }
    }

    public void cashMoney(int money, String rmbs, String silver, float gold, int key) {
        request(CASH, "cashMoney", money, rmbs, silver, gold, key);
    }

    public void getCashConfig() {
        request(CASH, "getCashConfig");
    }

    public void getChatList() {
        request(HB_GROUP, "getChatList");
    }

    public void getHbGroupMsg(int param1, String param2) {
        request(HB_GROUP, "getHbGroupMsg", param1, param2);
    }

    public String getRedPacketSwitch() {
        // Read from the game-config asset, not from the server.
        return gameConfig("red_packet_switch");
    }

    public void netCashAwardCoins(int param1) {
        request(NET_CASH, "netCashAwardCoins", param1);
    }

    public void netCashBindAL(String param1) {
        request(NET_CASH, "netCashBindAL", param1);
    }

    public void netCashBindWX(String param1, String param2, String param3, String param4) {
        request(NET_CASH, "netCashBindWX", param1, param2, param3, param4);
    }

    public void netCashCustomWithDraw(String param1, float param2) {
        request(NET_CASH, "netCashCustomWithDraw", param1, param2);
    }

    public void netCashEnterWallet() {
        request(NET_CASH, "netCashEnterWallet");
    }

    public void netCashGetCoins() {
        request(NET_CASH, "netCashGetCoins");
    }

    public void netCashGetNewWithDraw(String param1, String param2, float param3) {
        request(NET_CASH, "netCashGetNewWithDraw", param1, param2, param3);
    }

    public void netCashGetPiggly() {
        request(NET_CASH, "netCashGetPiggly");
    }

    public void netCashGetPigglyInfo() {
        request(NET_CASH, "netCashGetPigglyInfo");
    }

    public void netCashGetRecordRequire(String param1) {
        request(NET_CASH, "netCashGetRecordRequire", param1);
    }

    public void netCashGetRequireWithDraw(String param1, String param2, float param3) {
        request(NET_CASH, "netCashGetRequireWithDraw", param1, param2, param3);
    }

    public void netCashGetUserInfo(String param1, String param2) {
        request(NET_CASH, "netCashGetUserInfo", param1, param2);
    }

    public void netCashGetWithDrawConfig() {
        request(NET_CASH, "netCashGetWithDrawConfig");
    }

    public void netCashLimitWithdraw(String param1, int param2, float param3) {
        request(NET_CASH, "netCashLimitWithdraw", param1, param2, param3);
    }

    public void netCashLogin() {
        request(NET_CASH, "netCashLogin");
    }

    public void netCashQuickAward(int param1, String param2, int param3) {
        request(NET_CASH, "netCashQuickAward", param1, param2, param3);
    }

    public void netCashWithdraw(String param1, int param2, float param3) {
        request(NET_CASH, "netCashWithdraw", param1, param2, param3);
    }

    public void netCashWithDrawCoins(String param1, int param2, float param3) {
        request(NET_CASH, "netCashWithDrawCoins", param1, param2, param3);
    }

    public void netCashWXLogin(String param1, String param2, String param3, String param4) {
        request(NET_CASH, "netCashWXLogin", param1, param2, param3, param4);
    }

    // ---- PVP ----

    public void pvpAdReport(int param1) {
        request(PVP, "pvpAdReport", param1);
    }

    public void pvpBindWX(String param1, String param2, String param3) {
        request(PVP, "pvpBindWX", param1, param2, param3);
    }

    public void pvpGameStart(String param1) {
        request(PVP, "pvpGameStart", param1);
    }

    public void pvpLogin(String param1, String param2, String param3) {
        request(PVP, "pvpLogin", param1, param2, param3);
    }

    public void pvpReceiveAward(String param1) {
        request(PVP, "pvpReceiveAward", param1);
    }

    public void pvpTicketReport(int param1, int param2) {
        request(PVP, "pvpTicketReport", param1, param2);
    }

    public void pvpWithDraw(String param1) {
        request(PVP, "pvpWithDraw", param1);
    }

    public void pvpWithDrawList(int param1, int param2) {
        request(PVP, "pvpWithDrawList", param1, param2);
    }

    // ---- Invite ----

    public void getInviteDevoteList(int param1, int param2) {
        request(INVITE, "getInviteDevoteList", param1, param2);
    }

    public void getInviteDrawList(int param1, int param2) {
        request(INVITE, "getInviteDrawList", param1, param2);
    }

    public void getInviteInfo() {
        request(INVITE, "getInviteInfo");
    }

    public void inviteADReport(int param1) {
        request(INVITE, "inviteADReport", param1);
    }

    public void inviteBindWX(String param1, String param2, String param3, String param4) {
        request(INVITE, "inviteBindWX", param1, param2, param3, param4);
    }

    public void inviteGetRankInfo() {
        request(INVITE, "inviteGetRankInfo");
    }

    public void inviteLogin() {
        request(INVITE, "inviteLogin");
    }

    public void invitePassReport(int param1) {
        request(INVITE, "invitePassReport", param1);
    }

    public void inviteShare() {
        request(INVITE, "inviteShare");
    }

    public void inviteVisit() {
        request(INVITE, "inviteVisit");
    }

    public void inviteWithDraw(int param1, float param2) {
        request(INVITE, "inviteWithDraw", param1, param2);
    }

    // ---- Rank / user data ----

    public void getReportUserData() {
        request(USER_DATA, "getReportUserData");
    }

    public void openRank() {
        request(USER_DATA, "openRank");
    }

    public void rankListUserData(String param1, String param2) {
        request(USER_DATA, "rankListUserData", param1, param2);
    }

    public void reportUserData(String param1) {
        request(USER_DATA, "reportUserData", param1);
    }

    public void sumbitRankData(String param1, int param2, int param3, int param4, int param5) {
        request(USER_DATA, "sumbitRankData", param1, param2, param3, param4, param5);
    }

    public void upScoreUserData(String param1, String param2) {
        request(USER_DATA, "upScoreUserData", param1, param2);
    }

    // ---- Survey / questionnaire ----
    // No survey page posts a result state, so both stay 0.

    public int getQuestionResState() {
        return 0;
    }

    public void getQuestionWinConfig() {
        request(SURVEY, "getQuestionWinConfig");
    }

    public int getSurveyResState() {
        return 0;
    }

    public void getSurveyVerForNet() {
        request(SURVEY, "getSurveyVerForNet");
    }

    public void getSurveyWinConfig() {
        request(SURVEY, "getSurveyWinConfig");
    }

    public void openQuestionH5(String param1) {
        request(SURVEY, "openQuestionH5", param1);
    }

    public void openQuestionnaire(String param1) {
        request(SURVEY, "openQuestionnaire", param1);
    }

    public void openSurveyH5(String param1) {
        request(SURVEY, "openSurveyH5", param1);
    }

    // ---- Points ("integral"), CD-key / redeem code ----

    // CD-keys are redeemed at the game's server: supported while there is one to ask.
    public boolean CDKeyIsSupport() {
        // True as soon as any server address is set or configured; no server call is made to check
        // it.
        return !TextUtils.isEmpty(serverUrl());
    }

    public void getDhmInfo(String code) {
        request(CD_KEY, "getDhmInfo", code);
    }

    public void getIntegralData() {
        request(INTEGRAL, "getIntegralData");
    }

    public void openIntegralActivity() {
        request(INTEGRAL, "openIntegralActivity");
    }

    public void openNewIntegralActivity(String param1) {
        request(INTEGRAL, "openNewIntegralActivity", param1);
    }

    public void openNewIntegralActivityV3(String param1) {
        request(INTEGRAL, "openNewIntegralActivityV3", param1);
    }

    public boolean redeemEnable() {
        return CDKeyIsSupport();
    }

    public void reportIntegral(String param1) {
        request(INTEGRAL, "reportIntegral", param1);
    }

    public void showCdKeyDialog(String message) {
        // Uses the activity from initContext, which is null before that call and after onDestroy
        // clears it.
        CdkDialog dialog = new CdkDialog(activity, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        dialog.setListener(new CdkDialog.CdkListener() {
            @Override
            public void startUseCDKey(String key) {
                // Each key entered in the dialog goes out as a CD_KEY request, and its answer
                // comes back over EventBus.
                useCDKey(key);
            }
        });
        dialog.show();
    }

    public void useCDKey(String key) {
        request(CD_KEY, "useCDKey", key);
    }

    // ---- Web pages, store, external apps, downloads ----
    // A page opens in the browser (SplashConfig); one the game gives no address for comes from the channel
    // config (manifest meta-data) under its key.

    private void openPage(String url, String configKey) {
        // The config key is used only when the game gives no url. openDialogWeb, openInnerUrl and
        // openUrl pass no key, so with an empty url they open nothing.
        if (TextUtils.isEmpty(url) && configKey != null) {
            url = com.channel.ChannelHelper.getValue(configKey);
        }
        if (!TextUtils.isEmpty(url)) {
            // Opens on SdkCore's top activity, which is null when no activity is alive.
            SplashConfig.getInstance().openUrl(currentActivity(), url);
        }
    }

    public void downloadApp(String url) {
        // Queues the download through DownloadManager, created with the application context.
        DownloadManager.getInstance(SdkCore.getDefault().getContext())
                .submitTask(new DownloadManager.DownloadTask(url));
    }

    public void openActivityNotice() {
        openPage(null, "activity_notice_url");
    }

    public void openActivityPage() {
        openPage(null, "activity_page_url");
    }

    public void openActivityWeb(String url, String title) {
        // title is not used; only the url, or the activity page from the config, is opened.
        openPage(url, "activity_page_url");
    }

    public void openAppraise() {
        PayManager.getInstance().openAppraise();
    }

    public void openClientCenter(String adid, String type, boolean adSwitch) {
        // adid, type and adSwitch are not passed on; the page always comes from client_center_url.
        openPage(null, "client_center_url");
    }

    public void openDialogWeb(String url, String title) {
        openPage(url, null);
    }

    public void openFeedback() {
        openPage(null, "feedback_url");
    }

    public void openFeedback(String url) {
        openPage(url, "feedback_url");
    }

    public void openFeedback(String url, String extra) {
        openPage(url, "feedback_url");
    }

    public void openInnerUrl(String url) {
        openPage(url, null);
    }

    public void openMarket(String packageName) {
        PayManager.getInstance().openMarket(packageName);
    }

    // The app's page in the given store app; in any store when that one is not there.
    public void openMarketPlus(String packageName, String marketPackage) {
        // The market details intent is limited by setPackage to marketPackage; a null
        // marketPackage lets any store take it. When no app takes it, openMarket is used instead.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packageName)).setPackage(marketPackage)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            SdkCore.getDefault().getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            openMarket(packageName);
        }
    }

    public boolean openNotificationSettings() {
        Context context = SdkCore.getDefault().getContext();
        // Opens the settings page for this app's notifications; false when the system has no such
        // screen.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public void openPrivacyPolicy() {
        app.net.request.RemoteConfig.getInstance().showProtocolPrivacy(currentActivity(), 0);
    }

    public void openUrl(String url) {
        openPage(url, null);
    }

    public void openUserAgreement() {
        // openUserAgreement and openUserAgreementByWeb make the same call on the top activity.
        app.net.request.RemoteConfig.getInstance().showProtocolUser(currentActivity(), 0);
    }

    public void openUserAgreementByWeb() {
        app.net.request.RemoteConfig.getInstance().showProtocolUser(currentActivity(), 0);
    }

    public void openUserAgreementNoCompany() {
        app.net.request.RemoteConfig.getInstance().showSecondProtocolUser(currentActivity(), 0);
    }

    // ---- Remote config, switches, notices, update, word filter ----
    // The game's config is the asset game_config.xml (one element per key, XmlKeyValueReader), read on first
    // use; the SDK's own config is the manifest meta-data (ConfigFacade); the remote JSON config is the
    // SdkCore config service; the update state is the box config; login notices go through NoticeDialog.
    // The game server's address is kept here for the server families: hostUrl (what getHostUrl chose),
    // picked by domainType (setDomainType: 0 the first address, else the second).
    private XmlKeyValueReader gameConfig;
    /**
     * 0 picks the first address in getHostUrl; any other value picks the second.
     */
    private int domainType;
    /**
     * Set only by getHostUrl; serverUrl uses it when the game has set no url.
     */
    private String hostUrl = "";

    // The text of an asset; "" when it is missing.
    private static String assetText(String name) {
        try (Scanner in = new Scanner(SdkCore.getDefault().getContext().getAssets().open(name), "UTF-8")) {
            // The \A delimiter makes next() return the whole stream as one token; an empty asset
            // gives "".
            return in.useDelimiter("\\A").hasNext() ? in.next() : "";
        } catch (IOException e) {
            return "";
        }
    }

    private String gameConfig(String key) {
        // The asset is read once: when it fails to parse, an empty reader takes its place, so
        // later calls return "" without reading the asset again.
        if (gameConfig == null) {
            gameConfig = XmlKeyValueReader.fromXml(assetText("game_config.xml"));
            if (gameConfig == null) {
                gameConfig = new XmlKeyValueReader();
            }
        }
        return gameConfig.getValue(key, "");
    }

    // No reader in the program holds blacklist, mail, game-notice, holiday, module, patch or net-version
    // data, no word list ships and no update window exists: those calls keep their default bodies. The readers
    // start with the app and on first use, so initGameConfig has nothing left to start.
    public void checkAndShowDialogIfBlacklist() {
    }

    public void gameHolidays() {
    }

    public boolean getAuditSwitch() {
        // On only for the exact value "1"; a missing key gives "" and so false.
        return "1".equals(gameConfig("audit_switch"));
    }

    public void getBlackConfig(String params) {
    }

    public String getConfigValue(String type) {
        return gameConfig(type);
    }

    public String getConfigVigameValue(String type) {
        // Reads the manifest meta-data through ConfigFacade, unlike getConfigValue, which reads
        // the game-config asset.
        return ConfigFacade.current().getValue(type);
    }

    public String getCustomSwitch(String key) {
        return gameConfig(key);
    }

    public void getGameNoticeConfig() {
    }

    public String getHostUrl(String url1, String url2) {
        // Stores as well as returns: with domainType 0, ("a", "b") gives "a", and that stored
        // value is what the server requests use when the game has set no url.
        hostUrl = domainType == 0 ? url1 : url2;
        return hostUrl;
    }

    public void getLoginNoticeConfig() {
        // Reads login_notice.json from the assets on each call; a missing file passes "".
        NoticeDialog.getInstance().processResponse(assetText("login_notice.json"));
    }

    public void getMailConfig(String param1) {
    }

    public String getTasksActvitys() {
        return gameConfig("tasks_activitys");
    }

    public String getUpdateInfo() {
        JSONObject info = new JSONObject();
        // The four fields come from the box config; when a put fails, the stack trace is printed
        // and the fields already put stay.
        try {
            info.put("min_version", app.box.ad.util.RemoteConfig.getMinVersion());
            info.put("max_version", app.box.ad.util.RemoteConfig.getMaxVersion());
            info.put("force_update", app.box.ad.util.RemoteConfig.getForceUpdate());
            info.put("auto_update", app.box.ad.util.RemoteConfig.getAutoUpdate());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info.toString();
    }

    public void getVerForNet() {
    }

    public void hideUpdateWin() {
    }

    public void initGameConfig(int param1) {
    }

    public boolean isExistModule(String param1) {
        return false;
    }

    public boolean isPatch() {
        return false;
    }

    public String nativeGetConfigString() {
        ConfigService service = SdkCore.getDefault().getConfigService();
        // "" while SdkCore has no application or no config service.
        return service == null ? "" : service.getConfigJson();
    }

    public void setDomainType(int domainType) {
        this.domainType = domainType;
    }

    // The text passes unchanged (no word list).
    public String wordFilter(String text) {
        return text;
    }

    public void wordFilterUpdate() {
    }

    // ---- Device / app info ----
    // Ids and values the app is given (appid, app_key, prjid, lsn, clsn, buy_user_id, city) come from the channel
    // config (manifest meta-data).

    private static Context appContext() {
        // Every device getter goes through SdkCore's application, so these work only after
        // SdkCore.init.
        return SdkCore.getDefault().getContext();
    }

    private static Activity currentActivity() {
        return SdkCore.getDefault().getCurrentActivity();
    }

    public boolean checkHasCutout() {
        Activity activity = currentActivity();
        // false when there is no top activity.
        return activity != null && CutoutHelper.hasDisplayCutout(activity);
    }

    public String getAndroidId() {
        return Utils.getSecondaryId();
    }

    public String getAppid() {
        return com.channel.ChannelHelper.getValue("appid");
    }

    public String getAppKey() {
        return com.channel.ChannelHelper.getValue("app_key");
    }

    public String getAppName() {
        // The label from the manifest, loaded through the PackageManager; notifyNotification also
        // uses it as the default title.
        return String.valueOf(appContext().getApplicationInfo().loadLabel(appContext().getPackageManager()));
    }

    public String getAssetsFileData(String fileName) {
        return AssetUtils.readAsset(fileName, appContext());
    }

    // The install channel with its suffix (the one the user came through).
    public String getBuyChannel() {
        return app.channel.ChannelHelper.get().getCachedChannel(appContext());
    }

    public String getBuyUserId() {
        return com.channel.ChannelHelper.getValue("buy_user_id");
    }

    public String getChannel() {
        return Utils.getChannel();
    }

    public String getCity() {
        return com.channel.ChannelHelper.getValue("city");
    }

    public String getCLsn() {
        return com.channel.ChannelHelper.getValue("clsn");
    }

    public int getCurBatteryLev() {
        return Utils.getBatteryLevel();
    }

    public String getDnid() {
        return DeviceIdProvider.getInstance().getDeviceId();
    }

    public long getElapsedRealtime() {
        return NtpTimeSync.getInstance().getElapsedRealtime();
    }

    public String getImei() {
        return Utils.getLegacyId();
    }

    @SuppressWarnings("MissingPermission")
    public String getImsi() {
        try {
            // Without the phone permission the SecurityException gives ""; a null id also becomes
            // "".
            String imsi = ((TelephonyManager) appContext().getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (SecurityException e) {
            return "";
        }
    }

    // The device's first non-loopback IPv4 address.
    public String getIp() {
        try {
            // Interfaces and their addresses are walked in the order the system lists them, and
            // the first IPv4 address that is not loopback wins; "" when there is none or on a
            // socket error.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException ignored) {
        }
        return "";
    }

    // 1 on HarmonyOS, else 0.
    public int getIsHarmonyOs() {
        try {
            // Found by reflection, so any failure, such as a device without that class, gives 0.
            Object brand = Class.forName("com.huawei.system.BuildEx").getMethod("getOsBrand").invoke(null);
            return "harmony".equalsIgnoreCase(String.valueOf(brand)) ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public String getLsn() {
        return com.channel.ChannelHelper.getValue("lsn");
    }

    public int getMusicVolume() {
        return ((AudioManager) appContext().getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    // 0 no network, 1 Wi-Fi, 2 mobile or other.
    public int getNetState() {
        NetworkInfo info = ((ConnectivityManager) appContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Any connected type other than Wi-Fi, such as Ethernet, counts as 2.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    public String getOaid() {
        return OaidHelper.getInstance().getOaid(appContext());
    }

    public String getOpenGLVersion() {
        return ((ActivityManager) appContext().getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo().getGlEsVersion();
    }

    public String getPkgName() {
        return Utils.getPackageName();
    }

    public String getPrjid() {
        return com.channel.ChannelHelper.getValue("prjid");
    }

    // The screen area clear of bars and cutout, as JSON {left, top, right, bottom} in pixels.
    public String getScreenSafeRect() {
        Activity activity = currentActivity();
        if (activity == null) {
            return "";
        }
        Rect rect = CutoutHelper.getSafeDisplayRect(activity);
        // Written by hand, for example {"left":0,"top":80,"right":1080,"bottom":2340}; "" with no
        // top activity.
        return "{\"left\":" + rect.left + ",\"top\":" + rect.top + ",\"right\":" + rect.right + ",\"bottom\":" + rect.bottom + "}";
    }

    public String getSignature() {
        String[] signature = SocketTouch.getPackageSignature(appContext(), appContext().getPackageName());
        // Only the first entry of the signature array is returned; null gives "".
        return signature == null ? "" : signature[0];
    }

    // The install channel (Hume, Kuaishou or the APK's channel block).
    public String getSubChannel() {
        return app.channel.ChannelHelper.get().getChannel(appContext());
    }

    public String getUuid() {
        return Utils.getFallbackId();
    }

    public String getVerName() {
        return Utils.getVersionName();
    }

    @SuppressWarnings("deprecation")
    public String getWifiSSID() {
        WifiInfo info = ((WifiManager) appContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // Removes the quotes Android puts around an SSID; the unknown-SSID marker, which Android
        // reports when the name is hidden, for example without location permission, gives "".
        return ssid == null || ssid.equals(WifiManager.UNKNOWN_SSID) ? "" : ssid.replace("\"", "");
    }

    public boolean grantedPermission(String permission) {
        return ContextCompat.checkSelfPermission(appContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    // One permission or several, comma-separated.
    public void requestPermissions(String permissions) {
        Activity activity = currentActivity();
        if (activity != null && !TextUtils.isEmpty(permissions)) {
            // Request code 1. The names are split but not trimmed, so "a, b" asks for " b".
            ActivityCompat.requestPermissions(activity, permissions.split(","), 1);
        }
    }

    // ---- Device actions, system UI, exit, logging ----
    private static final long SHOCK_MILLIS = 200;

    public void applicationExit() {
        // Ends the app through SystemUtils.killAllAppProcesses on the application context.
        SystemUtils.killAllAppProcesses(appContext());
    }

    public void d(String TAG, String msg) {
        AppLog2.logDebug(TAG, msg);
    }

    public boolean isSupportExit() {
        return PayManager.getInstance().isExitGame();
    }

    // A local notification (its title in params under "title", the app's name by default), shown after delayMillis.
    public void notifyNotification(int id, String text, long delayMillis, int type, HashMap<String, String> params) {
        // The title falls back to the app name when params is null or has no title.
        String title = params != null && params.get("title") != null ? params.get("title") : getAppName();
        // Posted on the main handler with a negative delay clamped to 0; the id goes to the
        // notification helper as text.
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                NotificationHelper.getInstance(appContext()).show(title, text, String.valueOf(id), 0, 1);
            }
        }, Math.max(0, delayMillis));
    }

    public void openDB() {
        PluginLoader.getInstance().launchPlugin();
    }

    public void openExitGame() {
        PayManager.getInstance().openExitGame();
    }

    public void setDebug(boolean debug) {
        // setDebug and setLogFlag do the same thing: both set Logger2's force-log flag.
        Logger2.getInstance().setForceLog(debug);
    }

    public void setLogFlag(boolean logFlag) {
        Logger2.getInstance().setForceLog(logFlag);
    }

    public void shockPhone() {
        // Vibrates for SHOCK_MILLIS, 200 ms.
        shockPhoneTime(SHOCK_MILLIS);
    }

    @SuppressWarnings("deprecation")
    public void shockPhoneTime(long millis) {
        Vibrator vibrator = (Vibrator) appContext().getSystemService(Context.VIBRATOR_SERVICE);
        // On a device without a vibrator, nothing happens.
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(millis);
        }
    }

    public void showToast(String msg) {
        // Shown with the application context, so it works even with no activity on top.
        ToastUtils.show(appContext(), msg);
    }

}
