/*
 * Drains the on-disk event cache on a background thread: it takes the records
 * EventCache2.readRecords returns for the current date's file, hands each record's event and
 * content fields to the listener, then purges every file in the cache directory, including
 * today's. It then clears the uploading flag that EventCache2.uploadCache set before scheduling
 * it, so a later uploadCache call can run again.
 */
package com.xiaomi.onetrack.cache2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.CachedEventListener;
import com.xiaomi.onetrack.util.Logger2;

import java.util.List;

import org.json.JSONObject;

public final class CacheUploadTask implements Runnable{
    public final CachedEventListener listener;

    public CacheUploadTask(CachedEventListener handler) {
        this.listener = handler;
    }

    @Override
    public void run() {
        try {
            List<JSONObject> cacheItems = EventCache2.readRecords();
            if (cacheItems != null && cacheItems.size() > 0) {
                Logger2.info(Base64DecryptUtils.decrypt(new byte[]{100, 104, 78, 110, 69, 72, 56, 78, 90,
                                105, 100, 69, 74, 48, 73, 120, 81, 103, 57, 117, 65, 71, 69, 71, 89, 120, 69,
                                61, 10}, 56),
                        Base64DecryptUtils.decrypt(new byte[]{}, 23) + cacheItems.size()
                                + Base64DecryptUtils.decrypt(new byte[]{}, 206));
                for (JSONObject jsonObject : cacheItems) {
                    String event = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 111));
                    String content = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 107));
                    listener.onCachedEvent(event, content);
                }
            }
            // Reached only if reading and every listener call finished without an exception; if
            // one throws, the files stay on disk for a later attempt.
            EventCache2.purgeOldFiles(true);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 105),
                    Base64DecryptUtils.decrypt(new byte[]{}, 40) + e.toString());
        }
        // Kept outside the try so the flag resets even after a failure; otherwise isUploadAllowed
        // would stay false and no further upload could be scheduled.
        EventCache2.setUploading(false);
    }
}
