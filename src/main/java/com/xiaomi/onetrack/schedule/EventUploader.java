/*
 * Drains stored events in batches once upload conditions hold. uploadEvents first checks a
 * blocking switch, the network state and a non-zero stored count. It then repeatedly purges
 * expired rows, fetches a batch, and probes each event's name with HttpClient.isUrlReachable.
 * Events whose probe succeeds are deleted and the rest are marked send-failed, both by their type
 * values. It stops on an empty batch, when the query reports finished, or after 21 rounds, and
 * catches any Throwable so callers such as the scheduler's handler never see an exception.
 */
package com.xiaomi.onetrack.schedule;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.database.EventDatabase;
import com.xiaomi.onetrack.maintenance.model.TrackEvent;
import com.xiaomi.onetrack.network.HttpClient;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.SwitchUtil;

import java.util.ArrayList;

public class EventUploader {
    private static final String TAG = null;

    /**
     * 从数据库中查询事件数据，分析后上传
     */
    public static void uploadEvents() {
        try {
            if (!checkUploadPreconditions()) return;
            Logger2.log( Base64DecryptUtils.decrypt(new byte[]{114, 99, 109, 69, 54, 52, 88, 115, 109, 80, 101, 70, 48,
                    75, 68, 77, 111, 56, 75, 109, 119, 55, 69, 61, 10}, 236),  Base64DecryptUtils.decrypt(new byte[]{}, 0));
            // i runs from 0 to 20, so one call handles at most 21 batches; rows still left wait
            // for the next scheduled run.
            for (int i = 0; i <= 20; i ++) {
                // Expired rows are removed before each query, so they never reach the probe.
                EventDatabase.getInstance().deleteExpired();
                QueryResult queryResult = EventDatabase.getInstance().queryEvents();
                // A null result, a null list or an empty list all end the call normally.
                if (queryResult == null || queryResult.events == null || queryResult.events.size() <= 0) {
                    Logger2.log( Base64DecryptUtils.decrypt(new byte[]{108, 102, 71, 56, 48, 55, 51, 85, 111, 77, 43, 57,
                            54, 74, 106, 48, 109, 47, 113, 101, 43, 52, 107, 61, 10}, 212),  HexDecryptUtils.decrypt(new byte[]{}, 91));
                    return;
                }

                ArrayList<Integer> deleteEvents = new ArrayList<>();
                ArrayList<Integer> sendFailedEvents = new ArrayList<>();
                // Each event goes into exactly one of the two lists, depending on whether its
                // probe succeeded.
                for (TrackEvent event : queryResult.events) {
                    boolean connected = HttpClient.isUrlReachable(event.getEventName());
                    int type = event.getType();
                    if (connected) {
                        deleteEvents.add(type);
                    } else {
                        sendFailedEvents.add(type);
                    }
                }
                if (deleteEvents.size() > 0) {
                    EventDatabase.getInstance().deleteByIds(deleteEvents);
                }

                if (sendFailedEvents.size() > 0) {
                    EventDatabase.getInstance().markSendFailed(sendFailedEvents);
                }

                // A finished flag ends the call without another query, even if fewer than 21
                // rounds have run.
                if (queryResult.finished) {
                    Logger2.log( Base64DecryptUtils.decrypt(new byte[]{74, 69, 65, 78, 89, 103, 120, 108, 69, 88, 52, 77,
                            87, 83, 108, 70, 75, 107, 115, 118, 83, 106, 103, 61, 10}, 101),  Base64DecryptUtils.decrypt(new byte[]{}, 139));
                    return;
                }
            }
        }catch (Throwable t){
            // Reached for any Throwable, including Errors, thrown by the checks, the database or
            // the probes; only its message is logged.
            Logger2.log( Base64DecryptUtils.decrypt(new byte[]{}, 5),  Base64DecryptUtils.decrypt(new byte[]{}, 244) + t.getMessage());
        }
    }

    /**
     * 检查上传必须满足的条件
     *
     * 1.   网络已连接；
     * 2.   上传数据库存在数据；
     */
    private static boolean checkUploadPreconditions() {
        // upload is skipped while this switch is set
        if(SwitchUtil.isBlocked( Base64DecryptUtils.decrypt(new byte[]{}, 79))) {
            Logger2.log( HexDecryptUtils.decrypt(new byte[]{}, 117),  Base64DecryptUtils.decrypt(new byte[]{}, 14));
            return false;
        }
        // Without a connection the database is not touched at all.
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.log( Base64DecryptUtils.decrypt(new byte[]{}, 51),  Base64DecryptUtils.decrypt(new byte[]{}, 117));
            return false;
        }
        // The count is checked only once here; later rounds rely on an empty batch to stop.
        long count = EventDatabase.getInstance().count();
        if (count == 0) {
            Logger2.log( Base64DecryptUtils.decrypt(new byte[]{}, 79),  HexDecryptUtils.decrypt(new byte[]{}, 245));
            return false;
        }
        return true;
    }

}
