/*
 * Connects Cocos game script to the AdManager SDK singleton: most static methods here are entry
 * points that script calls through the JavaScript bridge, and they pass their arguments straight
 * to AdManager, some first handing the call to MainThreadRunner. Results travel back by another
 * path. SDK callbacks post TaggedArgs, AnalyticsEvent or String objects on the default EventBus,
 * and this activity receives them on the main thread because it registers in onCreate and
 * unregisters in onDestroy. The matching *CallCreator method then builds a script string and runs
 * it on the game thread through CocosJavascriptJavaBridge.evalString. Successful pay results are
 * also kept in the static payList and tradeList, and lifecycle callbacks are relayed to an
 * ActivityLifecycleHelper, whose Lifecycle this activity exposes and AdManager observes.
 */
package app.cocos.jsbridge;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.hgj.api.IStart;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.deeplink.AdManager;
import app.deeplink.AnalyticsEvent;
import app.deeplink.TaggedArgs;
import app.deeplink.ActivityLifecycleHelper;
import app.ads.manager.AdInfo;
import app.ads.overlay.PluginLoader;
import app.assets.loader.Base64Codec;
import app.assets.loader.MainThreadRunner;
import app.assets.loader.AppLog2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * cocos游戏将JSB封装到这个类里面
 */
public class SdkGameActivity extends CocosActivity implements LifecycleOwner, IStart {
    /**
     * Item numbers of successful payments, appended by PayResultCallCreator only when the item
     * name parses as an int. The list is static, so it is shared by the static bridge methods and
     * outlives any one activity instance. Script reads it with GetPayList and removes entries one
     * at a time with ClearPayList.
     */
    public static ArrayList<Integer> payList = new ArrayList<>();
    /**
     * One entry per successful payment, built as orderId, then a fixed separator string, then
     * itemName. Entries are added even when the item name is not numeric. Script reads them with
     * GetLostTradeIdList and removes them with ClearTradeIdList.
     */
    public static ArrayList<String> tradeList = new ArrayList<>();

    /**
     * Log tag passed to every AppLog2 call made by the instance methods; the static methods cannot
     * reach it.
     */
    private String TAG = HexDecryptUtils.decrypt(new byte[]{}, 90);

    /**
     * Receives the lifecycle callbacks relayed below and supplies the Lifecycle returned by
     * getLifecycle. Field initializers run only after the superclass constructor returns, so
     * getLifecycle checks for null in case it is called before this line has run.
     */
    public ActivityLifecycleHelper gameLifecycle = new ActivityLifecycleHelper(this);

    /**
     * Set in initAdManager during onCreate. onKeyDown, onKeyUp, onPause and onResume dereference
     * it, so they depend on onCreate having run first.
     */
    public AdManager gameManager;

    /**
     * Returns AdManager's flag as is; the CD-key dialog and useCDKey below are separate calls.
     */
    public static boolean CDKeyIsSupport() {

        return AdManager.getInstance().CDKeyIsSupport();
    }

    //删除订单号
    public static void ClearPayList(int orderParam) {
        // Removes only the first entry equal to orderParam and stops, so duplicates stay: with
        // payList [5, 7, 5], ClearPayList(5) leaves [7, 5]. The comparison unboxes the Integer, so
        // it compares values rather than object identity.
        for (int i = 0; i < payList.size(); i++) {
            if (payList.get(i) == orderParam) {
                payList.remove(i);
                break;
            }
        }
    }

    /**
     * Matches by substring, not equality, because entries hold orderId plus a separator and the
     * item name; passing just the orderId therefore matches its entry. Only the first matching
     * entry is removed. An empty argument matches the first entry, since every string contains the
     * empty string.
     */
    public static void ClearTradeIdList(String orderParam) {
        for (int i = 0; i < tradeList.size(); i++) {
            if (tradeList.get(i).contains(orderParam)) {
                tradeList.remove(i);
                break;
            }
        }
    }

    /**
     * Joins every tradeList entry, each followed by a fixed separator string from HexDecryptUtils,
     * in insertion order. An empty list gives an empty string.
     */
    public static String GetLostTradeIdList() {
        String orders = "";
        for (int i = 0; i < tradeList.size(); i++) {
            orders += tradeList.get(i) + HexDecryptUtils.decrypt(new byte[]{}, 116);
        }
        // Drops exactly one character from the end, which removes the trailing separator only when
        // that separator is one character long. The length check keeps substring from being called
        // with -1 on an empty result.
        if (orders.length() > 0) {
            orders = orders.substring(0, orders.length() - 1);
        }
        return orders;
    }


    /**
     * Same join as GetLostTradeIdList, but over the item numbers in payList, each turned into text
     * with String.valueOf and followed by a separator from Base64DecryptUtils. For example,
     * payList [3, 8] gives "3", separator, "8" once the last character is cut off.
     */
    public static String GetPayList() {
        String orders = "";
        for (int i = 0; i < payList.size(); i++) {
            orders += String.valueOf(payList.get(i)) + Base64DecryptUtils.decrypt(new byte[]{}, 113);
        }
        if (orders.length() > 0) {
            orders = orders.substring(0, orders.length() - 1);
        }
        return orders;
    }

    public static void OpenWebGLGame(String url) {
        AdManager.getInstance().OpenWebGLGame(url);
    }

    public static void TJBonus(double amount, int currency) {
        AdManager.getInstance().bonus(amount, currency);
    }

    public static void TJBuy(String item, int itemNumber, double price) {
        AdManager.getInstance().buy(item, itemNumber, price);
    }

    public static void TJChargeResult(String orderid) {
        AdManager.getInstance().TJChargeResult(orderid);
    }

    public static void TJCustomEvent(String eventId) {
        AdManager.getInstance().TJCustomEvent(eventId);
    }

    public static void TJEventValue(String eventId, HashMap<String, String> m, int du) {
        AdManager.getInstance().TJEventValue(eventId, m, du);
    }

    public static void TJPay(double cash, double coin, int source) {
        AdManager.getInstance().TJPay(cash, coin, source);
    }

    public static void TJPayAndBuy(double cash, String orderId, int itemNumber, double price, int source) {
        AdManager.getInstance().TJPayAndBuy(cash, orderId, itemNumber, price, source);
    }

    /**
     * Asks AdManager for the default pay type and fills that in, so script supplies only the order
     * id, item number and count.
     */
    public static void TJPayCharge(String orderId, int itemNumber, int count) {
        AdManager.getInstance().reportPayResult(orderId, AdManager.getInstance().getDefaultPayType(), itemNumber, count);
    }

    public static void TJProfileSignIn(String accountId, String provider) {
        AdManager.getInstance().profileSignIn(accountId, provider);
    }

    public static void TJProfileSignOff() {
        AdManager.getInstance().profileSignOff();
    }

    public static void TJUse(String item, int amout, double price) {
        AdManager.getInstance().use(item, amout, price);
    }

