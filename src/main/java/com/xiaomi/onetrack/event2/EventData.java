/*
 * Assembles the JSON payload for a tracked event and holds a simple event record. The two static
 * builders read device, app and session state from SystemInfo, DeviceUtil, AppContextHolder and
 * the given Configuration, use isBasicMode and a region check to decide which identifiers go in,
 * then add the same device and app fields. One builder works from an event name and the current
 * time; the other takes the name, timestamp, app id, channel and optional ids from an
 * EventRequest. EventDataBuilder gathers fields through chained setters, and build passes itself
 * to the private constructor, which copies them through the builder's static getters.
 */
package com.xiaomi.onetrack.event2;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.EventRequest;
import com.xiaomi.onetrack.cache.CloudConfigManager;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.CollectionUtils;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.IdValidator;
import com.xiaomi.onetrack.util.InstanceIdManager;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SessionInfo;
import com.xiaomi.onetrack.util.SettingsUtils;
import com.xiaomi.onetrack.util.SystemInfo;
import com.xiaomi.onetrack.util.oaid.OaidHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class EventData {

    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_BASIC = 1;
    public static final int TYPE_ADVANCED = 2;
    private static final String tag = null;
    private long timestamp;
    private String eventName;
    private String packageName;
    private String appKey;
    private int priority;
    private JSONObject extras;
    private long eventTime;

    /**
     * Key names for payload fields, set once when the class is initialized and read by both JSON
     * builders, so changing a key here changes what both builders emit.
     */
    public static class EventKeys {
        public static String EVENT_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 130);
        public static String RESERVED_ID = Base64DecryptUtils.decrypt(new byte[]{}, 17);
        public static String OAID = Base64DecryptUtils.decrypt(new byte[]{}, 106);
        public static String RESERVED_DEVICE_ID = Base64DecryptUtils.decrypt(new byte[]{}, 134);
        public static String RECOMMEND_ID = HexDecryptUtils.decrypt(new byte[]{}, 214);
        public static String FALLBACK_ID = HexDecryptUtils.decrypt(new byte[]{}, 6);
        public static String INSTANCE_ID = HexDecryptUtils.decrypt(new byte[]{}, 11);
        public static String MODEL = Base64DecryptUtils.decrypt(new byte[]{}, 164);
        public static String BRAND = HexDecryptUtils.decrypt(new byte[]{}, 138);
        public static String PLATFORM = Base64DecryptUtils.decrypt(new byte[]{}, 87);
        public static String OS_VERSION = Base64DecryptUtils.decrypt(new byte[]{}, 158);
        public static String ROM_VERSION = Base64DecryptUtils.decrypt(new byte[]{}, 212);
        public static String BUILD_TYPE = HexDecryptUtils.decrypt(new byte[]{}, 11);
        public static String APP_ID = HexDecryptUtils.decrypt(new byte[]{}, 83);
        public static String APP_VERSION = Base64DecryptUtils.decrypt(new byte[]{}, 58);
        public static String PACKAGE_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 165);
        public static String CHANNEL = Base64DecryptUtils.decrypt(new byte[]{}, 22);
        public static String TIMESTAMP = HexDecryptUtils.decrypt(new byte[]{}, 123);
        public static String TIME_ZONE = HexDecryptUtils.decrypt(new byte[]{}, 118);
        public static String NETWORK_TYPE = Base64DecryptUtils.decrypt(new byte[]{}, 7);
        public static String DEVICE_REGION = Base64DecryptUtils.decrypt(new byte[]{}, 79);
        public static String PLUGIN_ID = HexDecryptUtils.decrypt(new byte[]{}, 198);
        public static String SDK_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 198);
        public static String PRIMARY_OPTIONAL_ID = Base64DecryptUtils.decrypt(new byte[]{}, 107);
        public static String SECONDARY_OPTIONAL_ID = HexDecryptUtils.decrypt(new byte[]{}, 86);
        public static String USER_TYPE = Base64DecryptUtils.decrypt(new byte[]{}, 215);
        public static String MODE = HexDecryptUtils.decrypt(new byte[]{}, 142);
        public static String ENABLED_FEATURES = Base64DecryptUtils.decrypt(new byte[]{}, 207);
        public static String DEBUG = Base64DecryptUtils.decrypt(new byte[]{}, 156);
        public static String SESSION_ID = HexDecryptUtils.decrypt(new byte[]{}, 179);
        public static String DEVICE_FEATURES = Base64DecryptUtils.decrypt(new byte[]{}, 99);
        public static String AD_EVENT = HexDecryptUtils.decrypt(new byte[]{}, 105);
        public static String BASIC_MODE = Base64DecryptUtils.decrypt(new byte[]{}, 20);
        public static String RESERVED_FLAG = Base64DecryptUtils.decrypt(new byte[]{}, 212);
        public static String REQUEST_SOURCE = Base64DecryptUtils.decrypt(new byte[]{}, 159);
        public static String OS_BUILD_VERSION = Base64DecryptUtils.decrypt(new byte[]{}, 212);
        public static String DEVICE_CATEGORY = HexDecryptUtils.decrypt(new byte[]{}, 168);
        // key of the array of ad-monitor urls in an event's data
        public static String MONITOR_URLS = "monitor_urls";
    }

    public EventData() {
    }

    /**
     * Copies each field through the builder's static getters; extras becomes the same JSONObject
     * instance the builder held, so later edits to it show in both.
     */
    private EventData(EventDataBuilder eventDataBuilder) {
        this.timestamp = EventDataBuilder.getTimestamp(eventDataBuilder);
        this.eventName = EventDataBuilder.getEventName(eventDataBuilder);
        this.packageName = EventDataBuilder.getPackageName(eventDataBuilder);
        this.appKey = EventDataBuilder.getAppKey(eventDataBuilder);
        this.priority = EventDataBuilder.getPriority(eventDataBuilder);
        this.extras = EventDataBuilder.getExtras(eventDataBuilder);
        this.eventTime = EventDataBuilder.getEventTime(eventDataBuilder);
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setExtras(JSONObject extras) {
        this.extras = extras;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getEventName() {
        return this.eventName;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public int getPriority() {
        return this.priority;
    }

    public JSONObject getExtras() {
        return this.extras;
    }

    public long getEventTime() {
        return this.eventTime;
    }

    /**
     * Returns true only when extras is non-null and holds both required keys, and eventName and
     * packageName are non-empty. For example, a record with full extras but an empty package name
     * fails. Any exception thrown during the checks is logged and treated as invalid.
     */
    public boolean isValid() {
        try {
            JSONObject json = this.extras;
            if (json != null && json.has(HexDecryptUtils.decrypt(new byte[]{}, 130)) && this.extras.has(Base64DecryptUtils.decrypt(new byte[]{}, 236)) && !TextUtils.isEmpty(this.eventName) && !TextUtils.isEmpty(this.packageName)) {
                return true;
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 87), Base64DecryptUtils.decrypt(new byte[]{}, 83), e);
        }
        return false;
    }

    /**
     * Produces the same payload as buildEventJsonWithPlugin with an empty plugin id, so
     * putPluginId falls back to the configuration's plugin id.
     */
    public static JSONObject buildEventJson(String eventName, Configuration configuration, OneTrack.IEventHook eventHook, SessionInfo sessionInfo, boolean basicMode, boolean isAdEvent) throws JSONException {
        return buildEventJsonWithPlugin(eventName, configuration, eventHook, "", sessionInfo, basicMode, isAdEvent);
    }

    /**
     * Builds the payload in a fixed order: the name, then identifiers unless basic mode is in
     * effect, then device, app and session fields. The caller's basicMode is only a request that
     * isBasicMode may override, and the effective value is what lands under BASIC_MODE.
     * configuration and sessionInfo are dereferenced unconditionally, so both must be non-null.
     */
    public static JSONObject buildEventJsonWithPlugin(String eventName, Configuration configuration, OneTrack.IEventHook eventHook, String pluginId, SessionInfo sessionInfo, boolean basicMode, boolean isAdEvent) throws JSONException {
        JSONObject json = new JSONObject();
        Context context = AppContextHolder.getContext();
        json.put(EventKeys.EVENT_NAME, eventName);
        boolean isBasicMode = isBasicMode(basicMode);
        // Basic mode skips the whole identifier block: no OAID, fallback id, recommend id,
        // instance id, plugin id, optional ids or user type.
        if (!isBasicMode) {
            // When the device reports its own region, that region decides international versus
            // domestic; the configuration's flag counts only when the device has no region.
            if (SystemInfo.hasSystemRegion() ? SystemInfo.isInternationalRegion() : configuration.isInternational()) {
                // On the international path, the recommend id is added only for events the hook
                // marks as recommend events, and only when it is non-empty; a null hook adds
                // nothing.
                if (eventHook != null && eventHook.isRecommendEvent(eventName)) {
                    String recommendId = DeviceUtil.getRecommendId(context);
                    if (!TextUtils.isEmpty(recommendId)) {
                        json.put(EventKeys.RECOMMEND_ID, recommendId);
                    }
                }
            } else {
                // On the domestic path, the OAID is written whatever its value, and a fallback id
                // is added beside it only when IdValidator rejects the OAID.
                String oaid = OaidHelper.getInstance().getOaid(context);
                json.put(EventKeys.OAID, oaid);
                if (!IdValidator.isValid(oaid)) {
                    json.put(EventKeys.FALLBACK_ID, DeviceUtil.getFallbackId(context));
                }
            }
            json.put(EventKeys.INSTANCE_ID, InstanceIdManager.getInstance().getInstanceId());
            putPluginId(json, configuration, pluginId);
            addOptionalIds(json, context);
            json.put(EventKeys.USER_TYPE, SystemInfo.getUserType());
        }
        json.put(EventKeys.MODEL, DeviceUtil.getModel());
        json.put(EventKeys.BRAND, DeviceUtil.getBrand());
        json.put(EventKeys.PLATFORM, HexDecryptUtils.decrypt(new byte[]{}, 172));
        json.put(EventKeys.DEVICE_CATEGORY, DeviceUtil.getDeviceCategory());
        json.put(EventKeys.OS_VERSION, SystemInfo.getOsVersion());
        json.put(EventKeys.OS_BUILD_VERSION, SystemInfo.getOsBuildVersion());
        json.put(EventKeys.ROM_VERSION, SystemInfo.getRomVersion());
        json.put(EventKeys.BUILD_TYPE, SystemInfo.getBuildType());
        json.put(EventKeys.APP_VERSION, AppContextHolder.getAppVersion());
        // Records the time the payload is built, not when the event happened;
        // buildEventJsonFromRequest writes the request's own timestamp instead.
        json.put(EventKeys.TIMESTAMP, System.currentTimeMillis());
        json.put(EventKeys.TIME_ZONE, SystemInfo.getTimeZone());
        json.put(EventKeys.NETWORK_TYPE, NetworkUtils.getNetType(context).toString());
        // Reads the region once, so the cloud-config change check and the payload both see the
        // same value.
        String region = SystemInfo.getDeviceRegion();
        CloudConfigManager.getInstance().markAllIfIdChanged(region);
        json.put(EventKeys.DEVICE_REGION, region);
        json.put(EventKeys.SDK_VERSION, Base64DecryptUtils.decrypt(new byte[]{}, 37));
        // Ad events report the configuration's ad app id instead of the normal one; the AD_EVENT
        // flag below records which one was chosen.
        if (isAdEvent) {
            json.put(EventKeys.APP_ID, configuration.getAdEventAppId());
        } else {
            json.put(EventKeys.APP_ID, configuration.getAppId());
        }
        json.put(EventKeys.AD_EVENT, isAdEvent);
        json.put(EventKeys.PACKAGE_NAME, AppContextHolder.getPackageName());
        // A null or empty configured channel is replaced by a fixed default.
        String channel = !TextUtils.isEmpty(configuration.getChannel()) ? configuration.getChannel()
                : HexDecryptUtils.decrypt(new byte[]{}, 33);
        json.put(EventKeys.CHANNEL, channel);
        // A null configured mode is treated as OneTrack.Mode.APP.
        String type = (configuration.getMode() != null ? configuration.getMode() : OneTrack.Mode.APP).getType();
        json.put(EventKeys.MODE, type);
        json.put(EventKeys.ENABLED_FEATURES, CollectionUtils.join(SettingsUtils.getEnabledFeatures()));
        // The debug key is only ever added as true; when debugging is off the key is absent rather
        // than false.
        if (Logger2.debugEnabled) {
            json.put(EventKeys.DEBUG, true);
        }
        json.put(EventKeys.SESSION_ID, sessionInfo.getSessionId());
        json.put(EventKeys.DEVICE_FEATURES, DeviceUtil.getDeviceFeatures());
        json.put(EventKeys.BASIC_MODE, isBasicMode);
        return json;
    }

    /**
     * Mirrors buildEventJsonWithPlugin, but takes the name, timestamp, app id, channel and
     * optional ids from the request. The plugin id always comes from the configuration, and the
     * app id comes from the request even for ad events, so isAdEvent only sets the flag. The
     * region is not passed to the cloud-config check, and a REQUEST_SOURCE field is appended at
     * the end.
     */
    public static JSONObject buildEventJsonFromRequest(EventRequest request, Configuration configuration, OneTrack.IEventHook eventHook, SessionInfo sessionInfo, boolean basicMode, boolean isAdEvent) throws JSONException {
        JSONObject json = new JSONObject();
        Context context = AppContextHolder.getContext();
        json.put(EventKeys.EVENT_NAME, request.getEventName());
        boolean isBasicMode = isBasicMode(basicMode);
        if (!isBasicMode) {
            if (SystemInfo.hasSystemRegion() ? SystemInfo.isInternationalRegion() : configuration.isInternational()) {
                if (eventHook != null && eventHook.isRecommendEvent(request.getEventName())) {
                    String recommendId = DeviceUtil.getRecommendId(context);
                    if (!TextUtils.isEmpty(recommendId)) {
                        json.put(EventKeys.RECOMMEND_ID, recommendId);
                    }
                }
            } else {
                String oaid = OaidHelper.getInstance().getOaid(context);
                json.put(EventKeys.OAID, oaid);
                if (!IdValidator.isValid(oaid)) {
                    json.put(EventKeys.FALLBACK_ID, DeviceUtil.getFallbackId(context));
                }
            }
            json.put(EventKeys.INSTANCE_ID, InstanceIdManager.getInstance().getInstanceId());
            json.put(EventKeys.PLUGIN_ID, configuration.getPluginId());
            // The optional ids are written as a pair: if either one is empty, neither is written.
            if (!TextUtils.isEmpty(request.getPrimaryOptionalId()) && !TextUtils.isEmpty(request.getSecondaryOptionalId())) {
                json.put(EventKeys.PRIMARY_OPTIONAL_ID, request.getPrimaryOptionalId());
                json.put(EventKeys.SECONDARY_OPTIONAL_ID, request.getSecondaryOptionalId());
            }
            json.put(EventKeys.USER_TYPE, SystemInfo.getUserType());
        }
        json.put(EventKeys.AD_EVENT, isAdEvent);
        json.put(EventKeys.MODEL, DeviceUtil.getModel());
        json.put(EventKeys.BRAND, DeviceUtil.getBrand());
        json.put(EventKeys.PLATFORM, HexDecryptUtils.decrypt(new byte[]{}, 39));
        json.put(EventKeys.DEVICE_CATEGORY, DeviceUtil.getDeviceCategory());
        json.put(EventKeys.OS_VERSION, SystemInfo.getOsVersion());
        json.put(EventKeys.OS_BUILD_VERSION, SystemInfo.getOsBuildVersion());
        json.put(EventKeys.ROM_VERSION, SystemInfo.getRomVersion());
        json.put(EventKeys.BUILD_TYPE, SystemInfo.getBuildType());
        json.put(EventKeys.APP_VERSION, AppContextHolder.getAppVersion());
        json.put(EventKeys.TIMESTAMP, request.getTimestamp());
        json.put(EventKeys.TIME_ZONE, SystemInfo.getTimeZone());
        json.put(EventKeys.NETWORK_TYPE, NetworkUtils.getNetType(context).toString());
        json.put(EventKeys.DEVICE_REGION, SystemInfo.getDeviceRegion());
        json.put(EventKeys.SDK_VERSION, HexDecryptUtils.decrypt(new byte[]{}, 65));
        json.put(EventKeys.APP_ID, request.getAppId());
        json.put(EventKeys.PACKAGE_NAME, AppContextHolder.getPackageName());
        // An empty or null request channel falls back to a fixed default.
        String channel = !TextUtils.isEmpty(request.getChannel()) ? request.getChannel()
                : Base64DecryptUtils.decrypt(new byte[]{}, 99);
        json.put(EventKeys.CHANNEL, channel);
        String type = (configuration.getMode() != null ? configuration.getMode() : OneTrack.Mode.APP).getType();
        json.put(EventKeys.MODE, type);
        json.put(EventKeys.ENABLED_FEATURES, CollectionUtils.join(SettingsUtils.getEnabledFeatures()));
        if (Logger2.debugEnabled) {
            json.put(EventKeys.DEBUG, true);
        }
        json.put(EventKeys.SESSION_ID, sessionInfo.getSessionId());
        json.put(EventKeys.DEVICE_FEATURES, DeviceUtil.getDeviceFeatures());
        json.put(EventKeys.BASIC_MODE, isBasicMode);
        json.put(EventKeys.REQUEST_SOURCE, HexDecryptUtils.decrypt(new byte[]{}, 182));
        return json;
    }

    /**
     * Applies the same pairing rule as the request path but reads the ids from SettingsUtils; for
     * example, primary "a" with secondary "" writes nothing.
     */
    private static void addOptionalIds(JSONObject json, Context context) throws JSONException {
        String primaryId = SettingsUtils.getPrimaryOptionalId();
        String secondaryId = SettingsUtils.getSecondaryOptionalId();
        if (!TextUtils.isEmpty(primaryId) && !TextUtils.isEmpty(secondaryId)) {
            json.put(EventKeys.PRIMARY_OPTIONAL_ID, primaryId);
            json.put(EventKeys.SECONDARY_OPTIONAL_ID, secondaryId);
        }
    }

    /**
     * A non-empty explicit plugin id wins; "" or null falls back to configuration.getPluginId().
     */
    private static void putPluginId(JSONObject json, Configuration configuration, String pluginId) throws JSONException {
        if (!TextUtils.isEmpty(pluginId)) {
            json.put(EventKeys.PLUGIN_ID, pluginId);
        } else {
            json.put(EventKeys.PLUGIN_ID, configuration.getPluginId());
        }
    }

    /**
     * Fluent builder whose unset fields keep Java defaults (0 or null), so a record built without
     * setExtras fails isValid.
     */
    public static class EventDataBuilder {
        private long timestamp;
        private String eventName;
        private String packageName;
        private String appKey;
        private int priority;
        private JSONObject extras;
        private long eventTime;

        /**
         * Static accessors that take the builder as an argument; EventData's private constructor
         * uses them to read the builder's private fields.
         */
        public static long getTimestamp(EventDataBuilder eventDataBuilder) {
            return eventDataBuilder.timestamp;
        }

        public static String getEventName(EventDataBuilder eventDataBuilder) {
            return eventDataBuilder.eventName;
        }

        public static String getPackageName(EventDataBuilder eventDataBuilder) {
            return eventDataBuilder.packageName;
        }

        public static String getAppKey(EventDataBuilder eventDataBuilder) {
            return eventDataBuilder.appKey;
        }

        public static int getPriority(EventDataBuilder eventDataBuilder) {
            return eventDataBuilder.priority;
        }

        public static JSONObject getExtras(EventDataBuilder eventDataBuilder) {
            return eventDataBuilder.extras;
        }

        public static long getEventTime(EventDataBuilder eventDataBuilder) {
            return eventDataBuilder.eventTime;
        }

        public EventDataBuilder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public EventDataBuilder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public EventDataBuilder setAppKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public EventDataBuilder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public EventDataBuilder setEventTime(long eventTime) {
            this.eventTime = eventTime;
            return this;
        }

        public EventDataBuilder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public EventDataBuilder setExtras(JSONObject extras) {
            this.extras = extras;
            return this;
        }

        /**
         * Each call makes a new EventData from the builder's current values; later setter calls do
         * not change records already built, apart from the shared extras object.
         */
        public EventData build() {
            return new EventData(this);
        }
    }

    // Global setting 0 defers to the caller's flag, 1 forces basic mode off, 2 forces it on.
    public static boolean isBasicMode(boolean basicMode) {
        // Any value other than 0, 1 or 2, such as 3, also returns false, so only 0 lets the
        // caller's flag through.
        if (OneTrack.getGlobalBasicModeEnable() == 0) {
            return basicMode;
        }
        if (OneTrack.getGlobalBasicModeEnable() != 1) {
            if (OneTrack.getGlobalBasicModeEnable() == 2) {
                return true;
            }
            return false;
        }
        return false;
    }
}
