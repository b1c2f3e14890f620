/*
 * Static lookups that start from SdkCore's default context. When there is no context, the
 * context-based getters answer "", 0 or -1 and the preference setters do nothing, rather than
 * throwing. Build and channel values come from Build fields and ChannelHelper, and the signed-in
 * user id comes from SdkCore's primary account preferences. The debug settings, debug flag and
 * fallback id all come from one private preference file. Device-id getters return "" when a source
 * is unavailable, so an empty string means none throughout.
 */
package com.sztz.agh.xxy.wqe.xxx;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.channel.ChannelHelper;
import com.sztz.agh.xxy.wqe.DeviceUtil;

import java.util.UUID;

import app.config.settings.SdkCore;

// App, user and device info for reports, orders and the device id, and the debug settings
// that the debug panel edits (stored in SharedPreferences). The callers import it under
// several package names and ask for the same values under several names.
public class Utils {

    private static Context context() {
        return SdkCore.getDefault().getContext();
    }

    private static SharedPreferences prefs() {
        Context context = context();
        // The debug settings, the debug flag and the fallback id all share the private file
        // device_settings.
        return context == null ? null : context.getSharedPreferences("device_settings", Context.MODE_PRIVATE);
    }

    private static String getSetting(String key) {
        SharedPreferences prefs = prefs();
        // A missing key and a missing context both read as "", so callers cannot tell an unset
        // value from an unavailable one.
        return prefs == null ? "" : prefs.getString(key, "");
    }

