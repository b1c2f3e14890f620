/*
 * Produces a device identifier, caches it in a singleton and keeps it in KvStore. Callers use
 * getDeviceId, which reads a stored value and, once SdkCore is initialized, retries generation on
 * a time gate. generateDeviceId accepts a stored ID or a caller-supplied seed, or else falls back
 * to collectDeviceId. collectDeviceId tries Utils identifiers in turn and turns the first usable
 * one into a name-based UUID. Each derived ID is written to the MMKV store together with an
 * idSource label, which getEncodedIdSource later returns Base64-encoded.
 */
package app.deviceid;

import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sztz.agh.xxy.wqe.xxx.Utils;

import java.util.UUID;
import java.util.regex.Pattern;

import app.config.settings.SdkCore;
import app.assets.loader.KvStore;
import app.assets.loader.Base64Codec;
import app.assets.loader.AppLog2;

public class DeviceIdProvider {

    /**
     * Created on the first getInstance call, after which every call returns this same object.
     */
    public static DeviceIdProvider instance;
    /**
     * Overwritten with a KvStore read at the start of both getDeviceId and generateDeviceId, so it
     * is a cache only between those reads.
     */
    public String deviceId;
    public String idSource;
    /**
     * Any value above zero lets generateDeviceId go on even when its input is empty.
     */
    public int retryCount;
    /**
     * Zero means no attempt has been recorded yet, and it is never reset once set.
     */
    public long firstAttemptTime;

    public static DeviceIdProvider getInstance() {
        if (instance == null) {
            instance = new DeviceIdProvider();
        }
        return instance;
    }

    /**
     * Example: an empty read at t=10000 records the time, and a call at t=11000 does nothing
     * because 1000 is not above 1500. A call at t=11600 raises retryCount and forces generation,
     * and every later empty read does the same.
     */
    public String getDeviceId() {
        deviceId = KvStore.getString(HexDecryptUtils.decrypt(new byte[]{}, 172), "");
        if (TextUtils.isEmpty(deviceId) && SdkCore.getDefault().isInitialized()) {
            long now = System.currentTimeMillis();
            // The first call only records the time; later calls retry once 1.5 s have passed since then.
            if (this.firstAttemptTime == 0) {
                this.firstAttemptTime = now;
            }else if (now - this.firstAttemptTime > 1500) {
                this.retryCount++;
                generateDeviceId(Utils.getPreferredId(), true);
            }
        }
        return deviceId;
    }

    /**
     * Passes force as false, so an invalid seed leads to collection only while SdkCore reports a
     * current activity.
     */
    public void updateFromSeed(String input) {
        generateDeviceId(input, false);
    }

