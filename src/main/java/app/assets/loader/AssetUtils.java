/*
 * Checks for and reads files packaged in the app's assets. assetExists splits a path into a folder
 * and a file name, lists that folder through AssetManager and compares the entries by exact name.
 * readAsset calls assetExists first and then loads the whole file into a String. Both methods
 * return false or an empty string instead of throwing when a file is missing or an IOException
 * occurs.
 */
package app.assets.loader;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.text.TextUtils;

import app.util.singleton.Singleton;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class AssetUtils extends Singleton {
    public static boolean assetExists(String path, Context context) {
        // A null or empty path returns false without touching the context.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        AssetManager assets = context.getAssets();
        try {
            // When lastIndexOf gives 0 or less, the whole path is treated as a file name in the
            // asset root, which is listed with this empty folder path.
            String dirPath = "";
            // split the path into its folder and file name
            if (path.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 1)) > 0) {
                dirPath = path.substring(0, path.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{77}, 98)));
                path = path.substring(path.lastIndexOf(Base64DecryptUtils.decrypt(new byte[]{}, 180)) + 1, path.length());
            }
            // AssetManager.list returns only the direct entries of the folder, so only names one
            // level deep can match. A null result counts as not found.
            String[] fileNames = assets.list(dirPath);
            if (fileNames != null) {
                for (String fileName : fileNames) {
                    if (fileName.equals(path)) {
                        return true;
                    }
                }
                return false;
            }
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String readAsset(String path, Context context) {
        if (!assetExists(path, context)) {
            return "";
        }
        try {
            InputStream stream = context.getAssets().open(path);
            // The buffer is sized from available(), and a single read call fills it.
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            stream.close();
            // On API 19 and above the text is decoded as StandardCharsets.UTF_8. Below that, the
            // charset is looked up by the name that a decrypt call returns.
            return Build.VERSION.SDK_INT >= 19 ? new String(bytes, StandardCharsets.UTF_8) : new String(bytes, Charset.forName(Base64DecryptUtils.decrypt(new byte[]{}, 31)));
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