    private static void putSetting(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply() saves in the background, but the new value is visible at once to reads
            // through the same preferences.
            prefs.edit().putString(key, value).apply();
        }
    }

    // ---- debug settings (debug panel)

    public static String getDeviceValue() { return getSetting("device"); }
    /**
     * Each get/set pair uses its own key in device_settings, named as in the call; a value that
     * was never set reads as "".
     */
    public static void setDeviceValue(String value) { putSetting("device", value); }
    public static String getNameValue() { return getSetting("name"); }
    public static void setNameValue(String value) { putSetting("name", value); }
    public static String getAlgorithmValue() { return getSetting("algorithm"); }
    public static void setAlgorithmValue(String value) { putSetting("algorithm", value); }
    public static String getModeValue() { return getSetting("mode"); }
    public static void setModeValue(String value) { putSetting("mode", value); }
    public static String getSecondaryValue() { return getSetting("secondary"); }
    public static void setSecondaryValue(String value) { putSetting("secondary", value); }
    public static String getTypeValue() { return getSetting("type"); }
    public static void setTypeValue(String value) { putSetting("type", value); }
    public static String getLevelValue() { return getSetting("level"); }
    public static void setLevelValue(String value) { putSetting("level", value); }
    public static String getUnitValue() { return getSetting("unit"); }
    public static void setUnitValue(String value) { putSetting("unit", value); }
    public static String getCodeValue() { return getSetting("code"); }
    public static void setCodeValue(String value) { putSetting("code", value); }
    public static String getThirdValue() { return getSetting("third"); }
    public static void setThirdValue(String value) { putSetting("third", value); }

    // 1 = debug mode on.
    public static int getDebugFlag() {
        SharedPreferences prefs = prefs();
        return prefs == null ? 0 : prefs.getInt("debug_flag", 0);
    }

    /**
     * Stored as an int under debug_flag, apart from the string settings; reading it before any
     * write gives 0.
     */
    public static void setDebugFlag(int flag) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt("debug_flag", flag).apply();
        }
    }

    // ---- app info

    public static String getPackageName() {
        Context context = context();
        return context == null ? "" : context.getPackageName();
    }

    private static PackageInfo packageInfo() {
        try {
            // A null context throws inside this call and is caught along with an unknown package,
            // so null here means unknown to both version getters.
            return context().getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionCodeText() {
        PackageInfo info = packageInfo();
        // versionCode is an int and is returned as text, or as "" when package info is
        // unavailable.
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    public static String getChannel() {
        return ChannelHelper.getValue("channel");
    }

    public static String getAppSecret() {
        return ChannelHelper.getValue("app_secret");
    }

    // The game server's address (config) followed by the path and the query start.
    public static String buildUrl(String path, String query) {
        // Plain concatenation with no separator or encoding: server_url "S", path "/order" and
        // query "?a=" give "S/order?a=".
        return ChannelHelper.getValue("server_url") + path + query;
    }

    public static String getInfo() {
        return ChannelHelper.getValue("ad_info");
    }

    public static String getButtonConfig() {
        return ChannelHelper.getValue("ad_buttons");
    }

    public static String getInfoValue(String key, String defaultValue) {
        String value = ChannelHelper.getValue(key);
        // An empty config value counts as unset and returns defaultValue.
        return value.isEmpty() ? defaultValue : value;
    }

    // ---- user

    // The signed-in user's id, "" before sign-in.
    public static String getUserIdentifier() {
        SharedPreferences account = SdkCore.getDefault().getPrimaryAccount();
        // The user id is kept in SdkCore's primary account preferences under user_id, not in
        // device_settings.
        return account == null ? "" : account.getString("user_id", "");
    }

    // The sign-in keeps the signed-in user's id here; "" signs out.
    public static void setUserIdentifier(String userId) {
        SharedPreferences account = SdkCore.getDefault().getPrimaryAccount();
        if (account != null) {
            SharedPreferences.Editor editor = account.edit();
            (userId == null || userId.isEmpty() ? editor.remove("user_id") : editor.putString("user_id", userId)).apply();
        }
    }

    public static String getUser() {
        return getUserIdentifier();
    }

    /**
     * Returns ANDROID_ID through getSecondaryId; the signed-in user's id comes from getUser.
     */
    public static String getUid() {
        return getSecondaryId();
    }

    /**
     * The prefix is the channel value, and the middle part below is ANDROID_ID.
     */
    public static String getCpInfoPrefix() {
        return getChannel();
    }

    public static String getCpInfoMiddle() {
        return getUid();
    }

    // ---- common report fields

    public static Object getBaseEventValue() { return getChannel(); }
    /**
     * Event and report fields match pairwise: base and primary are the channel, final and
     * secondary the version name, optional the user id, and extra the sub_channel config value.
     * Only the report side adds ANDROID_ID, as tertiary.
     */
    public static Object getFinalEventValue() { return getVersionName(); }
    public static String getOptionalEventValue() { return getUserIdentifier(); }
    public static String getExtraEventValue() { return ChannelHelper.getValue("sub_channel"); }
    public static Object getPrimaryReportValue() { return getChannel(); }
    public static Object getSecondaryReportValue() { return getVersionName(); }
    public static Object getTertiaryReportValue() { return getSecondaryId(); }
    public static String getOptionalReportValue() { return getUserIdentifier(); }
    public static String getExtraReportValue() { return ChannelHelper.getValue("sub_channel"); }

    // 1 when on Wi-Fi, else 0.
    public static int getWifiFlag() {
        Context context = context();
        ConnectivityManager cm = context == null ? null : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only a connected active network of Wi-Fi type counts; no network, mobile data or
        // Ethernet all give 0.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }

    // Battery level in percent, -1 when unknown.
    public static int getBatteryLevel() {
        Context context = context();
        // Registering a null receiver for this sticky broadcast returns the latest battery intent
        // without keeping any registration.
        Intent battery = context == null ? null : context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Level 45 on scale 50 gives 90. Integer division truncates, and a missing level or a
        // missing or zero scale gives -1.
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    // ---- info lines of the debug panel

    public static String getFirstInfo() { return getPackageName(); }
    /**
     * The panel lines in order are package, version name, version code, channel, ANDROID_ID,
     * model, manufacturer and OS release.
     */
    public static String getSecondInfo() { return getVersionName(); }
    public static String getThirdInfo() { return getVersionCodeText(); }
    public static String getFourthInfo() { return getChannel(); }
    public static String getFifthInfo() { return getSecondaryId(); }
    public static String getSixthInfo() { return Build.MODEL; }
    public static String getSeventhInfo() { return Build.MANUFACTURER; }
    public static String getEighthInfo() { return Build.VERSION.RELEASE; }

    public static String getScreenWidthText() {
        Context context = context();
        // Each call builds a new DeviceUtil from the current context, and returns "" when there is
        // none.
        return context == null ? "" : String.valueOf(DeviceUtil.getInstance(context).getScreenWidth());
    }

    public static String getScreenHeightText() {
        Context context = context();
        return context == null ? "" : String.valueOf(DeviceUtil.getInstance(context).getScreenHeight());
    }

    // ---- time

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Same wall-clock value as getCurrentTimeMillis, so it moves if the device clock is changed.
     */
    public static long now() {
        return System.currentTimeMillis();
    }

    // ---- device ids (DeviceIdProvider tries them in turn)

    // The device id set in the debug settings, if any.
    public static String getPreferredId() {
        // Returns "" while the debug device setting is unset.
        return getDeviceValue();
    }

    // IMEI, when the phone-state permission is granted.
    @SuppressWarnings("deprecation")
    public static String getLegacyId() {
        Context context = context();
        // Without a context or the phone-state permission, it returns "" before touching the
        // telephony service.
        if (context == null || context.checkCallingOrSelfPermission("android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            // Any exception from the telephony call, such as a security exception, also yields "".
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceTag() {
        return Build.MODEL;
    }

    // Settings.Secure.ANDROID_ID.
    public static String getSecondaryId() {
        Context context = context();
        // A missing context and a null ANDROID_ID both give "".
        String id = context == null ? null : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getTertiaryId() {
        // FINGERPRINT describes the OS build, so devices on the same build share it.
        return Build.FINGERPRINT;
    }

    public static String getVendorName() {
        return Build.MANUFACTURER;
    }

    // The vendor's serial number system property, or defaultValue.
    public static String getVendorId(String defaultValue) {
        try {
            // Calls the hidden SystemProperties.get(key, default) by reflection; a missing class
            // or method, or denied access, falls back to defaultValue.
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (String) properties.getMethod("get", String.class, String.class).invoke(null, "ro.serialno", defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Same value as getSecondaryId.
     */
    public static String getModernId() {
        return getSecondaryId();
    }

    // ANDROID_ID is per app signer since Android 8, so the package name goes with it.
    public static String getModernIdSuffix() {
        return getPackageName();
    }

    // A random id made once and kept.
    public static String getFallbackId() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return "";
        }
        String id = prefs.getString("fallback_id", "");
        // Created on the first call that has a context, then stored, so later calls return the
        // same id until the app's data is cleared; without a context nothing is stored and "" is
        // returned.
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("fallback_id", id).apply();
        }
        return id;
    }
}
