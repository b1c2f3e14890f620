/*
 * Immutable holder of six values fixed at construction; each getter returns its constructor
 * argument as given, with no null checks or defaults.
 */
package com.xiaomi.onetrack;

/**
 * 事件公共属性所需的应用配置
 */
public class Configuration {
    private final String appId;
    private final String adEventAppId;
    private final String pluginId;
    private final String channel;
    /**
     * Mode has one constant, APP, whose type string is "app".
     */
    private final OneTrack.Mode mode;
    private final boolean international;

    /**
     * Four String parameters come first, and appId, adEventAppId, pluginId and channel are easy to
     * swap because the compiler cannot tell them apart.
     */
    public Configuration(String appId, String adEventAppId, String pluginId, String channel, OneTrack.Mode mode, boolean international) {
        this.appId = appId;
        this.adEventAppId = adEventAppId;
        this.pluginId = pluginId;
        this.channel = channel;
        this.mode = mode;
        this.international = international;
    }

    public String getAppId() {
        return appId;
    }

    public String getAdEventAppId() {
        return adEventAppId;
    }

    public String getPluginId() {
        return pluginId;
    }

    public String getChannel() {
        return channel;
    }

    public OneTrack.Mode getMode() {
        return mode;
    }

    public boolean isInternational() {
        return international;
    }
}
