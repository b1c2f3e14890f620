/*
 * Carries one ad showing from creation to its end. AdManager builds one template per position from
 * its config, and copy() makes each showing with a fresh id. The notify methods move a showing
 * through its states and post the results. state guards the show and close events so each fires
 * once, while status marks failure or expiry with -1 and blocks later errors. Reported problems go
 * to AdHelper.reportEvent without ending the showing, while notifyError and notifyClose end it
 * through AdManager.onShowingFinished.
 */
package app.ads.manager;

import android.text.TextUtils;
import android.util.ArrayMap;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import app.ads.AdHelper;
import app.assets.loader.AppLog2;
import app.deeplink.AnalyticsEvent;

/**
 * One showing of an ad position: what the position is configured to show (type, template,
 * network, ad unit, config values) and this showing's state. Its show, click, close and
 * failure go to the game as {@link AnalyticsEvent}s (a click at level 0, a result at level 3).
 */
public class AdInfo {
    public static final String TAG = "AdInfo";
    public static final int STAGE_PRIMARY = 1;
    public static final int LEVEL_CLICK = 0;
    public static final int LEVEL_RESULT = 3;
    public static final int EVENT_SHOW = 1;
    public static final int EVENT_CLICK = 2;
    public static final int EVENT_CLOSE = 3;
    public static final int EVENT_ERROR = 4;
    public static final int ERROR_NO_AD = -1;
    public static final int ERROR_INVALID_VIEW = -2;
    public static final int STATE_IDLE = 0;
    public static final int STATE_SHOWN = 1;
    public static final int STATE_CLOSED = 2;
    /**
     * It is shared across all instances and atomic, so each AdInfo gets a distinct splashID,
     * counting up from 1 in creation order.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    /**
     * In the static reportError the constant's ordinal is the id sent to AdHelper.reportEvent, so
     * reordering these changes the reported numbers; for example, CONFIG is 5.
     */
    public enum AdErrorSource {
        ERROR, CLICK, SHOW, IMPRESSION, RELEASE, CONFIG, IMAGE, SPLASH
    }

    public String positionId = "";
    public String adType = "";
    public String openType = "";
    public int styleType;
    public String platform = "";
    public String adUnitId = "";
    public String position = "";
    public String name = "";
    public String style = "";
    public String labels = "";
    public String category = "";
    public String tag = "";
    public String sdkVersion = "";
    // shown in the layout that its extras give (an embedded ad)
    public boolean embedded;
    /**
     * This initializer runs for every new instance, so a copy gets a new id and getAdKey differs
     * between showings of one position, for example "banner_7" then "banner_8".
     */
    public int splashID = NEXT_ID.getAndIncrement();
    public int stage = STAGE_PRIMARY;
    // -1 once the showing has failed or expired
    public int status;
    public int state = STATE_IDLE;
    // the game has asked for this showing; only then does it hear of its results
    public boolean opened;
    public int errorCode;
    public String errorDetail = "";
    public long refreshTime;
    public final Map<String, String> values = new HashMap<>();
    public final ArrayMap<String, String> extras = new ArrayMap<>();

