/*
 * Reads at most the last 22 + 65535 bytes of the file and scans them backwards for an
 * end-of-central-directory signature whose comment length ends exactly at end of file. It returns
 * that record together with its absolute offset.
 */
package com.xiaomi.gamecenter.channel.st.qw;

import com.xiaomi.gamecenter.channel.stats.ChannelRecord;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Finds a ZIP archive's end-of-central-directory record.
 */
public final class ZipEndRecordReader {
    private static final int END_RECORD_SIGNATURE = 0x06054b50;
    private static final int END_RECORD_SIZE = 22;

    private ZipEndRecordReader() {
    }

    /**
     * Returns the end record with its comment (a little-endian buffer) and the record's offset in the file.
     */
    public static ChannelRecord readEndRecord(RandomAccessFile file) throws IOException, ZipFormatException {
        long length = file.length();
        if (length < END_RECORD_SIZE) {
            throw new ZipFormatException("too short for a ZIP archive: " + length);
        }
        int scan = (int) Math.min(length, END_RECORD_SIZE + 0xFFFF);
        byte[] tail = new byte[scan];
        file.seek(length - scan);
        file.readFully(tail);
        ByteBuffer buffer = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN);
        for (int i = scan - END_RECORD_SIZE; i >= 0; i--) {
            int commentLength = buffer.getShort(i + 20) & 0xFFFF;
            // Requiring the comment to reach the file end filters out signature bytes that only
            // appear inside data or a comment. For example, in a 1000-byte file with a 10-byte
            // comment the match is at 968, since 968 + 22 + 10 = 1000.
            if (buffer.getInt(i) == END_RECORD_SIGNATURE && i + END_RECORD_SIZE + commentLength == scan) {
                ByteBuffer record = ByteBuffer.wrap(tail, i, scan - i).slice().order(ByteOrder.LITTLE_ENDIAN);
                return new ChannelRecord(record, length - scan + i);
            }
        }
        throw new ZipFormatException("no ZIP end record");
    }
}
