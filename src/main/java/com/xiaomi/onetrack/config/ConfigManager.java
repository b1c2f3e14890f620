/*
 * Supplies a two-entry token array read from a config JSON object, through one shared instance
 * that is created lazily. getTokens asks getConfig, which tries the in-memory cachedConfig first,
 * then the stored copy (decrypted with KeyStoreRsaUtils), and then requestConfig. requestConfig
 * generates an AES key, sends it RSA-encrypted to the config URL, decrypts one response field with
 * that key, and keeps the result in cachedConfig, in encrypted storage and with a timestamp.
 * cachedConfig is the state shared by these paths, and getTokens reuses a single tokens array.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event2.AppContextHolder;
import com.xiaomi.onetrack.network.HttpClient;
import com.xiaomi.onetrack.util.AppConfig;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.NetworkUtils;
import com.xiaomi.onetrack.util.SettingsUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ConfigManager {
    /**
     * Returned when the network is disabled. It is never put in cachedConfig, so the next
     * getConfig call tries storage and the server again.
     */
    public static final JSONObject EMPTY_CONFIG = new JSONObject();
    private static final String PREF_KEY_CONFIG = Base64DecryptUtils.decrypt(new byte[]{}, 91);
    private static final String PREF_KEY_SIGN = Base64DecryptUtils.decrypt(new byte[]{}, 196);
    private static final String PREF_KEY_TIME = Base64DecryptUtils.decrypt(new byte[]{}, 208);
    private static final String PREF_KEY_TOKEN = HexDecryptUtils.decrypt(new byte[]{}, 176);
    /**
     * Null until a stored or fetched config loads. Once set, it holds the two-entry JSON object
     * built in requestConfig.
     */
    private JSONObject cachedConfig = null;
    private Context context = AppContextHolder.getContext();
    /**
     * The same two-slot array is overwritten and returned on every getTokens call, so a caller
     * holding it sees later updates.
     */
    private String[] tokens = new String[2];

    private ConfigManager() {
    }

    /**
     * The JVM initializes this holder once, on first use, so concurrent first calls to getInstance
     * still create only one ConfigManager.
     */
    public static final class InstanceHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        private InstanceHolder() {
        }

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Picks between two debug messages by whether both token slots are non-empty. It does nothing
     * when debug logging is off.
     */
    private void logTokenState() {
        if (Logger2.debugEnabled) {
            if (!TextUtils.isEmpty(this.tokens[0]) && !TextUtils.isEmpty(this.tokens[1])) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 73),
                        HexDecryptUtils.decrypt(new byte[]{}, 47));
            } else {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 75),
                        HexDecryptUtils.decrypt(new byte[]{}, 97));
            }
        }
    }

    // Uses the in-memory or stored config, and falls back to a server request
    private JSONObject getConfig() {
        JSONObject jSONObject = this.cachedConfig;
        // Storage is read only when memory is empty, and a successful read is kept so later calls
        // skip the decryption.
        if (jSONObject == null) {
            jSONObject = readCachedConfig();
            if (jSONObject != null) {
                this.cachedConfig = jSONObject;
            }
        }
        if (jSONObject == null) {
            // The server result may be EMPTY_CONFIG or null, and getTokens handles both.
            return requestConfig();
        }
        return jSONObject;
    }

    /**
     * Returns null for an empty stored value and for any decryption or JSON parse failure, which
     * sends getConfig to the server.
     */
    private JSONObject readCachedConfig() {
        try {
            String stored = SettingsUtils.getConfigData();
            if (TextUtils.isEmpty(stored)) {
                return null;
            }
            return new JSONObject(KeyStoreRsaUtils.rsaDecrypt(this.context, stored));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * With a null config both slots become empty strings. optString also gives an empty string for
     * a missing key. Synchronized so that concurrent callers do not interleave writes to the
     * shared array.
     */
    public synchronized String[] getTokens() {
        JSONObject config = getConfig();
        this.tokens[0] = config != null ? config.optString(HexDecryptUtils.decrypt(new byte[]{}, 173)) : "";
        this.tokens[1] = config != null ? config.optString(HexDecryptUtils.decrypt(new byte[]{}, 163)) : "";
        logTokenState();
        return this.tokens;
    }

    // Requests the config from the server and stores it encrypted
    public JSONObject requestConfig() {
        try {
            // Returns before any state changes, so cachedConfig and storage keep their previous
            // values.
            if (NetworkUtils.isDisabled(HexDecryptUtils.decrypt(new byte[]{}, 55))) {
                return EMPTY_CONFIG;
            }
            // A new AES key is made for each request and sent only in RSA-encrypted form. The same
            // key later decrypts the response field.
            byte[] generateKey = AesCipherUtils.generateKey();
            String encryptedKey = ByteCodec.encode(RsaEncryptor.embedKey(generateKey));
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put(Base64DecryptUtils.decrypt(new byte[]{}, 89), encryptedKey);
            String response = HttpClient.sendParamsWithOptionalSign(AppConfig.getInstance().getConfigUrl(), hashMap, true);
            if (!TextUtils.isEmpty(response)) {
                JSONObject jSONObject = new JSONObject(response);
                // optInt defaults to 0 when the field is missing, so a response with no status
                // field but with a data object counts as success.
                int optInt = jSONObject.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 214));
                JSONObject optJSONObject = jSONObject.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 246));
                if (optInt == 0 && optJSONObject != null) {
                    String optString = optJSONObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 22));
                    String optString2 = optJSONObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 151));
                    // If either field is empty, nothing is cached or stored, and the method
                    // returns the earlier cachedConfig.
                    if (!(TextUtils.isEmpty(optString) || TextUtils.isEmpty(optString2))) {
                        // Only the first field is decrypted with the request key and then
                        // re-encoded. The second is stored unchanged.
                        String decrypted = ByteCodec.encode(AesCipherUtils.decryptBytes(ByteCodec.decode(optString), generateKey));
                        JSONObject jSONObject2 = new JSONObject();
                        jSONObject2.put(HexDecryptUtils.decrypt(new byte[]{}, 227), decrypted);
                        jSONObject2.put(Base64DecryptUtils.decrypt(new byte[]{}, 142), optString2);
                        this.cachedConfig = jSONObject2;
                        // Memory is updated first. The persisted copy is RSA-encrypted with the
                        // keystore key, and the fetch time is recorded.
                        SettingsUtils.putConfigData(KeyStoreRsaUtils.rsaEncrypt(this.context, jSONObject2.toString()));
                        SettingsUtils.putConfigTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            // Network, JSON and crypto errors are all logged here and not rethrown.
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 197),
                    HexDecryptUtils.decrypt(new byte[]{}, 230) + e.toString());
        }
        // On failure this is whatever was cached earlier, which may be null.
        return this.cachedConfig;
    }
}
