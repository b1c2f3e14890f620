package com.channel;

import android.content.Context;

import app.assets.loader.DeviceUtils;
import app.config.settings.SdkCore;

// The channel config: key -> value pairs from the app's manifest meta-data ("" when a key is not
// set). The callers ask under several names; all of them are this one lookup.
public class ChannelHelper {

    public static String getValue(String key) {
        Context context = SdkCore.getDefault().getContext();
        return context == null ? "" : DeviceUtils.getMetaData(context, key);
    }

    public static String getChannelValue(String key) {
        return getValue(key);
    }

    public static String readValue(String key) {
        return getValue(key);
    }

    public static String getStringByKey(String key) {
        return getValue(key);
    }

    public static String query(String key) {
        return getValue(key);
    }
}
