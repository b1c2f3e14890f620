// Stand-in for the game-center SDK's service tokens: the session token that sign-in
// gives for an app id, kept until it is invalidated.
package com.xiaomi.gamecenter.sdk.protocol;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceToken {
    private static final Map<String, ServiceToken> TOKENS = new ConcurrentHashMap<>();
    public final String session;

    private ServiceToken(String session) {
        this.session = session;
    }

    public static void put(String appId, String session) {
        TOKENS.put(appId, new ServiceToken(session));
    }

    public static ServiceToken get(String appId) {
        return appId == null ? null : TOKENS.get(appId);
    }

    public static void invalidate(String appId) {
        if (appId != null) {
            TOKENS.remove(appId);
        }
    }
}
