// Stand-in for the game-center SDK's in-process cashier (a billing service that is not
// rebuilt). It always answers "not paid" on the main thread.
package com.xiaomi.gamecenter.sdk.pay;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public final class PaySDK {
    public static final int NOT_PAID = -1;
    private static final PaySDK INSTANCE = new PaySDK();

    private PaySDK() {
    }

    public static PaySDK getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, MiBuyInfo buyInfo, PayResultCallback callback) {
        activity.runOnUiThread(() -> callback.onPayFailure(NOT_PAID, "Payment not completed"));
    }
}
