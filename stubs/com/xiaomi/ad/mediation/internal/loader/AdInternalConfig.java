// Stand-in for the ad mediation SDK's per-request settings handed to an ad-network adapter.
package com.xiaomi.ad.mediation.internal.loader;

public class AdInternalConfig {
    public String adPositionId;
    public String dcid;
    public String tagId;
    public String triggerId;
}
