/*
 * Runs on LogHandler's thread after UploadScheduler.startSchedule posts it. It starts an upload
 * worker and, when reschedule is set, arms messages 0, 1 and 2 on the scheduler, each delayed by
 * its SyncConfig interval.
 */
package com.xiaomi.onetrack.cache2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cache.SyncConfig;
import com.xiaomi.onetrack.util.Logger2;

public class ScheduleTask implements Runnable {
    public final UploadScheduler scheduler;
    public final boolean reschedule;

    public ScheduleTask(UploadScheduler uploadScheduler, boolean isBooter) {
        this.scheduler = uploadScheduler;
        this.reschedule = isBooter;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The worker is started before the try block, so it runs even if rescheduling later fails.
        this.scheduler.startWorker();
        try {
            if (this.reschedule) {
                for (int i : new int[]{0, 1, 2}) {
                    int interval = SyncConfig.getInterval(i);
                    // Arming only codes that have nothing pending stops repeated starts from
                    // stacking duplicate timers for the same upload type.
                    if (!this.scheduler.hasMessages(i)) {
                        this.scheduler.sendEmptyMessageDelayed(i, interval);
                    }
                }
            }
        } catch (Exception e) {
            // Errors are logged at debug level only, so a failure here leaves the remaining codes
            // unarmed.
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 180), HexDecryptUtils.decrypt(new byte[]{}, 143) + e);
        }
    }
}
