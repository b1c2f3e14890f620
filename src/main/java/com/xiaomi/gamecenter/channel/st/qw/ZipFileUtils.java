/*
 * Static helpers that read ZIP structures in little-endian order.
 */
package com.xiaomi.gamecenter.channel.st.qw;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * ZIP layout helpers.
 */
public final class ZipFileUtils {
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x07064b50;
    private static final int ZIP64_LOCATOR_SIZE = 20;

    private ZipFileUtils() {
    }

    /** Whether a ZIP64 end-of-central-directory locator stands right before the end record. */
    public static boolean isZip64EndRecordPresent(RandomAccessFile file, long endRecordOffset) throws IOException {
        // The ZIP64 locator is a fixed 20 bytes placed just before the end record, so only its
        // signature is checked; a negative offset means there is no room for one.
        long locatorOffset = endRecordOffset - ZIP64_LOCATOR_SIZE;
        if (locatorOffset < 0) {
            return false;
        }
        byte[] signature = new byte[4];
        file.seek(locatorOffset);
        file.readFully(signature);
        return ByteBuffer.wrap(signature).order(ByteOrder.LITTLE_ENDIAN).getInt() == ZIP64_LOCATOR_SIGNATURE;
    }

    public static int getUnsignedInt16(ByteBuffer buffer, int offset) {
        // Switches the caller's buffer to little-endian as a side effect. Bytes 0xFF 0xFF read as
        // 65535, not -1.
        return buffer.order(ByteOrder.LITTLE_ENDIAN).getShort(offset) & 0xFFFF;
    }
}
