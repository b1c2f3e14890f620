/*
 * A single process-wide scheduler that runs event uploads on its own background thread. triggerNow
 * queues message 0 after the delay that SyncConfig gives for that id, but only if none is already
 * pending. requestDelayed(true) replaces any pending message 0 with one due in 1000 ms. When a
 * message is handled, the handler logs its what value and calls EventUploader.uploadEvents, so
 * uploads started here run one after another on the looper thread, never on the caller's thread.
 */
package com.xiaomi.onetrack.schedule;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cache.SyncConfig;
import com.xiaomi.onetrack.util.Logger2;

public class EventScheduler {
    private static final String TAG = null;

    private static volatile EventScheduler sInstance;

    private SchedulerHandler mHandler;

    /**
     * Starts a dedicated HandlerThread and binds the handler to its looper; getLooper blocks until
     * the thread has prepared it, so mHandler is usable on return.
     */
    private EventScheduler() {
        HandlerThread thread = new HandlerThread( Base64DecryptUtils.decrypt(new byte[]{}, 91));
        thread.start();
        mHandler = new SchedulerHandler(thread.getLooper());
    }

    /**
     * Double-checked locking: volatile sInstance lets other threads see a fully built instance, so
     * at most one scheduler and one thread are ever created.
     */
    public static EventScheduler getInstance() {
        if (sInstance == null) {
            synchronized (EventScheduler.class) {
                if (sInstance == null) {
                    sInstance = new EventScheduler();
                }
            }
        }
        return sInstance;
    }

    public void triggerNow() {
        mHandler.scheduleIfAbsent(0);
    }

    /**
     * False does nothing; true always reschedules, even over a pending message, because
     * scheduleDelayed removes the old one first.
     */
    public void requestDelayed(boolean forceExecute) {
        if (forceExecute) {
            if (mHandler != null) {
                SchedulerHandler.scheduleDelayedOn(mHandler, 0,1000L);
            }
        }
    }

    public static final class SchedulerHandler extends Handler {

        public SchedulerHandler(Looper looper) {
            super(looper);
        }

        public static void scheduleDelayedOn(
                SchedulerHandler handler, int identifier, long directLong) {
            handler.scheduleDelayed(identifier, directLong);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Logger2.log( Base64DecryptUtils.decrypt(new byte[]{}, 226),  Base64DecryptUtils.decrypt(new byte[]{}, 157) + msg.what);
            EventUploader.uploadEvents();
        }

        /**
         * Keeps an existing timer: if message 0 is already queued, a second triggerNow does not
         * push it later and only logs.
         */
        public void scheduleIfAbsent(int identifierId) {
            if (!this.hasMessages(identifierId)) {
                long intervalMillis = SyncConfig.getInterval(identifierId);
                Logger2.log( HexDecryptUtils.decrypt(new byte[]{}, 64),  Base64DecryptUtils.decrypt(new byte[]{}, 86)
                        + identifierId +  HexDecryptUtils.decrypt(new byte[]{}, 123) + intervalMillis);
                scheduleDelayed(identifierId, intervalMillis);
            } else {
                Logger2.log( Base64DecryptUtils.decrypt(new byte[]{}, 40),  HexDecryptUtils.decrypt(new byte[]{}, 138) + identifierId);
            }
        }

        private void scheduleDelayed(int messageWhat, long millisDelay) {
            // Removing first keeps at most one queued message per what value.
            removeMessages(messageWhat);
            Logger2.log( Base64DecryptUtils.decrypt(new byte[]{}, 129),  Base64DecryptUtils.decrypt(new byte[]{}, 28)
                    + messageWhat +  HexDecryptUtils.decrypt(new byte[]{}, 177) + millisDelay);
            sendEmptyMessageDelayed(messageWhat, millisDelay);
        }
    }
}
