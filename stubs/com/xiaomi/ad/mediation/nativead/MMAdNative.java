// Stand-in for the ad mediation SDK's native-ad loader (an ad service that is not rebuilt).
// Each load answers, on the main thread, with one ad built from the request: its texts name
// the ad unit and its image is a plain solid picture of the requested size. Without an ad
// unit the load answers an error.
package com.xiaomi.ad.mediation.nativead;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdNative {
    public static final int ERROR_NO_AD_UNIT = -400;
    private final String adUnitId;

    public interface NativeAdListener {
        void onNativeAdLoaded(List<MMNativeAd> ads);

        void onNativeAdLoadError(MMAdError error);
    }

    public MMAdNative(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void load(MMAdConfig config, NativeAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                listener.onNativeAdLoadError(new MMAdError(ERROR_NO_AD_UNIT, "no ad unit"));
                return;
            }
            MMNativeAd ad = new MMNativeAd(adUnitId);
            ad.title = "Ad " + adUnitId;
            ad.description = "An ad for unit " + adUnitId;
            ad.callToAction = "Open";
            ad.source = "stand-in";
            int width = config.imageWidth > 0 ? config.imageWidth : 320;
            int height = config.imageHeight > 0 ? config.imageHeight : 200;
            ad.image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            ad.image.eraseColor(Color.rgb(40, 110, 60));
            listener.onNativeAdLoaded(Collections.singletonList(ad));
        });
    }
}
