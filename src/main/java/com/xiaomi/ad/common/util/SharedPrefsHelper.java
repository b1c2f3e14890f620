/*
 * Opens the named preference file in private mode once, at construction, and keeps that handle for
 * the instance's lifetime.
 */
package com.xiaomi.ad.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad SDK's named preference file.
 */
public class SharedPrefsHelper {
    private final SharedPreferences prefs;

    public SharedPrefsHelper(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
