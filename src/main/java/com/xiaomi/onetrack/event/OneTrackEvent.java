/*
 * Builds an EventData from an event name, package, app key and a JSON string of extras. It stamps
 * the current time and takes a priority from the cache-package ConfigManager, looked up by event
 * name and app key with 1 as the last argument. Errors are logged and not thrown.
 */
package com.xiaomi.onetrack.event;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cache.ConfigManager;
import com.xiaomi.onetrack.event2.EventData;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONObject;

public class OneTrackEvent extends EventData {
    private static final String TAG = null;

    public OneTrackEvent(String eventName, String packageName, String appKey, String jsonEvent) {
        try {
            setEventName(eventName);
            setAppKey(appKey);
            setPackageName(packageName);
            setEventTime(System.currentTimeMillis());
            // Invalid JSON throws here, so the priority below is never set. The name, key, package
            // and time set above remain.
            setExtras(new JSONObject(jsonEvent));
            setPriority(ConfigManager.getInstance().getInt(eventName, appKey, Base64DecryptUtils.decrypt(new byte[]{}, 175), 1));
        } catch (Exception e) {
            // Failures are swallowed, so a caller receives a partly filled event and no exception.
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 253),
                    HexDecryptUtils.decrypt(new byte[]{}, 110) + e.toString());
        }
    }
}
