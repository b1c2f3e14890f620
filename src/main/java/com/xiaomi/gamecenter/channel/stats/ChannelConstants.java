package com.xiaomi.gamecenter.channel.stats;

import java.nio.charset.StandardCharsets;

/**
 * The trailer that marks a channel block at the end of an APK's ZIP comment.
 */
public final class ChannelConstants {
    public static final byte[] MAGIC = "MICHNL".getBytes(StandardCharsets.US_ASCII);

    private ChannelConstants() {
    }
}
