/*
 * Initialises with a Context and an Android id, takes a boolean privacy result with a device id,
 * and requests info by code through an ExtraCallback.
 */
package app.http.listener;

import android.content.Context;

import app.callback.ExtraCallback;

public interface SdkBridge {
    void initSdk(Context context, String androidId);

    void onPrivacyResult(boolean agreed, String deviceId);

    void requestInfo(int requestCode, ExtraCallback callback);
}
