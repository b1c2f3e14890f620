/*
 * Forwards app statistics to Umeng. init starts StatHelper, and the key-value event method builds
 * a parameter map and sends it through MobclickAgent. The pay methods pass their arguments
 * straight to UMGameAgent. The event method maps the event id to a page id through a fixed chain
 * of comparisons, copies the caller's pairs, adds report values read from Utils, and converts the
 * map with StatHelper.toEventParams. The other event overloads and the lifecycle callbacks have
 * empty bodies.
 */
package com.taldetor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import sdk.core.stat.helper.StatHelper;
import app.stats.lifecycle.SdkAdapter;
import app.assets.loader.AppLog2;

/**
 * 友盟统计上报的类，用来处理与友盟接口的事务
 **/
public class AnalyticsEventReporter extends SdkAdapter {

    private static final String unusedTag = null;

    public AnalyticsEventReporter() {
    }

    /**
     * Logs a debug line and initialises StatHelper with the given context, then returns true
     * whenever StatHelper.init returns normally.
     */
    @Override
    public boolean init(Context context) {
        AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 0xf7), Base64DecryptUtils.decrypt(new byte[]{}, 0x9d));
        StatHelper.init(context);
        return true;
    }

    @Override
    public void event(Context context, String eventId) {
    }

    @Override
    public void event(Context context, String eventId, String label) {
    }

    /**
     * eventId and keyValueMap must be non-null, because eventId.equals and keyValueMap.keySet are
     * called on them without checks.
     */
    @Override
    public void event(Context context, String eventId, HashMap<String, String> keyValueMap) {
        HashMap<String, Object> map = new HashMap();
        // An event id that matches none of the comparisons leaves pageId empty, and the event is
        // then sent under eventId itself.
        String pageId;
        if (eventId.equals(HexDecryptUtils.decrypt(new byte[]{}, 0xf0))) {
            pageId = HexDecryptUtils.decrypt(new byte[]{}, 0xbd);
        } else if (eventId.equals(HexDecryptUtils.decrypt(new byte[]{}, 0xac))) {
            pageId = HexDecryptUtils.decrypt(new byte[]{}, 0x62);
        } else if (eventId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 0xc0))) {
            pageId = HexDecryptUtils.decrypt(new byte[]{}, 0x3b);
        } else if (eventId.equals(HexDecryptUtils.decrypt(new byte[]{}, 0x5a))) {
            pageId = HexDecryptUtils.decrypt(new byte[]{}, 0x3d);
        } else if (eventId.equals(HexDecryptUtils.decrypt(new byte[]{}, 0x28))) {
            pageId = Base64DecryptUtils.decrypt(new byte[]{}, 0x01);
        } else if (eventId.equals(HexDecryptUtils.decrypt(new byte[]{}, 0x4d))) {
            pageId = Base64DecryptUtils.decrypt(new byte[]{}, 0x4a);
        } else {
            pageId = "";
        }

        // Copies every caller pair except one skipped key; a null value is stored as null, which
        // HashMap allows.
        for (String key : keyValueMap.keySet()) {
            if (HexDecryptUtils.decrypt(new byte[]{}, 0x45).equals(key)) {
                continue;
            }
            String value = keyValueMap.get(key);

            // numeric-looking keys are reported as integers when possible
            if (key.contains(HexDecryptUtils.decrypt(new byte[]{}, 0xf1)) && (!TextUtils.isEmpty(value))) {
                // A value that does not parse as an int, such as "12a" or "3000000000" (beyond int
                // range), falls back to the original string, so the key is kept either way.
                try {
                    map.put(key, Integer.valueOf(value));
                } catch (Exception ex) {
                    map.put(key, value);
                }
            } else {
                map.put(key, value);
            }
        }

        // These values go in after the caller's pairs, so they overwrite any caller pair with the
        // same key; the last two are added only when non-empty.
        map.put(Base64DecryptUtils.decrypt(new byte[]{}, 0xc0), Utils.getPrimaryReportValue());
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 0x0b), Utils.getSecondaryReportValue());
        map.put(HexDecryptUtils.decrypt(new byte[]{}, 0x53), Utils.getTertiaryReportValue());
        if (!TextUtils.isEmpty(Utils.getOptionalReportValue())) {
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 0xb7), Utils.getOptionalReportValue());
        }
        if (!TextUtils.isEmpty(Utils.getExtraReportValue())){
            map.put(Base64DecryptUtils.decrypt(new byte[]{}, 0x0f), Utils.getExtraReportValue());
        }

        AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 0x39), HexDecryptUtils.decrypt(new byte[]{}, 0x57) + eventId + HexDecryptUtils.decrypt(new byte[]{}, 0xc7) + pageId + HexDecryptUtils.decrypt(new byte[]{}, 0xd1) + map);
        // Both Umeng calls below receive this same converted parameter map.
        HashMap parameter = StatHelper.toEventParams(map);

        // With a page id, a first event is sent only for certain event ids, and a second is sent
        // every time, its name joining fixed pieces, caller values and the page id.
        if (pageId.length() > 0) {
            if (eventId.equals(HexDecryptUtils.decrypt(new byte[]{}, 0xa3)) || eventId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 0xb6)) || eventId.equals(HexDecryptUtils.decrypt(new byte[]{}, 0xa3))) {
                MobclickAgent.onEventObject(context, Base64DecryptUtils.decrypt(new byte[]{}, 0x1a) + keyValueMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 0xcd)) + Base64DecryptUtils.decrypt(new byte[]{}, 0x05) + pageId, parameter);
            }

            // rfc starts as a caller value and is replaced by a fixed string when pageId contains
            // a given piece; a missing key makes it null, which concatenation writes as "null".
            String rfc = keyValueMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 0x08));
            if (pageId.contains(HexDecryptUtils.decrypt(new byte[]{}, 0x83))) {
                rfc = HexDecryptUtils.decrypt(new byte[]{}, 0xe9);
            }

            MobclickAgent.onEventObject(context, Base64DecryptUtils.decrypt(new byte[]{}, 0xf0) + keyValueMap.get(HexDecryptUtils.decrypt(new byte[]{}, 0x03)) + Base64DecryptUtils.decrypt(new byte[]{}, 0xe4) + rfc + HexDecryptUtils.decrypt(new byte[]{}, 0x98) + pageId, parameter);
        } else {
            // Without a page id, the event goes out under its own id with the same parameters.
            MobclickAgent.onEventObject(context, eventId, parameter);
        }
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * Payment figures pass unchanged to UMGameAgent, with no map building or logging.
     */
    @Override
    public void pay(double cash, double coin, int source) {
        UMGameAgent.pay(cash, coin, source);
    }

    @Override
    public void pay(double cash, String item, int amount, double price, int source) {
        UMGameAgent.pay(cash, item, amount, price, source);
    }
}
