// Stand-in for the APK channel reader library (not served by a registry). V1: the channel
// is the APK's ZIP archive comment. V2: the channel is the value stored under CHANNEL_ID
// in the APK Signing Block (the block of ID-value pairs before the central directory).
// Both answer null when the APK holds no channel.
package com.leon.channel.reader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

public final class ChannelReader {
    public static final int CHANNEL_ID = 0x43484e4c;
    private static final String BLOCK_MAGIC = "APK Sig Block 42";

    private ChannelReader() {
    }

    public static String getChannelByV1(File apk) throws IOException {
        try (ZipFile zip = new ZipFile(apk)) {
            String comment = zip.getComment();
            return comment == null || comment.trim().isEmpty() ? null : comment.trim();
        }
    }

    public static String getChannelByV2(File apk) throws IOException {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long centralDir = centralDirectoryOffset(file);
            if (centralDir < 24) {
                return null;
            }
            ByteBuffer footer = read(file, centralDir - 24, 24);
            if (!BLOCK_MAGIC.equals(new String(footer.array(), 8, 16, StandardCharsets.US_ASCII))) {
                return null;
            }
            long blockSize = footer.getLong(0);
            ByteBuffer pairs = read(file, centralDir - blockSize, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                int id = pairs.getInt();
                byte[] value = new byte[(int) length - 4];
                pairs.get(value);
                if (id == CHANNEL_ID) {
                    return new String(value, StandardCharsets.UTF_8);
                }
            }
            return null;
        }
    }

    private static long centralDirectoryOffset(RandomAccessFile file) throws IOException {
        long length = file.length();
        int scan = (int) Math.min(length, 22 + 0xFFFF);
        ByteBuffer tail = read(file, length - scan, scan);
        for (int i = scan - 22; i >= 0; i--) {
            if (tail.getInt(i) == 0x06054b50) {
                return tail.getInt(i + 16) & 0xFFFFFFFFL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
