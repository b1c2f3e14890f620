/*
 * Handles a received broadcast intent on a worker thread. When the action equals one of two
 * decoded action strings, it posts an upload and then triggers the event scheduler at once.
 * Intents with any other action are ignored.
 */
package com.xiaomi.onetrack.cache2;

import android.content.Intent;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.schedule.EventScheduler;
import com.xiaomi.onetrack.util.Logger2;

/**
 * Intent行为的处理类，处理Intent广播行为
 */
public class IntentActionTask implements Runnable {

    public final ActionReceiver controller;
    public final Intent intent;

    public IntentActionTask(ActionReceiver actionReceiver, final Intent intent) {
        controller = actionReceiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        String action = intent.getAction();
        if (action.equals(HexDecryptUtils.decrypt(new byte[]{}, 199)) ||
                action.equals(HexDecryptUtils.decrypt(new byte[]{}, 194))) {
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 186),
                    HexDecryptUtils.decrypt(new byte[]{}, 101));

            // The policy type is 0 only when the action equals a third decoded string; otherwise
            // it is 2.
            int PolicyType = action.equals(HexDecryptUtils.decrypt(new byte[]{}, 86)) ?
                    0 :
                    2;
            UploadManager.getInstance().postUpload(PolicyType, false);
            EventScheduler.getInstance().triggerNow();
        }
    }
}
