/*
 * Holds one process-wide set of configuration values in public static fields. The values come from
 * the JSON text the SDK's ConfigService returns and from channel values read through
 * ChannelHelper. scheduleConfigSync posts a one-shot task that runs after 7000 ms. The task writes
 * the top-level JSON fields through the setters, then parses four stored strings (rawConfig,
 * extraJson, serverUrl, deviceId) as nested JSON objects, and finally hands the same text to
 * onConfigReceived for minVersion and maxVersion. fetchConfig registers a listener that sets the
 * proxy, HTTPS and debug flags once the MAIN config kind reports COMPLETED. The fields have no
 * synchronization; the posted task and the listener write them, and any caller may read them
 * through the getters.
 */
package app.box.ad.util;

import android.text.TextUtils;

import app.assets.loader.AppLog2;
import app.assets.loader.HandlerUtils;
import app.config.settings.ConfigEvent;
import app.config.settings.ConfigKind;
import app.config.settings.SdkCore;
import app.box.core.sdk.service.ConfigService;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.channel.ChannelHelper;

import org.json.JSONObject;

public class RemoteConfig {

    public static String sessionId = "";
    public static int adCount;
    /**
     * Starts at -1. scheduleConfigSync also writes -1 when the nested rawConfig object lacks the
     * key, so -1 means either no sync has run yet or the key was absent; timeoutSeconds,
     * connectTimeout and versionCode follow the same rule.
     */
    public static int refreshInterval = -1;
    public static int timeoutSeconds = -1;
    public static int batchSize;
    /**
     * Despite the name, scheduleConfigSync parses this value as a JSON object to fill cacheTtl,
     * cacheMode, logLevel and sdkVersion. Text that is not a JSON object throws inside that
     * method's try and skips every step after it.
     */
    public static String serverUrl = "";
    public static String backupUrl = "";
    public static int cacheTtl;
    public static int maxCacheSize;
    public static int versionCode = -1;
    public static int sampleRate;
    /**
     * Has no initializer, so it is null until the first sync. That is harmless because every read
     * goes through TextUtils.isEmpty, which treats null like "". scheduleConfigSync parses it as
     * the nested object that supplies timeoutSeconds, refreshInterval, connectTimeout and
     * versionCode.
     */
    public static String rawConfig;
    public static String logPrefix = "";
    public static int connectTimeout = -1;
    public static int readTimeout;
    public static int retryDelay;
    public static int loopCount;
    public static int cdnIndex;
    public static int maxRetries;
    public static int priority;
    public static int pollDelay;
    public static int lastErrorCode;
    public static int pageCount;
    public static boolean autoUpdate;
    public static int lastUpdate;
    public static int logLevel;
    public static int deviceType;
    public static int cacheMode;
    public static String cookieHeader = "";
    /**
     * Parsed by scheduleConfigSync as a nested JSON object holding pollDelay, lastErrorCode,
     * batchSize and pageCount, so it must hold JSON object text or be empty.
     */
    public static String deviceId = "";
    /**
     * Parsed by scheduleConfigSync as a nested JSON object holding outputDir, cookieHeader,
     * packageName and pageTitle.
     */
    public static String extraJson = "";
    /**
     * Tag passed to every AppLog2 call in this class; it has a getter but no setter, so only
     * direct field assignment changes it.
     */
    public static String logTag = "XFounConfig";
    /**
     * minVersion and maxVersion are written only by parseBaseConfig. They fall back to 0 when
     * their keys are missing, and keep their previous values when the data member is empty.
     */
    public static int minVersion;
    public static int maxVersion;
    public static int sdkVersion;
    public static boolean trialMode;
    public static boolean debugEnabled;
    public static boolean useHttps;
    public static boolean proxyEnabled;
    public static String pageTitle = "";
    public static boolean notifyEnabled;
    public static boolean forceUpdate;
    public static String outputDir = "";
    public static String packageName = "";

    public static boolean getProxyEnabled() {
        return proxyEnabled;
    }

    /**
     * Every setter in this class stores its argument and returns it unchanged, so it can be used
     * inside an expression. For example, setProxyEnabled(true) leaves proxyEnabled true and
     * evaluates to true.
     */
    public static boolean setProxyEnabled(boolean enabled) {
        proxyEnabled = enabled;
        return enabled;
    }

