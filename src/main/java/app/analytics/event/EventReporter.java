/*
 * Sends analytics events through the Umeng SDK, and page events through AdInfo.cacheDbHelper
 * instead. initAnalytics runs once, configures Umeng from manifest metadata and the channel,
 * records the start time and registers crash reporting. The reportTimedEvent,
 * reportEventWithParams and reportSessionEvent methods build a parameter map with
 * buildEventParams, which adds elapsed time and a capped duration. They then pass it to
 * reportEvent, which merges the common fields from Utils before handing it to MobclickAgent. The
 * shared static state is startTime, userIdentifier and the initialized flag, so initAnalytics
 * should run before any timed report.
 */
package app.analytics.event;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.uc.crashsdk.export.ICrashClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import app.config.settings.SdkCore;
import app.assets.loader.LaunchTimer;
import app.assets.loader.DeviceUtils;
import app.assets.loader.AppLog2;
import app.assets.locator.AdInfo;
import app.crash.report.CrashReportClient;

public class EventReporter {
    /**
     * Computed once when the class loads, from HexDecryptUtils-style decrypt calls, like every tag
     * and key string in this class.
     */
    public static final String LOG_TAG = Base64DecryptUtils.decrypt(new byte[]{}, 140);
    /**
     * Set by initAnalytics; buildEventParams measures elapsed milliseconds against it.
     */
    private static long startTime = 0L;
    private static String userIdentifier = "";
    /**
     * Guards initAnalytics so a second call does nothing.
     */
    private static boolean initialized = false;

