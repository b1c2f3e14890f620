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

    public boolean getKeyEnable() {
        return false;
    }

    public String getLaunchOption() {
        return "";
    }

    public void initContext(Activity activity) {
    }

    public boolean isKey() {
        return false;
    }

    public void setDeeplinkParams(HashMap<String, String> param1) {
    }

    public void setKeyEnable(boolean param1, long param2) {
    }

    // ---- G2 Analytics ("TJ" = tongji) & event reporting ----

    public void bonus(double amount, int currency) {
    }

    public void bonus(String item, int amount, double price, int source) {
    }

    public void buy(String item, int itemNumber, double price) {
    }

    public void failLevel(String level, String cause) {
    }

    public void finishLevel(String level, String result) {
    }

    public String getAutoNodeInfo() {
        return "";
    }

    public void kafkaReport(int param1, String param2) {
    }

    public void onPageEnd(String param1) {
    }

    public void onPageStart(String param1) {
    }

    public void profileSignIn(String accountId, String provider) {
    }

    public void profileSignOff() {
    }

    public void reportAbTestAction(String param1) {
    }

    public void reportBalance(int param1, int param2) {
    }

    public void reportUserGameInfo(String param1, String param2, int param3, String param4, String param5, String param6, int param7, int param8, String param9) {
    }

    public void setAccountId(String param1) {
    }

    public void setALiYunUpData(String param1) {
    }

    public void setCommonParameter(String param1) {
    }

    public void setGameName(String param1) {
    }

    public void setNodeInfo(String param1) {
    }

    public void setSceneName(String param1) {
    }

    public void setTjParameter(String param1) {
    }

    public void setTrackArtifact(String param1) {
    }

    public void startLevel(String level) {
    }

    public void TJCustomEvent(String eventId) {
    }

    public void TJCustomEvent(String eventId, String label) {
    }

    public void TJCustomEvent(String eventId, HashMap<String, String> m) {
    }

    public void TJEventValue(String eventId, HashMap<String, String> m, int du) {
    }

    public void TJPay(double cash, double coin, int source) {
    }

    public void TJPayAndBuy(double cash, String orderId, int itemNumber, double price, int source) {
    }

    public void use(String item, int amout, double price) {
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
    // SocialManager's WeChat agent type (its openWxCustomer asks agent 1).
    private static final int WECHAT_AGENT = 1;
    // The game's account-server address as setGameSystemUrl gives it; the game-server requests read it.
    private String gameSystemUrl = "";
    // Account info and level go to the game as TaggedArgs 28 / 29 (SdkGameActivity.accountLevelCreator).
    private final app.callback.account.AccountCallback<String> accountCallback = new app.callback.account.AccountCallback<String>() {
        @Override
        public void onAccountInfo(String info) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new TaggedArgs(28, info));
        }

        @Override
        public void onAccountLevel(String level) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new TaggedArgs(29, level));
        }
    };

    // A social agent's answer as the game's callback takes it: done or not, and the answer's data as JSON.
    private static sdk.core.callback.AdActions answerTo(final ResultCallback callback) {
        return new sdk.core.callback.AdActions() {
            @Override
            public void onResult(sdk.core.callback.AdInfo result) {
                callback.onResult(result != null && result.isSuccess(), result == null ? ""
                        : new org.json.JSONObject(result.setData(new HashMap<String, String>())).toString());
            }
        };
    }

    public void closeAccount() {
        com.pay.base.PayChannel agent = com.o.oOo.social.SocialManager.getInstance().getDefaultAgent();
        if (agent != null) {
            com.o.oOo.social.SocialManager.getInstance().logout(agent.getType());
        }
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

    // The signed-in account of the default (sign-in) agent, as JSON; "" before sign-in.
    public void getAccountInfo() {
        com.pay.base.PayChannel agent = com.o.oOo.social.SocialManager.getInstance().getDefaultAgent();
        HashMap<String, String> info = agent == null ? null : com.o.oOo.social.SocialManager.getInstance().getLoginResult(agent.getType());
        accountCallback.onAccountInfo(info == null ? "" : new org.json.JSONObject(info).toString());
    }

    // "1" while the default (sign-in) agent has an account signed in, else "0".
    public void getAccountLevel() {
        com.pay.base.PayChannel agent = com.o.oOo.social.SocialManager.getInstance().getDefaultAgent();
        accountCallback.onAccountLevel(agent != null && agent.isLogined() ? "1" : "0");
    }

    public void getUserInfo(int peopleType, ResultCallback callback) {
        HashMap<String, String> info = com.o.oOo.social.SocialManager.getInstance().getUserInfo(peopleType);
        callback.onResult(info != null, info == null ? "" : new org.json.JSONObject(info).toString());
    }

    public void getUserSysInfo(String param1) {
    }

    // Refreshes the agent's user info, which getUserInfo then hands to the game.
    public void getWeChatInfo(int peopleType) {
        com.o.oOo.social.SocialManager.getInstance().updateUserInfo(peopleType, 0);
    }

    public boolean isSupportSocialAgent(int peopleType) {
        return com.o.oOo.social.SocialManager.getInstance().isSupportSocialAgent(peopleType);
    }

    public void login(int peopleType, ResultCallback callback) {
        com.o.oOo.social.SocialManager.getInstance().login(peopleType, answerTo(callback));
    }

    public void loginAndGetUserInfo(final int peopleType, final ResultCallback callback) {
        com.o.oOo.social.SocialManager.getInstance().login(peopleType, new sdk.core.callback.AdActions() {
            @Override
            public void onResult(sdk.core.callback.AdInfo result) {
                if (result != null && result.isSuccess()) {
                    com.o.oOo.social.SocialManager.getInstance().updateUserInfo(peopleType, answerTo(callback));
                } else {
                    answerTo(callback).onResult(result);
                }
            }
        });
    }

    public void openMiniProgram(String miniProgramId, String miniProgramPath) {
        com.o.oOo.social.SocialManager.getInstance().launchMiniProgram(WECHAT_AGENT, miniProgramId, miniProgramPath);
    }

    public void openWxCustomer(String id, String reserves, ResultCallback callback) {
        com.o.oOo.social.SocialManager.getInstance().openWxCustomer(id, reserves, answerTo(callback));
    }

    public void setGameSystemUrl(String url, String param1) {
        gameSystemUrl = url;
    }

    public void share(HashMap<String, String> shareParams) {
        com.o.oOo.social.SocialManager.getInstance().share(shareParams);
    }

    // The game's WeChat user data goes to the WeChat agent's user info, under the bridge's parameter names.
    public void updateWxInfoUserData(String param1, String param2, String param3, String param4) {
        HashMap<String, String> data = new HashMap<>();
        data.put("param1", param1);
        data.put("param2", param2);
        data.put("param3", param3);
        data.put("param4", param4);
        com.o.oOo.social.SocialManager.getInstance().setUserInfo(WECHAT_AGENT, data);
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