    public static boolean isUseHttps() {
        return useHttps;
    }

    public static boolean setUseHttps(boolean https) {
        useHttps = https;
        return https;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean setDebugEnabled(boolean debug) {
        debugEnabled = debug;
        return debug;
    }

    public static boolean getAutoUpdate() {
        return autoUpdate;
    }

    public static boolean setAutoUpdate(boolean autoUpdate) {
        RemoteConfig.autoUpdate = autoUpdate;
        return autoUpdate;
    }

    public static boolean getTrialMode() {
        return trialMode;
    }

    public static boolean setTrialMode(boolean trialMode) {
        RemoteConfig.trialMode = trialMode;
        return trialMode;
    }

    public static boolean getNotifyEnabled() {
        return notifyEnabled;
    }

    public static boolean setNotifyEnabled(boolean enabled) {
        notifyEnabled = enabled;
        return enabled;
    }

    public static boolean getForceUpdate() {
        return forceUpdate;
    }

    public static boolean setForceUpdate(boolean force) {
        forceUpdate = force;
        return force;
    }

    // ==================== 数值类型配置 ====================

    public static int getSampleRate() {
        return sampleRate;
    }

    public static int setSampleRate(int rate) {
        sampleRate = rate;
        return rate;
    }

    public static int getCacheTtl() {
        return cacheTtl;
    }

    public static int setCacheTtl(int ttl) {
        cacheTtl = ttl;
        return ttl;
    }

    public static int getMaxCacheSize() {
        return maxCacheSize;
    }

    /**
     * Returns -1 until a sync has stored a value from the rawConfig object, or when that object
     * lacked the key.
     */
    public static int getTimeoutSeconds() {
        return timeoutSeconds;
    }

    public static int getRefreshInterval() {
        return refreshInterval;
    }

    public static int getVersionCode() {
        return versionCode;
    }

    public static int setVersionCode(int code) {
        versionCode = code;
        return code;
    }

    public static int getPollDelay() {
        return pollDelay;
    }

    public static int setPollDelay(int delay) {
        pollDelay = delay;
        return delay;
    }

    public static int getLastErrorCode() {
        return lastErrorCode;
    }

    public static int setLastErrorCode(int code) {
        lastErrorCode = code;
        return code;
    }

    public static int getBatchSize() {
        return batchSize;
    }

    public static int setBatchSize(int size) {
        batchSize = size;
        return size;
    }

    public static int getPageCount() {
        return pageCount;
    }

    public static int setPageCount(int count) {
        pageCount = count;
        return count;
    }

    /**
     * deviceType is compared with 1 in scheduleConfigSync only to choose which of two log messages
     * to write; nothing else in this class branches on it.
     */
    public static int setDeviceType(int type) {
        deviceType = type;
        return type;
    }

    public static int getDeviceType() {
        return deviceType;
    }

    public static int getLastUpdate() {
        return lastUpdate;
    }

    public static int setLastUpdate(int time) {
        lastUpdate = time;
        return time;
    }

    public static int setPriority(int pri) {
        priority = pri;
        return pri;
    }

    public static int getPriority() {
        return priority;
    }

    public static int setLoopCount(int count) {
        loopCount = count;
        return count;
    }

    public static int getLoopCount() {
        return loopCount;
    }

    public static int setCdnIndex(int index) {
        cdnIndex = index;
        return index;
    }

    public static int getCdnIndex() {
        return cdnIndex;
    }

    public static int setRetryDelay(int delay) {
        retryDelay = delay;
        return delay;
    }

    public static int getRetryDelay() {
        return retryDelay;
    }

    public static int setMaxRetries(int retries) {
        maxRetries = retries;
        return retries;
    }

    public static int getMaxRetries() {
        return maxRetries;
    }

    public static int getSdkVersion() {
        return sdkVersion;
    }

    public static int setSdkVersion(int version) {
        sdkVersion = version;
        return version;
    }

    public static int getCacheMode() {
        return cacheMode;
    }

    public static int setCacheMode(int mode) {
        cacheMode = mode;
        return mode;
    }

    public static int setMaxCacheSize(int size) {
        maxCacheSize = size;
        return size;
    }

    /**
     * adCount, like deviceType, is compared with 1 after a sync only to choose between two log
     * messages.
     */
    public static int getAdCount() {
        return adCount;
    }

    public static int setAdCount(int count) {
        adCount = count;
        return count;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static int setLogLevel(int level) {
        logLevel = level;
        return level;
    }

    public static int getMinVersion() {
        return minVersion;
    }

    public static int getMaxVersion() {
        return maxVersion;
    }

    public static int getConnectTimeout() {
        return connectTimeout;
    }

    public static int setConnectTimeout(int timeout) {
        connectTimeout = timeout;
        return timeout;
    }

    public static int getReadTimeout() {
        return readTimeout;
    }

    public static int setReadTimeout(int timeout) {
        readTimeout = timeout;
        return timeout;
    }

    public static int setTimeoutSeconds(int seconds) {
        timeoutSeconds = seconds;
        return seconds;
    }

    public static int setRefreshInterval(int interval) {
        refreshInterval = interval;
        return interval;
    }

    // ==================== 字符串类型配置 ====================

    public static String getExtraJson() {
        return extraJson;
    }

    public static String setExtraJson(String json) {
        extraJson = json;
        return json;
    }

    public static String setSessionId(String id) {
        sessionId = id;
        return id;
    }

    public static String getSessionId() {
        return sessionId;
    }

    public static String getServerUrl() {
        return serverUrl;
    }

    public static String setServerUrl(String url) {
        serverUrl = url;
        return url;
    }

    public static String getPageTitle() {
        return pageTitle;
    }

    public static String setPageTitle(String title) {
        pageTitle = title;
        return title;
    }

    public static String getBackupUrl() {
        return backupUrl;
    }

    public static String setBackupUrl(String url) {
        backupUrl = url;
        return url;
    }

    public static String getCookieHeader() {
        return cookieHeader;
    }

    public static String setCookieHeader(String cookie) {
        cookieHeader = cookie;
        return cookie;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String setDeviceId(String id) {
        deviceId = id;
        return id;
    }

    /**
     * May return null before the first sync, because the field has no initializer; after a sync it
     * is at least "", since the read supplies that default.
     */
    public static String getRawConfig() {
        return rawConfig;
    }

    public static String setRawConfig(String config) {
        rawConfig = config;
        return config;
    }

    public static String getLogPrefix() {
        return logPrefix;
    }

    public static String setLogPrefix(String prefix) {
        logPrefix = prefix;
        return prefix;
    }

    public static String getLogTag() {
        return logTag;
    }

    public static String getOutputDir() {
        return outputDir;
    }

    public static String setOutputDir(String dir) {
        outputDir = dir;
        return dir;
    }

    public static String getPackageName() {
        return packageName;
    }

    public static String setPackageName(String pkg) {
        packageName = pkg;
        return pkg;
    }

    // Returns the value unchanged; nothing is stored.
    public static boolean echoFlag(boolean flag) {
        return flag;
    }

    // Returns the value unchanged; nothing is stored.
    public static boolean echoBoolean(boolean val) {
        return val;
    }

    // Returns the value unchanged; nothing is stored.
    public static String echoString(String str) {
        return str;
    }

    // ==================== 配置解析 ====================

    public static void onConfigReceived(String json) {
        // Entry point for the finished config text; scheduleConfigSync calls it last with the same
        // JSON it has just processed, so minVersion and maxVersion are updated only after all
        // other fields.
        parseBaseConfig(json);
    }

    /**
     * Reads a string member of the top-level object, parses that string as a second JSON object,
     * and takes minVersion and maxVersion from it with a default of 0. For example, a data member
     * holding an object with those keys set to 3 and 9 yields minVersion 3 and maxVersion 9.
     * Catching Throwable means malformed text only prints a stack trace and leaves both fields
     * unchanged.
     */
    public static void parseBaseConfig(String responseJson) {
        try {
            JSONObject root = new JSONObject(responseJson);
            // optString returns "" for a missing key; for a nested object value it returns the
            // object's JSON string form, which the next step can still parse.
            String dataJson = root.optString(HexDecryptUtils.decrypt(new byte[]{}, 205));
            AppLog2.log(logTag, HexDecryptUtils.decrypt(new byte[]{}, 67) + dataJson);
            // An empty or missing data member skips parsing entirely, so minVersion and maxVersion
            // keep whatever an earlier call stored instead of being reset to 0.
            if (!TextUtils.isEmpty(dataJson)) {
                JSONObject dataObj = new JSONObject(dataJson);
                minVersion = dataObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 17), 0);
                maxVersion = dataObj.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 31), 0);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // After a 7 s delay, reads the SDK's config JSON and stores its fields, including the nested JSON blocks.
    public static void scheduleConfigSync() {
        // Schedules the task only once per call; the task does not reschedule itself, so a later
        // refresh needs another call to this method.
        HandlerUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                ConfigService svc = SdkCore.getDefault().getConfigService();
                // With no ConfigService available when the delay expires, the task returns without
                // retrying, and all fields keep their current values.
                if (svc != null) {
                    String baseJson = svc.getConfigJson();
                    AppLog2.log(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 203) + baseJson);
                    // TextUtils.isEmpty covers both null and "", so no JSONObject is built from
                    // empty text.
                    if (!TextUtils.isEmpty(baseJson)) {
                        try {
                            JSONObject root = new JSONObject(baseJson);
                            // optInt without a default returns 0 when the key is missing or the
                            // value cannot be read as a number; readTimeout, retryDelay,
                            // sampleRate, adCount, maxCacheSize and lastUpdate therefore become 0
                            // rather than -1 in that case.
                            setReadTimeout(root.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 14)));
                            setRetryDelay(root.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 168)));
                            setSampleRate(root.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 248)));
                            setAdCount(root.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 20)));
                            setMaxCacheSize(root.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 80)));
                            // Each of these four flags arrives as an integer, and any nonzero
                            // value counts as true. For example, 2 gives true, while 0 or a
                            // missing key gives false.
                            setAutoUpdate(root.optInt(HexDecryptUtils.decrypt(new byte[]{}, 90), 0) != 0);
                            setTrialMode(root.optInt(HexDecryptUtils.decrypt(new byte[]{}, 238), 0) != 0);
                            setNotifyEnabled(root.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 107), 0) != 0);
                            setForceUpdate(root.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 122), 0) != 0);
                            AppLog2.log(getLogTag(),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 248) + getAutoUpdate()
                                            + HexDecryptUtils.decrypt(new byte[]{}, 115) + getTrialMode() + HexDecryptUtils.decrypt(new byte[]{}, 112) + getNotifyEnabled() + Base64DecryptUtils.decrypt(new byte[]{}, 59) + getForceUpdate());
                            // The "" default keeps rawConfig non-null, so the isEmpty check
                            // further down skips the nested parse instead of failing.
                            setRawConfig(root.optString(Base64DecryptUtils.decrypt(new byte[]{}, 74), ""));
                            // The value read here goes through echoString and its result is
                            // discarded, so no field changes.
                            echoString(root.optString(Base64DecryptUtils.decrypt(new byte[]{}, 251)));
                            setLogPrefix(root.optString(Base64DecryptUtils.decrypt(new byte[]{}, 111), ""));
                            setSessionId(root.optString(Base64DecryptUtils.decrypt(new byte[]{}, 40), ""));
                            setLastUpdate(root.optInt(HexDecryptUtils.decrypt(new byte[]{}, 115)));
                            // optString without a default still returns "" for a missing key, so
                            // serverUrl, deviceId and extraJson become empty, and their nested
                            // blocks below are skipped.
                            setServerUrl(root.optString(HexDecryptUtils.decrypt(new byte[]{}, 189)));
                            setDeviceId(root.optString(Base64DecryptUtils.decrypt(new byte[]{}, 209)));
                            setExtraJson(root.optString(HexDecryptUtils.decrypt(new byte[]{}, 188)));
                            setDeviceType(root.optInt(HexDecryptUtils.decrypt(new byte[]{}, 178)));
                            AppLog2.log(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 240) + getLastUpdate());
                            // Chooses one of two messages by whether deviceType equals exactly 1;
                            // any other value, including the 0 default, takes the second branch.
                            AppLog2.log(getLogTag(),
                                    getDeviceType() == 1 ? HexDecryptUtils.decrypt(new byte[]{}, 57) : Base64DecryptUtils.decrypt(new byte[]{}, 147));
                            AppLog2.log(getLogTag(),
                                    getAdCount() == 1 ? Base64DecryptUtils.decrypt(new byte[]{}, 25) : HexDecryptUtils.decrypt(new byte[]{}, 57));
                            AppLog2.log(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 46) + getLogPrefix());
                            AppLog2.log(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 189) + getSessionId());
                            AppLog2.log(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 226) + getSampleRate());
                            AppLog2.log(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 39) + getMaxCacheSize());
                            AppLog2.log(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 219) + getAutoUpdate());
                            AppLog2.log(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 109) + getTrialMode());
                            AppLog2.log(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 40) + getReadTimeout() + HexDecryptUtils.decrypt(new byte[]{}, 216) + getRetryDelay());
                            // The top-level setters above have already run, so if this nested
                            // parse throws, those values stay stored while every later block, the
                            // trailing fields and onConfigReceived are skipped.
                            if (!TextUtils.isEmpty(getRawConfig())) {
                                JSONObject inner = new JSONObject(getRawConfig());
                                // Each nested read defaults to -1, so a key missing from this
                                // object resets the matching field to -1 rather than keeping an
                                // older value.
                                setTimeoutSeconds(inner.optInt(HexDecryptUtils.decrypt(new byte[]{}, 235), -1));
                                setRefreshInterval(inner.optInt(HexDecryptUtils.decrypt(new byte[]{}, 134), -1));
                                setConnectTimeout(inner.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 228), -1));
                                setVersionCode(inner.optInt(HexDecryptUtils.decrypt(new byte[]{}, 163), -1));
                                AppLog2.log(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 199) + getTimeoutSeconds());
                                AppLog2.log(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 160) + getRefreshInterval());
                                AppLog2.log(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 88) + getConnectTimeout());
                                AppLog2.log(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 212) + getVersionCode());
                            }
                            // extraJson must be JSON object text; a plain string here throws and
                            // ends the task at this point.
                            if (!TextUtils.isEmpty(getExtraJson())) {
                                JSONObject extra = new JSONObject(getExtraJson());
                                setOutputDir(extra.optString(HexDecryptUtils.decrypt(new byte[]{}, 206)));
                                setCookieHeader(extra.optString(HexDecryptUtils.decrypt(new byte[]{}, 5)));
                                setPackageName(extra.optString(HexDecryptUtils.decrypt(new byte[]{}, 74)));
                                setPageTitle(extra.optString(HexDecryptUtils.decrypt(new byte[]{}, 142)));
                                AppLog2.log(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 249) + getOutputDir());
                                AppLog2.log(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 108) + getCookieHeader());
                                AppLog2.log(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 74) + getPackageName());
                                AppLog2.log(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 165) + getPageTitle());
                            }
                            // Parses the text stored as serverUrl; values that are not JSON object
                            // text throw here and skip the deviceId block and all later steps.
                            if (!TextUtils.isEmpty(getServerUrl())) {
                                JSONObject serverJson = new JSONObject(getServerUrl());
                                // Missing keys in this object give -1 for cacheTtl, cacheMode,
                                // logLevel and sdkVersion.
                                setCacheTtl(serverJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 107), -1));
                                setCacheMode(serverJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 35), -1));
                                setLogLevel(serverJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 180), -1));
                                setSdkVersion(serverJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 239), -1));
                                AppLog2.log(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 134) + getCacheTtl());
                                AppLog2.log(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 146) + getCacheMode());
                                AppLog2.log(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 23) + getLogLevel());
                                AppLog2.log(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 12) + getSdkVersion());
                            }
                            // Parses the text stored as deviceId; missing keys give -1 for
                            // pollDelay, lastErrorCode, batchSize and pageCount.
                            if (!TextUtils.isEmpty(getDeviceId())) {
                                JSONObject deviceJson = new JSONObject(getDeviceId());
                                setPollDelay(deviceJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 19), -1));
                                setLastErrorCode(deviceJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 118), -1));
                                setBatchSize(deviceJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 250), -1));
                                setPageCount(deviceJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 37), -1));
                                AppLog2.log(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 252) + getPollDelay());
                                AppLog2.log(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 52) + getLastErrorCode());
                                AppLog2.log(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 148) + getBatchSize());
                                AppLog2.log(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 108) + getPageCount());
                            }
                            // These top-level fields are read only after all three nested blocks
                            // succeed, so any earlier exception leaves them at their previous
                            // values.
                            setPriority(root.optInt(HexDecryptUtils.decrypt(new byte[]{}, 200), -1));
                            setBackupUrl(root.optString(HexDecryptUtils.decrypt(new byte[]{}, 62)));
                            setCdnIndex(root.optInt(HexDecryptUtils.decrypt(new byte[]{}, 187), -1));
                            setLoopCount(root.optInt(HexDecryptUtils.decrypt(new byte[]{}, 98), -1));
                            // Unlike its neighbours, maxRetries has no -1 default, so a missing
                            // key stores 0.
                            setMaxRetries(root.optInt(HexDecryptUtils.decrypt(new byte[]{}, 12)));
                            AppLog2.log(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 45) + getPriority());
                            AppLog2.log(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 241) + getBackupUrl());
                            AppLog2.log(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 34) + getCdnIndex());
                            AppLog2.log(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 38) + getLoopCount());
                            AppLog2.log(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 45) + getMaxRetries());
                            // Passes the whole original text, not one of the nested strings,
                            // because parseBaseConfig looks for its own data member at the top
                            // level.
                            onConfigReceived(baseJson);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, 7000L);
    }

    /**
     * Only registers a listener and returns; the flags stay false until the SDK reports the MAIN
     * kind as COMPLETED. Each call adds a new listener object.
     */
    public static void fetchConfig() {
        AppLog2.log(logTag, HexDecryptUtils.decrypt(new byte[]{}, 142));
        SdkCore.getDefault().addStateListener(new SdkCore.StateListener() {
            @Override
            public void onStateChanged(ConfigKind kind, ConfigEvent state) {
                // Events for other kinds or other states are ignored, so the flags are set only
                // after the main config has finished loading.
                if (kind == ConfigKind.MAIN && state == ConfigEvent.COMPLETED) {
                    // Each flag is true only when the channel value equals the expected string
                    // exactly; equals is case-sensitive, so a value differing only in case gives
                    // false.
                    setProxyEnabled(ChannelHelper.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 1))
                            .equals(HexDecryptUtils.decrypt(new byte[]{}, 64)));
                    setUseHttps(ChannelHelper.getValue(HexDecryptUtils.decrypt(new byte[]{}, 238))
                            .equals(Base64DecryptUtils.decrypt(new byte[]{}, 162)));
                    setDebugEnabled(ChannelHelper.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 58))
                            .equals(HexDecryptUtils.decrypt(new byte[]{}, 176)));
                    // These two comparisons go through echoFlag and echoBoolean, which store
                    // nothing, so their results are dropped and only logging-free evaluation
                    // happens.
                    echoFlag(ChannelHelper.getValue(HexDecryptUtils.decrypt(new byte[]{}, 9))
                            .equals(HexDecryptUtils.decrypt(new byte[]{}, 76)));
                    echoBoolean(ChannelHelper.getValue(HexDecryptUtils.decrypt(new byte[]{}, 160))
                            .equals(HexDecryptUtils.decrypt(new byte[]{}, 223)));
                    // Each ternary picks one of two messages from a flag that has just been set,
                    // so the log shows the values from this event.
                    AppLog2.log(getLogTag(), getProxyEnabled() ? HexDecryptUtils.decrypt(new byte[]{}, 149) : HexDecryptUtils.decrypt(new byte[]{}, 155));
                    AppLog2.log(getLogTag(), isDebugEnabled() ? Base64DecryptUtils.decrypt(new byte[]{}, 49) : Base64DecryptUtils.decrypt(new byte[]{}, 32));
                    AppLog2.log(getLogTag(), isUseHttps() ? HexDecryptUtils.decrypt(new byte[]{}, 167) : Base64DecryptUtils.decrypt(new byte[]{}, 111));
                    // useHttps is tested a second time to choose another pair of messages, so this
                    // flag produces two log entries per completed event.
                    AppLog2.log(getLogTag(), isUseHttps() ? HexDecryptUtils.decrypt(new byte[]{}, 60) : HexDecryptUtils.decrypt(new byte[]{}, 118));
                }
            }
        });
    }

}
