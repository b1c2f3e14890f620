package app.deeplink;

import android.app.Activity;

import androidx.lifecycle.DefaultLifecycleObserver;

import java.util.HashMap;

/**
 * The game-side SDK facade: every call that the game makes through {@link app.cocos.jsbridge.SdkGameActivity}
 * lands here and is handed to the part of the program that does that work.
 */
public class AdManager implements DefaultLifecycleObserver {
    private static final AdManager INSTANCE = new AdManager();

    public interface ResultCallback {
        void onResult(boolean result, String data);
    }

    public static AdManager getInstance() {
        return INSTANCE;
    }

    // ---- G1 Lifecycle / wiring / key handling ----
    private Activity activity;
    private android.content.Context context;
    // keyEnable: the back key goes to the game now; key: the game's own choice, which resume re-arms.
    private boolean keyEnable;
    private boolean key;
    private boolean keyBeforeLastCall;
    private boolean keyArmValue;
    private final Runnable keyArm = new Runnable() {
        @Override
        public void run() {
            keyEnable = keyArmValue;
        }
    };
    private final HashMap<String, String> launchOption = new HashMap<>();

    // The privacy consent comes before anything that needs it; its result goes on to the SDK bridge.
    private final app.privacy.PermissionCallback consent = new app.privacy.PermissionCallback() {
        @Override
        public void onAgreed() {
            String androidId = android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            SdkController.getInstance().initSdk(context, androidId);
            SdkController.getInstance().updateConsent(true, androidId);
            // ---- subsystems that start only after consent: add one line each below ----
            com.app.events.EventDispatcher.getInstance().init(context);
            app.events.locator.ServiceLocator.contextHolder.init(context);
            com.xiaomi.onetrack.event2.OneTrackInitializer.initialize(context);
        }

        @Override
        public void onDenied() {
            SdkController.getInstance().updateConsent(false, "");
        }
    };

    public Activity getActivity() {
        return activity;
    }

    public android.content.Context getContext() {
        return context;
    }

    @Override
    public void onPause(androidx.lifecycle.LifecycleOwner owner) {
        // the activity turns the key off just before it pauses: that is not the game's choice
        key = keyBeforeLastCall;
    }

    @Override
    public void onDestroy(androidx.lifecycle.LifecycleOwner owner) {
        if (owner == activity) activity = null;
    }

    public boolean getKeyEnable() {
        return keyEnable;
    }

    public String getLaunchOption() {
        return new org.json.JSONObject(launchOption).toString();
    }

    public void initContext(Activity activity) {
        this.activity = activity;
        context = activity.getApplicationContext();
        app.privacy.AdPrefsHelper.startPermissionActivity(activity, 0, consent);
    }

    public boolean isKey() {
        return key;
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        launchOption.clear();
        launchOption.putAll(params);
    }

    /** Turns the back key's way to the game on or off, at once or after delayMs (a newer call cancels a pending one). */
    public void setKeyEnable(boolean enable, long delayMs) {
        android.os.Handler handler = app.assets.loader.HandlerUtils.getMainHandler();
        handler.removeCallbacks(keyArm);
        if (delayMs > 0) {
            keyArmValue = enable;
            handler.postDelayed(keyArm, delayMs);
            return;
        }
        keyEnable = enable;
        keyBeforeLastCall = key;
        key = enable;
    }

    // ---- G2 Analytics ("TJ" = tongji) & event reporting ----
    // Each call goes to the analytics dispatcher (com.app.events.EventDispatcher), mostly through its facade.
    private String nodeInfo = "";

    private static HashMap<String, Object> jsonToMap(String json) {
        HashMap<String, Object> map = new HashMap<>();
        try {
            org.json.JSONObject object = new org.json.JSONObject(json);
            java.util.Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
        } catch (Exception e) {
            map.put("value", json);
        }
        return map;
    }

