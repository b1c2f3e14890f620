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
    public static void reportBonus(double cashValue, int bonusVariant) {
        EventDispatcher.getInstance().bonus(cashValue, bonusVariant);
    }

    public static void reportBonusWithCount(String bonusType, int count, double cashValue, int bonusVariant) {
        EventDispatcher.getInstance().bonus(bonusType, count, cashValue, bonusVariant);
    }

    public static void reportLevelFailed(String levelName, String failedReason) {
        EventDispatcher.getInstance().failLevel(levelName, failedReason);
    }

    public static void logEvent(String eventName) {
        EventDispatcher.getInstance().event(SdkCore.getDefault().getContext(), eventName);
    }

    public static void logEventFromJson(String eventName, String jsonParams) {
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

    public static void reportPaymentDetailed(double cvalue, String ctype, int camount, double currencyCoins, int paymentMethod) {
        EventDispatcher.getInstance().pay(cvalue, ctype, camount, currencyCoins, paymentMethod);
    }

    public static void reportPaymentSimple(double cashValue, double coinValue, int gemValue) {
        EventDispatcher.getInstance().pay(cashValue, coinValue, gemValue);
    }

    public static void reportPlayerLevel(int playerLevel) {
        EventDispatcher.getInstance().setPlayerLevel(playerLevel);
    }

    public static void reportProfileSignIn(String userId) {
        EventDispatcher.getInstance().profileSignIn(userId);
    }

    public static void reportProfileSignInWithProvider(String userId, String provider) {
        EventDispatcher.getInstance().profileSignIn(provider, userId);
    }

    public static void reportProfileSignOff() {
        EventDispatcher.getInstance().profileSignOff();
    }

    public static void reportPurchase(String purchaseId, int typeValue, double promoValue) {
        EventDispatcher.getInstance().buy(purchaseId, typeValue, promoValue);
    }

    private static HashMap<String, String> parseJsonParams(String jsonParams) {
        HashMap<String, String> hashMap = new HashMap<>();
        try {
            if (!TextUtils.isEmpty(jsonParams)) {
                JSONObject jSONObject = new JSONObject(jsonParams);
                JSONArray names = jSONObject.names();
                // names() is null for an empty object
                if (names != null) {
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
