/*
 * Keeps small per-key record caches as append-only files in a subdirectory of the app's files
 * directory. Each record is a two-field JSON object, encrypted by EventCache, turned into text by
 * ByteCodec and written as one line; reads undo these steps line by line. addRecord and
 * flushRecords post their work to one HandlerThread, so writes and flushes run one at a time in
 * posting order. The single instance is created lazily with double-checked locking.
 */
package com.xiaomi.onetrack.cache2;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.ByteCodec;
import com.xiaomi.onetrack.event2.AppContextHolder;
import com.xiaomi.onetrack.util.ByteStringEncoder;
import com.xiaomi.onetrack.util.Logger2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RecordCache {
    /**
     * This is volatile so that double-checked locking in ensureInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile RecordCache instance;
    public static final String logTag = HexDecryptUtils.decrypt(new byte[]{}, 175);
    public static final String defaultTag = HexDecryptUtils.decrypt(new byte[]{}, 63);
    private static final String keyPrefix = HexDecryptUtils.decrypt(new byte[]{}, 223);
    private static final String fileExtension = HexDecryptUtils.decrypt(new byte[]{}, 165);
    /**
     * This stays null if the thread failed to start. addRecord and flushRecords then drop their
     * requests without error.
     */
    private Handler handler;
    /**
     * The key is formatted into this pattern to get the file name. Writing, reading and deleting
     * all use it, so a key always maps to the same file.
     */
    private static String fileNameFormat = HexDecryptUtils.decrypt(new byte[]{}, 217);
    private static String threadName = Base64DecryptUtils.decrypt(new byte[]{}, 66);

    private RecordCache() {
        try {
            HandlerThread handlerThread = new HandlerThread(threadName);
            handlerThread.start();
            this.handler = new Handler(handlerThread.getLooper());
        } catch (Throwable th) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 102), HexDecryptUtils.decrypt(new byte[]{}, 170) + th.getMessage());
        }
    }

    public static RecordCache getInstance() {
        if (instance == null) {
            ensureInstance();
        }
        return instance;
    }

    /**
     * The second null check inside the lock stops two racing threads from each building an
     * instance and starting its own handler thread.
     */
    public static void ensureInstance() {
        if (instance == null) {
            synchronized (RecordCache.class) {
                if (instance == null) {
                    instance = new RecordCache();
                }
            }
        }
    }

    /**
     * AppContextHolder must already hold a context, or the getFilesDir call fails.
     */
    private static String getCacheDir() {
        StringBuilder sb = new StringBuilder();
        sb.append(AppContextHolder.getContext().getFilesDir().getAbsolutePath());
        sb.append(File.separator);
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 47));
        return sb.toString();
    }

    /**
     * Requests with an empty key or tag are ignored, while the value may be empty. The write
     * happens later on the handler thread, so the caller never waits for file I/O.
     */
    public void addRecord(final String str, final String str2, final String str3) {
        if (this.handler != null && !TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            this.handler.post(new Runnable() {
                public void run() {
                    RecordCache.this.writeRecord(str, str2, str3);
                }
            });
        }
    }

    /**
     * An empty key is ignored. The flush is queued behind any writes already posted, so those
     * writes are included in what it reads.
     */
    public synchronized void flushRecords(String str) {
        if (this.handler != null) {
            if (!TextUtils.isEmpty(str)) {
                this.handler.post(new FlushTask(this, str));
            }
        }
    }

    /**
     * Failures are logged and swallowed, so a record that cannot be written is lost without
     * telling the caller.
     */
    private synchronized void writeRecord(String str, String str2, String str3) {
        FileWriter fileWriter = null;
        BufferedWriter bufferedWriter = null;
        try {
            File file = new File(getCacheDir(), String.format(fileNameFormat, new Object[]{str}));
            if (!file.exists()) {
                // The first write for any key also creates the missing cache directory.
                if (file.getParentFile().exists()) {
                    file.createNewFile();
                } else {
                    new File(file.getParentFile().getAbsolutePath()).mkdirs();
                    file.createNewFile();
                }
            }
            JSONObject jSONObject = new JSONObject();
            // Under org.json, a null value removes the second field here. On reading, optString
            // then returns an empty string for it.
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 105), str2);
            jSONObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 133), str3);
            String jSONObject2 = jSONObject.toString();
            byte[] encrypted = EventCache.encrypt(jSONObject2);
            // The true flag opens the file in append mode, so each call adds one record after the
            // existing ones.
            fileWriter = new FileWriter(file, true);
            bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(ByteCodec.encode(encrypted));
            // The newline ends the record, and readRecords relies on it to split records apart.
            bufferedWriter.newLine();
        } catch (Throwable th) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 178) + th.getMessage());
        } finally {
            ByteStringEncoder.closeQuietly(bufferedWriter);
            ByteStringEncoder.closeQuietly(fileWriter);
        }
    }

    /**
     * This method is static, so it locks on the class rather than on the instance the write
     * methods use.
     */
    public static synchronized List<JSONObject> readRecords(String str) {
        List<JSONObject> list = null;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            String format = String.format(fileNameFormat, new Object[]{str});
            File file = new File(getCacheDir(), format);
            // A missing file returns null, while an existing empty file returns an empty list.
            if (!file.exists()) {
                return null;
            }
            list = new ArrayList<>();
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                // Each line goes through the reverse of writeRecord: ByteCodec decoding, then
                // EventCache decryption, then JSON parsing.
                list.add(new JSONObject(EventCache.decrypt(ByteCodec.decode(readLine))));
            }
        } catch (Exception e) {
            // Records read before the failure are still returned
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 247), Base64DecryptUtils.decrypt(new byte[]{}, 125) + e.toString());
            e.printStackTrace();
        } finally {
            ByteStringEncoder.closeQuietly(bufferedReader);
            ByteStringEncoder.closeQuietly(fileReader);
        }
        return list;
    }

    /**
     * The file name is matched ignoring case. Only the first match is deleted before the method
     * returns, and the result of delete is not checked.
     */
    public synchronized void deleteRecords(String str) {
        try {
            File file = new File(getCacheDir());
            if (file.exists() && file.isDirectory()) {
                String format = String.format(fileNameFormat, new Object[]{str});
                File[] listFiles = file.listFiles();
                for (int i = 0; i < listFiles.length; i++) {
                    if (listFiles[i].isFile() && listFiles[i].getName().equalsIgnoreCase(format)) {
                        listFiles[i].delete();
                        return;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 158), HexDecryptUtils.decrypt(new byte[]{}, 23) + e.toString());
        }
    }

    /**
     * This writes straight away on the caller's thread. It skips the handler queue and the
     * empty-key checks in addRecord.
     */
    public static void addRecordFor(RecordCache recordCache, String sessionId, String tag, String value) {
        recordCache.writeRecord(sessionId, tag, value);
    }
}
