// Stand-in for the ad mediation SDK's load bookkeeping: how many ad-network answers a
// splash request waits for before the bidding is decided.
package com.xiaomi.ad.mediation.internal.loader;

public final class AdRepository {
    public static int sAdSplashTaskSize;

    private AdRepository() {
    }
}
