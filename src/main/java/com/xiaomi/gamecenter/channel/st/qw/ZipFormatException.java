package com.xiaomi.gamecenter.channel.st.qw;

/**
 * The file is not a ZIP archive that the channel tool can write to.
 */
public class ZipFormatException extends Exception {
    public ZipFormatException(String message) {
        super(message);
    }
}
