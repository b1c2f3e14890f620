package com.xiaomi.onetrack.cache;

public class RequestTask implements Runnable {
    public final CloudConfigManager manager;
    public final String key;

    public RequestTask(CloudConfigManager manager, String key) {
        this.manager = manager;
        this.key = key;
    }

    @Override
    public void run() {
        manager.requestIfAllowed(key);
    }
}
