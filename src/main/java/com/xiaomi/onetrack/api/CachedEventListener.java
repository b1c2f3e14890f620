package com.xiaomi.onetrack.api;

/**
 * 接收离线文件缓存里的事件
 */
public interface CachedEventListener {
    void onCachedEvent(String event, String content);
}
