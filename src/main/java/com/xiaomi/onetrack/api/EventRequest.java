package com.xiaomi.onetrack.api;

/**
 * 一次事件上报请求的内容
 */
public class EventRequest {
    private final String eventName;
    private final String appId;
    private final String channel;
    private final long timestamp;
    private final String primaryOptionalId;
    private final String secondaryOptionalId;

    public EventRequest(String eventName, String appId, String channel, long timestamp, String primaryOptionalId, String secondaryOptionalId) {
        this.eventName = eventName;
        this.appId = appId;
        this.channel = channel;
        this.timestamp = timestamp;
        this.primaryOptionalId = primaryOptionalId;
        this.secondaryOptionalId = secondaryOptionalId;
    }

    public String getEventName() {
        return eventName;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getPrimaryOptionalId() {
        return primaryOptionalId;
    }

    public String getSecondaryOptionalId() {
        return secondaryOptionalId;
    }
}
