package com.xiaomi.onetrack.cache;

public class RemoteConfigInitTask implements Runnable {
    @Override
    public void run() {
        RemoteConfigManager.refreshIfExpired();
    }
}
