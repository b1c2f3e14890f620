// Stand-in for the ad mediation SDK's JSON helper (obfuscated name kept): c writes the
// bidders of a splash request as a JSON array.
package com.xiaomi.ad.mediation.sdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public final class qd {
    private qd() {
    }

    public static String c(List<qj.a> bidders) {
        JSONArray array = new JSONArray();
        try {
            for (qj.a bidder : bidders) {
                array.put(new JSONObject().put("dsp", bidder.c).put("tagId", bidder.d).put("price", bidder.e));
            }
        } catch (JSONException e) {
            return "[]";
        }
        return array.toString();
    }
}
