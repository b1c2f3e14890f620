/*
 * Static wrappers that send events to EventDispatcher with the Application from SdkCore as
 * context. Every Throwable is caught and printed, so a reporting failure never reaches the caller.
 * One wrapper turns arbitrary parameter values into text. Another attaches four values read
 * through ChannelHelper when the event name matches a decoded constant.
 */
package com.talmetec;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.app.events.EventDispatcher;
import com.channel.ChannelHelper;

import java.util.HashMap;
import java.util.Map;

import app.config.settings.SdkCore;

public final class EventTracker {

    /**
     * Never assigned in this class, so it keeps its default of false.
     */
    private static boolean enabled;

    private EventTracker() {
        // no instances
    }

    public static void checkEnabled() {
        // Reads the flag; the value is not used.
        boolean enabled = EventTracker.enabled;
    }

    public static void logEvent(String eventName, HashMap<String, String> params) {
        try {
            EventDispatcher.getInstance().event(SdkCore.getDefault().getApplication(), eventName, params);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void logEventObjects(String eventName, Map<String, Object> params) {
        try {
            HashMap<String, String> map = new HashMap<>();
            if (params != null) {
                for (String str : params.keySet()) {
                    // Each value becomes text by concatenation, so 5 becomes "5" and a null value
                    // becomes "null"; a null map sends an empty map instead of failing.
                    map.put(str, params.get(str) + "");
                }
            }
            EventDispatcher.getInstance().event(SdkCore.getDefault().getApplication(), eventName, map);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    public static void logEventWithDefaults(String eventName) {
        try {
            // TextUtils.equals accepts a null name without throwing; on a match the event carries
            // the extra parameters.
            if (TextUtils.equals(eventName, HexDecryptUtils.decrypt(new byte[]{}, 123))) {
                HashMap<String, String> map = new HashMap<>();
                // Each entry pairs a decoded key with the value ChannelHelper returns for a second
                // decoded key; if two decoded keys are equal, the later put replaces the earlier
                // one.
                map.put(Base64DecryptUtils.decrypt(new byte[]{}, 65), ChannelHelper.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 98)));
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 16), ChannelHelper.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 169)));
                map.put(HexDecryptUtils.decrypt(new byte[]{}, 227), ChannelHelper.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 234)));
                map.put(Base64DecryptUtils.decrypt(new byte[]{}, 42), ChannelHelper.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 34)));
                EventDispatcher.getInstance().event(SdkCore.getDefault().getApplication(), eventName, map);
                return;
            }
            // Any other name is sent with no parameters.
            EventDispatcher.getInstance().event(SdkCore.getDefault().getApplication(), eventName);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
