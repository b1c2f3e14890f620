// Stand-in for the game-center SDK's platform entry (billing and sign-in service). It is
// no real service: sign-in answers with a plain account built from the app it is given,
// and payment goes through the vendored SDKPaymentUtil to the PaySDK stand-in, which
// always answers not paid. The exit request is left to the game's own exit flow.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.ServiceToken;
import com.xiaomi.gamecenter.sdk.utils.MD5;

import java.util.UUID;

public class MiCommplatform {
    /** The exit code that leaves the exit to the game: the platform shows no dialog of its own. */
    public static final int EXIT_BY_GAME = -18006;
    public static final int VERSION = 1;
    public static final MiAppInfo appInfo = new MiAppInfo();
    public static volatile boolean IS_LOGGED_IN;
    private static final MiCommplatform INSTANCE = new MiCommplatform();

    private final SdkAccountAdapter accountAdapter = new SdkAccountAdapter(true, false);
    private Context context;
    private String payingUid;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void onUserAgreed(Activity activity) {
        if (activity != null) {
            context = activity.getApplicationContext();
        }
        Logger.i(Logger.DEF_TAG, "user agreed, context " + context);
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        context = activity.getApplicationContext();
        if (TextUtils.isEmpty(appInfo.getAppId())) {
            appInfo.setAppId(activity.getPackageName());
        }
        String androidId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String uid = MD5.hexDigest((activity.getPackageName() + "/" + androidId).getBytes()).substring(0, 16);
        String sessionId = UUID.randomUUID().toString();
        MiAccountInfo account = new MiAccountInfo(uid, "player" + uid.substring(0, 4), sessionId);
        appInfo.setAccount(account);
        ServiceToken.put(appInfo.getAppId(), sessionId);
        IS_LOGGED_IN = true;
        Logger.i(Logger.DEF_TAG, "signed in " + uid);
        activity.runOnUiThread(() -> listener.finishLoginProcess(0, account));
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        MiAccountInfo account = appInfo.getAccount();
        payingUid = account == null ? null : account.getUid();
        setTouch(true);
        SDKPaymentUtil.startPay(activity, buyInfo, listener, appInfo);
    }

    public void miReportOrder(MiReportOrder order) {
        Logger.i(Logger.DEF_TAG, "order reported: " + order);
    }

    public void miAppExit(Activity activity, OnExitListner listener) {
        activity.runOnUiThread(() -> listener.onExit(EXIT_BY_GAME));
    }

    public void setTouch(boolean touch) {
        Logger.d(Logger.DEF_TAG, "payment in progress: " + touch);
    }

    public int getVersion() {
        return VERSION;
    }

    public void sendToastMsg() {
        if (context != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    Toast.makeText(context, "Game center service unavailable", Toast.LENGTH_SHORT).show());
        }
    }

    public boolean checkUserChanged(Activity activity, int code) {
        MiAccountInfo account = appInfo.getAccount();
        return !TextUtils.equals(payingUid, account == null ? null : account.getUid());
    }

    public SdkAccountAdapter getAccountAdapter() {
        return accountAdapter;
    }
}
