/*
 * Saves one event to the cache and then to EventDatabase. It logs the event's app key and extras,
 * then posts an upload whose policy type is the event's priority. Any exception is caught and
 * logged as an error.
 */
package com.xiaomi.onetrack.cache2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.database.EventDatabase;
import com.xiaomi.onetrack.event2.EventData;
import com.xiaomi.onetrack.util.Logger2;

/**
 * 事件记录保存任务，保存记录后触发上传
 */
public class RecordSaveTask implements Runnable {

    public final EventCache store;
    public final EventData event;

    public RecordSaveTask(EventCache cacheHelper, EventData event) {
        store = cacheHelper;
        this.event = event;
    }

    @Override
    public void run() {
        try {
            // The steps run in order, so if this insert throws, the database submit, the log and
            // the upload request are all skipped.
            EventCache.insertEventFor(store, event);
            EventDatabase.getInstance().submit(event);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 53),
                    HexDecryptUtils.decrypt(new byte[]{}, 238) +
                    event.getAppKey() +
                    Base64DecryptUtils.decrypt(new byte[]{}, 213) +
                    event.getExtras().toString());
            int PolicyType = event.getPriority();
            UploadManager.getInstance().postUpload(PolicyType, false);
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 51),
                    Base64DecryptUtils.decrypt(new byte[]{}, 76), e);
        }
    }
}
