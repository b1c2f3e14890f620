// Stand-in for the game-center SDK's in-process cashier (a billing service that is not
// rebuilt). It always answers "not paid" on the main thread. Only a test may make it
// answer paid, through the package-private flag below, which no app code can reach.
package com.xiaomi.gamecenter.sdk.pay;

import android.app.Activity;

import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public final class PaySDK {
    public static final int NOT_PAID = -1;
    private static final PaySDK INSTANCE = new PaySDK();
    /** Set only by tests in this package. */
    static boolean paidForTest;

    private PaySDK() {
    }

    public static PaySDK getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, MiBuyInfo buyInfo, PayResultCallback callback) {
        activity.runOnUiThread(() -> {
            if (paidForTest) {
                callback.onPaySuccess("mi-" + buyInfo.getCpOrderId());
            } else {
                callback.onPayFailure(NOT_PAID, "Payment not completed");
            }
        });
    }
}