    private static void commonParameter(String key, String value) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(key, value);
        com.app.events.EventDispatcher.getInstance().trackCommonParameter(params);
    }

    // a report with no call of its own in the dispatcher: an event named after the call, its arguments as arg1..argN
    private static void reportCall(String name, Object... args) {
        HashMap<String, String> params = new HashMap<>();
        for (int i = 0; i < args.length; i++) {
            params.put("arg" + (i + 1), String.valueOf(args[i]));
        }
        com.tallalin.AnalyticsFacade.reportEventWithParams(name, params);
    }

    public void bonus(double amount, int currency) {
        com.tallalin.AnalyticsFacade.reportBonus(amount, currency);
    }

    public void bonus(String item, int amount, double price, int source) {
        com.tallalin.AnalyticsFacade.reportBonusWithCount(item, amount, price, source);
    }

    public void buy(String item, int itemNumber, double price) {
        com.tallalin.AnalyticsFacade.reportPurchase(item, itemNumber, price);
    }

    public void failLevel(String level, String cause) {
        com.tallalin.AnalyticsFacade.reportLevelFailed(level, cause);
    }

    public void finishLevel(String level, String result) {
        com.tallalin.AnalyticsFacade.reportLevelFinished(level, result);
    }

    public String getAutoNodeInfo() {
        return nodeInfo;
    }

    public void kafkaReport(int type, String data) {
        com.app.events.EventDispatcher.getInstance().realTimeUpload(String.valueOf(type), jsonToMap(data));
    }

    public void onPageEnd(String page) {
        com.tallalin.AnalyticsFacade.reportPageEnd(page);
    }

    public void onPageStart(String page) {
        com.tallalin.AnalyticsFacade.reportPageStart(page);
    }

    public void profileSignIn(String accountId, String provider) {
        com.tallalin.AnalyticsFacade.reportProfileSignInWithProvider(accountId, provider);
    }

    public void profileSignOff() {
        com.tallalin.AnalyticsFacade.reportProfileSignOff();
    }

    public void reportAbTestAction(String action) {
        reportCall("reportAbTestAction", action);
    }

    public void reportBalance(int param1, int param2) {
        reportCall("reportBalance", param1, param2);
    }

    public void reportUserGameInfo(String param1, String param2, int param3, String param4, String param5, String param6, int param7, int param8, String param9) {
        reportCall("reportUserGameInfo", param1, param2, param3, param4, param5, param6, param7, param8, param9);
    }

    public void setAccountId(String accountId) {
        com.app.events.EventDispatcher.getInstance().setAccountId(accountId);
    }

    public void setALiYunUpData(String data) {
        reportCall("setALiYunUpData", data);
    }

    public void setCommonParameter(String json) {
        com.app.events.EventDispatcher.getInstance().trackCommonParameter(jsonToMap(json));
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
        com.app.events.EventDispatcher.getInstance().trackCustomParameter(key);
    }

    public void setTrackArtifact(String artifact) {
        commonParameter("trackArtifact", artifact);
    }

    public void startLevel(String level) {
        com.tallalin.AnalyticsFacade.reportLevelStarted(level);
    }

    public void TJCustomEvent(String eventId) {
        com.tallalin.AnalyticsFacade.logEvent(eventId);
    }

    public void TJCustomEvent(String eventId, String label) {
        com.tallalin.AnalyticsFacade.logEventWithString(eventId, label);
    }

    public void TJCustomEvent(String eventId, HashMap<String, String> m) {
        com.tallalin.AnalyticsFacade.reportEventWithParams(eventId, m);
    }

    public void TJEventValue(String eventId, HashMap<String, String> m, int du) {
        com.tallalin.AnalyticsFacade.logEventWithValue(eventId, m, du);
    }

    public void TJPay(double cash, double coin, int source) {
        com.tallalin.AnalyticsFacade.reportPaymentSimple(cash, coin, source);
    }

    public void TJPayAndBuy(double cash, String orderId, int itemNumber, double price, int source) {
        com.tallalin.AnalyticsFacade.reportPaymentDetailed(cash, orderId, itemNumber, price, source);
    }

    public void use(String item, int amount, double price) {
        com.tallalin.AnalyticsFacade.reportItemUse(item, amount, price);
    }

    // ---- G3 Payment, orders, fee points ----

    public void checkOrderId(String orderId) {
    }

    public String consumePayOrder(String tradeId) {
        return "";
    }

    public int getChargeStatus() {
        return 0;
    }

    public boolean getConsumeOrderSwitch() {
        return false;
    }

    public String getDefaultFeeInfo() {
        return "";
    }

    public String getDefaultFeeItem(int payType) {
        return "";
    }

    public String getDefaultFeeItem(String payType) {
        return "";
    }

    public int getDefaultPayType() {
        return 0;
    }

    public String getFeeInfoByType(int type) {
        return "";
    }

    public String getFeeItemByTypeAndId(int itemId, int payType) {
        return "";
    }

    public String getFeeItemByTypeAndId(int itemId, String payType) {
        return "";
    }

    public void getLostOrderData() {
    }

    public void getLostOrderDataV3() {
    }

    public int getMarketType() {
        return 0;
    }

    public void getOrderData(String param1) {
    }

    public void getOrderDataV3(String param1) {
    }

    public void getProdouctData() {
    }

    public void getProdouctDataV3() {
    }

    public String getUnshippedOrderList() {
        return "";
    }

    public void getUnshippedOrderListInThread() {
    }

    public boolean isBillingPointExist(String param1) {
        return false;
    }

    public boolean isPayReady() {
        return false;
    }

    public int openDeepLink(String param1) {
        return 0;
    }

    public void orderPay(int amount) {
    }

    public void orderPay(HashMap<String, String> param1) {
    }

    public void orderPay(String param1) {
    }

    public void orderPay(int param1, int param2) {
    }

    public void orderPay(int param1, String param2) {
    }

    public void orderPay(int param1, HashMap<String, String> param2) {
    }

    public void orderPay(boolean param1, String param2) {
    }

    public void orderPay(String param1, int param2) {
    }

    public void orderPay(String param1, String param2) {
    }

    public void orderPay(int param1, int param2, String param3) {
    }

    public void orderPay(String param1, int param2, String param3) {
    }

    public void orderPay(int param1, int param2, int param3, String param4) {
    }

    public void orderPay(String param1, int param2, int param3, String param4) {
    }

    public void orderPay(int param1, int param2, String param3, String param4, int param5, String param6, String param7, String param8) {
    }

    public void orderPay(String param1, int param2, String param3, String param4, int param5, String param6, String param7, String param8) {
    }

    public void orderPay(int param1, int param2, String param3, String param4, int param5, String param6, String param7, String param8, String param9) {
    }

    public void orderPay(String param1, int param2, String param3, String param4, int param5, String param6, String param7, String param8, String param9) {
    }

    public void orderPayWithType(int type, int dp, int gold, String orderId) {
    }

    public void orderPayWithType(String type, int dp, int gold, String orderId) {
    }

    public void replenishmentPayOrder() {
    }

    public void reportPayResult(String param1, int param2, int param3, int param4) {
    }

    public void setConsumeOrderSwitch(boolean param1) {
    }

    public void setPayWxFirst() {
    }

    public void setPayZfbFirst() {
    }

    public void showPayFailDialog() {
    }

    public void showTipDialog(String param1, String param2) {
    }

    public void TJChargeResult(String orderid) {
    }

    public void updateOrderState(String param1) {
    }

    public void updateOrderStateV3(String param1) {
    }

    // ---- G4 Ads (positions, native/"msg"/"ys" ads, cross-promo "xyx") ----

    public void closeAd(String adId) {
    }

    public void closeAutoPos(String params) {
    }

    public void closeMSGAD(String msgid) {
    }

    public void contentLayoutMoveUp() {
    }

    public void exposure(String pid, String adType) {
    }

    public String getAdPositionParam(String keyName, String adId) {
        return "";
    }

    public int getBannerHeight(String adId) {
        return 0;
    }

    public int getButtonType(int adId) {
        return 0;
    }

    public int getGiftCtrlFlagUse(int flag) {
        return 0;
    }

    public int getHideAdFlag() {
        return 0;
    }

    public String getNativeData(String param1) {
        return "";
    }

    public int getVideoLimitOpenNum() {
        return 0;
    }

    public String getXyxConfigString() {
        return "";
    }

    public boolean isAdBeOpenInLevel(String param1, int param2) {
        return false;
    }

    public boolean isAdReady(String param1) {
        return false;
    }

    public boolean isAdTypeExist(String param1) {
        return false;
    }

    public boolean isMoreGameBtn() {
        return false;
    }

    public void openAd(String adId) {
    }

    public void openAd(String adId, int param1, int param2, int param3, int param4) {
    }

    public void openAutoPos(String param1) {
    }

    public void openMoreGame() {
    }

    public void OpenWebGLGame(String url) {
    }

    public void openYsAd(String param1, int param2, int param3, int param4) {
    }

    public void openYsAdLimitSize(String adid, int type, int param1, int param2, int param3, int param4) {
    }

    public void pullLaunchAppList(String param1) {
    }

    public void requestXyxConfig(String param1) {
    }

    public void setHideAdFlag(int param1) {
    }

    public void showMsgAD(String param1, String param2) {
    }

    public void updateADCfg() {
    }

    public void xyxAdClickExposure(boolean isClick, String adId) {
    }

    // ---- G5 Account / login / social (WeChat) / "game system" account server ----

    public void closeAccount() {
    }

    public void gameSystemBind(String account, String type, String vstr0, String vstr1, String vstr2, int vint0) {
    }

    public void gameSystemLogin(int param1, String param2, String param3, String param4, String param5, int param6, int param7, int param8, int param9, HashMap<String, String> param10, String param11, String param12, String param13) {
    }

    public void gameSystemLogin(int param1, String param2, String param3, String param4, String param5, int param6, int param7, int param8, int param9, String param10, String param11, String param12, String param13) {
    }

    public void gameSystemReport(int param1, String param2, int param3, int param4, int param5, HashMap<String, String> param6, String param7, String param8) {
    }

    public void gameSystemReport(int param1, String param2, int param3, int param4, int param5, String param6, String param7, String param8) {
    }

    public void getAccountInfo() {
    }

    public void getAccountLevel() {
    }

    public void getUserInfo(int param1, ResultCallback param2) {
    }

    public void getUserSysInfo(String param1) {
    }

    public void getWeChatInfo(int param1) {
    }

    public boolean isSupportSocialAgent(int param1) {
        return false;
    }

    public void login(int param1, ResultCallback param2) {
    }

    public void loginAndGetUserInfo(int param1, ResultCallback param2) {
    }

    public void openMiniProgram(String param1, String param2) {
    }

    public void openWxCustomer(String param1, String param2, ResultCallback param3) {
    }

    public void setGameSystemUrl(String url, String param1) {
    }

    public void share(HashMap<String, String> shareParams) {
    }

    public void updateWxInfoUserData(String param1, String param2, String param3, String param4) {
    }

    // ---- G6 Real-name authentication / anti-addiction ----

    public int authState() {
        return 0;
    }

    public void certification(String rmbs, String silver) {
    }

    public boolean identityCardVerification(String param1) {
        return false;
    }

    public void openAuth() {
    }

    public void setAuthForceClose(boolean param1) {
    }

    // ---- G7 Net-cash (withdrawal, coins, piggy bank, red packets, chat groups) ----

    public void cashMoney(int money, String rmbs, String silver, float gold, int key) {
    }

    public void getCashConfig() {
    }

    public void getChatList() {
    }

    public void getHbGroupMsg(int param1, String param2) {
    }

    public String getRedPacketSwitch() {
        return "";
    }

    public void netCashAwardCoins(int param1) {
    }

    public void netCashBindAL(String param1) {
    }

    public void netCashBindWX(String param1, String param2, String param3, String param4) {
    }

    public void netCashCustomWithDraw(String param1, float param2) {
    }

    public void netCashEnterWallet() {
    }

    public void netCashGetCoins() {
    }

    public void netCashGetNewWithDraw(String param1, String param2, float param3) {
    }

    public void netCashGetPiggly() {
    }

    public void netCashGetPigglyInfo() {
    }

    public void netCashGetRecordRequire(String param1) {
    }

    public void netCashGetRequireWithDraw(String param1, String param2, float param3) {
    }

    public void netCashGetUserInfo(String param1, String param2) {
    }

    public void netCashGetWithDrawConfig() {
    }

    public void netCashLimitWithdraw(String param1, int param2, float param3) {
    }

    public void netCashLogin() {
    }

    public void netCashQuickAward(int param1, String param2, int param3) {
    }

    public void netCashWithdraw(String param1, int param2, float param3) {
    }

    public void netCashWithDrawCoins(String param1, int param2, float param3) {
    }

    public void netCashWXLogin(String param1, String param2, String param3, String param4) {
    }

    // ---- G8 PVP ----

    public void pvpAdReport(int param1) {
    }

    public void pvpBindWX(String param1, String param2, String param3) {
    }

    public void pvpGameStart(String param1) {
    }

    public void pvpLogin(String param1, String param2, String param3) {
    }

    public void pvpReceiveAward(String param1) {
    }

    public void pvpTicketReport(int param1, int param2) {
    }

    public void pvpWithDraw(String param1) {
    }

    public void pvpWithDrawList(int param1, int param2) {
    }

    // ---- G9 Invite ----

    public void getInviteDevoteList(int param1, int param2) {
    }

    public void getInviteDrawList(int param1, int param2) {
    }

    public void getInviteInfo() {
    }

    public void inviteADReport(int param1) {
    }

    public void inviteBindWX(String param1, String param2, String param3, String param4) {
    }

    public void inviteGetRankInfo() {
    }

    public void inviteLogin() {
    }

    public void invitePassReport(int param1) {
    }

    public void inviteShare() {
    }

    public void inviteVisit() {
    }

    public void inviteWithDraw(int param1, float param2) {
    }

    // ---- G10 Rank / user data ----

    public void getReportUserData() {
    }

    public void openRank() {
    }

    public void rankListUserData(String param1, String param2) {
    }

    public void reportUserData(String param1) {
    }

    public void sumbitRankData(String param1, int param2, int param3, int param4, int param5) {
    }

    public void upScoreUserData(String param1, String param2) {
    }

    // ---- G11 Survey / questionnaire ----

    public int getQuestionResState() {
        return 0;
    }

    public void getQuestionWinConfig() {
    }

    public int getSurveyResState() {
        return 0;
    }

    public void getSurveyVerForNet() {
    }

    public void getSurveyWinConfig() {
    }

    public void openQuestionH5(String param1) {
    }

    public void openQuestionnaire(String param1) {
    }

    public void openSurveyH5(String param1) {
    }

    // ---- G12 Points ("integral"), CD-key / redeem code ----

    public boolean CDKeyIsSupport() {
        return false;
    }

    public void getDhmInfo(String code) {
    }

    public void getIntegralData() {
    }

    public void openIntegralActivity() {
    }

    public void openNewIntegralActivity(String param1) {
    }

    public void openNewIntegralActivityV3(String param1) {
    }

    public boolean redeemEnable() {
        return false;
    }

    public void reportIntegral(String param1) {
    }

    public void showCdKeyDialog(String param1) {
    }

    public void useCDKey(String key) {
    }

    // ---- G13 Web pages, store, external apps, downloads ----

    public void downloadApp(String url) {
    }

    public void openActivityNotice() {
    }

    public void openActivityPage() {
    }

    public void openActivityWeb(String param1, String param2) {
    }

    public void openAppraise() {
    }

    public void openClientCenter(String adid, String type, boolean adSwitch) {
    }

    public void openDialogWeb(String param1, String param2) {
    }

    public void openFeedback() {
    }

    public void openFeedback(String param1) {
    }

    public void openFeedback(String param1, String param2) {
    }

    public void openInnerUrl(String param1) {
    }

    public void openMarket(String param1) {
    }

    public void openMarketPlus(String param1, String param2) {
    }

    public boolean openNotificationSettings() {
        return false;
    }

    public void openPrivacyPolicy() {
    }

    public void openUrl(String param1) {
    }

    public void openUserAgreement() {
    }

    public void openUserAgreementByWeb() {
    }

    public void openUserAgreementNoCompany() {
    }

    // ---- G14 Remote config, switches, notices, update, word filter ----

    public void checkAndShowDialogIfBlacklist() {
    }

    public void gameHolidays() {
    }

    public boolean getAuditSwitch() {
        return false;
    }

    public void getBlackConfig(String params) {
    }

    public String getConfigValue(String type) {
        return "";
    }

    public String getConfigVigameValue(String type) {
        return "";
    }

    public String getCustomSwitch(String key) {
        return "";
    }

    public void getGameNoticeConfig() {
    }

    public String getHostUrl(String url1, String url2) {
        return "";
    }

    public void getLoginNoticeConfig() {
    }

    public void getMailConfig(String param1) {
    }

    public String getTasksActvitys() {
        return "";
    }

    public String getUpdateInfo() {
        return "";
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
        return "";
    }

    public void setDomainType(int domainType) {
    }

    public String wordFilter(String param1) {
        return "";
    }

    public void wordFilterUpdate() {
    }

    // ---- G15 Device / app info ----

    public boolean checkHasCutout() {
        return false;
    }

    public String getAndroidId() {
        return "";
    }

    public String getAppid() {
        return "";
    }

    public String getAppKey() {
        return "";
    }

    public String getAppName() {
        return "";
    }

    public String getAssetsFileData(String fileName) {
        return "";
    }

    public String getBuyChannel() {
        return "";
    }

    public String getBuyUserId() {
        return "";
    }

    public String getChannel() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getCLsn() {
        return "";
    }

    public int getCurBatteryLev() {
        return 0;
    }

    public String getDnid() {
        return "";
    }

    public long getElapsedRealtime() {
        return 0L;
    }

    public String getImei() {
        return "";
    }

    public String getImsi() {
        return "";
    }

    public String getIp() {
        return "";
    }

    public int getIsHarmonyOs() {
        return 0;
    }

    public String getLsn() {
        return "";
    }

    public int getMusicVolume() {
        return 0;
    }

    public int getNetState() {
        return 0;
    }

    public String getOaid() {
        return "";
    }

    public String getOpenGLVersion() {
        return "";
    }

    public String getPkgName() {
        return "";
    }

    public String getPrjid() {
        return "";
    }

    public String getScreenSafeRect() {
        return "";
    }

    public String getSignature() {
        return "";
    }

    public String getSubChannel() {
        return "";
    }

    public String getUuid() {
        return "";
    }

    public String getVerName() {
        return "";
    }

    public String getWifiSSID() {
        return "";
    }

    public boolean grantedPermission(String param1) {
        return false;
    }

    public void requestPermissions(String param1) {
    }

    // ---- G16 Device actions, system UI, exit, logging ----

    public void applicationExit() {
    }

    public void d(String TAG, String msg) {
    }

    public boolean isSupportExit() {
        return false;
    }

    public void notifyNotification(int param1, String param2, long param3, int param4, HashMap<String, String> param5) {
    }

    public void openDB() {
    }

    public void openExitGame() {
    }

    public void setDebug(boolean param1) {
    }

    public void setLogFlag(boolean param1) {
    }

    public void shockPhone() {
    }

    public void shockPhoneTime(long millionSecond) {
    }

    public void showToast(String msg) {
    }

}
