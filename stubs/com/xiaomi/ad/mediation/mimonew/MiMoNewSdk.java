// Stand-in for the ad mediation SDK's entry (an ad service that is not rebuilt): init
// logs the media id and settings and succeeds on the main thread.
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public final class MiMoNewSdk {
    private MiMoNewSdk() {
    }

    public static void init(Context context, String mediaId, String appSecret, MIMOAdSdkConfig config,
                            IMediationConfigInitListener listener) {
        Log.i("MiMoNewSdk", "init media " + mediaId + ", debug " + (config != null && config.debug));
        new Handler(Looper.getMainLooper()).post(listener::onSuccess);
    }
}
