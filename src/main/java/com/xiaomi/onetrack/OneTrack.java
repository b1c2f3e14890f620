/*
 * Each static getter looks its key up in AppConfig on every call, with no caching in this class.
 * The nested enums carry the string forms used in settings and requests.
 */
package com.xiaomi.onetrack;

import com.xiaomi.onetrack.util.AppConfig;

/**
 * OneTrack 的全局开关与公共类型；开关是应用清单里的 meta-data 设置
 */
public class OneTrack {
    /**
     * These constants are the meta-data names, so renaming one changes which manifest entry is
     * read.
     */
    public static final String META_DISABLE = "com.xiaomi.onetrack.DISABLE";
    public static final String META_RESTRICT_NETWORK_INFO = "com.xiaomi.onetrack.RESTRICT_NETWORK_INFO";
    public static final String META_BASIC_MODE = "com.xiaomi.onetrack.BASIC_MODE";
    public static final String META_HTTP_CONNECTION = "com.xiaomi.onetrack.HTTP_CONNECTION";

    public enum NetType {
        CONNECTED, NOT_CONNECTED, WIFI, ETHERNET, UNKNOWN, MOBILE_2G, MOBILE_3G, MOBILE_4G, MOBILE_5G
    }

    public enum Mode {
        APP("app");

        private final String type;

        Mode(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public interface IEventHook {
        boolean isRecommendEvent(String eventName);
    }

    // Value of the Connection request header of every request
    public enum HttpRequestProperty {
        /**
         * getType gives the exact header text, in lower case.
         */
        CLOSE("close"), KEEP_ALIVE("keep-alive");

        private final String type;

        HttpRequestProperty(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    // 0: each event's own flag decides, 1: basic mode off, 2: basic mode on
    public static int getGlobalBasicModeEnable() {
        // Returns AppConfig's int unchanged, so AppConfig's fallback for an absent key decides
        // what an absent setting means.
        return AppConfig.getInstance().getMetaInt(META_BASIC_MODE);
    }

    public static boolean isDisable() {
        return AppConfig.getInstance().getMetaBoolean(META_DISABLE);
    }

    public static boolean isRestrictGetNetworkInfo() {
        return AppConfig.getInstance().getMetaBoolean(META_RESTRICT_NETWORK_INFO);
    }

    public static HttpRequestProperty getHttpReqPropConnection() {
        String type = AppConfig.getInstance().getMetaString(META_HTTP_CONNECTION);
        for (HttpRequestProperty property : HttpRequestProperty.values()) {
            // Case is ignored, so "Keep-Alive" selects KEEP_ALIVE. equalsIgnoreCase with a null
            // argument is false, so an absent setting falls through the loop.
            if (property.getType().equalsIgnoreCase(type)) {
                return property;
            }
        }
        // No match yields null rather than a default, so callers need a null check.
        return null;
    }
}
