/*
 * Drives batch uploads from messages on its looper. Codes other than 1000 upload that batch type
 * through UploadManager. A failed upload queues a single 1000 message, which retries batch type 2
 * with a delay that doubles on each failure up to a cap and resets after a success. Every message
 * is dropped without upload when SyncConfig disallows uploading, there is no network, or the cache
 * is empty.
 */
package com.xiaomi.onetrack.cache2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cache.SyncConfig;
import com.xiaomi.onetrack.network.NetworkUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.util.concurrent.atomic.AtomicBoolean;

public class UploadScheduler extends Handler {
    /**
     * The cap is 1,200,000 ms, which is 20 minutes.
     */
    private static final int backoffCapMs = 1200000;
    private static final String tag = null;
    private final int defaultDelayMs;
    private final int idleDelayMs;
    /**
     * The delay starts at 10,000 ms and doubles on each failed retry: 10 s, 20, 40, 80, 160, 320,
     * 640, then 1,280 s, which is capped to 1,200 s.
     */
    private int currentDelayMs;
    private static final int initialDelayMs = 5000;
    private static final int mediumDelayMs = 15000;
    private AtomicBoolean running;
    /**
     * This is the retry message code, which the methods below use as the literal 1000.
     */
    private final int uploadMessageWhat;

    public UploadScheduler(Looper looper) {
        super(looper);
        this.uploadMessageWhat = 1000;
        this.defaultDelayMs = 10000;
        this.idleDelayMs = backoffCapMs;
        this.currentDelayMs = 10000;
        this.running = new AtomicBoolean(false);
    }

    public static AtomicBoolean getRunning(UploadScheduler uploadScheduler) {
        return uploadScheduler.running;
    }

    /**
     * ScheduleTask runs on LogHandler's thread, but the messages it sends are still delivered on
     * this handler's looper.
     */
    public void startSchedule(boolean isBooter) {
        LogHandler.post(new ScheduleTask(this, isBooter));
    }

    public void startWorker() {
        TaskExecutor.execute(new UploadWorkerTask(this));
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Neither skip branch reschedules. A dropped 1000 message therefore ends the retry chain
        // until another upload fails.
        if (!SyncConfig.shouldUpload()) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 162) + SyncConfig.shouldUpload() + Base64DecryptUtils.decrypt(new byte[]{}, 147) + NetworkUtils.isNetworkConnected() + HexDecryptUtils.decrypt(new byte[]{}, 121) + SyncConfig.isCacheEmpty());
        } else if (!NetworkUtils.isNetworkConnected() || SyncConfig.isCacheEmpty()) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 162) + SyncConfig.shouldUpload() + Base64DecryptUtils.decrypt(new byte[]{}, 147) + NetworkUtils.isNetworkConnected() + HexDecryptUtils.decrypt(new byte[]{}, 121) + SyncConfig.isCacheEmpty());
        } else {
            int i = message.what;
            if (i == 1000) {
                backoffAndRetry();
                return;
            }
            boolean uploadBatch = UploadManager.getInstance().uploadBatch(i);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 156), Base64DecryptUtils.decrypt(new byte[]{}, 206) + uploadBatch + HexDecryptUtils.decrypt(new byte[]{}, 30) + i);
            if (!uploadBatch) {
                Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 218), Base64DecryptUtils.decrypt(new byte[]{}, 96));
                // Only one retry is pending at a time. Its delay is the current backoff value,
                // which may already have grown from earlier failures.
                if (!hasMessages(1000)) {
                    sendEmptyMessageDelayed(1000, (long) this.currentDelayMs);
                    Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 57) + this.currentDelayMs);
                }
            }
        }
    }

    // Doubles the retry delay up to the cap while uploads keep failing
    private void backoffAndRetry() {
        // Every retry uploads batch type 2, whatever message first failed.
        if (!UploadManager.getInstance().uploadBatch(2)) {
            // Removing the pending message first keeps exactly one retry queued after the resend
            // below.
            removeMessages(1000);
            int i = this.currentDelayMs * 2;
            this.currentDelayMs = i;
            if (i > backoffCapMs) {
                this.currentDelayMs = backoffCapMs;
            }
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 139), HexDecryptUtils.decrypt(new byte[]{}, 5) + this.currentDelayMs);
            sendEmptyMessageDelayed(1000, (long) this.currentDelayMs);
            return;
        }
        // After a success, the next failure starts again from 10 s.
        this.currentDelayMs = 10000;
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 137), HexDecryptUtils.decrypt(new byte[]{}, 49));
    }

    /**
     * While a retry is pending, all requests are ignored. With z set, any pending message for the
     * code is replaced by one with zero delay; otherwise an existing pending message is kept and a
     * new one uses the SyncConfig interval.
     */
    public void scheduleMessage(int i, boolean z) {
        if (hasMessages(1000)) {
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 37), Base64DecryptUtils.decrypt(new byte[]{}, 234) + i);
            return;
        }
        if (z) {
            removeMessages(i);
        }
        if (!hasMessages(i)) {
            long interval = z ? 0 : SyncConfig.getInterval(i);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 186) + i + Base64DecryptUtils.decrypt(new byte[]{}, 221) + interval);
            scheduleDelayed(i, interval);
        }
    }

    private void scheduleDelayed(int i, long j) {
        removeMessages(i);
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 23) + i + Base64DecryptUtils.decrypt(new byte[]{}, 200) + j);
        sendEmptyMessageDelayed(i, j);
    }
}
