package com.xiaomi.onetrack.util;

import java.util.UUID;

/**
 * 一次会话，事件带上它的 ID
 */
public class SessionInfo {
    private final String sessionId = UUID.randomUUID().toString();

    public String getSessionId() {
        return sessionId;
    }
}