    /**
     * Builds a CrashReportClient and passes it to a static method found by reflection. Any failure
     * is only printed and logged, so analytics setup still completes.
     */
    private static void initCrashReporting() {
        try {
            CrashReportClient crashReportClient = new CrashReportClient();
            // Registers the crash client with the crash SDK through reflection
            Class crashreportClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 26));
            Method method = crashreportClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 25), ICrashClient.class);
            method.invoke(null, crashReportClient);
            AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 126), HexDecryptUtils.decrypt(new byte[]{}, 12));
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 44), HexDecryptUtils.decrypt(new byte[]{}, 50) + throwable);
        }
    }
    /**
     * Events are silently dropped while SdkCore has no context. A non-null map goes out as an
     * object event after the common fields are merged in. A null map sends the bare event name.
     */
    public static void reportEvent(String eventName, Map<String, Object> eventParams) {
        Log.i(HexDecryptUtils.decrypt(new byte[]{}, 124), HexDecryptUtils.decrypt(new byte[]{}, 10) + eventName + Base64DecryptUtils.decrypt(new byte[]{}, 28) + eventParams);
        Context context = SdkCore.getDefault().getContext();
        if (context != null)
            if (eventParams != null) {
                MobclickAgent.onEventObject(context, eventName,  EventReporter.appendCommonParams(eventParams));
            } else {
                MobclickAgent.onEvent(context, eventName);
            }
    }
    /**
     * Fills the same four common fields as appendCommonParams, but under its own key arguments.
     * The optional and extra values are added only when non-empty.
     */
    public static HashMap<String, Object> buildBaseParams(Map<String, String> param) {
        HashMap<String, Object> buildParams = new HashMap<>();
        buildParams.put(HexDecryptUtils.decrypt(new byte[]{}, 35), Utils.getBaseEventValue());
        if (!TextUtils.isEmpty(Utils.getOptionalEventValue())) {
            buildParams.put(HexDecryptUtils.decrypt(new byte[]{}, 108), Utils.getOptionalEventValue());
        }
        if (!TextUtils.isEmpty(Utils.getExtraEventValue())) {
            buildParams.put(HexDecryptUtils.decrypt(new byte[]{}, 171), Utils.getExtraEventValue());
        }
        buildParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 2), Utils.getFinalEventValue());
        // Caller entries are copied last, so a caller key equal to a common key replaces the
        // common value.
        if (param != null) {
            Set<String> keySet = param.keySet();
            for (String key : keySet) {
                buildParams.put(key, param.get(key));
            }

        }
        return buildParams;
    }


    /**
     * A duration of 0 makes buildEventParams derive seconds since launch instead of using the
     * given number.
     */
    public static void reportTimedEvent(String eventName, int duration) {
        EventReporter.reportEvent(eventName, EventReporter.buildEventParams(eventName, duration));
    }

    public static void reportEventWithParams(String eventName, Map<String, Object> inputParams) {
        // Passing 0 selects the launch-derived duration; inputParams are merged afterwards and win
        // on key clashes.
        HashMap<String, Object> buildParams = EventReporter.buildEventParams(eventName, 0);
        if (inputParams != null) {
            buildParams.putAll(inputParams);
        }
        EventReporter.reportEvent(eventName, buildParams);
    }

    /**
     * Starts from the base fields, then adds elapsed milliseconds since initAnalytics and a
     * duration that is capped at 40.
     */
    private static HashMap<String, Object> buildEventParams(String eventName, int duration) {
        HashMap<String, Object> eventParams = EventReporter.buildBaseParams(null);
        int elapsedMillis = (int) (System.currentTimeMillis() - EventReporter.startTime);
        // Clamps a negative difference, such as after the system clock moves back, to 0.
        if (elapsedMillis < 0) {
            elapsedMillis = 0;
        }
        eventParams.put(HexDecryptUtils.decrypt(new byte[]{}, 112), Integer.valueOf(elapsedMillis));
        if (duration == 0) {
            // The fallback duration counts from LaunchTimer's launch time rather than from
            // startTime.
            duration = (int) (System.currentTimeMillis() - LaunchTimer.getLaunchTimeMillis()) / 1000;
        }
        // For example, a duration of 75 is stored as 40 and "40", plus one extra marker entry. A
        // duration of 12 is stored as 12 and "12" under the uncapped keys.
        if (duration > 40) {
            eventParams.put(HexDecryptUtils.decrypt(new byte[]{}, 27), 40);
            eventParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 242), ("" + 40));
            eventParams.put(HexDecryptUtils.decrypt(new byte[]{}, 23), Base64DecryptUtils.decrypt(new byte[]{}, 23));
        } else {
            eventParams.put(HexDecryptUtils.decrypt(new byte[]{}, 42), Integer.valueOf(duration));
            eventParams.put(HexDecryptUtils.decrypt(new byte[]{}, 54), ("" + duration));
        }
        return eventParams;
    }

    /**
     * Page events bypass Umeng and go to the cache helper's trackEvent. While AdInfo.cacheDbHelper
     * is null, only the log line is written.
     */
    public static void reportPageEvent(String pagePath) {
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 154), HexDecryptUtils.decrypt(new byte[]{}, 181) + pagePath);
        if (AdInfo.cacheDbHelper != null) {
            HashMap<String, Object> eventParams = new HashMap<>();
            eventParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 71), pagePath);
            eventParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 73), Base64DecryptUtils.decrypt(new byte[]{}, 56));
            AdInfo.cacheDbHelper.trackEvent(HexDecryptUtils.decrypt(new byte[]{}, 57), eventParams);
        }
    }

    /**
     * Called by reportEvent on every non-null map. The result is a fresh map, so the caller's map
     * is not changed.
     */
    public static HashMap<String, Object> appendCommonParams(Map<String, Object> inputParams) {
        HashMap<String, Object> commonParams = new HashMap<>();
        commonParams.put(HexDecryptUtils.decrypt(new byte[]{}, 37), Utils.getBaseEventValue());
        if (!TextUtils.isEmpty(Utils.getOptionalEventValue())) {
            commonParams.put(Base64DecryptUtils.decrypt(new byte[]{}, 135), Utils.getOptionalEventValue());
        }

        if (!TextUtils.isEmpty(Utils.getExtraEventValue())) {
            commonParams.put(HexDecryptUtils.decrypt(new byte[]{}, 97), Utils.getExtraEventValue());
        }

        commonParams.put(HexDecryptUtils.decrypt(new byte[]{}, 252), Utils.getFinalEventValue());
        if (inputParams != null) {
            for (String key : inputParams.keySet()) {
                commonParams.put(key, inputParams.get(key));
            }
        }
        return commonParams;
    }


    // the launch stage the app has reached (4: the game screen is created); no report of this build reads it
    public static void updateLevel(int level) {
    }

    /**
     * Delegates unchanged to reportSessionEvent.
     */
    public static void reportName(String eventName) {
        reportSessionEvent(eventName);
    }

    public static void reportSessionEvent(String eventName) {
        // Only for one specific event name, userIdentifier is refreshed from Utils before the
        // report is sent.
        if (HexDecryptUtils.decrypt(new byte[]{}, 222).equals(eventName)) {
            userIdentifier = Utils.getUserIdentifier();
        }
        EventReporter.reportEvent(eventName, EventReporter.buildEventParams(eventName, 0));
    }

    /**
     * The flag is set before any SDK call, so a failing init is not retried on a later call.
     */
    public static void initAnalytics(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        // Recorded first so elapsed times in later events are measured from this moment.
        startTime = System.currentTimeMillis();
        UMGameAgent.init(context);
        String appKey = DeviceUtils.getMetaData(context, HexDecryptUtils.decrypt(new byte[]{}, 182));
        String pushSecret = DeviceUtils.getMetaData(context, Base64DecryptUtils.decrypt(new byte[]{}, 161));
        String channel = Utils.getChannel();
        AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 177), HexDecryptUtils.decrypt(new byte[]{}, 206) + channel);
        // The app key and push secret come from manifest metadata, and the channel comes from
        // Utils. The 1 is UMConfigure's phone device type.
        UMConfigure.init(context, appKey, channel, 1, pushSecret);
        boolean isDebug = Utils.getDebugFlag() == 1;
        AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 167), HexDecryptUtils.decrypt(new byte[]{}, 15) + isDebug);
        // SDK logging is on only when Utils.getDebugFlag() returns exactly 1.
        UMConfigure.setLogEnabled(isDebug);
        UMConfigure.setProcessEvent(true);
        // LEGACY_MANUAL means Umeng does not collect pages automatically.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        initCrashReporting();
    }

    /**
     * Keeps each character that on its own fully matches the pattern, preserving order. Any
     * Throwable, including the one raised by a null input, returns the input unchanged.
     */
    public static String filterValidChars(String input) {
        try {
            Pattern pattern = Pattern.compile(HexDecryptUtils.decrypt(new byte[]{-25, -122, -85, -47, -112, -67, -25, -41, -6, -61, -100, -64, -19, -79, -97, -61, -24, -75, -97}, 188));
            StringBuilder validCharsBuilder = new StringBuilder();
            char[] inputChars = input.toCharArray();
            for (char ch : inputChars) {
                if (pattern.matcher(String.valueOf(ch)).matches()) {
                    validCharsBuilder.append(ch);
                }
            }
            return validCharsBuilder.toString();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 237), HexDecryptUtils.decrypt(new byte[]{}, 42) + throwable);
            return input;
        }
    }
}
