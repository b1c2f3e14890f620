package com.xiaomi.onetrack.event2;

import com.xiaomi.onetrack.cache2.EventCache;
import com.xiaomi.onetrack.maintenance.model.EventBatch;

/**
 * 记录一个带监测链接的事件：事件照常上报，链接另存，失败后重试请求
 */
public class RetryEventTask implements Runnable {
    public final String eventName;
    public final String packageName;
    public final String appKey;
    public final String data;

    public RetryEventTask(String eventName, String packageName, String appKey, String data) {
        this.eventName = eventName;
        this.packageName = packageName;
        this.appKey = appKey;
        this.data = data;
    }

    @Override
    public void run() {
        EventCache.getInstance().enqueueEvent(new EventBatch(eventName, packageName, appKey, data));
    }
}
