// Stand-in for the game-center SDK's cashier result callback.
package com.xiaomi.gamecenter.sdk.pay;

public interface PayResultCallback {
    void onPaySuccess(String orderId);

    void onPayFailure(int code, String message);
}
