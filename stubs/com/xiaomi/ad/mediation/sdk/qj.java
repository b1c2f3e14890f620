// Stand-in for the ad mediation SDK's bidding report holder (obfuscated name kept):
// a holds one bidder's network (c), position (d) and price (e).
package com.xiaomi.ad.mediation.sdk;

public class qj {
    public static class a {
        public String c;
        public String d;
        public String e;
    }
}
