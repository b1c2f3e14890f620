/*
 * Resumes a payment after the re-login that PayResultHandler starts on -102. On success it resends
 * the same purchase with auto retry off; if the login fails, the order ends with status 1.
 */
package com.game.payment;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class PayFailureCallback implements MiPaymentPlugin.ActionCallback {

    public final PayResultHandler handler;

    public PayFailureCallback(PayResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(int error, String reason) {
        handler.order.setMessage(HexDecryptUtils.decrypt(new byte[]{}, 149));
        handler.order.setStatus(1);
        handler.plugin.onPayFinish(handler.order);
    }

    @Override
    public void onSuccess(String data) {
        // Passing false ensures a second -102 ends the order instead of logging in again.
        handler.plugin.startPayment(
                handler.activity,
                handler.order,
                handler.buyInfo,
                false
        );
    }
}
