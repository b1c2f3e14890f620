/*
 * Sends one key's cached records to the event dispatcher, then deletes that key's cache file.
 * RecordCache posts this task on its single handler thread, so writes queued earlier for the same
 * key are on disk before the read.
 */
package com.xiaomi.onetrack.cache2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.event2.EventDispatcher;
import com.xiaomi.onetrack.util.Logger2;

import java.util.List;

import org.json.JSONObject;

public class FlushTask implements Runnable {
    public final RecordCache cache;
    public final String key;

    public FlushTask(RecordCache recordCache, String str) {
        this.cache = recordCache;
        this.key = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            // The result is null when the key has no file. It can be a partial list if a line
            // fails to decode.
            List<JSONObject> readRecords = RecordCache.readRecords(this.key);
            if (readRecords != null && readRecords.size() > 0) {
                for (JSONObject jSONObject : readRecords) {
                    EventDispatcher.getInstance().dispatch(this.key, jSONObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 226)), jSONObject.optString(Base64DecryptUtils.decrypt(new byte[]{}, 169)));
                }
            }
            // The file is deleted even when no records were read. If a dispatch throws, this line
            // is skipped and the file stays for a later flush.
            this.cache.deleteRecords(this.key);
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 228), HexDecryptUtils.decrypt(new byte[]{}, 31) + e.toString());
        }
    }
}
