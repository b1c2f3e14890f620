/*
 * Maps Xiaomi pay result codes to order statuses and finishes the order through the plugin. 0
 * succeeds and reports delivery, -18004 and -12 give status 2, and the remaining codes give status
 * 1. It keeps the activity and buy info so a -102 result can log in and resend the same purchase
 * once.
 */
package com.game.payment;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import app.assets.loader.AppLog2;
import app.ui.dialog.PayConfig;

public class PayResultHandler implements OnPayProcessListener {

    public final PayConfig order;
    public final MiPaymentPlugin plugin;
    /**
     * True on the first attempt from buildAndPay and false on the resend from PayFailureCallback,
     * so the login-and-retry cycle happens at most once.
     */
    public final boolean autoRetry;
    public final Activity activity;
    public final MiBuyInfo buyInfo;

    public PayResultHandler(MiPaymentPlugin plugin, PayConfig order, boolean autoRetry, Activity activity, MiBuyInfo buyInfo) {
        this.plugin  = plugin;
        this.order   = order;
        this.autoRetry = autoRetry;
        this.activity  = activity;
        this.buyInfo   = buyInfo;
    }

    @Override
    public void finishPayProcess(final int code) {
        AppLog2.logWithCaller(
                Base64DecryptUtils.decrypt(new byte[]{}, 185),
                Base64DecryptUtils.decrypt(new byte[]{}, 250) + code);
        switch (code) {
            case 0:
                // 上报充值成功
                order.setMessage(HexDecryptUtils.decrypt(new byte[]{}, 246));
                order.setStatus(0);
                // The order is finished before the SDK gets the delivery report for its order
                // number.
                plugin.onPayFinish(order);
                plugin.reportOrder(order.getOrderNo(), Base64DecryptUtils.decrypt(new byte[]{}, 39), true);
                break;
            case -18004:
            case -12:
                order.setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 244));
                order.setStatus(2);
                plugin.onPayFinish(order);
                break;
            case -102: // 未登录
                // When autoRetry is false, -102 falls through to the default branch and the order
                // fails with status 1.
                if (autoRetry) {
                    plugin.login(activity, new PayFailureCallback(this));
                    break;
                }
            default:
                order.setMessage(Base64DecryptUtils.decrypt(new byte[]{}, 68));
                order.setStatus(1);
                plugin.onPayFinish(order);
                break;
        }
    }
}
