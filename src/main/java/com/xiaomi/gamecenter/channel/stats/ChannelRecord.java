package com.xiaomi.gamecenter.channel.stats;

/**
 * Two values read together from an APK, such as a ZIP end record and its offset.
 */
public class ChannelRecord {
    private final Object first;
    private final Object second;

    public ChannelRecord(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    public Object getFirst() {
        return first;
    }

    public Object getSecond() {
        return second;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
