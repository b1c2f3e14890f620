/*
 * Sends one client-mode NTP packet over UDP, checks the reply and derives the server clock from
 * four timestamps, timing the round trip with the monotonic elapsedRealtime clock. A successful
 * requestTime overwrites all three fields together; a failed one leaves earlier values as they
 * were, and before any success they read 0. The static helpers convert between milliseconds since
 * 1970 and NTP's 32.32 fixed-point seconds since 1900.
 */
package com.sztz.agh.xxy.wqe;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * SNTP client (RFC 4330): asks one time server for the time and keeps the result
 * together with the elapsedRealtime() at which it was taken.
 */
public class SntpClient {
    private static final int NTP_PORT = 123;
    private static final int NTP_PACKET_SIZE = 48;
    private static final int NTP_MODE_CLIENT = 3;
    private static final int NTP_MODE_SERVER = 4;
    private static final int NTP_MODE_BROADCAST = 5;
    private static final int NTP_VERSION = 3;
    private static final int ORIGINATE_TIME_OFFSET = 24;
    private static final int RECEIVE_TIME_OFFSET = 32;
    private static final int TRANSMIT_TIME_OFFSET = 40;
    // seconds from 1900-01-01 (NTP era 0) to 1970-01-01
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    private long ntpTime;
    private long ntpTimeReference;
    private long clockOffset;

    /**
     * @return true when the server answered in time with a usable time
     */
    public boolean requestTime(String host, int timeoutMs) {
        DatagramSocket socket = null;
        try {
            InetAddress address = InetAddress.getByName(host);
            socket = new DatagramSocket();
            socket.setSoTimeout(timeoutMs);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            DatagramPacket request = new DatagramPacket(buffer, buffer.length, address, NTP_PORT);
            // Mode 3 goes in the low three bits and version 3 in bits 3 to 5, giving 0x1B; the
            // rest of the buffer stays zero apart from the transmit timestamp.
            buffer[0] = NTP_MODE_CLIENT | (NTP_VERSION << 3);

            long requestTime = System.currentTimeMillis();
            // Wall time and ticks are taken together just before sending. The reply time is
            // derived from the ticks, so a wall-clock change during the round trip does not skew
            // it.
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimeStamp(buffer, TRANSMIT_TIME_OFFSET, requestTime);
            socket.send(request);

            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            long responseTime = requestTime + (responseTicks - requestTicks);

            int leap = (buffer[0] >> 6) & 0x3;
            int mode = buffer[0] & 0x7;
            int stratum = buffer[1] & 0xff;
            long originateTime = readTimeStamp(buffer, ORIGINATE_TIME_OFFSET);
            long receiveTime = readTimeStamp(buffer, RECEIVE_TIME_OFFSET);
            long transmitTime = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET);
            // Leap indicator 3 means the server clock is unsynchronized, and stratum 0 is a
            // kiss-of-death reply; either one, or a zero transmit time, makes the answer unusable.
            if (leap == 3 || (mode != NTP_MODE_SERVER && mode != NTP_MODE_BROADCAST)
                    || stratum < 1 || stratum > 15 || transmitTime == 0) {
                return false;
            }

            // The offset is the mean of the two one-way differences. With originate 1000, receive
            // 1600, transmit 1610 and local reply 1100, it is (600 + 510) / 2 = 555, so ntpTime
            // becomes 1655.
            clockOffset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            ntpTime = responseTime + clockOffset;
            ntpTimeReference = responseTicks;
            return true;
        } catch (Exception e) {
            // Any failure, including an unknown host or a receive timeout, reports false.
            return false;
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    /** The server's time in ms since 1970, at getNtpTimeReference(). */
    public long getNtpTime() {
        return ntpTime;
    }

    /** SystemClock.elapsedRealtime() when getNtpTime() was taken. */
    public long getNtpTimeReference() {
        return ntpTimeReference;
    }

    /** Server time minus this device's System.currentTimeMillis(), in ms. */
    public long getClockOffset() {
        return clockOffset;
    }

    private static long read32(byte[] buffer, int offset) {
        return ((long) (buffer[offset] & 0xff) << 24) | ((buffer[offset + 1] & 0xff) << 16)
                | ((buffer[offset + 2] & 0xff) << 8) | (buffer[offset + 3] & 0xff);
    }

    private static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        // An all-zero field maps to 0, which requestTime treats as unusable when it is the
        // transmit time.
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        // The fraction counts units of 1/2^32 second, so 0x80000000 becomes 500 ms.
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }

    private static void writeTimeStamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        seconds += OFFSET_1900_TO_1970;
        // Inverse of readTimeStamp: 1500 ms gives seconds 1 plus the 1900 offset and fraction 500
        // × 2^32 / 1000 = 0x80000000, both written big-endian.
        long fraction = milliseconds * 0x100000000L / 1000L;
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (seconds >> (24 - 8 * i));
            buffer[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }
}
