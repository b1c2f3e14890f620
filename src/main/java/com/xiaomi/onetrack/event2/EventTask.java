package com.xiaomi.onetrack.event2;

import com.xiaomi.onetrack.cache2.EventCache;
import com.xiaomi.onetrack.event.OneTrackEvent;

/**
 * 记录一个事件：存入事件库，随后上报
 */
public class EventTask implements Runnable {
    public final String eventName;
    public final String packageName;
    public final String appKey;
    public final String jsonEvent;

    public EventTask(String eventName, String packageName, String appKey, String jsonEvent) {
        this.eventName = eventName;
        this.packageName = packageName;
        this.appKey = appKey;
        this.jsonEvent = jsonEvent;
    }

    @Override
    public void run() {
        EventCache.getInstance().enqueueEvent(new OneTrackEvent(eventName, packageName, appKey, jsonEvent));
    }
}
