package com.xiaomi.onetrack.database;

import com.xiaomi.onetrack.event2.EventData;
import com.xiaomi.onetrack.maintenance.model.EventBatch;
import com.xiaomi.onetrack.maintenance.model.TrackEvent;
import com.xiaomi.onetrack.schedule.EventScheduler;

/**
 * 保存事件里的监测链接，并安排对它们的请求
 */
public class CallbackTask implements Runnable {
    public final EventDatabase database;
    public final EventData event;

    public CallbackTask(EventDatabase database, EventData event) {
        this.database = database;
        this.event = event;
    }

    @Override
    public void run() {
        if (!(event instanceof EventBatch) || ((EventBatch) event).getEvents() == null) {
            return;
        }
        for (TrackEvent trackEvent : ((EventBatch) event).getEvents()) {
            EventDatabase.insertEvent(database, trackEvent);
        }
        EventScheduler.getInstance().requestDelayed(true);
    }
}