    // a new showing of the same position
    public AdInfo copy() {
        // Only the configuration and the two maps carry over; state, status, opened, the error
        // fields, stage and refreshTime start at their defaults, so the copy is a fresh showing.
        AdInfo info = new AdInfo();
        info.positionId = positionId;
        info.adType = adType;
        info.openType = openType;
        info.styleType = styleType;
        info.platform = platform;
        info.adUnitId = adUnitId;
        info.position = position;
        info.name = name;
        info.style = style;
        info.labels = labels;
        info.category = category;
        info.tag = tag;
        info.sdkVersion = sdkVersion;
        info.embedded = embedded;
        info.values.putAll(values);
        info.extras.putAll(extras);
        return info;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getAdType() {
        return adType;
    }

    public String getAdKey() {
        return positionId + "_" + splashID;
    }

    public int getAdId() {
        return splashID;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getOpenType() {
        return openType;
    }

    public int getStyleType() {
        return styleType;
    }

    public int getTemplateType() {
        return styleType;
    }

    public int getStyleIndex() {
        return styleType;
    }

    public int getLayoutMode() {
        return styleType;
    }

    public int getLayoutType() {
        return styleType;
    }

    public int getSplashID() {
        return splashID;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlatformName() {
        return platform;
    }

    public String getSlotId() {
        return platform;
    }

    public String getPosition() {
        return position;
    }

    public String getPlacement() {
        return position;
    }

    public String getBrand() {
        return position;
    }

    public String getStyle() {
        return style;
    }

    public String getModel() {
        return style;
    }

    public String getName() {
        return name;
    }

    public String getLabels() {
        return labels;
    }

    public String getCategory() {
        return category;
    }

    public String getTag() {
        return tag;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getValue(String key) {
        return values.get(key);
    }

    public String getConfigValue(String key) {
        return getValue(key);
    }

    public String readConfig(String key) {
        return getValue(key);
    }

    public String getConfig(String key) {
        return getValue(key);
    }

    public String findConfig(String key) {
        return getValue(key);
    }

    // "" when the position gives no such value
    public String getExtra(String key) {
        // extras takes precedence over values. With extras {a=x} and values {a=y} the result is x,
        // and a key that is in neither map, or that maps to null, gives "".
        String value = extras.containsKey(key) ? extras.get(key) : getValue(key);
        return value == null ? "" : value;
    }

    public int getIntValue(String key) {
        try {
            // A missing key makes Integer.parseInt(null) throw NumberFormatException as well, so
            // absent and non-numeric values both give -1, which cannot be told apart from a stored
            // "-1".
            return Integer.parseInt(getValue(key));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public void putValue(String key, String value) {
        values.put(key, value);
    }

    /**
     * Writes to values, not extras; getExtra still finds the entry through its fallback unless
     * extras holds the same key.
     */
    public void putExtra(String key, String value) {
        putValue(key, value);
    }

    public void recordValue(String key, String value) {
        putValue(key, value);
    }

    public void setValue(String key, String value) {
        putValue(key, value);
    }

    public ArrayMap<String, String> getOtherArgs() {
        return extras;
    }

    public ArrayMap<String, String> getExtras() {
        return extras;
    }

    public ArrayMap<String, String> getExtraMap() {
        return extras;
    }

    public void updateFrom(AdInfo other) {
        // Entries of the other showing overwrite matching keys. Apart from the maps only status is
        // taken, so state, opened and the error fields keep their own values.
        values.putAll(other.values);
        extras.putAll(other.extras);
        status = other.status;
    }

    // an ad slot (AdHolder) binds this ad to its placement
    public void setState(int state) {
        // This writes status, the field that notifyError checks for -1, and not the show/close
        // state field.
        status = state;
    }

    public void setPlacementCode(String placementCode) {
        positionId = placementCode;
    }

    public void setResolvedCode(String resolvedCode) {
        adUnitId = resolvedCode;
    }

    public int getStatus() {
        return status;
    }

    public int getCode() {
        return status;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    // about to be shown
    public void prepare() {
        state = STATE_IDLE;
    }

    public void refresh() {
        refreshTime = System.currentTimeMillis();
    }

    public void resetState() {
        // Also clears status, so a showing marked -1 can report an error again.
        state = STATE_IDLE;
        status = 0;
    }

    public void markExpired() {
        // After this, notifyError returns at once, so an expired showing posts no error and is not
        // passed to AdManager.onShowingFinished by that path.
        status = -1;
    }

    // the card is on screen
    public void reportStatus() {
        notifyShow();
    }

    public void logLayoutFallback(String code, String message) {
        AppLog2.logWithCaller(TAG, positionId + " layout fallback " + code + " " + message);
    }

    // a problem that the card gets over: recorded and reported, not a result for the game
    public void reportError(String code, String message) {
        // status is left alone, so the showing carries on, and the event goes out under this
        // showing's splashID.
        errorDetail = message;
        AdHelper.reportEvent(splashID, code);
    }

    public void reportEvent(String code, String message) {
        reportError(code, message);
    }

    /**
     * subCode and errno are dropped; only code and message are used.
     */
    public void reportEvent(String code, String subCode, String errno, String message) {
        reportError(code, message);
    }

    public void logFailure(String code, String subCode, String errno, String message) {
        reportError(code, message);
    }

    // this showing has failed
    public void setError(String code, String message) {
        // The empty errno fails to parse, so errorCode becomes ERROR_NO_AD.
        notifyError(code, "", "", message);
    }

    public void onError(String code, String subCode, String errno, String message) {
        notifyError(code, subCode, errno, message);
    }

    public void notifyError(String code, String subCode, String errno, String message) {
        // The error path runs at most once until resetState clears status; a second failure, or
        // one after markExpired, is ignored.
        if (status == -1) {
            return;
        }
        status = -1;
        try {
            // Any errno that is not a non-zero integer becomes -1: "abc" and "0" both give
            // ERROR_NO_AD, while "3001" gives 3001.
            errorCode = Integer.parseInt(errno);
        } catch (NumberFormatException e) {
            errorCode = ERROR_NO_AD;
        }
        if (errorCode == 0) {
            errorCode = ERROR_NO_AD;
        }
        errorDetail = message;
        // A showing that was only preloaded fails without telling the game, but it still goes to
        // onShowingFinished. That call drops it from AdManager's preloaded map and loads no
        // replacement, because opened is false.
        if (opened) {
            post(LEVEL_RESULT, EVENT_ERROR, "error", errorCode, message);
        }
        AdManager.getInstance().onShowingFinished(this);
    }

    public void notifyShow() {
        // Counters and the show event happen once per showing, whether or not it was opened, until
        // prepare or resetState sets state back to idle.
        if (state == STATE_SHOWN) {
            return;
        }
        state = STATE_SHOWN;
        AdHelper.incrementCounters();
        post(LEVEL_RESULT, EVENT_SHOW, "show", 0, "");
    }

    public void notifyImpression() {
        // This is only reported under splashID; it posts no game event and changes no state.
        AdHelper.reportEvent(splashID, "impression");
    }

    public void notifyClick() {
        // There is no guard, so every click posts, at LEVEL_CLICK rather than LEVEL_RESULT.
        post(LEVEL_CLICK, EVENT_CLICK, "click", 0, "");
    }

    public void notifyClose() {
        // A showing that never reached STATE_SHOWN posts no close and is not finished here, so a
        // caller that must end it calls onShowingFinished itself, as AdManager.closeAd does.
        if (state != STATE_SHOWN) {
            return;
        }
        state = STATE_CLOSED;
        post(LEVEL_RESULT, EVENT_CLOSE, "close", 0, "");
        AdManager.getInstance().onShowingFinished(this);
    }

    public void notifyFinish() {
        // Ends the showing without any event or state change.
        AdManager.getInstance().onShowingFinished(this);
    }

    private void post(int level, int eventType, String action, int code, String message) {
        AppLog2.logWithCaller(TAG, positionId + " " + action + " " + code + " " + message);
        // action fills two arguments of the event, TextUtils.isEmpty turns a null message into "",
        // and stage is this showing's stage.
        EventBus.getDefault().post(new AnalyticsEvent(positionId, eventType, action, adType, platform,
                action, code, level, stage, TextUtils.isEmpty(message) ? "" : message, false));
    }

    // a problem met where no showing is at hand: reported, not a result for the game
    public static void reportError(String key, AdErrorSource source, Object detail) {
        // Logs the source name, then reports with the source's ordinal as the id, whereas the
        // instance reportError uses splashID.
        AppLog2.logWithCaller(TAG, source + " " + key + " " + detail);
        AdHelper.reportEvent(source.ordinal(), key);
    }

    public static void notifyError(String key, AdErrorSource source, Object detail) {
        reportError(key, source, detail);
    }
}
