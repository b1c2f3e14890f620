/*
 * Fetches per-key configuration from a remote config server and stores the results as DbRecord
 * entries through ConfigManager. A fetch starts at requestIfAllowed or fetchConfig, or at a
 * ConfigHandler message that runs a ConfigRunnable on TaskExecutor. doRequest builds device and
 * app parameters plus a JSON array of the requested keys, sends them with HttpClient and passes
 * the reply to handleResponse. processItems sorts each returned item into a basic, full or detail
 * record, all with one shared expiry one to two days ahead, and stores placeholder records for
 * requested keys the server left out. Static maps shared by every call hold per-key fetch expiry
 * (expireTimes) and per-key refresh marks (pendingMap), and an AtomicBoolean allows one request at
 * a time.
 */
package com.xiaomi.onetrack.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.config.DigestUtils;
import com.xiaomi.onetrack.event2.AppContextHolder;
import com.xiaomi.onetrack.network.HttpClient;
import com.xiaomi.onetrack.util.AppConfig;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.NetworkUtils;
import com.xiaomi.onetrack.util.SettingsUtils;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.IdValidator;
import com.xiaomi.onetrack.util.oaid.OaidHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton reached through InstanceHolder; almost all state is static, so every caller shares it.
 */
public class CloudConfigManager {
    /**
     * Set by compareAndSet in doRequest and cleared in its finally block; a call made while it is
     * true returns without sending anything.
     */
    private static AtomicBoolean isRequesting = new AtomicBoolean(false);
    /**
     * 172,800,000 ms is 48 hours; canRequest treats a stored expiry more than this far ahead of
     * now as invalid and fetches again.
     */
    private static final long CACHE_TTL_MS;
    /**
     * Maps each key to the epoch millisecond until which its last successful fetch counts as
     * fresh; markRequested writes it and isExpired reads it.
     */
    private static ConcurrentHashMap<String, Long> expireTimes;
    private static ConfigHandler mainHandler;
    private static ConcurrentHashMap<String, Boolean> flagMap;
    /**
     * A true value marks a key for a full refetch no matter what is stored; markAllIfIdChanged
     * sets entries true, while resetFlag and processItems set them false.
     */
    private static ConcurrentHashMap<String, Boolean> pendingMap;
    /**
     * 0x64 is 100: the fallback and upper bound for a record's extra limit, and the limit given to
     * placeholder records.
     */
    private static final int DEFAULT_LIMIT = 0x64;
    /**
     * Item status codes read in processItem; STATUS_PLAIN also serves as the only message code
     * ConfigHandler acts on.
     */
    private static final int STATUS_PLAIN = 0;
    private static final int STATUS_SINGLE = 1;
    private static final int STATUS_DETAIL = 2;
    /**
     * 1,800,000 ms is 30 minutes, the window after a successful fetch during which shouldRequest
     * reports false.
     */
    private static final long EXPIRE_MS;
    private static final int ZERO_VALUE = 0;
    /**
     * Last known non-empty instance id; it starts as an empty string and markAllIfIdChanged
     * compares against it.
     */
    private static String cachedId;

    private static final String BASE64_VALUE_94 = Base64DecryptUtils.decrypt(new byte[]{}, 94);

    public static final String HEX_VALUE_126 = HexDecryptUtils.decrypt(new byte[]{}, 126);

    public static final String HEX_VALUE_159 = HexDecryptUtils.decrypt(new byte[]{}, 159);

    public static final String BASE64_VALUE_104 = Base64DecryptUtils.decrypt(new byte[]{}, 104);

    public static final String HEX_VALUE_219 = HexDecryptUtils.decrypt(new byte[]{}, 219);

    public static final String BASE64_VALUE_214 = Base64DecryptUtils.decrypt(new byte[]{}, 214);

    public static final String HEX_VALUE_167 = HexDecryptUtils.decrypt(new byte[]{}, 167);

    public static final String BASE64_VALUE_242 = Base64DecryptUtils.decrypt(new byte[]{}, 242);


