/*
 * Static entry points that turn game telemetry into calls on the EventDispatcher singleton: level
 * progress, purchases, rewards, item use, pages, player level and sign-in. Methods that need a
 * context take it from SdkCore.getDefault(), so SdkCore must be set up before they are called.
 * Most methods pass their arguments straight through. Two reshape their input first: the JSON
 * variant flattens a JSON object string into a String map, and reportFirstLaunchEvent passes on
 * only the keys of its map.
 */
package com.tallalin;

import android.text.TextUtils;

import com.app.events.EventDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import app.config.settings.SdkCore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AnalyticsFacade {
    public static void reportBonus(double coin, int trigger) {
        EventDispatcher.getInstance().bonus(coin, trigger);
    }

    public static void reportBonusWithCount(String item, int number, double price, int trigger) {
        EventDispatcher.getInstance().bonus(item, number, price, trigger);
    }

    public static void reportLevelFailed(String levelName, String failedReason) {
        EventDispatcher.getInstance().failLevel(levelName, failedReason);
    }

    public static void logEvent(String eventName) {
        EventDispatcher.getInstance().event(SdkCore.getDefault().getContext(), eventName);
    }

    public static void logEventFromJson(String eventName, String jsonParams) {
        // A null or empty string sends nothing. The text "{}" still sends the event, with an empty
        // map.
        if (TextUtils.isEmpty(jsonParams)) {
            return;
        }
        HashMap<String, String> parseJsonParams = parseJsonParams(jsonParams);
        EventDispatcher.getInstance().event(SdkCore.getDefault().getContext(), eventName, parseJsonParams);
    }

    public static void reportEventWithParams(String eventName, HashMap<String, String> params) {
        EventDispatcher.getInstance().event(SdkCore.getDefault().getContext(), eventName, params);
    }

    public static void logEventWithString(String eventName, String stringParam) {
        EventDispatcher.getInstance().event(SdkCore.getDefault().getContext(), eventName, stringParam);
    }

    public static void logEventWithValue(String eventName, HashMap<String, String> params, int value) {
        EventDispatcher.getInstance().eventValue(SdkCore.getDefault().getContext(), eventName, params, value);
    }

    public static void reportFirstLaunchEvent(HashMap<String, String> params) {
        // Only the key names reach the dispatcher and the values are dropped; a null map throws
        // NullPointerException.
        Set<String> keySet = params.keySet();
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(keySet);
        EventDispatcher.getInstance().setFirstLaunchEvent(SdkCore.getDefault().getContext(), arrayList);
    }

    public static void reportItemUse(String itemName, int itemCount, double itemPrice) {
        EventDispatcher.getInstance().use(itemName, itemCount, itemPrice);
    }

    public static void reportLevelFinished(String levelName, String result) {
        EventDispatcher.getInstance().finishLevel(levelName, result);
    }

    public static void reportLevelStarted(String levelName) {
        EventDispatcher.getInstance().startLevel(levelName);
    }

    public static void reportPageEnd(String pageName) {
        EventDispatcher.getInstance().onPageEnd(pageName);
    }

    public static void reportPageStart(String pageName) {
        EventDispatcher.getInstance().onPageStart(pageName);
    }

    public static void reportPaymentDetailed(double money, String item, int number, double price, int payType) {
        EventDispatcher.getInstance().pay(money, item, number, price, payType);
    }

    public static void reportPaymentSimple(double money, double coin, int payType) {
        EventDispatcher.getInstance().pay(money, coin, payType);
    }

    public static void reportPlayerLevel(int playerLevel) {
        EventDispatcher.getInstance().setPlayerLevel(playerLevel);
    }

    public static void reportProfileSignIn(String userId) {
        EventDispatcher.getInstance().profileSignIn(userId);
    }

    public static void reportProfileSignInWithProvider(String userId, String provider) {
        // The arguments go out in swapped order, provider first and then userId, matching the
        // dispatcher's two-argument profileSignIn.
        EventDispatcher.getInstance().profileSignIn(provider, userId);
    }

    public static void reportProfileSignOff() {
        EventDispatcher.getInstance().profileSignOff();
    }

    public static void reportPurchase(String item, int number, double price) {
        EventDispatcher.getInstance().buy(item, number, price);
    }

    /**
     * Builds a flat map from the top-level keys, reading each value with getString, so numbers and
     * booleans arrive as text, e.g. {"lv":3,"ok":true} gives {lv=3, ok=true}. Malformed JSON is
     * printed and yields an empty map, because the constructor throws before any entry is added.
     */
    private static HashMap<String, String> parseJsonParams(String jsonParams) {
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(jsonParams)) {
                JSONObject jSONObject = new JSONObject(jsonParams);
                JSONArray names = jSONObject.names();
                // names() is null for an empty object
                if (names != null) {
                    // Each name is read twice, once as the key and once to fetch its value, and
                    // both reads use the same index.
                    for (int i = 0; i < names.length(); i++) {
                        hashMap.put(names.getString(i), jSONObject.getString(names.getString(i)));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return hashMap;
    }
}