    /**
     * The AdManager call is wrapped in a Runnable and handed to MainThreadRunner instead of being
     * made on the calling thread. Every method below that uses the same wrapper follows this
     * pattern. Most of them open screens, dialogs or ads, or report level and page events.
     */
    public static void applicationExit() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().applicationExit();
            }
        });
    }

    public static int authState() {
        return AdManager.getInstance().authState();
    }

    public static void cashMoney(int money, String rmbs, String silver, float gold, int key) {
        AdManager.getInstance().cashMoney(money, rmbs, silver, gold, key);
    }

    public static void certification(String name, String idCard) {
        AdManager.getInstance().certification(name, idCard);
    }

    /**
     * The reflection exceptions that AdManager declares are not caught here; they propagate to
     * whoever called through the bridge.
     */
    public static boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return AdManager.getInstance().checkHasCutout();
    }

    public static void checkOrderId(String orderId) {
        AdManager.getInstance().checkOrderId(orderId);
    }

    public static void closeAccount() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().closeAccount();
            }
        });
    }

    public static void closeAd(String adId) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().closeAd(adId);
            }
        });
    }

    public static void closeAutoPos(String params) {
        AdManager.getInstance().closeAutoPos(params);
    }

    public static void closeMSGAD(String msgid) {
        AdManager.getInstance().closeMSGAD(msgid);
    }

    public static String consumePayOrder(String tradeId) {
        return AdManager.getInstance().consumePayOrder(tradeId);
    }

    public static void contentLayoutMoveUp() {
        AdManager.getInstance().contentLayoutMoveUp();
    }

    /**
     * The TAG parameter is the caller's own tag. The instance field of the same name cannot be
     * reached from this static method.
     */
    public static void d(String TAG, String msg) {
        AdManager.getInstance().d(TAG, msg);
    }

    public static void downloadApp(String url) {
        AdManager.getInstance().downloadApp(url);
    }

    public static void exposure(String pid, String adType) {
        AdManager.getInstance().exposure(pid, adType);
    }

    public static void failLevel(String level, String cause) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().failLevel(level, cause);
            }
        });
    }

    public static void finishLevel(String level, String result) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().finishLevel(level, result);
            }
        });
    }

    public static void gameHolidays() {
        AdManager.getInstance().gameHolidays();
    }

    /**
     * Passes all six arguments through unchanged; the meaning of the vstr and vint values is left
     * to AdManager.
     */
    public static void gameSystemBind(String account, String type, String vstr0, String vstr1, String vstr2, int vint0) {
        AdManager.getInstance().gameSystemBind(account, type, vstr0, vstr1, vstr2, vint0);
    }

    public static void gameSystemLogin(String nickname, String avatar, String reportInfo, int gameId, int channelId, int serverId, int type, HashMap<String, String> playerInfo, String vstr0, String vstr1, String vstr2) {
        // Uses the same AdManager entry point as gameSystemQuery. Login passes 1001 and an empty
        // account, while query passes 1002 and the caller's account. The String-playerInfo
        // overload near the end of the class does the same.
        AdManager.getInstance().gameSystemLogin(1001, "", nickname, avatar, reportInfo, gameId, channelId, serverId, type, playerInfo, vstr0, vstr1, vstr2);
    }

    public static void gameSystemQuery(String account, String nickname, String avatar, String reportInfo, int gameId, int channelId, int serverId, int type, HashMap<String, String> playerInfo, String vstr0, String vstr1, String vstr2) {
        // Identical to gameSystemLogin apart from the 1002 code and the account argument.
        AdManager.getInstance().gameSystemLogin(1002, account, nickname, avatar, reportInfo, gameId, channelId, serverId, type, playerInfo, vstr0, vstr1, vstr2);
    }

    public static void gameSystemReport(String linkStr, int gameId, int serverId, int channelCode, HashMap<String, String> playerInfo, String vstr0, String vstr1) {
        // Prepends the fixed code 2001 and forwards the rest in order.
        AdManager.getInstance().gameSystemReport(2001, linkStr, gameId, serverId, channelCode, playerInfo, vstr0, vstr1);
    }

    public static void getAccountInfo() {
        AdManager.getInstance().getAccountInfo();
    }

    public static void getAccountLevel() {
        AdManager.getInstance().getAccountLevel();
    }

    public static String getAdPositionParam(String keyName, String adId) {
        return AdManager.getInstance().getAdPositionParam(keyName, adId);
    }

    /**
     * This and the device-information getters below simply return whatever AdManager reports. No
     * caching or formatting happens in this class.
     */
    public static String getAndroidId() {
        return AdManager.getInstance().getAndroidId();
    }

    public static String getAppKey() {
        return AdManager.getInstance().getAppKey();
    }

    public static String getAppName() {
        return AdManager.getInstance().getAppName();
    }

    public static String getAppid() {
        return AdManager.getInstance().getAppid();
    }

    /**
     * Returns the asset's content as a String from AdManager. openZfbDp below also uses it,
     * passing a fixed file name.
     */
    public static String getAssetsFileData(String fileName) {
        return AdManager.getInstance().getAssetsFileData(fileName);
    }

    public static boolean getAuditSwitch() {
        return AdManager.getInstance().getAuditSwitch();
    }

    public static String getAutoNodeInfo() {
        return AdManager.getInstance().getAutoNodeInfo();
    }

    /**
     * The height comes straight from AdManager; no unit conversion is done here.
     */
    public static int getBannerHeight(String adId) {
        return AdManager.getInstance().getBannerHeight(adId);
    }

    public static void getBlackConfig(String params) {
        AdManager.getInstance().getBlackConfig(params);
    }

    public static int getButtonType(int adId) {
        return AdManager.getInstance().getButtonType(adId);
    }

    public static String getBuyChannel() {
        return AdManager.getInstance().getBuyChannel();
    }

    public static String getBuyUserId() {
        return AdManager.getInstance().getBuyUserId();
    }

    public static String getCLsn() {
        return AdManager.getInstance().getCLsn();
    }

    public static void getCashConfig() {
        AdManager.getInstance().getCashConfig();
    }

    public static String getChannel() {
        return AdManager.getInstance().getChannel();
    }

    public static int getChargeStatus() {
        return AdManager.getInstance().getChargeStatus();
    }

    public static void getChatList() {
        AdManager.getInstance().getChatList();
    }

    public static String getCity() {
        return AdManager.getInstance().getCity();
    }

    public static String getConfigValue(String type) {
        return AdManager.getInstance().getConfigValue(type);
    }

    public static String getConfigVigameValue(String type) {
        return AdManager.getInstance().getConfigVigameValue(type);
    }

    public static boolean getConsumeOrderSwitch() {
        return AdManager.getInstance().getConsumeOrderSwitch();
    }

    public static int getCurBatteryLev() {
        return AdManager.getInstance().getCurBatteryLev();
    }

    public static String getCustomSwitch(String key) {
        return AdManager.getInstance().getCustomSwitch(key);
    }

    public static String getDefaultFeeInfo() {
        return AdManager.getInstance().getDefaultFeeInfo();
    }

    public static String getDefaultFeeItem(int payType) {
        return AdManager.getInstance().getDefaultFeeItem(payType);
    }

    public static int getDefaultPayType() {
        return AdManager.getInstance().getDefaultPayType();
    }

    public static void getDhmInfo(String code) {
        AdManager.getInstance().getDhmInfo(code);
    }

    public static String getDnid() {
        return AdManager.getInstance().getDnid();
    }

    public static long getElapsedRealtime() {
        return AdManager.getInstance().getElapsedRealtime();
    }

    public static String getFeeInfoByType(int type) {
        return AdManager.getInstance().getFeeInfoByType(type);
    }

    public static String getFeeItemByTypeAndId(int itemId, int payType) {
        return AdManager.getInstance().getFeeItemByTypeAndId(itemId, payType);
    }

    public static void getGameNoticeConfig() {
        AdManager.getInstance().getGameNoticeConfig();
    }

    public static int getGiftCtrlFlagUse(int flag) {
        return AdManager.getInstance().getGiftCtrlFlagUse(flag);
    }

    public static void getHbGroupMsg(int param1, String param2) {
        AdManager.getInstance().getHbGroupMsg(param1, param2);
    }

    public static int getHideAdFlag() {
        return AdManager.getInstance().getHideAdFlag();
    }

    public static String getHostUrl(String url1, String url2) {
        return AdManager.getInstance().getHostUrl(url1, url2);
    }

    public static String getImei() {
        return AdManager.getInstance().getImei();
    }

    public static String getImsi() {
        return AdManager.getInstance().getImsi();
    }

    public static void getIntegralData() {
        AdManager.getInstance().getIntegralData();
    }

    public static void getInviteDevoteList(int param1, int param2) {
        AdManager.getInstance().getInviteDevoteList(param1, param2);
    }

    public static void getInviteDrawList(int param1, int param2) {
        AdManager.getInstance().getInviteDrawList(param1, param2);
    }

    public static void getInviteInfo() {
        AdManager.getInstance().getInviteInfo();
    }

    public static String getIp() {
        return AdManager.getInstance().getIp();
    }

    public static int getIsHarmonyOs() {

        return AdManager.getInstance().getIsHarmonyOs();
    }

    public static boolean getKeyEnable() {
        return AdManager.getInstance().getKeyEnable();
    }

    public static String getLaunchOption() {
        return AdManager.getInstance().getLaunchOption();
    }

    public static void getLoginNoticeConfig() {
        AdManager.getInstance().getLoginNoticeConfig();
    }

    /**
     * The V3 variant below is a separate AdManager call. Its results, like these, reach script
     * through the EventBus-driven callbacks, not through a return value.
     */
    public static void getLostOrderData() {
        AdManager.getInstance().getLostOrderData();
    }

    public static void getLostOrderDataV3() {
        AdManager.getInstance().getLostOrderDataV3();
    }

    public static String getLsn() {
        return AdManager.getInstance().getLsn();
    }

    public static void getMailConfig(String param1) {
        AdManager.getInstance().getMailConfig(param1);
    }

    public static int getMarketType() {
        return AdManager.getInstance().getMarketType();
    }

    public static int getMusicVolume() {
        return AdManager.getInstance().getMusicVolume();
    }

    public static String getNativeData(String param1) {
        return AdManager.getInstance().getNativeData(param1);
    }

    public static int getNetState() {
        return AdManager.getInstance().getNetState();
    }

    public static String getOaid() {
        return AdManager.getInstance().getOaid();
    }

    public static String getOpenGLVersion() {
        return AdManager.getInstance().getOpenGLVersion();
    }

    public static void getOrderData(String param1) {
        AdManager.getInstance().getOrderData(param1);
    }

    public static void getOrderDataV3(String param1) {
        AdManager.getInstance().getOrderDataV3(param1);
    }

    public static String getPkgName() {
        return AdManager.getInstance().getPkgName();
    }

    public static String getPrjid() {
        return AdManager.getInstance().getPrjid();
    }

    public static void getProdouctData() {
        AdManager.getInstance().getProdouctData();
    }

    public static void getProdouctDataV3() {
        AdManager.getInstance().getProdouctDataV3();
    }

    public static int getQuestionResState() {
        return AdManager.getInstance().getQuestionResState();
    }

    public static void getQuestionWinConfig() {
        AdManager.getInstance().getQuestionWinConfig();
    }

    public static String getRedPacketSwitch() {
        return AdManager.getInstance().getRedPacketSwitch();
    }

    public static void getReportUserData() {
        AdManager.getInstance().getReportUserData();
    }

    public static String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        return AdManager.getInstance().getScreenSafeRect();
    }

    public static String getSignature() {
        return AdManager.getInstance().getSignature();
    }

    public static String getSubChannel() {
        return AdManager.getInstance().getSubChannel();
    }

    public static int getSurveyResState() {
        return AdManager.getInstance().getSurveyResState();
    }

    public static void getSurveyVerForNet() {
        AdManager.getInstance().getSurveyVerForNet();
    }

    public static void getSurveyWinConfig() {
        AdManager.getInstance().getSurveyWinConfig();
    }

    public static String getTasksActvitys() {
        return AdManager.getInstance().getTasksActvitys();
    }

    public static String getUnshippedOrderList() {
        return AdManager.getInstance().getUnshippedOrderList();
    }

    public static void getUnshippedOrderListInThread() {
        AdManager.getInstance().getUnshippedOrderListInThread();
    }

    public static String getUpdateInfo() {
        return AdManager.getInstance().getUpdateInfo();
    }

    public static void getUserInfo(int param1) {
        // The result arrives asynchronously. The callback posts TaggedArgs with code 1 carrying
        // the success flag and data, and event(TaggedArgs) routes code 1 to
        // getUserInfoResultCallCreator on the main thread.
        AdManager.getInstance().getUserInfo(param1, new AdManager.ResultCallback() {
            @Override
            public void onResult(boolean result, String data) {
                //发送事件
                EventBus.getDefault().post(new TaggedArgs(1, result, data));
            }
        });
    }

    public static void getUserSysInfo(String param1) {
        AdManager.getInstance().getUserSysInfo(param1);
    }

    public static String getUuid() {
        return AdManager.getInstance().getUuid();
    }

    public static void getVerForNet() {
        AdManager.getInstance().getVerForNet();
    }

    public static String getVerName() {
        return AdManager.getInstance().getVerName();
    }

    public static int getVideoLimitOpenNum() {
        return AdManager.getInstance().getVideoLimitOpenNum();
    }

    public static void getWeChatInfo(int param1) {
        AdManager.getInstance().getWeChatInfo(param1);
    }

    public static String getWifiSSID() {
        return AdManager.getInstance().getWifiSSID();
    }

    public static String getXyxConfigString() {
        return AdManager.getInstance().getXyxConfigString();
    }

    public static boolean grantedPermission(String param1) {
        return AdManager.getInstance().grantedPermission(param1);
    }

    public static void hideUpdateWin() {
        AdManager.getInstance().hideUpdateWin();
    }

    public static boolean identityCardVerification(String param1) {
        return AdManager.getInstance().identityCardVerification(param1);
    }

    public static void initGameConfig(int param1) {
        AdManager.getInstance().initGameConfig(param1);
    }

    public static void inviteADReport(int param1) {
        AdManager.getInstance().inviteADReport(param1);
    }

    public static void inviteBindWX(String param1, String param2, String param3, String param4) {
        AdManager.getInstance().inviteBindWX(param1, param2, param3, param4);
    }

    public static void inviteGetRankInfo() {
        AdManager.getInstance().inviteGetRankInfo();
    }

    public static void inviteLogin() {
        AdManager.getInstance().inviteLogin();
    }

    public static void invitePassReport(int param1) {
        AdManager.getInstance().invitePassReport(param1);
    }

    public static void inviteShare() {
        AdManager.getInstance().inviteShare();
    }

    public static void inviteVisit() {
        AdManager.getInstance().inviteVisit();
    }

    public static void inviteWithDraw(int param1, float param2) {
        AdManager.getInstance().inviteWithDraw(param1, param2);
    }

    public static boolean isAdBeOpenInLevel(String param1, int param2) {
        return AdManager.getInstance().isAdBeOpenInLevel(param1, param2);
    }

    public static boolean isAdReady(String param1) {
        return AdManager.getInstance().isAdReady(param1);
    }

    public static boolean isAdTypeExist(String param1) {
        return AdManager.getInstance().isAdTypeExist(param1);
    }

    public static boolean isBillingPointExist(String param1) {
        return AdManager.getInstance().isBillingPointExist(param1);
    }

    public static boolean isExistModule(String param1) {
        return AdManager.getInstance().isExistModule(param1);
    }

    public static boolean isMoreGameBtn() {
        return AdManager.getInstance().isMoreGameBtn();
    }

    public static boolean isPatch() {
        return AdManager.getInstance().isPatch();
    }

    public static boolean isPayReady() {
        return AdManager.getInstance().isPayReady();
    }

    public static boolean isSupportExit() {
        return AdManager.getInstance().isSupportExit();
    }

    public static boolean isSupportSocialAgent(int param1) {
        return AdManager.getInstance().isSupportSocialAgent(param1);
    }

    public static void kafkaReport(int param1, String param2) {
        AdManager.getInstance().kafkaReport(param1, param2);
    }

    public static void login(int param1) {
        // Only the success flag is posted, under code 0, and the data string is dropped.
        // event(TaggedArgs) sends code 0 to loginResultCallCreator, which turns true into 0 and
        // false into 1 for script.
        AdManager.getInstance().login(param1, new AdManager.ResultCallback() {
            @Override
            public void onResult(boolean result, String data) {
                //发送事件
                EventBus.getDefault().post(new TaggedArgs(0, result));
            }
        });
    }

    public static void loginAndGetUserInfo(int param1) {
        // Posts code 2 with the flag and data. event(TaggedArgs) treats code 2 exactly like code 1
        // and sends it to getUserInfoResultCallCreator.
        AdManager.getInstance().loginAndGetUserInfo(param1, new AdManager.ResultCallback() {
            @Override
            public void onResult(boolean result, String data) {
                //发送事件

                EventBus.getDefault().post(new TaggedArgs(2, result, data));
            }
        });
    }

    public static String nativeGetConfigString() {
        return AdManager.getInstance().nativeGetConfigString();
    }

    public static void netCashAwardCoins(int param1) {
        AdManager.getInstance().netCashAwardCoins(param1);
    }

    public static void netCashBindAL(String param1) {
        AdManager.getInstance().netCashBindAL(param1);
    }


    public static void netCashBindWX(String param1, String param2, String param3, String param4) {
        AdManager.getInstance().netCashBindWX(param1, param2, param3, param4);
    }

    public static void netCashCustomWithDraw(String param1, float param2) {
        AdManager.getInstance().netCashCustomWithDraw(param1, param2);
    }

    public static void netCashEnterWallet() {
        AdManager.getInstance().netCashEnterWallet();
    }

    public static void netCashGetCoins() {
        AdManager.getInstance().netCashGetCoins();
    }

    public static void netCashGetNewWithDraw(String param1, String param2, float param3) {
        AdManager.getInstance().netCashGetNewWithDraw(param1, param2, param3);
    }

    public static void netCashGetPiggly() {
        AdManager.getInstance().netCashGetPiggly();
    }

    public static void netCashGetPigglyInfo() {
        AdManager.getInstance().netCashGetPigglyInfo();
    }

    public static void netCashGetRecordRequire(String param1) {
        AdManager.getInstance().netCashGetRecordRequire(param1);
    }

    public static void netCashGetRequireWithDraw(String param1, String param2, float param3) {
        AdManager.getInstance().netCashGetRequireWithDraw(param1, param2, param3);
    }

    public static void netCashGetUserInfo(String param1, String param2) {
        AdManager.getInstance().netCashGetUserInfo(param1, param2);
    }

    public static void netCashGetWithDrawConfig() {
        AdManager.getInstance().netCashGetWithDrawConfig();
    }

    public static void netCashLimitWithdraw(int param1, float param2) {
        // Supplies a fixed first argument from HexDecryptUtils. The three-argument overload lower
        // down lets script pass that value itself.
        AdManager.getInstance().netCashLimitWithdraw(HexDecryptUtils.decrypt(new byte[]{}, 250), param1, param2);
    }

    public static void netCashLogin() {
        AdManager.getInstance().netCashLogin();
    }


    public static void netCashQuickAward(int param1, String param2, int param3) {
        AdManager.getInstance().netCashQuickAward(param1, param2, param3);
    }

    public static void netCashWXLogin(String param1, String param2, String param3, String param4) {
        AdManager.getInstance().netCashWXLogin(param1, param2, param3, param4);
    }

    public static void netCashWithDrawCoins(String param1, int param2, float param3) {
        AdManager.getInstance().netCashWithDrawCoins(param1, param2, param3);
    }

    public static void netCashWithdraw(int param1, float param2) {
        // As netCashLimitWithdraw, the first argument is a fixed string here; it comes from
        // Base64DecryptUtils. The three-argument overload takes it from the caller.
        AdManager.getInstance().netCashWithdraw(Base64DecryptUtils.decrypt(new byte[]{}, 134), param1, param2);
    }

    public static void notifyNotification(int param1, String param2, long param3, int param4, HashMap<String, String> param5) {

        // The five arguments are captured by the Runnable and forwarded unchanged on the main
        // thread. The map is passed by reference, so later changes by the caller before the
        // Runnable runs would be visible to AdManager.
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().notifyNotification(param1, param2, param3, param4, param5);
            }
        });

    }

    /**
     * Page start and end reports are both sent through the main-thread wrapper, so they keep their
     * relative order only as MainThreadRunner preserves it.
     */
    public static void onPageEnd(String param1) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().onPageEnd(param1);
            }
        });
    }

    public static void onPageStart(String param1) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().onPageStart(param1);
            }
        });
    }

    public static void openActivityNotice() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().openActivityNotice();
            }
        });
    }

    public static void openActivityPage() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().openActivityPage();
            }
        });
    }

    public static void openActivityWeb(String param1, String param2) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().openActivityWeb(param1, param2);
            }
        });
    }

    /**
     * The adId is captured and used when the Runnable runs; the five-argument openAd overload near
     * the end of the class adds layout values.
     */
    public static void openAd(String adId) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().openAd(adId);
            }
        });
    }

    public static void openAppraise() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().openAppraise();
            }
        });
    }

    public static void openAuth() {
        AdManager.getInstance().openAuth();
    }


    public static void openAutoPos(String param1) {
        AdManager.getInstance().openAutoPos(param1);
    }

    public static void openClientCenter(String adid, String type, boolean adSwitch) {
        AdManager.getInstance().openClientCenter(adid, type, adSwitch);
    }

    public static void openDB() {
        AdManager.getInstance().openDB();
    }

    /**
     * Returns AdManager's int result directly; openZfbDp reuses this with a link read from assets.
     */
    public static int openDeepLink(String param1) {
        return AdManager.getInstance().openDeepLink(param1);
    }

    public static void openDialogWeb(String param1, String param2) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().openDialogWeb(param1, param2);
            }
        });
    }

    public static void openExitGame() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().openExitGame();
            }
        });
    }

    public static void openFeedback() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().openFeedback();
            }
        });
    }

    public static void openInnerUrl(String param1) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().openInnerUrl(param1);
            }
        });
    }

    public static void openIntegralActivity() {
        AdManager.getInstance().openIntegralActivity();
    }

    public static void openMarket(String param1) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().openMarket(param1);
            }
        });
    }

    public static void openMarketPlus(String param1, String param2) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().openMarketPlus(param1, param2);
            }
        });
    }

    public static void openMiniProgram(String param1, String param2) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().openMiniProgram(param1, param2);
            }
        });
    }

    public static void openMoreGame() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().openMoreGame();
            }
        });
    }

    public static void openNewIntegralActivity(String param1) {
        AdManager.getInstance().openNewIntegralActivity(param1);
    }

    public static void openNewIntegralActivityV3(String param1) {
        AdManager.getInstance().openNewIntegralActivityV3(param1);
    }

    public static boolean openNotificationSettings() {
        return AdManager.getInstance().openNotificationSettings();
    }

    public static void openPrivacyPolicy() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().openPrivacyPolicy();
            }
        });
    }

    public static void openQuestionH5(String param1) {
        AdManager.getInstance().openQuestionH5(param1);
    }

    public static void openQuestionnaire(String param1) {
        AdManager.getInstance().openQuestionnaire(param1);
    }

    public static void openRank() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().openRank();
            }
        });
    }

    public static void openSurveyH5(String param1) {
        AdManager.getInstance().openSurveyH5(param1);
    }

    public static void openUrl(String param1) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().openUrl(param1);
            }
        });
    }

    public static void openUserAgreement() {
        MainThreadRunner.runOnMainThread(new Runnable() {

            @Override
            public void run() {
                AdManager.getInstance().openUserAgreement();
            }
        });
    }

    public static void openUserAgreementByWeb() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public static void openUserAgreementNoCompany() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    //这里使用回调传值
    public static void openWxCustomer(String id, String reserves) {
        // The reply is expected to be JSON. The two fields are read by keys from
        // Base64DecryptUtils. If parsing or either lookup throws JSONException, the trace is
        // printed and the values not yet read stay empty; a failure on the second key leaves url
        // already set. Both values are then posted as code 22, which event(TaggedArgs) passes to
        // openWxCustomerResultCallCreator as id and reserves.
        AdManager.getInstance().openWxCustomer(id, reserves, new AdManager.ResultCallback() {
            @Override
            public void onResult(boolean result, String data) {
                String url = "";
                String wxid = "";
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    url = jsonObject.getString(Base64DecryptUtils.decrypt(new byte[]{}, 10));
                    wxid = jsonObject.getString(Base64DecryptUtils.decrypt(new byte[]{}, 252));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //发送事件
                EventBus.getDefault().post(new TaggedArgs(22, url, wxid));
            }
        });
    }

    /**
     * Forwards adid, type, adHeight and position to AdManager.openYsAd; the six-argument overload
     * near the end calls openYsAdLimitSize instead.
     */
    public static void openYsAd(String adid, int type, int adWidth, int adHeight, int position) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().openYsAd(adid, type, adHeight, position);
            }
        });
    }

    /**
     * Reads an asset file whose name is a fixed string from HexDecryptUtils and passes its text to
     * openDeepLink. The return value is whatever int AdManager gives back.
     */
    public static int openZfbDp() {
        String alipay = getAssetsFileData(HexDecryptUtils.decrypt(new byte[]{}, 105));
        return AdManager.getInstance().openDeepLink(alipay);
    }

    /**
     * Each orderPay overload in this class follows this shape: the arguments are captured and the
     * matching AdManager.orderPay overload is called on the main thread.
     */
    public static void orderPay(int amount) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().orderPay(amount);
            }
        });
    }

    /**
     * This int-typed version goes through the main thread; the String-typed overload lower down
     * calls AdManager directly on the calling thread.
     */
    public static void orderPayWithType(int type, int dp, int gold, String orderId) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().orderPayWithType(type, dp, gold, orderId);
            }
        });
    }

    public static void pullLaunchAppList(String param1) {
        AdManager.getInstance().pullLaunchAppList(param1);
    }

    public static void pvpAdReport(int param1) {
        AdManager.getInstance().pvpAdReport(param1);
    }

    public static void pvpBindWX(String param1, String param2, String param3) {
        AdManager.getInstance().pvpBindWX(param1, param2, param3);
    }

    public static void pvpGameStart(String param1) {
        AdManager.getInstance().pvpGameStart(param1);
    }

    public static void pvpLogin(String param1, String param2, String param3) {
        AdManager.getInstance().pvpLogin(param1, param2, param3);
    }

    public static void pvpReceiveAward(String param1) {
        AdManager.getInstance().pvpReceiveAward(param1);
    }

    public static void pvpTicketReport(int param1, int param2) {
        AdManager.getInstance().pvpTicketReport(param1, param2);
    }

    public static void pvpWithDraw(String param1) {
        AdManager.getInstance().pvpWithDraw(param1);
    }

    public static void pvpWithDrawList(int param1, int param2) {
        AdManager.getInstance().pvpWithDrawList(param1, param2);
    }

    public static void rankListUserData(String param1, String param2) {
        AdManager.getInstance().rankListUserData(param1, param2);
    }

    public static boolean redeemEnable() {
        return AdManager.getInstance().redeemEnable();
    }

    public static void replenishmentPayOrder() {
        AdManager.getInstance().replenishmentPayOrder();
    }

    public static void reportAbTestAction(String param1) {
        AdManager.getInstance().reportAbTestAction(param1);
    }

    public static void reportBalance(int param1, int param2) {
        AdManager.getInstance().reportBalance(param1, param2);
    }

    public static void reportIntegral(String param1) {
        AdManager.getInstance().reportIntegral(param1);
    }

    public static void reportUserData(String param1) {
        AdManager.getInstance().reportUserData(param1);
    }

    /**
     * Nine positional values are forwarded in the same order; no checks or conversions are done
     * here.
     */
    public static void reportUserGameInfo(String param1, String param2, int param3, String param4, String param5, String param6, int param7, int param8, String param9) {
        AdManager.getInstance().reportUserGameInfo(param1, param2, param3, param4, param5, param6, param7, param8, param9);
    }

    public static void requestPermissions(String param1) {
        AdManager.getInstance().requestPermissions(param1);
    }

    public static void requestXyxConfig(String param1) {
        AdManager.getInstance().requestXyxConfig(param1);
    }

    public static void setALiYunUpData(String param1) {
        AdManager.getInstance().setALiYunUpData(param1);
    }

    public static void setAccountId(String param1) {
        AdManager.getInstance().setAccountId(param1);
    }

    public static void setAuthForceClose(boolean param1) {
        AdManager.getInstance().setAuthForceClose(param1);
    }

    public static void setCommonParameter(String param1) {
        AdManager.getInstance().setCommonParameter(param1);
    }

    public static void setConsumeOrderSwitch(boolean param1) {
        AdManager.getInstance().setConsumeOrderSwitch(param1);
    }

    public static void setDebug(boolean param1) {
        AdManager.getInstance().setDebug(param1);
    }

    public static void setDomainType(int domainType) {
        AdManager.getInstance().setDomainType(domainType);
    }

    public static void setGameName(String param1) {
        AdManager.getInstance().setGameName(param1);
    }

    public static void setGameSystemUrl(String url) {
        // The second argument to AdManager is a fixed string here; the two-argument overload near
        // the end takes it from the caller.
        AdManager.getInstance().setGameSystemUrl(url, HexDecryptUtils.decrypt(new byte[]{}, 160));
    }

    public static void setHideAdFlag(int param1) {
        AdManager.getInstance().setHideAdFlag(param1);
    }

    public static void setKeyEnable(boolean param1) {
        // Script can only pass the flag; the delay argument is always 0L here. onResume is the one
        // caller in this class that passes a nonzero delay.
        AdManager.getInstance().setKeyEnable(param1, 0L);
    }

    public static void setLogFlag(boolean param1) {
        AdManager.getInstance().setLogFlag(param1);
    }

    public static void setNodeInfo(String param1) {
        AdManager.getInstance().setNodeInfo(param1);
    }

    public static void setPayWxFirst() {
        AdManager.getInstance().setPayWxFirst();
    }

    public static void setPayZfbFirst() {
        AdManager.getInstance().setPayZfbFirst();
    }

    public static void setSceneName(String param1) {
        AdManager.getInstance().setSceneName(param1);
    }

    public static void setTjParameter(String param1) {
        AdManager.getInstance().setTjParameter(param1);
    }

    public static void setTrackArtifact(String param1) {
        AdManager.getInstance().setTrackArtifact(param1);
    }

    /**
     * The map is captured by reference and read when the Runnable runs. The String overload near
     * the end builds a fresh map from JSON first.
     */
    public static void share(HashMap<String, String> shareParams) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().share(shareParams);
            }
        });
    }

    public static void shockPhone() {
        AdManager.getInstance().shockPhone();
    }

    public static void shockPhoneTime(long millionSecond) {
        AdManager.getInstance().shockPhoneTime(millionSecond);
    }

    public static void showMsgAD(String param1, String param2) {
        AdManager.getInstance().showMsgAD(param1, param2);
    }

    public static void showPayFailDialog() {
        AdManager.getInstance().showPayFailDialog();
    }

    public static void showToast(String msg) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showToast(msg);
            }
        });
    }

    public static void showYXDebugDialog() {
        // Goes to PluginLoader rather than AdManager, and runs on the calling thread.
        PluginLoader.getInstance().launchPlugin();
    }

    public static void startLevel(String level) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().startLevel(level);
            }
        });
    }

    public static void sumbitRankData(String param1, int param2, int param3, int param4, int param5) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().sumbitRankData(param1, param2, param3, param4, param5);
            }
        });
    }

    public static void upScoreUserData(String param1, String param2) {
        AdManager.getInstance().upScoreUserData(param1, param2);
    }

    public static void updateADCfg() {
        AdManager.getInstance().updateADCfg();
    }

    public static void updateOrderState(String param1) {
        AdManager.getInstance().updateOrderState(param1);
    }

    public static void updateOrderStateV3(String param1) {
        AdManager.getInstance().updateOrderStateV3(param1);
    }

    public static void updateWxInfoUserData(String param1, String param2, String param3, String param4) {
        AdManager.getInstance().updateWxInfoUserData(param1, param2, param3, param4);
    }

    public static void useCDKey(String key) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().useCDKey(key);
            }
        });
    }

    /**
     * Returns AdManager's filtered text as is.
     */
    public static String wordFilter(String param1) {
        return AdManager.getInstance().wordFilter(param1);
    }

    public static void wordFilterUpdate() {
        AdManager.getInstance().wordFilterUpdate();
    }

    public static void xyxAdClickExposure(boolean isClick, String adId) {
        AdManager.getInstance().xyxAdClickExposure(isClick, adId);
    }

    /**
     * Called from adevent for click-level events. eventConfig is placed as is between two fixed
     * strings, with no encoding, so it must already be valid text at that spot in the script. The
     * script is run on the game thread through CocosHelper.
     */
    public void AdClickedCall(String eventConfig) {
        // call js
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                String evalStr = HexDecryptUtils.decrypt(new byte[]{}, 242) + eventConfig + Base64DecryptUtils.decrypt(new byte[]{}, 31);
                CocosJavascriptJavaBridge.evalString(evalStr);
            }
        });
    }

    public void AdResultCall(boolean isSuccess, AnalyticsEvent event) {
        // The seven event fields are formatted into one string with a fixed format from
        // HexDecryptUtils. This happens on the calling thread, the main thread when called from
        // adevent, before the game-thread hop. The Runnable therefore captures the finished text,
        // not the event object.
        final String eventConfig = String.format(HexDecryptUtils.decrypt(new byte[]{}, 215),
                event.getEventName(),
                isSuccess,
                event.getEventType(),
                event.getAction(),
                event.getCategory(),
                event.getSource(),
                event.getPayload());
        // call js
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                String evalStr = Base64DecryptUtils.decrypt(new byte[]{}, 55) + eventConfig + Base64DecryptUtils.decrypt(new byte[]{}, 243);
                CocosJavascriptJavaBridge.evalString(evalStr);
            }
        });
    }

    //使用订单号及其内容进行编码回调
    public void PayResultCallCreator(String resultCode, String itemName, String message, String orderId) {
        // call js
        CocosHelper.runOnGameThread(new Runnable() {
            // Called for TaggedArgs code 11. Starts from a fixed default text and code -1; if
            // resultCode matches none of the three known strings, both stay at those defaults.
            // resultCode must not be null, because equals is called on it.
            @Override
            public void run() {
                String result = HexDecryptUtils.decrypt(new byte[]{}, 91);
                int code = -1;
                // On the success match the code becomes 0 and the payment is recorded. The item
                // number goes to payList only if itemName parses as an int. The orderId entry goes
                // to tradeList in every case. For example, itemName "12" adds 12 to payList;
                // itemName "abc" logs the parse failure, and only tradeList grows.
                if (resultCode.equals(Base64DecryptUtils.decrypt(new byte[]{}, 160))) {
                    code = 0;
                    int orderParam = 0;
                    try {
                        orderParam = Integer.parseInt(itemName);
                        payList.add(orderParam);
                    } catch (NumberFormatException e) {
                        AppLog2.logInfo(TAG, HexDecryptUtils.decrypt(new byte[]{}, 223) + itemName);
                    }
                    tradeList.add(orderId + HexDecryptUtils.decrypt(new byte[]{}, 195) + itemName);
                    AppLog2.logInfo(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 146) + orderId + HexDecryptUtils.decrypt(new byte[]{}, 31) + itemName);
                    result = itemName + HexDecryptUtils.decrypt(new byte[]{}, 127) + message;
                } else if (resultCode.equals(Base64DecryptUtils.decrypt(new byte[]{}, 81))) {
                    code = 1;
                    result = itemName + HexDecryptUtils.decrypt(new byte[]{}, 169) + message;
                } else if (resultCode.equals(Base64DecryptUtils.decrypt(new byte[]{}, 66))) {
                    code = 1;
                    result = itemName + HexDecryptUtils.decrypt(new byte[]{}, 120) + message;
                }
                // The orderId is appended in every branch, including the unmatched one. The whole
                // result is then Base64-encoded with Base64Codec so that any text in the message
                // can sit inside the script string. getBytes uses the platform default charset.
                result += Base64DecryptUtils.decrypt(new byte[]{}, 170) + orderId;
                AppLog2.logInfo(TAG, HexDecryptUtils.decrypt(new byte[]{}, 101) + result);
                String base64Data = Base64Codec.encode(result.getBytes());
                // Puts the numeric code and the encoded payload between fixed fragments. The full
                // script is logged before it is evaluated.
                String js = HexDecryptUtils.decrypt(new byte[]{}, 248) +
                        Base64DecryptUtils.decrypt(new byte[]{}, 144) +
                        code +
                        Base64DecryptUtils.decrypt(new byte[]{}, 242) +
                        base64Data + HexDecryptUtils.decrypt(new byte[]{}, 236) +
                        HexDecryptUtils.decrypt(new byte[]{}, 68);
                AppLog2.logInfo(TAG, HexDecryptUtils.decrypt(new byte[]{}, 131) + js);
                CocosJavascriptJavaBridge.evalString(js);
            }
        });
    }

    /**
     * Only the int result goes into the script; the event string is not part of it. Reached
     * through TaggedArgs code 4.
     */
    public void requestGameParamCallCreator(String event, final int result) {
        // call js
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                String js = HexDecryptUtils.decrypt(new byte[]{}, 59) +
                        result
                        + HexDecryptUtils.decrypt(new byte[]{}, 97);
                CocosJavascriptJavaBridge.evalString(js);
            }
        });
    }

    /**
     * Reached through TaggedArgs code 0 posted by login.
     */
    public void loginResultCallCreator(final boolean loginResult) {
        // call js
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                int code = 0;   //0 登录成功，1 登录失败
                if (!loginResult) {
                    code = 1;
                }
                // The payload is a fixed string encoded with Base64Codec, not SDK data, so only
                // the code differs between calls.
                String base64Data = Base64Codec.encode(Base64DecryptUtils.decrypt(new byte[]{}, 193).getBytes());
                String js = Base64DecryptUtils.decrypt(new byte[]{}, 138) +
                        HexDecryptUtils.decrypt(new byte[]{}, 91) +
                        code +
                        HexDecryptUtils.decrypt(new byte[]{}, 206) +
                        base64Data + Base64DecryptUtils.decrypt(new byte[]{}, 211) +
                        Base64DecryptUtils.decrypt(new byte[]{}, 222);
                CocosJavascriptJavaBridge.evalString(js);
            }
        });
    }

    /**
     * Code 15. message is Base64-encoded; paramCode and eventName go in as plain text, so
     * eventName must already suit its spot in the script. A null message throws when getBytes runs
     * on the game thread.
     */
    public void requestPvpInfoCallCreator(int paramCode, String eventName, final String message) {
        // call js
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                String base64Data = Base64Codec.encode(message.getBytes());
                String js = HexDecryptUtils.decrypt(new byte[]{}, 126) +
                        Base64DecryptUtils.decrypt(new byte[]{}, 179) +
                        paramCode +
                        HexDecryptUtils.decrypt(new byte[]{}, 62) +
                        eventName +
                        Base64DecryptUtils.decrypt(new byte[]{}, 125) +
                        base64Data + HexDecryptUtils.decrypt(new byte[]{}, 216) +
                        HexDecryptUtils.decrypt(new byte[]{}, 68);
                CocosJavascriptJavaBridge.evalString(js);
            }
        });
    }

    /**
     * Code 5. Both ints go in as decimal text, and only the message is Base64-encoded.
     */
    public void requestCashInfoCallCreator(final int paramCode, final int type, final String message) {
        // call js
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                String base64Data = Base64Codec.encode(message.getBytes());
                String js = HexDecryptUtils.decrypt(new byte[]{}, 167) +
                        Base64DecryptUtils.decrypt(new byte[]{}, 9) +
                        paramCode +
                        HexDecryptUtils.decrypt(new byte[]{}, 31) +
                        type +
                        HexDecryptUtils.decrypt(new byte[]{}, 198) +
                        base64Data + HexDecryptUtils.decrypt(new byte[]{}, 64) +
                        Base64DecryptUtils.decrypt(new byte[]{}, 1);
                CocosJavascriptJavaBridge.evalString(js);
            }
        });
    }

    /**
     * Called for TaggedArgs code 16 and by event(String) for two of its three string markers. The
     * event name is inserted as is, and the message is encoded.
     */
    public void requestSurveyCallCreator(final String event, final String message) {
        // call js
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                String base64Data = Base64Codec.encode(message.getBytes());
                String js = HexDecryptUtils.decrypt(new byte[]{}, 70) +
                        event +
                        Base64DecryptUtils.decrypt(new byte[]{}, 189) +
                        base64Data +
                        Base64DecryptUtils.decrypt(new byte[]{}, 243) +
                        HexDecryptUtils.decrypt(new byte[]{}, 97);
                CocosJavascriptJavaBridge.evalString(js);
            }
        });
    }

    /**
     * Code 14. Unlike most creators here, nothing is Base64-encoded: code, event and message all
     * go in as plain text. Any of them must already fit its place in the script.
     */
    public void requestCDKeyCallCreator(final String code, final String event, final String message) {
        // call js
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                String js = Base64DecryptUtils.decrypt(new byte[]{}, 154) +
                        Base64DecryptUtils.decrypt(new byte[]{}, 247) +
                        event +
                        HexDecryptUtils.decrypt(new byte[]{}, 84) +
                        code +
                        HexDecryptUtils.decrypt(new byte[]{}, 226) +
                        message + Base64DecryptUtils.decrypt(new byte[]{}, 237) +
                        HexDecryptUtils.decrypt(new byte[]{}, 38);
                CocosJavascriptJavaBridge.evalString(js);
            }
        });
    }

    /**
     * Code 7. Same layout as the invite creator below: int code, plain name, encoded message.
     */
    public void requestNetCashInfoCallCreator(final int paramCode, final String paramName, final String message) {
        // call js
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                String base64Data = Base64Codec.encode(message.getBytes());
                String js = Base64DecryptUtils.decrypt(new byte[]{}, 26) +
                        Base64DecryptUtils.decrypt(new byte[]{}, 14) +
                        paramCode +
                        HexDecryptUtils.decrypt(new byte[]{}, 214) +
                        paramName +
                        Base64DecryptUtils.decrypt(new byte[]{}, 184) +
                        base64Data + HexDecryptUtils.decrypt(new byte[]{}, 119) +
                        HexDecryptUtils.decrypt(new byte[]{}, 254);
                CocosJavascriptJavaBridge.evalString(js);
            }
        });
    }

    /**
     * Code 8. paramName is inserted as is; only message goes through Base64Codec.
     */
    public void requestInviteInfoCallCreator(final int paramCode, final String paramName, final String message) {
        // call js
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                String base64Data = Base64Codec.encode(message.getBytes());
                String js = HexDecryptUtils.decrypt(new byte[]{}, 193) +
                        HexDecryptUtils.decrypt(new byte[]{}, 209) +
                        paramCode +
                        Base64DecryptUtils.decrypt(new byte[]{}, 167) +
                        paramName +
                        Base64DecryptUtils.decrypt(new byte[]{}, 214) +
                        base64Data + Base64DecryptUtils.decrypt(new byte[]{}, 126) +
                        Base64DecryptUtils.decrypt(new byte[]{}, 209);
                CocosJavascriptJavaBridge.evalString(js);
            }
        });
    }

    /**
     * Code 6. Event and message are both inserted without encoding, so the message must already be
     * valid at that spot in the script.
     */
    public void requestIntegralDataCallCreator(final String event, final String message) {
        // call js
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                String js = HexDecryptUtils.decrypt(new byte[]{}, 113) +
                        event +
                        Base64DecryptUtils.decrypt(new byte[]{}, 201) +
                        message +
                        HexDecryptUtils.decrypt(new byte[]{}, 48);
                CocosJavascriptJavaBridge.evalString(js);
            }
        });
    }

    /**
     * Code 23. Picks one of two fixed owner strings: one when type is 0, the other for any other
     * value. The choice runs on the calling thread before the game-thread hop, and rankInfo is
     * logged first.
     */
    public void reportUserDataCallCreator(final String owner, final int type, final String rankInfo) {
        AppLog2.logDebug(TAG, rankInfo);
        String owners = HexDecryptUtils.decrypt(new byte[]{}, 1);
        if (type != 0) {
            owners = Base64DecryptUtils.decrypt(new byte[]{}, 41);
        }
        // owners is assigned twice, so it is not effectively final and the Runnable could not
        // capture it. This final copy is what the anonymous class reads.
        final String tempowner = owners;
        // call js
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                String js = Base64DecryptUtils.decrypt(new byte[]{}, 193) +
                        owner +
                        HexDecryptUtils.decrypt(new byte[]{}, 209) +
                        tempowner +
                        Base64DecryptUtils.decrypt(new byte[]{}, 122) +
                        rankInfo + HexDecryptUtils.decrypt(new byte[]{}, 52) +
                        Base64DecryptUtils.decrypt(new byte[]{}, 209);
                CocosJavascriptJavaBridge.evalString(js);
            }
        });
    }

    /**
     * Code 12. The code and id are plain text and the message is Base64-encoded.
     */
    public void requestHbGroupInfoCallCreator(final int code, final String id, final String message) {
        // call js
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                String base64Data = Base64Codec.encode(message.getBytes());
                String js = Base64DecryptUtils.decrypt(new byte[]{}, 75) +
                        HexDecryptUtils.decrypt(new byte[]{}, 3) +
                        code +
                        Base64DecryptUtils.decrypt(new byte[]{}, 250) +
                        id + Base64DecryptUtils.decrypt(new byte[]{}, 118) +
                        base64Data + HexDecryptUtils.decrypt(new byte[]{}, 35) +
                        Base64DecryptUtils.decrypt(new byte[]{}, 18);
                CocosJavascriptJavaBridge.evalString(js);
            }
        });
    }

    /**
     * Reached through both code 28 and code 29 of event(TaggedArgs). The level is logged, then
     * Base64-encoded inside the script.
     */
    public void accountLevelCreator(String level) {
        AppLog2.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 233) + level);
        // call js
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                String js = HexDecryptUtils.decrypt(new byte[]{}, 118) +
                        Base64Codec.encode(level.getBytes()) +
                        HexDecryptUtils.decrypt(new byte[]{}, 21);
                CocosJavascriptJavaBridge.evalString(js);
            }
        });
    }

    /**
     * Code 26. orderId is inserted as is, while stringEnc is Base64-encoded again even if it is
     * already encoded text. Both values are logged before the hop.
     */
    public void unshippedCallCreator(String orderId, String stringEnc) {
        AppLog2.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 81) + orderId + Base64DecryptUtils.decrypt(new byte[]{}, 157) + stringEnc);
        // call js
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                String js = HexDecryptUtils.decrypt(new byte[]{}, 255) +
                        HexDecryptUtils.decrypt(new byte[]{}, 110) +
                        orderId +
                        Base64DecryptUtils.decrypt(new byte[]{}, 24) +
                        Base64Codec.encode(stringEnc.getBytes()) + HexDecryptUtils.decrypt(new byte[]{}, 97);
                CocosJavascriptJavaBridge.evalString(js);
            }
        });
    }

    /**
     * Code 22, fed by openWxCustomer with id taken from the first JSON field and reserves from the
     * second. Only reserves is Base64-encoded, and a null reserves throws on getBytes.
     */
    public void openWxCustomerResultCallCreator(String id, String reserves) {
        AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[]{}, 169), HexDecryptUtils.decrypt(new byte[]{}, 79) + id + HexDecryptUtils.decrypt(new byte[]{}, 202) + reserves);
        // call js
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                String base64Data = Base64Codec.encode(reserves.getBytes());
                String js = Base64DecryptUtils.decrypt(new byte[]{}, 79) +
                        id +
                        HexDecryptUtils.decrypt(new byte[]{}, 202) +
                        base64Data +
                        HexDecryptUtils.decrypt(new byte[]{}, 97);
                CocosJavascriptJavaBridge.evalString(js);
            }
        });
    }

    /**
     * Instance method, unlike the static bridge entries, so it needs a reference to this activity;
     * the work itself runs on the main thread.
     */
    public void checkAndShowDialogIfBlacklist() {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().checkAndShowDialogIfBlacklist();
            }
        });
    }

    /**
     * Called for TaggedArgs codes 1 and 2. A true result becomes 0 and false becomes 1, and the
     * message is encoded with Base64Codec.
     */
    public void getUserInfoResultCallCreator(final boolean getUserInfoResult, final String message) {
        // call js
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                int code = 1;   //0 获取成功，1 获取失败
                if (getUserInfoResult) {
                    code = 0;
                }
                String base64Data = Base64Codec.encode(message.getBytes());
                String js = HexDecryptUtils.decrypt(new byte[]{}, 93) +
                        Base64DecryptUtils.decrypt(new byte[]{}, 43) +
                        code +
                        HexDecryptUtils.decrypt(new byte[]{}, 25) +
                        base64Data + HexDecryptUtils.decrypt(new byte[]{}, 80) +
                        Base64DecryptUtils.decrypt(new byte[]{}, 44);
                CocosJavascriptJavaBridge.evalString(js);
            }
        });
    }

    /**
     * Order matters: AdManager gets this activity as its context before being added as an observer
     * of the helper's Lifecycle, so lifecycle callbacks reach an instance that already has a
     * context. Called once from onCreate.
     */
    public void initAdManager() {
        gameManager = AdManager.getInstance();
        gameManager.initContext(this);
        getLifecycle().addObserver(gameManager);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Relayed after the superclass has handled the result, with this activity passed so the
        // helper can act on it.
        gameLifecycle.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first, so the helper's init is called after the default back
        // handling has taken place.
        gameLifecycle.init();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before initAdManager and gameLifecycle.onCreate means EventBus events posted
        // during that setup can reach this activity. EventBus delivers ordinary, non-sticky posts
        // only to subscribers already registered.
        EventBus.getDefault().register(this);
        initAdManager();
        gameLifecycle.onCreate(savedInstanceState, SdkGameActivity.this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from delivering to, and keeping a reference to, a destroyed
        // activity; the helper is torn down after that.
        EventBus.getDefault().unregister(this);
        gameLifecycle.onDestroy();
        if (!isTaskRoot()) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While AdManager reports keys as disabled, every key press returns false without reaching
        // the superclass, so the press is neither consumed nor handled here.
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        // The back key is consumed, and a fixed script from Base64DecryptUtils is run on the game
        // thread, so the game script decides what back does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CocosHelper.runOnGameThread(new Runnable() {
                @Override
                public void run() {
                    CocosJavascriptJavaBridge.evalString(Base64DecryptUtils.decrypt(new byte[]{}, 26));
                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Mirrors onKeyDown: disabled keys are ignored, and back-key release runs its own fixed
        // script on the game thread.
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CocosHelper.runOnGameThread(new Runnable() {
                @Override
                public void run() {
                    CocosJavascriptJavaBridge.evalString(HexDecryptUtils.decrypt(new byte[]{}, 21));
                }
            });
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent; the helper then gets the
        // same intent.
        setIntent(intent);
        gameLifecycle.onNewIntent(this, intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keys are turned off with a 0L delay whenever the activity pauses; onResume turns them
        // back on.
        gameManager.setKeyEnable(false, 0L);
        gameLifecycle.onPause(this);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the flag AdManager keeps in isGameKeyEnable, passing 600L where onPause passes
        // 0L.
        gameManager.setKeyEnable(gameManager.isGameKeyEnable(), 600L);
        gameLifecycle.onResume(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        gameLifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        gameLifecycle.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Window focus changes are passed to the helper's ad visibility handling.
        gameLifecycle.handleAdVisibility(hasFocus);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        // Recreates the helper if this is called before the field initializer has run, so the
        // Lifecycle returned is never from a null helper.
        if (gameLifecycle == null) {
            gameLifecycle = new ActivityLifecycleHelper(this);
        }
        return gameLifecycle.getLifecycle();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(AnalyticsEvent event) {
        if (event == null) {
            return;
        }
        String url = event.getEventName();
        String errMsg = event.getTarget();

        int code = event.getPriority();
        AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[]{}, 239), Base64DecryptUtils.decrypt(new byte[]{}, 20) + event.getLevel() + HexDecryptUtils.decrypt(new byte[]{}, 29) + url);

        if (event.getLevel() == AdInfo.LEVEL_CLICK) {
            AdClickedCall(url);
        } else if (event.getLevel() == AdInfo.LEVEL_RESULT) {
            if (!errMsg.equals(HexDecryptUtils.decrypt(new byte[]{}, 163))) {
                AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[]{}, 237), Base64DecryptUtils.decrypt(new byte[]{}, 250) + code);
                // Priority 0 counts as success and any other value as failure. For example,
                // priority 3 calls AdResultCall(false, event).
                if (code == 0) {
                    AdResultCall(true, event);
                } else {
                    AdResultCall(false, event);
                }
            }

        }

    }

    public void showTipDialog(String message, String orderId) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showTipDialog(message, orderId);
            }
        });
    }

    public void showCdKeyDialog(String message) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().showCdKeyDialog(message);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(TaggedArgs data) {
        if (data == null) {
            return;
        }
        Object[] args = data.getArgs();
        switch (data.getCode()) {
            case 22:
                openWxCustomerResultCallCreator((String) args[0], (String) args[1]);
                break;

            case 0:
                loginResultCallCreator((boolean) args[0]);
                break;

            case 1:
            case 2:
                getUserInfoResultCallCreator((boolean) args[0], (String) args[1]);
                break;

            case 11:
                PayResultCallCreator((String) args[0], (String) args[1], (String) args[2], (String) args[3]);
                break;

            case 26:
                unshippedCallCreator((String) args[0], (String) args[1]);
                break;

            case 23:
                reportUserDataCallCreator((String) args[0], (int) args[1], (String) args[2]);
                break;

            // Codes 28 and 29 both go to accountLevelCreator with the same argument.
            case 28:

                accountLevelCreator((String) args[0]);
                break;

            case 29:
                accountLevelCreator((String) args[0]);
                break;

            case 12:
                requestHbGroupInfoCallCreator((int) args[0], (String) args[1], (String) args[2]);
                break;

            case 7:
                requestNetCashInfoCallCreator((int) args[0], (String) args[1], (String) args[2]);
                break;

            case 8:
                requestInviteInfoCallCreator((int) args[0], (String) args[1], (String) args[2]);
                break;

            case 5:
                requestCashInfoCallCreator((int) args[0], (int) args[1], (String) args[2]);
                break;

            case 14:
                requestCDKeyCallCreator((String) args[0], (String) args[1], (String) args[2]);
                break;

            case 6:
                requestIntegralDataCallCreator((String) args[0], (String) args[1]);
                break;

            case 15:
                requestPvpInfoCallCreator((int) args[0], (String) args[1], (String) args[2]);
                break;

            case 16:
                requestSurveyCallCreator((String) args[0], (String) args[1]);
                break;

            case 4:

                requestGameParamCallCreator((String) args[0], (int) args[1]);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String data) {
        if (!TextUtils.isEmpty(data) && data.contains(HexDecryptUtils.decrypt(new byte[]{}, 253))) {
            final String value = data.split(HexDecryptUtils.decrypt(new byte[]{}, 222))[1];
            // The first marker's value goes into a fixed script and runs on the game thread; the
            // other two markers send their value to requestSurveyCallCreator under two different
            // fixed event names.
            CocosHelper.runOnGameThread(new Runnable() {
                @Override
                public void run() {
                    CocosJavascriptJavaBridge.evalString(Base64DecryptUtils.decrypt(new byte[]{}, 240) + value +
                            HexDecryptUtils.decrypt(new byte[]{}, 36));
                }
            });

        } else if (!TextUtils.isEmpty(data) && data.contains(HexDecryptUtils.decrypt(new byte[]{}, 94))) {
            final String value = data.split(Base64DecryptUtils.decrypt(new byte[]{}, 205))[1];
            requestSurveyCallCreator(HexDecryptUtils.decrypt(new byte[]{}, 166), value);
        } else if (!TextUtils.isEmpty(data) && data.contains(HexDecryptUtils.decrypt(new byte[]{}, 184))) {
            final String value = data.split(HexDecryptUtils.decrypt(new byte[]{}, 173))[1];
            requestSurveyCallCreator(HexDecryptUtils.decrypt(new byte[]{}, 196), value);
        }
    }

    /**
     * Overload of the two-argument TJBonus; this one reports an item with amount, price and
     * source.
     */
    public static void TJBonus(String item, int amount, double price, int source) {
        AdManager.getInstance().bonus(item, amount, price, source);
    }

    public static void TJCustomEvent(String eventId, String label) {
        AdManager.getInstance().TJCustomEvent(eventId, label);
    }

    public static void TJEventValue(String eventId, String jsonValue, int du) {
        // Builds a map from the JSON object's keys and their values read as strings, skipping
        // empty keys. du of -1 sends the map as a custom event, and any other du sends it as an
        // event value. An empty or null jsonValue does nothing, and any exception, such as
        // malformed JSON, is printed and swallowed.
        try {
            if (!TextUtils.isEmpty(jsonValue)) {
                HashMap<String, String> m = new HashMap<>();
                JSONObject jsonObject = new JSONObject(jsonValue);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    String value = jsonObject.getString(key);
                    if (!TextUtils.isEmpty(key)) {
                        m.put(key, value);
                    }
                }
                if (du == -1) {
                    AdManager.getInstance().TJCustomEvent(eventId, m);
                } else {
                    AdManager.getInstance().TJEventValue(eventId, m, du);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void TJPay(String cash, String coin, int source) {
        // Both strings are parsed with Double.parseDouble. Text that is not a number throws
        // NumberFormatException, which is not caught here and reaches the caller.
        AdManager.getInstance().TJPay(Double.parseDouble(cash), Double.parseDouble(coin), source);
    }

    public static void TJPayAndBuy(String cash, String orderId, int itemNumber, String price, int source) {
        // Same parsing as TJPay for cash and price; orderId and itemNumber pass through unchanged.
        AdManager.getInstance().TJPayAndBuy(Double.parseDouble(cash), orderId, itemNumber, Double.parseDouble(price), source);
    }

    /**
     * String-playerInfo form of gameSystemLogin, with the same 1001 code and empty account.
     */
    public static void gameSystemLogin(String nickname, String avatar, String reportInfo, int gameId, int channelId, int serverId, int type, String playerInfo, String vstr0, String vstr1, String vstr2) {
        AdManager.getInstance().gameSystemLogin(1001, "", nickname, avatar, reportInfo, gameId, channelId, serverId, type, playerInfo, vstr0, vstr1, vstr2);
    }

    public static void gameSystemQuery(String account, String nickname, String avatar, String reportInfo, int gameId, int channelId, int serverId, int type, String playerInfo, String vstr0, String vstr1, String vstr2) {
        AdManager.getInstance().gameSystemLogin(1002, account, nickname, avatar, reportInfo, gameId, channelId, serverId, type, playerInfo, vstr0, vstr1, vstr2);
    }

    public static void gameSystemReport(String linkStr, int gameId, int serverId, int channelCode, String playerInfo, String vstr0, String vstr1) {
        AdManager.getInstance().gameSystemReport(2001, linkStr, gameId, serverId, channelCode, playerInfo, vstr0, vstr1);
    }

    public static String getDefaultFeeItem(String payType) {
        return AdManager.getInstance().getDefaultFeeItem(payType);
    }

    public static String getFeeItemByTypeAndId(int itemId, String payType) {
        return AdManager.getInstance().getFeeItemByTypeAndId(itemId, payType);
    }

    /**
     * Lets script supply the first argument that the two-argument overload fixes.
     */
    public static void netCashLimitWithdraw(String param1, int param2, float param3) {
        AdManager.getInstance().netCashLimitWithdraw(param1, param2, param3);
    }

    public static void netCashWithdraw(String param1, int param2, float param3) {
        AdManager.getInstance().netCashWithdraw(param1, param2, param3);
    }

    public static void openAd(String adId, int param1, int param2, int param3, int param4) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().openAd(adId, param1, param2, param3, param4);
            }
        });
    }

    public static void openFeedback(String param1) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().openFeedback(param1);
            }
        });
    }

    /**
     * Routes to openYsAdLimitSize with all four int values, unlike the five-argument openYsAd,
     * which calls openYsAd.
     */
    public static void openYsAd(String adid, int type, int param1, int param2, int param3, int param4) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().openYsAdLimitSize(adid, type, param1, param2, param3, param4);
            }
        });
    }

    public static void orderPay(int param1, int param2) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().orderPay(param1, param2);
            }
        });
    }

    public static void orderPayWithType(String type, int dp, int gold, String orderId) {
        // Runs on the calling thread with no main-thread hop, unlike the int-typed overload.
        AdManager.getInstance().orderPayWithType(type, dp, gold, orderId);
    }

    public static void setGameSystemUrl(String url, String param1) {
        AdManager.getInstance().setGameSystemUrl(url, param1);
    }

    public static void share(String shareJson) {
        try {
            // The map is built on the calling thread, and only the AdManager call is handed to the
            // main thread. Invalid JSON prints the trace and shares nothing.
            JSONObject jsonObject = new JSONObject(shareJson);
            Iterator<String> iterator = jsonObject.keys();
            HashMap<String, String> shareParams = new HashMap<>();
            while (iterator.hasNext()) {
                String key = iterator.next();
                shareParams.put(key, jsonObject.getString(key));
            }
            MainThreadRunner.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    AdManager.getInstance().share(shareParams);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void TJCustomEvent(String eventId, HashMap<String, String> m) {
        AdManager.getInstance().TJCustomEvent(eventId, m);
    }

    public static void gameSystemQuery(String account) {
        // Short query form: account only, with 1002, empty strings and zeros filled in for every
        // other field.
        AdManager.getInstance().gameSystemLogin(1002, account, "", "", "", 0, 0, 0, 0, "", "", "", "");
    }

    public static void openFeedback(String param1, String param2) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().openFeedback(param1, param2);
            }
        });
    }

    /**
     * This and the remaining overloads differ only in parameter types and count; each captures its
     * arguments and calls the AdManager.orderPay overload with the same signature on the main
     * thread.
     */
    public static void orderPay(int param1, String param2) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().orderPay(param1, param2);
            }
        });
    }

    public static void orderPay(int param1, int param2, String param3) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().orderPay(param1, param2, param3);
            }
        });
    }

    public static void orderPay(int param1, int param2, int param3, String param4) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().orderPay(param1, param2, param3, param4);
            }
        });
    }

    public static void orderPay(int param1, int param2, String param3, String param4, int param5, String param6,
            String param7, String param8) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().orderPay(param1, param2, param3, param4, param5, param6, param7, param8);
            }
        });
    }

    public static void orderPay(int param1, int param2, String param3, String param4, int param5, String param6,
            String param7, String param8, String param9) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance()
                        .orderPay(param1, param2, param3, param4, param5, param6, param7, param8, param9);
            }
        });
    }

    /**
     * The map is captured by reference and read when the Runnable runs.
     */
    public static void orderPay(HashMap<String, String> param1) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().orderPay(param1);
            }
        });
    }

    public static void orderPay(int param1, HashMap<String, String> param2) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().orderPay(param1, param2);
            }
        });
    }

    /**
     * Boolean-first form; its arguments are passed in the same order.
     */
    public static void orderPay(boolean param1, String param2) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().orderPay(param1, param2);
            }
        });
    }

    public static void orderPay(String param1) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().orderPay(param1);
            }
        });
    }

    public static void orderPay(String param1, int param2) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().orderPay(param1, param2);
            }
        });
    }

    public static void orderPay(String param1, String param2) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().orderPay(param1, param2);
            }
        });
    }

    public static void orderPay(String param1, int param2, String param3) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().orderPay(param1, param2, param3);
            }
        });
    }

    public static void orderPay(String param1, int param2, int param3, String param4) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().orderPay(param1, param2, param3, param4);
            }
        });
    }

    public static void orderPay(String param1, int param2, String param3, String param4, int param5, String param6,
            String param7, String param8) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance().orderPay(param1, param2, param3, param4, param5, param6, param7, param8);
            }
        });
    }

    /**
     * Longest String-first form; all nine arguments are passed through in order on the main
     * thread.
     */
    public static void orderPay(String param1, int param2, String param3, String param4, int param5, String param6,
            String param7, String param8, String param9) {
        MainThreadRunner.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AdManager.getInstance()
                        .orderPay(param1, param2, param3, param4, param5, param6, param7, param8, param9);
            }
        });
    }

}
