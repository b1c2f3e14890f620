package com.xiaomi.onetrack.schedule;

import com.xiaomi.onetrack.maintenance.model.TrackEvent;

import java.util.ArrayList;

/**
 * 一批到期的监测链接与是否为最后一批
 */
public class QueryResult {
    public final int count;
    public final ArrayList<TrackEvent> events;
    public final boolean finished;

    public QueryResult(int count, ArrayList<TrackEvent> events, boolean isLast) {
        this.count = count;
        this.events = events;
        this.finished = isLast;
    }
}