    /**
     * Loads idSource lazily from the store, or from a fixed decrypted default, then Base64-encodes
     * its bytes in the platform charset and logs the result.
     */
    public String getEncodedIdSource() {
        if (TextUtils.isEmpty(idSource)) {
            idSource = KvStore.getMMKV().getString(HexDecryptUtils.decrypt(new byte[]{}, 243), "");
            if (TextUtils.isEmpty(idSource)) {
                idSource = Base64DecryptUtils.decrypt(new byte[]{}, 9);
            }
        }
        String encoded = Base64Codec.encode(idSource.getBytes());
        AppLog2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 83), Base64DecryptUtils.decrypt(new byte[]{}, 134) + encoded);
        return encoded;
    }

    /**
     * Returns at once when the stored ID passes isValidId. A valid input is hashed into the ID,
     * while an invalid one triggers collection only with an activity or force.
     */
    public void generateDeviceId(String input, boolean force) {
        deviceId = KvStore.getString(Base64DecryptUtils.decrypt(new byte[]{}, 170), "");
        if (!isValidId(deviceId)) {
            if (retryCount > 0 || !TextUtils.isEmpty(input)) {
                AppLog2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 80), HexDecryptUtils.decrypt(new byte[]{}, 45) + input);
                if (isValidId(input)) {
                    idSource = HexDecryptUtils.decrypt(new byte[]{}, 3);
                    // nameUUIDFromBytes is deterministic, so the same seed always yields the same
                    // UUID.
                    deviceId = UUID.nameUUIDFromBytes(input.getBytes()).toString();
                    KvStore.getMMKV().putString(
                            Base64DecryptUtils.decrypt(new byte[]{}, 65), 
                            deviceId
                    );
                    KvStore.getMMKV().putString(
                            HexDecryptUtils.decrypt(new byte[]{}, 184), 
                            idSource
                    );
                    return;
                } else if (SdkCore.getDefault().getCurrentActivity() != null || force) {
                    collectDeviceId();
                    return;
                } else {
                    return;
                }
            }
            // Reached only when retryCount is zero and the input is empty, so the next call goes
            // ahead even with empty input.
            retryCount++;
        }
    }

    /**
     * A non-empty ID counts as valid when it does not fully match the decrypted pattern. Null or
     * empty counts as invalid, and the pattern is compiled again on each call.
     */
    public boolean isValidId(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        Pattern pattern = Pattern.compile(HexDecryptUtils.decrypt(new byte[]{}, 182));
        if (!pattern.matcher(id).matches()) {
            return true;
        } else {
            return false;
        }
    }

    // Tries several device identifiers in turn and stores the first usable one.
    public final void collectDeviceId() {
        String input;
        // Stages run in a fixed order, and each later stage runs only while deviceId still fails
        // isValidId, so the first stage that yields a valid UUID wins.
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < Build.VERSION_CODES.O) {
            input = Utils.getLegacyId() + Utils.getDeviceTag();
            if (!TextUtils.isEmpty(input)) {
                idSource = Utils.getDeviceTag() + Base64DecryptUtils.decrypt(new byte[]{}, 244);
                deviceId = UUID.nameUUIDFromBytes(input.getBytes()).toString();
            }
            AppLog2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 199), HexDecryptUtils.decrypt(new byte[]{}, 49) + input);
        }
        if (!isValidId(deviceId)) {
            input = Utils.getSecondaryId();
            if (!TextUtils.isEmpty(input)) {
                idSource = input + HexDecryptUtils.decrypt(new byte[]{}, 140);
                deviceId = UUID.nameUUIDFromBytes(input.getBytes()).toString();
            }
            AppLog2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 232), HexDecryptUtils.decrypt(new byte[]{}, 161) + input);
        }
        if (!isValidId(deviceId)) {
            input = Utils.getTertiaryId();
            if (!TextUtils.isEmpty(input)) {
                idSource = input + Base64DecryptUtils.decrypt(new byte[]{}, 13);
                deviceId = UUID.nameUUIDFromBytes(input.getBytes()).toString();
            }
            AppLog2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 221), HexDecryptUtils.decrypt(new byte[]{}, 213) + input);
        }
        if (!isValidId(deviceId)) {
            input = Utils.getVendorName();
            // This stage applies only when the lowercased vendor name equals one of two decrypted
            // names.
            if (!TextUtils.isEmpty(input) && (input.toLowerCase().equals(HexDecryptUtils.decrypt(new byte[]{}, 8)) || input.toLowerCase().equals(Base64DecryptUtils.decrypt(new byte[]{}, 236)))) {
                input = Utils.getVendorId("") + Utils.getDeviceTag();
                if (!TextUtils.isEmpty(input)) {
                    idSource = Utils.getDeviceTag() + HexDecryptUtils.decrypt(new byte[]{}, 66);
                    deviceId = UUID.nameUUIDFromBytes(input.getBytes()).toString();
                }
                AppLog2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 211), HexDecryptUtils.decrypt(new byte[]{}, 240) + input);
            }
        }
        if (!isValidId(deviceId) && sdkInt >= Build.VERSION_CODES.O) {
            input = Utils.getModernId();
            // Skips the modern ID when it is empty or equals one decrypted value.
            if (!TextUtils.isEmpty(input) && !input.equals(Base64DecryptUtils.decrypt(new byte[]{}, 118))) {
                input = Utils.getModernId() + Utils.getModernIdSuffix();
                if (!TextUtils.isEmpty(input)) {
                    idSource = Utils.getModernIdSuffix() + HexDecryptUtils.decrypt(new byte[]{}, 220);
                    deviceId = UUID.nameUUIDFromBytes(input.getBytes()).toString();
                }
                AppLog2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 205), HexDecryptUtils.decrypt(new byte[]{}, 72) + input);
            }
        }

        if (!isValidId(deviceId)) {
            input = Utils.getFallbackId() + Utils.getDeviceTag();
            if (!TextUtils.isEmpty(input)) {
                idSource = Utils.getDeviceTag() + HexDecryptUtils.decrypt(new byte[]{}, 225);
                deviceId = UUID.nameUUIDFromBytes(input.getBytes()).toString();
            }
            AppLog2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 11), Base64DecryptUtils.decrypt(new byte[]{}, 129) + input);
        }
        // Last resort: a fixed decrypted value, with idSource left as it was before.
        if (!isValidId(deviceId)) {
            AppLog2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 247), Base64DecryptUtils.decrypt(new byte[]{}, 167));
            deviceId = HexDecryptUtils.decrypt(new byte[]{}, 102);
        }
        // Persists the ID and its source unless the ID equals one decrypted value.
        if (!deviceId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 88))) {
            KvStore.getMMKV().putString(
                    HexDecryptUtils.decrypt(new byte[]{}, 224), 
                    deviceId
            );
            KvStore.getMMKV().putString(
                    HexDecryptUtils.decrypt(new byte[]{}, 209), 
                    idSource
            );
        }
    }
}
