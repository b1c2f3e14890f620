/*
 * Starts an in-game purchase and reports its outcome to an OnPayProcessListener as an int code
 * through finishPayProcess. The account adapter chooses one of two routes: an in-process PaySDK
 * flow, or a call over a bound service connection. startPay picks the route, and launchPayFlow or
 * executeUniPay runs it. 0 means success, and most failures become -18003. Both routes clear the
 * shared touch flag on MiCommplatform while reporting, and they count start, success and failure
 * events through DataCollectFactory.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.pay.PayResultCallback;
import com.xiaomi.gamecenter.sdk.pay.PaySDK;
import com.xiaomi.gamecenter.sdk.protocol.ServiceToken;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;
import com.xiaomi.gamecenter.sdk.thread.AppExecutors;
import com.xiaomi.gamecenter.sdk.ui.ProgressDialogHelper;
import com.xiaomi.gamecenter.sdk.utils.AccountType;
import com.xiaomi.gamecenter.sdk.utils.HyUtils;
import com.xiaomi.gamecenter.sdk.utils.OSUtils;
import com.xiaomi.gamecenter.sdk.utils.PackgeInfoHelper;

public class SDKPaymentUtil {
    /**
     * Checked by PatchProxy at the top of each static method. The anonymous classes below each
     * hold their own separate field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Records failure counter 154 through trackPaymentCancel. Most failure paths below call this
     * alias rather than the private method.
     */
    public static void reportPaymentFailure() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 326, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        trackPaymentCancel();
    }

    /**
     * Hands the result to notifyPayResultAsync, so the listener is called later on a background
     * thread rather than on the caller's thread.
     */
    public static void notifyPayResult(int paymentResult, OnPayProcessListener callback) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(paymentResult), callback}, null, changeQuickRedirect, true, 325, new Class[]{Integer.TYPE, OnPayProcessListener.class}, Void.TYPE).isSupported) {
            return;
        }
        notifyPayResultAsync(paymentResult, callback);
    }

    /**
     * Service-connection route: binding and the miUniPay call both run on the background executor,
     * so the caller returns at once. The listener gets -18003 for an invalid order, a failed
     * connection check, a -18008 reply or any exception, and the service's own code otherwise. If
     * checkUserChanged returns true, no result is sent from here.
     */
    private static void executeUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener callback) {
        if (PatchProxy.proxy(new Object[]{activity, buyInfo, callback}, null, changeQuickRedirect, true, 323, new Class[]{Activity.class, MiBuyInfo.class, OnPayProcessListener.class}, Void.TYPE).isSupported) {
            return;
        }
        AppExecutors.getInstance().backgroundExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 332, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                OSUtils.ROM rom = OSUtils.getRomType();
                // Skips bindService when the ROM type name equals either decoded name, ignoring
                // case. checkConnection below still gates the service call on every ROM.
                if (!Base64DecryptUtils.decrypt(new byte[]{}, 158).equalsIgnoreCase(rom.name())
                && !Base64DecryptUtils.decrypt(new byte[]{}, 226).equalsIgnoreCase(rom.name())) {
                    SDKConnection.bindService(activity);
                }
                MiCommplatform sdk = MiCommplatform.getInstance();
                try {
                    // Each early exit takes the same three steps: clear touch, count a failure,
                    // report -18003.
                    if (!buyInfo.isValid()) {
                        sdk.setTouch(false);
                        SDKPaymentUtil.reportPaymentFailure();
                        callback.finishPayProcess(-18003);
                        return;
                    }
                    // Any non-zero result counts as no usable connection, and the service is not
                    // called.
                    int ipcResult = SDKConnection.checkConnection();
                    if (ipcResult != 0) {
                        sdk.setTouch(false);
                        SDKPaymentUtil.reportPaymentFailure();
                        callback.finishPayProcess(-18003);
                        return;
                    }
                    int buyResult = SDKConnection.getService().miUniPay(buyInfo, sdk.getVersion(), null);
                    // Touch is cleared as soon as the service returns, before any listener call,
                    // and again in finally.
                    sdk.setTouch(false);
                    // A -18008 reply shows a toast through sendToastMsg and reaches the listener
                    // as the generic -18003, not as -18008.
                    if (buyResult == -18008) {
                        sdk.sendToastMsg();
                        SDKPaymentUtil.reportPaymentFailure();
                        callback.finishPayProcess(-18003);
                        return;
                    } else if (!sdk.checkUserChanged(activity, buyResult)) {
                        // 支付成功
                        if (buyResult == 0) {
                            // Success records counters 153 and 3091 and refreshes the account
                            // before the listener hears 0.
                            DataCollectFactory.trackNum(new OneTrackNumBean.Builder()
                                    .num(153).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 138)).build());
                            DataCollectFactory.trackNum(new OneTrackNumBean.Builder()
                                    .num(3091).eventType(HexDecryptUtils.decrypt(new byte[]{}, 93)).build());
                            SDKAccountUtil.refreshAccount(activity);
                        } else {
                            SDKPaymentUtil.reportPaymentFailure();
                        }
                        // Reached only when checkUserChanged returns false. The listener receives
                        // buyResult unchanged, for example 0 on success or whatever other code the
                        // service returned.
                        callback.finishPayProcess(buyResult);
                    }
                } catch (Exception e) {
                    // Failure reporting has its own try, so an exception from the listener or
                    // tracker does not escape the background task.
                    try {
                        sdk.setTouch(false);
                        SDKPaymentUtil.reportPaymentFailure();
                        callback.finishPayProcess(-18003);
                    } catch (Exception ignored) {
                    }
                } finally {
                    // Runs on every exit, including the early returns, so this task does not leave
                    // the touch flag set.
                    sdk.setTouch(false);
                }
            }
        });
    }

    /**
     * Counts event 152, logs the order, then routes by the account adapter. The pay-SDK route wins
     * when both routes are enabled. If neither is enabled, IllegalStateException is thrown on the
     * caller's thread and the listener is not called.
     */
    public static void startPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener callback, MiAppInfo appInfo) {
        if (PatchProxy.proxy(new Object[]{activity, buyInfo, callback, appInfo}, null, changeQuickRedirect, true, 320, new Class[]{Activity.class, MiBuyInfo.class, OnPayProcessListener.class, MiAppInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        SdkAccountAdapter accountAdapter = MiCommplatform.getInstance().getAccountAdapter();
        DataCollectFactory.trackNum(new OneTrackNumBean.Builder().num(152).eventType(HexDecryptUtils.decrypt(new byte[]{}, 21)).build());
        // The string concatenation calls buyInfo.toString(), so a null order fails here with
        // NullPointerException before any route is chosen.
        Logger.i(Logger.DEF_TAG, HexDecryptUtils.decrypt(new byte[]{}, 33) + buyInfo.toString());
        if (accountAdapter.isPaySdkEnabled()) {
            DataCollectFactory.trackNum(new OneTrackNumBean.Builder().num(3078).eventType(HexDecryptUtils.decrypt(new byte[]{}, 105)).build());
            Logger.i(Logger.DEF_TAG, HexDecryptUtils.decrypt(new byte[]{}, 114));
            launchPayFlow(activity, buyInfo, callback, appInfo);
            return;
        } else if (accountAdapter.isConnectionPayEnabled()) {
            Logger.i(Logger.DEF_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 220));
            DataCollectFactory.trackNum(new OneTrackNumBean.Builder().num(3079).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 204)).build());
            executeUniPay(activity, buyInfo, callback);
            return;
        } else {
            throw new IllegalStateException(Base64DecryptUtils.decrypt(new byte[]{}, 41));
        }
    }

    /**
     * Counts event 154, the failure counter shared by both routes.
     */
    private static void trackPaymentCancel() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 324, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        DataCollectFactory.trackNum(new OneTrackNumBean.Builder().num(154).eventType(HexDecryptUtils.decrypt(new byte[]{}, 124)).build());
    }

    /**
     * Clears the touch flag and calls the listener on the background executor, even when the
     * result is already known on the calling thread.
     */
    private static void notifyPayResultAsync(final int paymentResult, final OnPayProcessListener callback) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(paymentResult), callback}, null, changeQuickRedirect, true, 322, new Class[]{Integer.TYPE, OnPayProcessListener.class}, Void.TYPE).isSupported) {
            return;
        }
        AppExecutors.getInstance().backgroundExecutor().execute(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // java.lang.Runnable
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 331, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                MiCommplatform.getInstance().setTouch(false);
                callback.finishPayProcess(paymentResult);
            }
        });
    }

    /**
     * Pay-SDK route with three outcomes. A missing app id, service token, account or login gives a
     * toast and -18003. A valid order goes to PaySDK with a callback that reports 0 or a mapped
     * failure code. An invalid order counts a failure, shows a toast and reports -18003.
     */
    private static void launchPayFlow(final Activity activity, MiBuyInfo buyInfo, OnPayProcessListener callback, MiAppInfo appInfo) {
        if (PatchProxy.proxy(new Object[]{activity, buyInfo, callback, appInfo}, null, changeQuickRedirect, true, 321, new Class[]{Activity.class, MiBuyInfo.class, OnPayProcessListener.class, MiAppInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        final String appId = appInfo.getAppId();
        // TextUtils.isEmpty also treats null as empty, so a null or empty appId is rejected before
        // ServiceToken.get sees it. The static account and login flag on MiCommplatform are read
        // last.
        if (TextUtils.isEmpty(appId) || ServiceToken.get(appId) == null || MiCommplatform.appInfo.getAccount() == null || !MiCommplatform.IS_LOGGED_IN) {
            // runOnUiThread shows the toast on the UI thread whatever thread called startPay. The
            // result notification below does not wait for it.
            activity.runOnUiThread(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // java.lang.Runnable
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 327, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    Toast.makeText(activity, HexDecryptUtils.decrypt(new byte[]{}, 86), 0).show();
                }
            });
            if (ServiceToken.get(appId) == null) {
                ServiceToken.invalidate(appId);
            }
            Logger.i(Logger.DEF_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 57));
            // No failure counter is recorded on this path, unlike the invalid-order branch.
            notifyPayResultAsync(-18003, callback);
        } else if (buyInfo.isValid()) {
            // Both PaySDK callbacks below dismiss this progress dialog before doing anything else.
            ProgressDialogHelper.show(Base64DecryptUtils.decrypt(new byte[]{}, 159));
            PaySDK.getInstance().pay(activity, buyInfo, new PayResultCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.xiaomi.gamecenter.sdk.pay.PayResultCallback
                public void onPaySuccess(String orderId) {
                    if (PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 328, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ProgressDialogHelper.dismiss(Base64DecryptUtils.decrypt(new byte[]{}, 214));
                    Logger.d(Logger.DEF_TAG, HexDecryptUtils.decrypt(new byte[]{}, 65) + orderId);
                    OneTrackNumBean.Builder builder;
                    // When an account type is known, its enum ordinal becomes the event step; for
                    // example, the third constant gives step "2". Otherwise the event carries no
                    // step.
                    AccountType accountType = PackgeInfoHelper.getInstance().getAccountType(appId);
                    if (accountType != null) {
                        String type = String.valueOf(accountType.ordinal());
                        builder = new OneTrackNumBean.Builder()
                                .num(153).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 99)).step(type);
                    } else {
                        builder = new OneTrackNumBean.Builder()
                                .num(153).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 9));
                    }
                    DataCollectFactory.trackNum(builder.build());
                    // The refresh is submitted to HyUtils' executor and not awaited, so the
                    // listener may hear 0 before the refresh finishes.
                    HyUtils.getExecutor().submit(() -> refreshAccount(activity));
                    DataCollectFactory.trackNum(new OneTrackNumBean.Builder().num(3090).eventType(Base64DecryptUtils.decrypt(new byte[]{}, 196)).build());
                    SDKPaymentUtil.notifyPayResult(0, callback);
                }

                // Forwards to SDKAccountUtil.refreshAccount behind the callback's own PatchProxy
                // check.
                private static void refreshAccount(Activity activity) {
                    if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 330, new Class[]{Activity.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    SDKAccountUtil.refreshAccount(activity);
                }

                @Override // com.xiaomi.gamecenter.sdk.pay.PayResultCallback
                public void onPayFailure(final int paymentResult, String errorMsg) {
                    if (PatchProxy.proxy(new Object[]{Integer.valueOf(paymentResult), errorMsg}, this, changeQuickRedirect, false, 329, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ProgressDialogHelper.dismiss(HexDecryptUtils.decrypt(new byte[]{}, 172));
                    Logger.d(Logger.DEF_TAG, HexDecryptUtils.decrypt(new byte[]{}, 254) + paymentResult + Base64DecryptUtils.decrypt(new byte[]{}, 21) + errorMsg);
                    // errorMsg from PaySDK is shown to the user as-is, before the code is mapped.
                    Toast.makeText(activity, errorMsg, 0).show();
                    SDKPaymentUtil.reportPaymentFailure();
                    // Only PaySDK codes 713 and 606 map to -18005. Any other failure code, for
                    // example 500, becomes -18003.
                    int mappedResult = (paymentResult == 713 || paymentResult == 606)
                        ? -18005 : -18003;
                    SDKPaymentUtil.notifyPayResult(mappedResult, callback);
                }
            });
        } else {
            // Invalid order: counts failure 154 directly, shows a toast and reports -18003 without
            // calling PaySDK.
            trackPaymentCancel();
            Toast.makeText(activity, Base64DecryptUtils.decrypt(new byte[]{}, 160), 0).show();
            Logger.i(Logger.DEF_TAG, HexDecryptUtils.decrypt(new byte[]{}, 81));
            notifyPayResultAsync(-18003, callback);
        }
    }
}
