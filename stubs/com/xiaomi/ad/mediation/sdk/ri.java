// Stand-in for the ad mediation SDK's tracking keys (obfuscated names kept).
package com.xiaomi.ad.mediation.sdk;

public final class ri {
    public static final String d = "bidResult";
    public static final String h = "bidders";
    public static final String k = "triggerId";
    public static final String l = "adPositionId";
    public static final String m = "tagId";
    public static final String n = "dspName";
    public static final String o = "dcid";
    public static final String r = "price";
    public static final String w = "bidding";

    private ri() {
    }
}
