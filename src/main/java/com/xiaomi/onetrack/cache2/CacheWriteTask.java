package com.xiaomi.onetrack.cache2;

public class CacheWriteTask implements Runnable {
    public final String event;
    public final String content;

    public CacheWriteTask(String event, String content) {
        this.event = event;
        this.content = content;
    }

    @Override
    public void run() {
        EventCache2.recordSync(event, content);
    }
}
