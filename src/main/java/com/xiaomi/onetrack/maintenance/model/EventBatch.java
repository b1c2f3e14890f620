/*
 * Event built from a JSON string that fans one batch out into a list of TrackEvent objects. The
 * constructor sets the name, app key, package and current time, parses the data into a JSONObject,
 * stores it as extras, and reads the priority from ConfigManager with a default of 0. It then
 * expands the MONITOR_URLS array of a nested object into events and removes that key. parseEvents
 * reads the event time, app key, name and priority, so these must be set before it runs. A failure
 * anywhere in the constructor is logged, and events stays null.
 */
package com.xiaomi.onetrack.maintenance.model;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cache.ConfigManager;
import com.xiaomi.onetrack.event2.EventData;
import com.xiaomi.onetrack.util.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventBatch extends EventData {

    private static final String TAG = null;

    private List<TrackEvent> events = null;

    public EventBatch(String eventName, String packageName, String appKey, String data) {
        try {
            setEventName(eventName);
            setAppKey(appKey);
            setPackageName(packageName);
            setEventTime(System.currentTimeMillis());
            JSONObject dataInfo = new JSONObject(data);
            // getJSONObject throws if the nested key is missing, which skips extras, priority and
            // parsing altogether.
            JSONObject realData = dataInfo
                    .getJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 138));
            setExtras(dataInfo);
            setPriority(ConfigManager.getInstance().getInt(eventName, appKey, HexDecryptUtils.decrypt(new byte[]{}, 201), 0));
            parseEvents(realData);
            // Removal runs after parseEvents because parsing reads this same key.
            removeEventsKey(realData);
        } catch (Exception e) {
            Logger2.w(HexDecryptUtils.decrypt(new byte[]{}, 68), HexDecryptUtils.decrypt(new byte[]{}, 193) + e.toString());
        }
    }

    private void removeEventsKey(JSONObject data) {
        if (data == null) {
            return;
        }
        if (data.has(EventKeys.MONITOR_URLS)) {
            data.remove(EventKeys.MONITOR_URLS);
        }
    }

    /**
     * Returns null, not an empty list, when parsing never ran, failed, or found no entries.
     */
    public List<TrackEvent> getEvents() {
        return events;
    }



    public void parseEvents(JSONObject data) {
        if (data == null) {
            return;
        }
        try {
            JSONArray events = data.optJSONArray(EventKeys.MONITOR_URLS);
            // A missing or empty array leaves events untouched.
            if (null != events && events.length() > 0) {
                List<TrackEvent> eventList = new ArrayList<TrackEvent>();
                for (int i = 0; i < events.length(); i++) {
                    String event = events.optString(i);
                    // Empty entries are skipped and produce no TrackEvent.
                    if (TextUtils.isEmpty(event)) {
                        continue;
                    }
                    // An entry that contains one decrypted marker and lacks another gets a random
                    // UUID appended, joined by one of two decrypted separators chosen by a third
                    // marker, which makes each such entry distinct.
                    if (event.contains(Base64DecryptUtils.decrypt(new byte[]{}, 153)) && !event.contains(HexDecryptUtils.decrypt(new byte[]{}, 147))) {
                        if (event.contains(Base64DecryptUtils.decrypt(new byte[]{}, 86))) {
                            event = event + Base64DecryptUtils.decrypt(new byte[]{}, 221) + UUID.randomUUID().toString();
                        } else {
                            event = event + Base64DecryptUtils.decrypt(new byte[]{}, 164) + UUID.randomUUID().toString();
                        }
                    }
                    // Every event in a batch shares the batch's app key as channel, its name as
                    // source and its priority as type. The batch time serves as both timestamp and
                    // content, so a time of 1700000000000 gives the content "1700000000000".
                    TrackEvent trackEvent = new TrackEvent();
                    trackEvent.setChannel(getAppKey());
                    trackEvent.setSource(getEventName());
                    trackEvent.setType(getPriority());
                    trackEvent.setContent(String.valueOf(getEventTime()));
                    trackEvent.setTimestamp(getEventTime());
                    trackEvent.setEventName(event);
                    eventList.add(trackEvent);
                }
                // The list is assigned only after the loop completes, so a Throwable midway leaves
                // the previous value in place.
                this.events = eventList;
            }
        } catch (Throwable e) {
            Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 13), Base64DecryptUtils.decrypt(new byte[]{}, 184) + e.getMessage());
        }
    }

}
