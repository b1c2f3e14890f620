// Stand-in for the ad mediation SDK's entry (an ad service that is not rebuilt): init
// logs the media id and settings and answers on the main thread: it succeeds, or fails
// without a media id.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public final class MiMoNewSdk {
    public static final int ERROR_NO_MEDIA_ID = -100;

    private MiMoNewSdk() {
    }

    public static void init(Context context, String mediaId, String appSecret, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        Log.i("MiMoNewSdk", "init media " + mediaId + ", debug " + (config != null && config.debug));
        if (TextUtils.isEmpty(mediaId)) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onFailed(ERROR_NO_MEDIA_ID));
            return;
        }
        new Handler(Looper.getMainLooper()).post(listener::onSuccess);
    }
}
