/*
 * Reads stored event data from KvStore under prefixed keys, each with its own default, and passes
 * listener, allowlist and dispatch calls on to the shared EventRouter, so callers only deal with
 * this class.
 */
package app.stats.lifecycle;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.assets.loader.KvStore;

public class EventStorage {

    public static EventStorage instance;

    public static EventStorage getInstance() {
        if (instance == null) {
            instance = new EventStorage();
        }
        return instance;
    }

    public int readInt(String key) {
        return KvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 202) + key, 0);
    }

    public long readLong(String key) {
        // The -1 default tells a missing value apart from a stored 0.
        return KvStore.getLong(Base64DecryptUtils.decrypt(new byte[]{}, 231) + key, -1);
    }

    public boolean readBoolean(String key) {
        return KvStore.getBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 108) + key, false);
    }


    /**
     * Returns 0 for a slug that has never been counted.
     */
    public int readCount(String slug) {
        return KvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 154) + slug, 0);
    }

    public void setListener(EventListener listener) {
        EventRouter.getInstance().setListener(listener);
    }

    public void setAllowedEvents(ArrayList<String> allowedEvents) {
        EventRouter.getInstance().setAllowedEvents(allowedEvents);

    }

    public void dispatchEvent(String event, HashMap<String, String> param) {
        EventRouter.getInstance().dispatchEvent(event,param);//事件的路由
    }

    /**
     * EventRouter calls this after counting, only for events on the allowlist.
     */
    public interface EventListener {
        void onEvent(String event, HashMap<String, String> param);
    }
}
