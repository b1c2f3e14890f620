// Stand-in for one ad of the ad mediation SDK's native-ad loader: its texts and image, and the
// show and click that the SDK tracks (logged by the tracker stand-in, rl).
package com.xiaomi.ad.mediation.nativead;

import android.graphics.Bitmap;

import com.xiaomi.ad.mediation.sdk.ri;
import com.xiaomi.ad.mediation.sdk.rl;

import java.util.HashMap;
import java.util.Map;

public class MMNativeAd {
    public final String adUnitId;
    public String title;
    public String description;
    public String callToAction;
    public String source;
    public Bitmap image;

    public MMNativeAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void handleClick() {
        Map<String, Object> params = new HashMap<>();
        params.put(ri.m, adUnitId);
        rl.b("click", params);
    }
}
