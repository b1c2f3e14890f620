/*
 * Gates reporting on the primary account. An event passes when there is no primary account, or
 * when the string stored under a decoded key differs from a decoded constant. trackEvent queues
 * the name with ReportClient. reportEventSafely instead calls the native method, and only when
 * SdkCore reports the SDK ready.
 */
package com.velvovik;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.config.settings.SdkCore;
import app.net.request.ReportClient;

public class EventBridge {
    public static native void vEGLhcDfOOZK(int eventType, String eventName);

    /**
     * eventType is ignored on this path and only the name is queued; exceptions propagate to the
     * caller.
     */
    public static void trackEvent(int eventType, String eventName) {
        // A missing key falls back to the "" default before the comparison is made.
        if (SdkCore.getDefault().getPrimaryAccount() == null || !SdkCore.getDefault().getPrimaryAccount().getString(HexDecryptUtils.decrypt(new byte[]{}, 33), "").equals(Base64DecryptUtils.decrypt(new byte[]{}, 142))) {
            ReportClient.sharedInstance().enqueue(eventName);
        }
    }

    public static void reportEventSafely(int eventType, String eventName) {
        try {
            // Same gate as trackEvent but with its own decoded key and constant; the native call
            // is inside the try, so any failure is only printed.
            if (SdkCore.getDefault().getPrimaryAccount() == null || !SdkCore.getDefault().getPrimaryAccount().getString(HexDecryptUtils.decrypt(new byte[]{}, 184), "").equals(Base64DecryptUtils.decrypt(new byte[]{}, 44))) {
                if (SdkCore.getDefault().isSdkReady()) {
                    vEGLhcDfOOZK(eventType, eventName);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
