package com.xiaomi.onetrack.util.oaid.helpers;

import android.content.Context;

import com.xiaomi.onetrack.util.ByteStringEncoder;

import java.io.File;
import java.io.FileInputStream;

/**
 * 读取保存在应用文件目录里的 OAID 文件
 */
public class FileOaidHelper {
    public static final String FILE_NAME = "oaid";

    public String getOaid(Context context) {
        File file = new File(context.getFilesDir(), FILE_NAME);
        if (!file.isFile()) {
            return "";
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            return new String(ByteStringEncoder.readBytes(in), "UTF-8").trim();
        } catch (Exception e) {
            return "";
        } finally {
            ByteStringEncoder.closeQuietly(in);
        }
    }
}