    private static final String HEX_VALUE_15 = HexDecryptUtils.decrypt(new byte[]{}, 15);

    private static final String HEX_VALUE_144 = HexDecryptUtils.decrypt(new byte[]{}, 144);

    private static final String HEX_VALUE_242 = HexDecryptUtils.decrypt(new byte[]{}, 242);


    public static final String BASE64_VALUE_249 = Base64DecryptUtils.decrypt(new byte[]{}, 249);

    private static final String BASE64_VALUE_254 = Base64DecryptUtils.decrypt(new byte[]{}, 254);

    private static final String HEX_VALUE_187 = HexDecryptUtils.decrypt(new byte[]{}, 187);

    private static final String HEX_VALUE_12 = HexDecryptUtils.decrypt(new byte[]{}, 12);

    private static final String HEX_VALUE_149 = HexDecryptUtils.decrypt(new byte[]{}, 149);

    static {
        CACHE_TTL_MS = 172800000L;
        expireTimes = new ConcurrentHashMap<>();
        // Runs on the main looper, so handleMessage executes on the main thread and moves the real
        // work onto TaskExecutor.
        mainHandler = new ConfigHandler(Looper.getMainLooper(), null);
        flagMap = new ConcurrentHashMap<>();
        pendingMap = new ConcurrentHashMap<>();
        cachedId = "";
        EXPIRE_MS = 1800000;
    }

    /**
     * Holder idiom: the JVM creates INSTANCE the first time getInstance touches this class, and
     * class initialisation runs once even under concurrent access.
     */
    public static class InstanceHolder {
        private static final CloudConfigManager INSTANCE = new CloudConfigManager();

        public static CloudConfigManager getInstance() {
            return INSTANCE;
        }

        private InstanceHolder() {
        }
    }

    public static class ConfigHandler extends Handler {

