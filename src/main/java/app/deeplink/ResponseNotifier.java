/*
 * A lazily created global singleton that forwards a success flag to one ResponseListener.
 * setListener must be called with a non-null listener before notifyResponse, which calls the
 * listener directly and otherwise throws NullPointerException.
 */
package app.deeplink;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class ResponseNotifier {
    public static ResponseNotifier instance;
    public ResponseListener listener;
    public ResponseNotifier(){
        HexDecryptUtils.decrypt(new byte[0], 129);
        listener = null;
    }

    public static ResponseNotifier getInstance() {
        if (instance == null) {
            instance = new ResponseNotifier();
        }
        return instance;
    }

    public void notifyResponse(boolean success) {
        listener.onResponse(success);
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    public interface ResponseListener {
        void  onResponse(boolean success);
    }
}
