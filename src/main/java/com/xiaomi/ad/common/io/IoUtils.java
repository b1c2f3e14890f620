/*
 * Stream and byte helpers: drain an InputStream into a byte array, turn bytes into a string of two
 * or more characters per byte, and close any Closeable while ignoring errors. readAllBytes closes
 * both of its streams through closeQuietly whether or not reading succeeds.
 */
package com.xiaomi.ad.common.io;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.InputStream;

public final class IoUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    private IoUtils() {
    }

    public static byte[] readAllBytes(InputStream is) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{is}, null, changeQuickRedirect, true, 85,
                new Class[]{InputStream.class}, byte[].class);
        if (result.isSupported) {
            return (byte[]) result.result;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8 * 1024];
        int len;
        try {
            // Reads in 8 KiB chunks until read returns 0 or -1.
            while ((len = is.read(buf, 0, buf.length)) > 0) {
                bos.write(buf, 0, len);
            }
            return bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(is);
            closeQuietly(bos);
        }
        return null;
    }

    public static String toHexString(byte[] bytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 86,
                new Class[]{byte[].class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xFF treats the byte as unsigned, so -1 becomes 255 and prints as ff
            // rather than ffffffff.
            String temp = Integer.toHexString(b & 0xFF);
            // A single-digit value such as 10, which prints as a, gets the decoded prefix added
            // until the piece is at least two characters long.
            while (temp.length() < 2) {
                temp = HexDecryptUtils.decrypt(new byte[]{40}, 24) + temp;
            }
            sb.append(temp);
        }
        return sb.toString();
    }

    public static void closeQuietly(Closeable closeable) {
        if (PatchProxy.proxy(new Object[]{closeable}, null, changeQuickRedirect, true, 87, new Class[]{Closeable.class},
                void.class).isSupported) {
            return;
        }
        // A null argument does nothing, and any exception thrown by close is discarded.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
            }
        }
    }
}
