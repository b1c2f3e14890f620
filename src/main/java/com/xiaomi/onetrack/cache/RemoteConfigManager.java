/*
 * Keeps a cloud configuration that is fetched over HTTP and stored through SettingsUtils together
 * with an expiry time. init runs a background task. refreshIfExpired fetches only when the network
 * is up and the stored config is missing, past its expiry, or set to expire more than two days
 * ahead. forceRefresh always attempts a fetch. fetchConfig sends device and app parameters, and
 * parseConfig stores the returned data object and sets the next expiry. getIntervals reads integer
 * pairs from that stored data into a static cache and falls back to fixed defaults.
 */
package com.xiaomi.onetrack.cache;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.config.DigestUtils;
import com.xiaomi.onetrack.event2.AppContextHolder;
import com.xiaomi.onetrack.network.HttpClient;
import com.xiaomi.onetrack.util.AppConfig;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SettingsUtils;
import com.xiaomi.onetrack.util.IdValidator;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfigManager {
    private static final long TWO_DAYS_MS = 172800000;
    /**
     * getIntervals fills this lazily and nothing here clears it, so once it holds an entry, later
     * calls return it even after a newer config has been stored.
     */
    private static ConcurrentHashMap<Integer, Integer> intervalCache = new ConcurrentHashMap<>();
    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 155);
    public static final String CONFIG_URL = HexDecryptUtils.decrypt(new byte[]{}, 102);
    private static final String CONFIG_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 5);
    private static final String NAME_KEY = Base64DecryptUtils.decrypt(new byte[]{}, 130);
    private static final String VALUE_KEY = HexDecryptUtils.decrypt(new byte[]{}, 100);

    public static void init() {
        TaskExecutor.execute(new RemoteConfigInitTask());
    }

    public static void refreshIfExpired() {
        if (isExpired()) {
            fetchConfig();
            return;
        }
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 198), Base64DecryptUtils.decrypt(new byte[]{}, 39));
    }

    /**
     * If the stored JSON has no such array, array.length() throws a NullPointerException, which
     * the catch below logs, and the defaults are returned.
     */
    public static Map<Integer, Integer> getIntervals() {
        try {
            if (!intervalCache.isEmpty()) {
                return intervalCache;
            }
            String configJson = SettingsUtils.getCloudConfig();
            if (!TextUtils.isEmpty(configJson)) {
                JSONArray array = new JSONObject(configJson).optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 189));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    int key = item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 106));
                    int value = item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 84));
                    // Pairs with a zero or negative key or value are dropped, including missing
                    // fields, which optInt reads as 0.
                    if (key > 0 && value > 0) {
                        intervalCache.put(key, value);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 176), Base64DecryptUtils.decrypt(new byte[]{}, 217) + e.toString());
        }
        // Defaults are not cached, so the next call reads the settings again. Example: a stored
        // config with no valid pairs returns {1→1000, 2→15000, 3→900000}.
        return intervalCache.isEmpty() ? defaultIntervals() : intervalCache;
    }

    public static void forceRefresh() {
        fetchConfig();
    }

    private static boolean isExpired() {
        // Being offline counts as not expired, so no request is attempted.
        if (!com.xiaomi.onetrack.network.NetworkUtils.isNetworkConnected()) {
            Logger2.warn(Base64DecryptUtils.decrypt(new byte[]{}, 194), HexDecryptUtils.decrypt(new byte[]{}, 83));
            return false;
        } else if (TextUtils.isEmpty(SettingsUtils.getCloudConfig())) {
            return true;
        } else {
            long expireTime = SettingsUtils.getConfigExpireTime();
            // expired, or the expiry lies implausibly far in the future
            return expireTime < System.currentTimeMillis() || expireTime - System.currentTimeMillis() > TWO_DAYS_MS;
        }
    }

    private static void fetchConfig() {
        // A restricted network returns before any parameter is built or sent.
        if (NetworkUtils.isRestricted(Base64DecryptUtils.decrypt(new byte[]{}, 23))) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        try {
            // When basic mode is 2, the OAID is left out; otherwise a valid OAID is sent as a
            // digest and an invalid one is sent unchanged.
            if (OneTrack.getGlobalBasicModeEnable() != 2) {
                Context context = AppContextHolder.getContext();
                String oaid = OaidHelper.getInstance().getOaid(context);
                if (IdValidator.isValid(oaid)) {
                    oaid = DigestUtils.digestHex(oaid);
                }
                params.put(HexDecryptUtils.decrypt(new byte[]{}, 187), oaid);
            }
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 239), NetworkUtils.getModel());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 26), NetworkUtils.getDevice());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 128), NetworkUtils.isInternational() ? Base64DecryptUtils.decrypt(new byte[]{}, 62) : HexDecryptUtils.decrypt(new byte[]{}, 251));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 34), HexDecryptUtils.decrypt(new byte[]{}, 224));
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 155), AppContextHolder.getPackageName());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 58), NetworkUtils.getOsVersion());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 124), DeviceUtil.getDeviceId());
            params.put(Base64DecryptUtils.decrypt(new byte[]{}, 2), NetworkUtils.getRegion());
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 228), Base64DecryptUtils.decrypt(new byte[]{}, 232));
            String url = AppConfig.getInstance().getConfigUrl();
            String response = HttpClient.sendParamsWithOptionalSign(url, params, true);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 94), HexDecryptUtils.decrypt(new byte[]{}, 144) + url + HexDecryptUtils.decrypt(new byte[]{}, 243) + response);
            parseConfig(response);
        } catch (IOException e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 15), Base64DecryptUtils.decrypt(new byte[]{}, 122) + e.toString());
        }
    }

    /**
     * Builds a new map on each call, so callers that change the result do not affect later
     * defaults.
     */
    private static HashMap<Integer, Integer> defaultIntervals() {
        HashMap<Integer, Integer> hashMap = new HashMap<>();
        hashMap.put(1, 1000);
        hashMap.put(2, 15000);
        hashMap.put(3, 900000);
        return hashMap;
    }

    private static void parseConfig(String response) {
        if (TextUtils.isEmpty(response)) {
            return;
        }
        try {
            JSONObject root = new JSONObject(response);
            // Only a code of 0, which includes a missing code, applies the response; any other
            // code leaves the stored config and expiry unchanged, so isExpired keeps reporting the
            // old state.
            if (root.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 72)) == 0) {
                String configInfo = root.optString(Base64DecryptUtils.decrypt(new byte[]{}, 186));
                JSONObject data = root.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 22));
                if (data != null) {
                    JSONObject appConfig = data.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 158));
                    if (appConfig != null) {
                        AppConfig.getInstance().updateConfig(appConfig);
                    }
                    // The whole data object is stored because getIntervals later parses it, and
                    // this happens even when the app config part is absent.
                    SettingsUtils.setCloudConfig(data.toString());
                    SettingsUtils.setCloudConfigInfo(configInfo);
                }
                // next refresh between one and two days from now
                SettingsUtils.setConfigExpireTime(System.currentTimeMillis() + 86400000 + new Random().nextInt(86400000));
            }
        } catch (JSONException e) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 174), HexDecryptUtils.decrypt(new byte[]{}, 198) + e.toString());
        }
    }
}
