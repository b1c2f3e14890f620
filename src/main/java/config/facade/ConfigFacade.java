package config.facade;

import com.channel.ChannelHelper;

// The app's current config, as its callers reach it: the same key -> value lookup as ChannelHelper.
public class ConfigFacade {
    private static final ConfigFacade current = new ConfigFacade();

    public static ConfigFacade current() {
        return current;
    }

    public String getValue(String key) {
        return ChannelHelper.getValue(key);
    }
}
