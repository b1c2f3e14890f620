/*
 * Small static file helpers: an existence check, a read of a whole file into a String, and writes
 * of raw bytes or of a string with a decoded suffix added. writeString builds its bytes and passes
 * them to writeBytes. Reads and writes both close their streams through IoUtils.closeQuietly.
 * Failures come back as false or null return values instead of being thrown.
 */
package com.xiaomi.ad.common.io;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.MLog;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {

    private static final String EMPTY = "";
    public static ChangeQuickRedirect changeQuickRedirect;

    private FileUtils() {
    }

    public static boolean fileExists(String file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 81,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null or empty path returns false without touching the filesystem.
        if (!TextUtils.isEmpty(file)) {
            return new File(file).exists();
        }
        return false;
    }

    public static boolean writeString(String str, File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str, file}, null, changeQuickRedirect, true, 82,
                new Class[]{String.class, File.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (str == null) {
            return false;
        } else {
            // The decoded suffix is appended before encoding. getBytes uses the platform default
            // charset, as does the String decode in readFileToString.
            str = str + HexDecryptUtils.decrypt(new byte[]{14}, 4);
            return writeBytes(str.getBytes(), file);
        }

    }

    public static String readFileToString(File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{file}, null, changeQuickRedirect, true, 83,
                new Class[]{File.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (file == null) {
            return null;
        }
        String s = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // Sizes the buffer from available() and fills it with a single read call; an empty
            // file gives an empty string.
            byte[] data = new byte[fis.available()];
            fis.read(data);
            s = new String(data);
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            IoUtils.closeQuietly(fis);
        }
        return s;
    }

    public static boolean writeBytes(byte[] bytes, File file) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes, file}, null, changeQuickRedirect, true, 84,
                new Class[]{byte[].class, File.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (bytes == null) {
            return false;
        }
        FileOutputStream fos = null;
        boolean success = false;
        try {
            // FileOutputStream truncates an existing file, so its old content is replaced, not
            // appended to.
            fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.flush();
            success = true;
        } catch (Exception e) {
            MLog.e(EMPTY, Base64DecryptUtils.decrypt(new byte[]{}, 162), e);
            // After a failed write the file is deleted, so no partial file is left behind.
            if (file.exists()) {
                file.delete();
            }
        } finally {
            IoUtils.closeQuietly(fos);
        }

        // True only when both write and flush finished; a failure inside closeQuietly is ignored
        // and does not change the result.
        return success;
    }
}