        /**
         * The RequestTask argument is ignored; the call just delegates to the private constructor.
         */
        public ConfigHandler(Looper looper, RequestTask t) {
            this(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 175), HexDecryptUtils.decrypt(new byte[]{}, 38) + msg.what);
            // Only what == STATUS_PLAIN carrying a non-null obj starts work; any other code is
            // only logged above.
            if (msg.what == STATUS_PLAIN) {
                if (msg.obj != null) {
                    try {
                        // A non-String obj throws ClassCastException here, which the catch below
                        // logs without starting a task.
                        String key = (String) msg.obj;
                        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 43), Base64DecryptUtils.decrypt(new byte[]{}, 25) + key);
                        TaskExecutor.execute(new ConfigRunnable(this, key));
                    } catch (Exception e) {
                        Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 222), Base64DecryptUtils.decrypt(new byte[]{}, 28) + e.getMessage());
                    }
                } else {
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 168), Base64DecryptUtils.decrypt(new byte[]{}, 103));
                }
            }
        }

        private ConfigHandler(Looper looper) {
            super(looper);
        }
    }

    /**
     * Prefers the persisted id; otherwise takes the network-supplied id and persists it. If both
     * are empty, cachedId stays an empty string.
     */
    private CloudConfigManager() {
        String cloudId = SettingsUtils.getSavedId();
        if (!TextUtils.isEmpty(cloudId)) {
            cachedId = cloudId;
        } else {
            String networkId = NetworkUtils.getInstanceId();
            if (!TextUtils.isEmpty(networkId)) {
                cachedId = networkId;
                SettingsUtils.saveId(networkId);
            }
        }
    }

    public static CloudConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Stamps each key with now plus 30 minutes; a null or empty list does nothing. With now =
     * 1,000,000 a key expires at 2,800,000.
     */
    private static void markRequested(List<String> keys) {
        if (keys == null || keys.size() == 0) {
            return;
        }
        for (int i = 0; i < keys.size(); i++) {
            expireTimes.put(keys.get(i), System.currentTimeMillis() + EXPIRE_MS);
        }
    }

    /**
     * True when the key was never fetched, its 30-minute window has passed, or its stored expiry
     * lies implausibly far ahead.
     */
    public static boolean shouldRequest(String key) {
        return isExpired(key);
    }

    /**
     * Null-safe: a key missing from pendingMap counts as unmarked.
     */
    private static boolean isMarked(String key) {
        return pendingMap != null && pendingMap.containsKey(key) && pendingMap.get(key).booleanValue();
    }

    /**
     * Hands the key to a RequestTask on TaskExecutor, so the caller returns at once.
     */
    public void submitRequest(String key) {
        TaskExecutor.execute(new RequestTask(this, key));
    }

    /**
     * Wraps the single key in a new list so it follows the same fetchConfig path as batch
     * requests.
     */
    public void requestIfAllowed(String key) {
        if (canRequest(key)) {
            ArrayList<String> keys = new ArrayList<>();
            keys.add(key);
            fetchConfig(keys);
        } else {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 3), HexDecryptUtils.decrypt(new byte[]{}, 254));
        }
    }

    /**
     * False while offline. Otherwise true when no record is stored, the stored expiry is already
     * past, it lies more than 48 hours ahead, or the key is marked. Example: an expiry three days
     * ahead gives 259,200,000 > 172,800,000, so the key is fetched again.
     */
    private boolean canRequest(String key) {
        if (!com.xiaomi.onetrack.network.NetworkUtils.isNetworkConnected()) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 179), Base64DecryptUtils.decrypt(new byte[]{}, 244));
            return false;
        } else {
            DbRecord mRecords = ConfigManager.getInstance().getEntry(key);
            if (mRecords == null) {
                return true;
            }
            long timestamp = mRecords.timestamp;
            return timestamp < System.currentTimeMillis() || timestamp - System.currentTimeMillis() > CACHE_TTL_MS || isMarked(key);
        }
    }

    /**
     * Runs doRequest on the calling thread, HTTP call included; the handler and submitRequest
     * paths move work onto TaskExecutor first.
     */
    public static void fetchConfig(List<String> keys) {
        doRequest(keys);
    }

    /**
     * An expiry more than 30 minutes ahead also counts as expired, which catches a device clock
     * set backwards. Example: an expiry 40 minutes ahead exceeds EXPIRE_MS, so the key is
     * refetched.
     */
    private static boolean isExpired(String key) {
        Long expire = expireTimes.get(key);
        return expire == null || expire - System.currentTimeMillis() < 0 || expire - System.currentTimeMillis() > EXPIRE_MS;
    }

    private static void doRequest(List<String> keys) {
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 239), Base64DecryptUtils.decrypt(new byte[]{}, 62) + keys.toString());
        // This early return happens before the flag is taken, so isRequesting is left untouched.
        if (NetworkUtils.shouldSkip(HexDecryptUtils.decrypt(new byte[]{}, 245))) {
            return;
        }
        // Only one request runs at a time; keys passed while another is in flight are dropped, not
        // queued or retried.
        if (!isRequesting.compareAndSet(false, true)) {
            return;
        }

        try {
            Map<String, String> params = new HashMap<>();

            // The id is refreshed on every request and persisted only when non-empty; an empty id
            // is still sent as a parameter below.
            String id = NetworkUtils.getInstanceId();
            if (!TextUtils.isEmpty(id)) {
                cachedId = id;
                SettingsUtils.saveId(id);
            }

            int globalBasicModeEnable = OneTrack.getGlobalBasicModeEnable();

            // When the basic-mode value is 2, the advertising-id parameter is left out entirely.
            if (globalBasicModeEnable != 2) {
                Context context = AppContextHolder.getContext();
                String oaid = OaidHelper.getInstance().getOaid(context);
                String oaidValue;

                // A valid id is sent only as its hex digest; an invalid one is sent as returned,
                // which may be empty or null.
                if (IdValidator.isValid(oaid)) {
                    oaidValue = DigestUtils.digestHex(oaid);
                } else {
                    oaidValue = oaid;
                }

                params.put(Base64DecryptUtils.decrypt(new byte[]{}, 245), oaidValue);
            }

            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 180), NetworkUtils.getOsVersion());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 61), NetworkUtils.getModel());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 108), NetworkUtils.isInternational() ? Base64DecryptUtils.decrypt(new byte[]{}, 119) : Base64DecryptUtils.decrypt(new byte[]{}, 247));
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 129));
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 118), AppContextHolder.getAppId());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 7), NetworkUtils.getRegion());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 134), DeviceUtil.getDeviceId());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 125), id);
            // buildRequestBody reads pendingMap, so marks present at this moment decide which keys
            // ask for full data.
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 97), buildRequestBody(keys));
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 235), AppContextHolder.getAppVersion());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 167), Base64DecryptUtils.decrypt(new byte[]{}, 209));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 220), HexDecryptUtils.decrypt(new byte[]{}, 53));

            String baseUrl = AppConfig.getInstance().getConfigUrl();
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 248), HexDecryptUtils.decrypt(new byte[]{}, 204) + baseUrl);
            // Any exception from here or from handleResponse is caught below and only logged;
            // nothing is retried.
            String response = HttpClient.sendParamsWithOptionalSign(baseUrl, params, true);

            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 225), HexDecryptUtils.decrypt(new byte[]{}, 209) + response);

            handleResponse(response, keys);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 251), HexDecryptUtils.decrypt(new byte[]{}, 224) + e.getMessage());
        } finally {
            // Clearing the flag in finally keeps a failed request from blocking every later one.
            isRequesting.set(false);
        }
    }

    /**
     * Adds the key with false if it was absent, so markAllIfIdChanged can later set it true.
     */
    public void resetFlag(String key) {
        pendingMap.put(key, false);
    }

    /**
     * An empty body is ignored. optInt returns 0 when the code field is absent, so a body without
     * it is handled as success. A missing data object throws a NullPointerException after
     * markRequested has already run; the catch only logs it.
     */
    public static void handleResponse(String responseBody, List<String> markList) {
        if (TextUtils.isEmpty(responseBody)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            int code = jsonObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 26));
            if (code == 0) {
                // Keys are marked fresh before the items are parsed, so they stay fresh for 30
                // minutes even if parsing fails.
                markRequested(markList);
                JSONObject dataObj = jsonObject.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 118));
                JSONArray itemArray = dataObj.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 254));
                processItems(itemArray, markList);
            }
        } catch (Exception e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 133), Base64DecryptUtils.decrypt(new byte[]{}, 168) + e.toString());
        }
    }

    // Marks every pending entry for refresh when the given id differs from the cached one.
    public void markAllIfIdChanged(String id) {
        // Only keys already present in pendingMap are marked, and cachedId itself is not updated
        // here.
        if (!TextUtils.isEmpty(cachedId) && !TextUtils.isEmpty(id) && !TextUtils.equals(cachedId, id)) {
            for (Map.Entry<String, Boolean> entry : pendingMap.entrySet()) {
                entry.setValue(Boolean.TRUE);
            }
        }
    }

    /**
     * Builds one JSON object per key. A marked key sends an empty string in one field; an unmarked
     * key sends its current rate from ConfigManager. Example: ["a","b"] with b marked gives two
     * objects, the second without a rate. An exception partway returns the array built so far.
     */
    private static String buildRequestBody(List<String> keys) {
        JSONArray array = new JSONArray();
        try {
            for (int i = 0; i < keys.size(); i++) {
                JSONObject entry = new JSONObject();
                String key = keys.get(i);
                entry.put(HexDecryptUtils.decrypt(new byte[]{}, 45), key);
                if (isMarked(key)) {
                    entry.put(Base64DecryptUtils.decrypt(new byte[]{}, 198), "");
                } else {
                    entry.put(HexDecryptUtils.decrypt(new byte[]{}, 64), ConfigManager.getInstance().getRate(key));
                }
                array.put(entry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    /**
     * Passes the JSON to a PendingEventTask on TaskExecutor, so the caller does not wait for it.
     */
    public void handleResponseAsync(JSONObject jsonObject) {
        TaskExecutor.execute(new PendingEventTask(this, jsonObject));
    }

    private static void processItems(JSONArray jsonArr, List<String> markList) throws JSONException {
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 104), HexDecryptUtils.decrypt(new byte[]{}, 42));
        // Entries expire at a random point between one and two days from now.
        long baseTime = System.currentTimeMillis();
        long oneDay = 86400000L;
        // 0x5265C00 is 86,400,000, so the extra is 0 to 86,399,999 ms and one expiry covers the
        // whole batch. Example: baseTime 0 and extra 43,200,000 give 129,600,000, a day and a
        // half.
        long extraRange = new Random().nextInt(0x5265C00);
        long expirationTime = baseTime + oneDay + extraRange;
        // With no items, every requested key is stored as a placeholder with limit 100, and
        // pendingMap marks are not reset on this path.
        if (jsonArr == null || jsonArr.length() <= 0) {
            storeListItems(markList, expirationTime);
            return;
        }
        List<String> validKeys = new ArrayList<>();

        for (int idx = 0; idx < jsonArr.length(); idx++) {
            // A null entry or an entry without a key is skipped and does not count as returned.
            String key = "";
            JSONObject item = jsonArr.optJSONObject(idx);
            if (item != null) {
                key = item.optString(HexDecryptUtils.decrypt(new byte[]{}, 146));
            }
            String logPrefix1 = Base64DecryptUtils.decrypt(new byte[]{}, 45);
            String logPrefix2 = Base64DecryptUtils.decrypt(new byte[]{}, 229) + key;
            Logger2.debug(logPrefix1, logPrefix2);
            if (!TextUtils.isEmpty(key)) {
                validKeys.add(key);
                processItem(key, item, expirationTime);
            }
        }

        // Requested keys the response did not return become placeholder records; see
        // removeMismatched.
        removeMismatched(markList, expirationTime, validKeys);

        // Clears the refresh mark for each key still in markList once removeMismatched has run.
        for (String mark : markList) {
            pendingMap.put(mark, false);
        }
    }

    /**
     * If the stored rate is positive, the item's count is below it and the key is unmarked, only a
     * basic record is saved. Otherwise the status decides: 0, 1 or a marked key saves a full
     * record, 2 saves a detail record, and anything else is dropped. Example: rate 5 and count 3
     * give a basic record; count 5 falls through to the status check.
     */
    private static void processItem(String key, JSONObject item, long expirationTime) throws JSONException {
        int count = ZERO_VALUE;

        if (item != null) {
            count = item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 114));
        }

        int target = ConfigManager.getInstance().getRate(key);

        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 234), HexDecryptUtils.decrypt(new byte[]{}, 170) + target + HexDecryptUtils.decrypt(new byte[]{}, 57) + count);

        if (target > ZERO_VALUE && count < target && !isMarked(key)) {
            storeBasicItem(item, expirationTime);
            return;
        }

        // -1 applies only to a null item; for an item without a status field optInt returns 0,
        // which takes the full-record path.
        int status = -1;

        if (item != null) {
            status = item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 128));
        }

        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 161), Base64DecryptUtils.decrypt(new byte[]{}, 75) + status);

        if (status == STATUS_PLAIN || status == STATUS_SINGLE || isMarked(key)) {
            storeFullItem(item, expirationTime, count);
        } else if (status == STATUS_DETAIL) {
            storeDetailItem(item, expirationTime);
        } else {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 173), HexDecryptUtils.decrypt(new byte[]{}, 95));
        }
    }

    /**
     * Saves nothing unless the item has the required field. The record's json merges stored and
     * incoming history through attachHistory and is null if that merge fails.
     */
    private static void storeDetailItem(JSONObject item, long expirationTime) {
        ArrayList<DbRecord> records = new ArrayList<>();

        if (item != null && item.has(HexDecryptUtils.decrypt(new byte[]{}, 136))) {
            DbRecord record = new DbRecord();
            record.content = item.optString(Base64DecryptUtils.decrypt(new byte[]{}, 213));
            String eventKey = item.optString(Base64DecryptUtils.decrypt(new byte[]{}, 240));
            record.key = eventKey;
            record.extra = parseLimit(item);
            record.timestamp = expirationTime;
            record.json = attachHistory(eventKey, item);
            records.add(record);
        } else {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 64), Base64DecryptUtils.decrypt(new byte[]{}, 227));
        }

        if (!records.isEmpty()) {
            ConfigManager.getInstance().saveAsync(records);
        } else {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 170), HexDecryptUtils.decrypt(new byte[]{}, 54));
        }
    }

    /**
     * Stores only a key and an expiry; content and extra keep their DbRecord defaults.
     */
    private static void storeBasicItem(JSONObject item, long expirationTime) {
        ArrayList<DbRecord> records = new ArrayList<>();

        if (item != null) {
            DbRecord record = new DbRecord();
            record.key = item.optString(HexDecryptUtils.decrypt(new byte[]{}, 211));
            record.timestamp = expirationTime;
            records.add(record);
        }

        if (!records.isEmpty()) {
            ConfigManager.getInstance().saveAsync(records);
        } else {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 98), Base64DecryptUtils.decrypt(new byte[]{}, 198));
        }
    }

    /**
     * The saved json is the item object itself, changed in place when history is copied in from
     * the stored record.
     */
    private static void storeFullItem(JSONObject item, long expirationTime, int count) throws JSONException {
        ArrayList<DbRecord> records = new ArrayList<>();

        if (item != null) {
            DbRecord record = new DbRecord();
            record.content = item.optString(Base64DecryptUtils.decrypt(new byte[]{}, 107));
            String eventKey = item.optString(HexDecryptUtils.decrypt(new byte[]{}, 170));
            record.key = eventKey;
            record.extra = parseLimit(item);
            record.timestamp = expirationTime;
            // Carry over the cached history when the item brings none of its own.
            if (!item.has(HexDecryptUtils.decrypt(new byte[]{}, 166))) {
                DbRecord cached = ConfigManager.getInstance().getEntry(eventKey);
                if (cached != null && cached.json != null) {
                    JSONArray eventArray = cached.json.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 203));
                    if (eventArray != null) {
                        JSONArray history = cached.json.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 210));
                        // The item is changed in place before it becomes record.json; with
                        // org.json, putting a null history removes that field.
                        item.put(Base64DecryptUtils.decrypt(new byte[]{}, 188), history);
                    }
                }
            }
            record.json = item;
            records.add(record);
        }

        if (!records.isEmpty()) {
            ConfigManager.getInstance().saveAsync(records);
        } else {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 124), Base64DecryptUtils.decrypt(new byte[]{}, 45));
        }
    }

    /**
     * Missing or out-of-range values fall back to 100. Examples: 150 gives 100, -1 gives 100, 40
     * stays 40.
     */
    private static int parseLimit(JSONObject item) {
        int limit = DEFAULT_LIMIT;

        try {
            limit = item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 62), DEFAULT_LIMIT);
            if (limit < ZERO_VALUE || limit > DEFAULT_LIMIT) {
                return DEFAULT_LIMIT;
            }
        } catch (Exception e) {
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 21);
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 139) + e.getMessage();
            Logger2.debug(tag, message);
        }

        return limit;
    }

    /**
     * Writes the merged history into current and returns it; returns null on any exception, which
     * the caller stores as the record's json.
     */
    private static JSONObject attachHistory(String key, JSONObject current) {
        try {
            DbRecord record = ConfigManager.getInstance().getEntry(key);
            JSONArray existing = null;

            if (record != null && record.json != null) {
                existing = record.json.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 249));
            }

            JSONArray added = current.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 227));
            JSONArray merged = mergeArrays(existing, added);
            current.put(HexDecryptUtils.decrypt(new byte[]{}, 176), merged);
        } catch (Exception e) {
            String tag = HexDecryptUtils.decrypt(new byte[]{}, 207);
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 86) + e.toString();
            Logger2.error(tag, message);
            return null;
        }

        return current;
    }

    // Replaces entries of base that share a key with an update; updates are appended only when they pass the filter.
    private static JSONArray mergeArrays(JSONArray base, JSONArray updates) {
        // result aliases base, so the stored array is changed in place rather than copied.
        JSONArray result = base;

        try {
            // With null updates, base comes back unchanged, which may itself be null.
            for (int i = 0; updates != null && i < updates.length(); i++) {
                JSONObject item = updates.optJSONObject(i);
                // A non-object entry leaves item null; the resulting exception ends the loop and
                // the partly merged array is returned.
                String key = item.optString(Base64DecryptUtils.decrypt(new byte[]{}, 104));
                int removeIndex = -1;

                // Only the first entry with the same key is removed. Example: base [a, b] with an
                // update for b gives [a, b'] if the update passes the filter, or [a] if it fails,
                // which then acts as a deletion.
                for (int j = 0; result != null && j < result.length(); j++) {
                    JSONObject foundItem = result.optJSONObject(j);
                    String foundKey = foundItem.optString(HexDecryptUtils.decrypt(new byte[]{}, 234));
                    if (TextUtils.equals(key, foundKey)) {
                        removeIndex = j;
                        break;
                    }
                }

                if (removeIndex != -1) {
                    result.remove(removeIndex);
                }

                // && binds tighter than ||: append when the first field is absent, or when the
                // second field is present and the third field's value differs from the constant.
                if (!item.has(Base64DecryptUtils.decrypt(new byte[]{}, 74)) || item.has(Base64DecryptUtils.decrypt(new byte[]{}, 254)) && !TextUtils.equals(item.optString(HexDecryptUtils.decrypt(new byte[]{}, 227)), Base64DecryptUtils.decrypt(new byte[]{}, 21))) {
                    if (result == null) {
                        result = new JSONArray();
                    }
                    result.put(item);
                }
            }
        } catch (Exception e) {
            String tag = Base64DecryptUtils.decrypt(new byte[]{}, 3);
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 150) + e.toString();
            Logger2.error(tag, message);
        }

        return result;
    }

    /**
     * Runs only when the counts differ, and changes the caller's list in place. Example: requested
     * [a, b, c] with only a returned stores b and c as placeholders.
     */
    private static void removeMismatched(List<String> markList, long expirationTime, List<String> validKeys) {
        try {
            if (markList.size() != validKeys.size()) {
                markList.removeAll(validKeys);
                storeListItems(markList, expirationTime);
            }
        } catch (Exception e) {
            String tag = HexDecryptUtils.decrypt(new byte[]{}, 240);
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 217) + e.toString();
            Logger2.error(tag, message);
        }
    }

    /**
     * Each placeholder holds the key, limit 100 and the batch expiry with no content; an empty
     * list still leads to a saveAsync call with no records.
     */
    private static void storeListItems(List<String> markList, long expirationTime) {
        try {
            ArrayList<DbRecord> records = new ArrayList<>();

            for (int i = 0; i < markList.size(); i++) {
                DbRecord record = new DbRecord();
                record.key = markList.get(i);
                record.extra = DEFAULT_LIMIT;
                record.timestamp = expirationTime;
                records.add(record);
            }

            ConfigManager.getInstance().saveAsync(records);
        } catch (Exception e) {
            String tag = HexDecryptUtils.decrypt(new byte[]{}, 19);
            String message = HexDecryptUtils.decrypt(new byte[]{}, 151) + e.toString();
            Logger2.error(tag, message);
        }
    }

    /**
     * Returns the live shared map, not a copy.
     */
    public static ConcurrentHashMap getFlagMap() {
        return flagMap;
    }

    /**
     * Callers post messages with what == STATUS_PLAIN and a String key to run a ConfigRunnable off
     * the main thread.
     */
    public static ConfigHandler getHandler() {
        return mainHandler;
    }
}
