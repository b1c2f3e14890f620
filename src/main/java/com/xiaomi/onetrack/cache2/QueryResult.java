package com.xiaomi.onetrack.cache2;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 一批待上报的事件：内容、行 ID 与是否为最后一批
 */
public class QueryResult {
    public final JSONArray data;
    public final int count;
    public final ArrayList<Long> ids;
    public final boolean isLast;

    public QueryResult(JSONArray data, int count, ArrayList<Long> ids, boolean isLast) {
        this.data = data;
        this.count = count;
        this.ids = ids;
        this.isLast = isLast;
    }
}
