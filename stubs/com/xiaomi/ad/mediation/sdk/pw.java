// Stand-in for the ad mediation SDK's base ad-network adapter (obfuscated name kept): it
// keeps the network name, the request settings and the bid price, and reports ad
// interactions to the tracker.
package com.xiaomi.ad.mediation.sdk;

import android.content.Context;

import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowInteractionListener;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowListener;

import java.util.HashMap;
import java.util.Map;

public abstract class pw {
    private final String dspName;
    public String mEcpm;
    public AdInternalConfig mConfig;

    public pw(Context context, String dspName) {
        this.dspName = dspName;
    }

    public String getDspName() {
        return dspName;
    }

    public <T extends AdLoadAndShowInteractionListener> void loadAndShow(AdInternalConfig config,
                                                                         AdLoadAndShowListener listener,
                                                                         T interactionListener) {
        mConfig = config;
    }

    public void trackInteraction(String action) {
        Map<String, Object> params = new HashMap<>();
        params.put(ri.n, dspName);
        if (mConfig != null) {
            params.put(ri.l, mConfig.adPositionId);
            params.put(ri.m, mConfig.tagId);
        }
        rl.b(action, params);
    }
}
