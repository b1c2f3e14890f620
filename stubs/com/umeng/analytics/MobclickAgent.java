// Stand-in for the Umeng analytics agent (not served by a registry). There is no Umeng
// server: each call is logged and kept as one line, so runs and tests can read what the
// app reported (getRecorded).
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every call goes into one process-wide list that only clearRecorded empties, and any thread may
 * add to it; getRecorded returns a copy, unlike Umeng, which sends events to its server.
 */
public final class MobclickAgent {
    private static final List<String> RECORDED = new CopyOnWriteArrayList<>();

    public enum PageMode { AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL }

    private MobclickAgent() {
    }

    private static void record(String call) {
        RECORDED.add(call);
        Log.i("MobclickAgent", call);
    }

    public static List<String> getRecorded() {
        return new ArrayList<>(RECORDED);
    }

    public static void clearRecorded() {
        RECORDED.clear();
    }

    public static void onEvent(Context context, String eventId) {
        record("onEvent " + eventId);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> params) {
        record("onEventObject " + eventId + " " + params);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        record("onEventValue " + eventId + " " + params + " " + value);
    }

    public static void onKillProcess(Context context) {
        record("onKillProcess");
    }

    public static void onPageStart(String page) {
        record("onPageStart " + page);
    }

    public static void onPageEnd(String page) {
        record("onPageEnd " + page);
    }

    public static void onPause(Context context) {
        record("onPause " + context.getClass().getSimpleName());
    }

    public static void onResume(Context context) {
        record("onResume " + context.getClass().getSimpleName());
    }

    public static void onProfileSignIn(String userId) {
        record("onProfileSignIn " + userId);
    }

    public static void onProfileSignIn(String provider, String userId) {
        record("onProfileSignIn " + provider + " " + userId);
    }

    public static void onProfileSignOff() {
        record("onProfileSignOff");
    }

    public static void setFirstLaunchEvent(Context context, List<String> eventIds) {
        record("setFirstLaunchEvent " + eventIds);
    }

    public static void setPageCollectionMode(PageMode mode) {
        record("setPageCollectionMode " + mode);
    }
}
