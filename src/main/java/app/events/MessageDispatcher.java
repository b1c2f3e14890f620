/*
 * Routes Android Message objects to registered listeners on the main thread. A shared dispatcher
 * sits in the nested holder class and is created when that class first initializes. Each handled
 * message goes to every entry in the listeners Vector, or is logged when none are registered.
 */
package app.events;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Vector;

public class MessageDispatcher extends Handler {
    public static final String TAG = MessageDispatcher.class.getSimpleName();
    public Vector<MessageListener> listeners = new Vector<>();

    public MessageDispatcher() {
        // Binding to the main Looper makes handleMessage run on the UI thread, whichever thread
        // posts the message.
        super(Looper.getMainLooper());
        Log.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 172));
    }

    public static MessageDispatcher getInstance() {
        return MessageDispatcher.InstanceHolder.getInstance();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (this.getListenerCount() > 0) {
            this.notifyListeners(msg);
        } else {
            Log.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 142));
        }
    }

    public final void notifyListeners(Message msg) {
        // Works on a snapshot of the listeners, last one first
        Object[] snapshot = this.listeners.toArray();

        for (int i = snapshot.length - 1; i >= 0; --i) {
            MessageListener listener = (MessageListener) snapshot[i];
            // A listener that throws stops delivery to the entries still left in the snapshot,
            // which are the earlier-registered ones.
            listener.onMessage(msg);
        }

    }

    /**
     * Interface of Listener
     */
    public interface MessageListener {
        void onMessage(Message msg);
    }

    public static class InstanceHolder {
        public static final MessageDispatcher instance = new MessageDispatcher();

        public static MessageDispatcher getInstance() {
            return instance;
        }
    }

    public synchronized int getListenerCount() {
        return this.listeners.size();
    }
}
