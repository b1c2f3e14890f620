/*
 * Holds process-wide upload switches and timing: whether an upload may start, an enabled flag, a
 * cache-empty flag, and an interval chosen by index.
 */
package com.xiaomi.onetrack.cache;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.NetworkUtils;

public class SyncConfig {

    private static String logTag = HexDecryptUtils.decrypt(new byte[]{}, 224);
    private static volatile boolean cacheEmpty = false;
    private static volatile boolean enabled = true;

    public static boolean shouldUpload() {
        boolean shouldUp = false;
        try {
            String[] tokens = ConfigManager.getInstance().getTokens();
            // Both of the first two tokens must be non-empty. A null or short array throws, and
            // through the catch the result becomes false.
            boolean tokenEmpty = TextUtils.isEmpty(tokens[0]) || TextUtils.isEmpty(tokens[1]);
            boolean networkInvalid = NetworkUtils.isNetworkUnavailable(logTag);
            shouldUp = !tokenEmpty && !networkInvalid;
        } catch (Exception e) {
            Logger2.logException(logTag, HexDecryptUtils.decrypt(new byte[]{}, 139), e);
        }
        return shouldUp;
    }

    /**
     * cacheEmpty is read and written only through these synchronized methods, while enabled is
     * accessed without a lock.
     */
    public static synchronized boolean isCacheEmpty() {
        return cacheEmpty;
    }

    public static boolean getEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        SyncConfig.enabled = enabled;
    }

    public static int getInterval(int i) {
        if (Logger2.debugMode) {
            Logger2.log(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 84));
            return 0;
        } else {
            int interval = 60000;
            try {
                // Index i+1 is read, so i = 0 takes the second list entry. An out-of-range index
                // or any other failure leaves the 60000 default.
                interval = RemoteConfigManager.getIntervals().get(i + 1);
            } catch (Exception ignored) {
            }
            Logger2.log(logTag, HexDecryptUtils.decrypt(new byte[]{}, 27) + interval);
            return interval;
        }
    }

    public static synchronized void setCacheEmpty(boolean cacheEmpty) {
        SyncConfig.cacheEmpty = cacheEmpty;
    }
}
