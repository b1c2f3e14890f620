// Stand-in for the ad mediation SDK's bid entry (obfuscated name kept): a price and the
// adapter that offers it; c holds the bids of the splash request in progress.
package com.xiaomi.ad.mediation.sdk;

import com.xiaomi.ad.mediation.splashad.MMAdSplashAdapter;

import java.util.ArrayList;
import java.util.List;

public class qa {
    public static List<qa> c = new ArrayList<>();
    public float a;
    public MMAdSplashAdapter b;

    public qa(float ecpm, MMAdSplashAdapter adapter) {
        a = ecpm;
        b = adapter;
    }

    public float a() {
        return a;
    }

    public MMAdSplashAdapter b() {
        return b;
    }
}
