package com.xiaomi.onetrack.cache;

/**
 * 执行 PendingEventTask 安排的云控刷新，并清除该事件的待刷新标记，使之后的提示可以再次安排
 */
public class ConfigRunnable implements Runnable {
    public final CloudConfigManager.ConfigHandler handler;
    public final String key;

    public ConfigRunnable(CloudConfigManager.ConfigHandler handler, String key) {
        this.handler = handler;
        this.key = key;
    }

    @Override
    public void run() {
        CloudConfigManager.getFlagMap().remove(key);
        CloudConfigManager.getInstance().requestIfAllowed(key);
    }
}
