/*
 * Routes reported events through a lazily created shared router. dispatchEvent logs every call but
 * acts only on one fixed event name with a non-null parameter map. For that event it adds one to a
 * per-slug total counter in KvStore. It adds one to a per-slug valid counter when the value
 * parameter is non-empty and not an excluded string. It then passes the event to the listener, but
 * only if the event is in allowedEvents and a listener is set.
 */
package app.stats.lifecycle;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;

import app.assets.loader.KvStore;
import app.assets.loader.AppLog2;

public class EventRouter {

    public static EventRouter routerInstance;

    /**
     * 上报事件的路由实例
     */
    public static EventRouter getInstance() {
        if (routerInstance == null) {
            routerInstance = new EventRouter();
        }
        return routerInstance;
    }

    public EventStorage.EventListener listener;//事件回调的listener

    /**
     * A null listener is logged but ignored, so once a listener is set it can't be cleared through
     * this method.
     */
    public void setListener(EventStorage.EventListener listener) {
        String eventListenerMsg = HexDecryptUtils.decrypt(new byte[]{}, 32) + listener;
        AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 221), eventListenerMsg);

        if (listener != null) {
            this.listener = listener;
        }
    }

    /**
     * 事件累加
     */
    public final void incrementEventCount(HashMap<String, String> eventParams) {
        String incrementEventCountMsg = Base64DecryptUtils.decrypt(new byte[]{}, 248) + eventParams;
        AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 216), incrementEventCountMsg);

        // A missing slug makes eventSlug null, which string concatenation turns into the text
        // "null" in the key. Callers must pass a non-null map; dispatchEvent checks this before
        // calling.
        String eventSlug = eventParams.get(HexDecryptUtils.decrypt(new byte[]{}, 134));
        // With no stored value the count starts at 0, so the first call writes 1; a stored 4
        // becomes 5.
        int number = KvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 134) + eventSlug, 0);
        number += 1;
        KvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 230) + eventSlug, number);//对应事件的次数加一
    }

    /**
     * Stays null until a non-empty list is set, and while null no event reaches the listener.
     */
    public ArrayList<String> allowedEvents;//允许发射的事件的集合

    public void setAllowedEvents(ArrayList<String> allowedEvents) {

        String setAllowedEventsMsg = Base64DecryptUtils.decrypt(new byte[]{}, 235) + allowedEvents;
        AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 147), setAllowedEventsMsg);
        // A null or empty list is ignored, so the earlier allowlist stays and can't be emptied
        // here.
        if (allowedEvents != null && allowedEvents.size() > 0) {
            this.allowedEvents = allowedEvents;
        }
    }

    /**
     * 上报事件到回调方法
     */
    public void dispatchEvent(String event, HashMap<String, String> param) {
        String dispatchEventMsg = Base64DecryptUtils.decrypt(new byte[]{}, 183) + event
                + Base64DecryptUtils.decrypt(new byte[]{}, 33) + param;
        AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 128), dispatchEventMsg);
        // Calling equals on the constant means a null event just fails the check instead of
        // throwing.
        if (Base64DecryptUtils.decrypt(new byte[]{}, 234).equals(event)){
            if (param!=null){
                // Both counters run before the allowlist check, so events that are not allowed are
                // still counted.
                incrementEventCount(param);//事件累加
                countValidEvent(param);//有效事件 统计

                if (allowedEvents != null && allowedEvents.contains(event)) {
                    if (listener != null) {
                        listener.onEvent(event, param);//可以发射 向事件回调的监听器发射事件
                    }
                }
            }
        }
    }

    /**
     * 有效后，统计有效事件的次数
     */
    public final void countValidEvent(HashMap<String, String> param) {

        String countValidEventMsg = Base64DecryptUtils.decrypt(new byte[]{}, 178) + param;
        AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 195), countValidEventMsg);

        String eventSlug = param.get(HexDecryptUtils.decrypt(new byte[]{}, 29));
        String eventValue = param.get(Base64DecryptUtils.decrypt(new byte[]{}, 155));
        // Example: an empty or missing value, or the excluded string, leaves the valid count
        // unchanged; any other value adds one.
        if (!TextUtils.isEmpty(eventValue) && !HexDecryptUtils.decrypt(new byte[]{}, 239).equals(eventValue)) {
            int number = KvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 195) + eventSlug, 0);
            number += 1;
            KvStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 255) + eventSlug, number);//对应事件的有效次数加一
        }
    }

}
