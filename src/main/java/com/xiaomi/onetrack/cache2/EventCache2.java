/*
 * Keeps an append-only cache of events in a directory under the app's files dir, in a file whose
 * name is built from the current date through dateFormat and fileNameFormat. Each record is a JSON
 * object holding the event and its content; it is encrypted by EventCache, turned into text by
 * ByteCodec and written as one line, and readRecords reverses this for the current date's file
 * only. Records arrive through recordSync directly or through recordAsync on TaskExecutor.
 * uploadCache checks the hasCache and uploading flags, a marker file and OneTrack's disable switch
 * before scheduling a CacheUploadTask, which reads, dispatches, purges and then clears uploading.
 */
package com.xiaomi.onetrack.cache2;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.CachedEventListener;
import com.xiaomi.onetrack.config.ByteCodec;
import com.xiaomi.onetrack.event2.AppContextHolder;
import com.xiaomi.onetrack.util.ByteStringEncoder;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class EventCache2 {
    public static final long STATE_BUSY = 2;

    public static final long STATE_READY = 1;

    public static final long STATE_IDLE = 0;

    /**
     * 10 * 1024 * 1024 bytes; the size check happens before appending, so a file at 10485759 bytes
     * still takes one more line and can end slightly over this size.
     */
    private static final long MAX_FILE_SIZE = 10485760L;

    private static String fileNameFormat;
    
    /**
     * SimpleDateFormat is not thread-safe; it is used only inside the synchronized methods
     * appendToDailyFile, purgeOldFiles and readRecords.
     */
    private static SimpleDateFormat dateFormat;

    private static boolean enabled;
    
    /**
     * Starts true so that the first uploadCache call looks at disk; purgeOldFiles clears it when
     * the directory is absent or empty, and writes and non-empty reads set it again.
     */
    private static volatile boolean hasCache;
    
    private static volatile boolean uploading;

    private static final String logPrefix;

    private static final String fileSuffix;

    public static final String cacheTag;

    public static final String cacheDirName;

    static {
        fileNameFormat = HexDecryptUtils.decrypt(new byte[]{}, 193);
        dateFormat = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 31));
        enabled = false;
        hasCache = true;
        uploading = false;
        logPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 4);
        fileSuffix = Base64DecryptUtils.decrypt(new byte[]{}, 173);
        cacheTag = Base64DecryptUtils.decrypt(new byte[]{}, 84);
        cacheDirName = HexDecryptUtils.decrypt(new byte[]{}, 11);
    }
    
    public static boolean isEnabled() {
        return enabled;
    }
    
    public static void recordSync(final String event, final String content) {
        appendToDailyFile(event, content);
    }

    /**
     * Synchronized on the class so that concurrent writers append whole lines and do not race on
     * file creation. A file that has reached MAX_FILE_SIZE gets no more records, and the record is
     * dropped with only a log line; all exceptions are logged and swallowed.
     */
    private synchronized static void appendToDailyFile(String event, String content) {
        File file;
        String format;
        format = dateFormat.format(new Date());
        format = String.format(fileNameFormat, format);
        file = new File(getCacheDir(), format);

        try {
            if (!file.exists()) {
                if (file.getParentFile().exists()) {
                    file.createNewFile();
                } else {
                    // Creates every missing parent directory first, since createNewFile fails when
                    // the parent is absent.
                    new File(file.getParentFile().getAbsolutePath()).mkdirs();
                    file.createNewFile();
                }
                appendRecord(file, event, content);
                Logger2.info(HexDecryptUtils.decrypt(new byte[]{}, 85), logPrefix + file.length()
                        + Base64DecryptUtils.decrypt(new byte[]{}, 228));
            } else if (file.length() < MAX_FILE_SIZE) {
                appendRecord(file, event, content);
                Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 5),
                        Base64DecryptUtils.decrypt(new byte[]{}, 136) + file.length()
                        + HexDecryptUtils.decrypt(new byte[]{}, 109));
            } else {
                Logger2.info(Base64DecryptUtils.decrypt(new byte[]{}, 178),
                        Base64DecryptUtils.decrypt(new byte[]{}, 65));
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 184),
                    Base64DecryptUtils.decrypt(new byte[]{}, 119) + e.getMessage());
        }
    }

    /**
     * Returns the value it was given, not the previous state.
     */
    public static boolean setUploading(boolean uploading) {
        EventCache2.uploading = uploading;
        return uploading;
    }

    private static String getCacheDir() {
        return AppContextHolder.getContext().getFilesDir().getAbsolutePath() + File.separator
                + HexDecryptUtils.decrypt(new byte[]{}, 192);
    }
    
    public static void setEnabled(boolean enabled) {
        EventCache2.enabled = enabled;
    }
    
    /**
     * uploadCache proceeds only when this marker file is absent from the files dir.
     */
    public static boolean isMarkerMissing() {
        return !new File(AppContextHolder.getContext().getFilesDir(),
                Base64DecryptUtils.decrypt(new byte[]{}, 77)).exists();
    }
    
    public static boolean isUploadAllowed() {
        return !uploading && hasCache;
    }
    
    public static void recordAsync(final String event, final String content) {
        TaskExecutor.execute(new CacheWriteTask(event, content));
    }
    
    /**
     * hasCache is set only after the line and its newline have been handed to the writer without
     * an exception; on failure nothing is rethrown, so callers cannot tell that the record was
     * lost.
     */
    private static void appendRecord(File file, final String event, final String content) {
        FileWriter fos = null;
        BufferedWriter writer = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(Base64DecryptUtils.decrypt(new byte[]{}, 96), event);
            jsonObject.put(HexDecryptUtils.decrypt(new byte[]{}, 193), content);

            byte[] cache = EventCache.encrypt(jsonObject.toString());
            fos = new FileWriter(file, true);
            writer = new BufferedWriter(fos);
            writer.write(ByteCodec.encode(cache));
            writer.newLine();
            hasCache = true;
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 107),
                    HexDecryptUtils.decrypt(new byte[]{}, 186) + e.getMessage());
        } finally {
            ByteStringEncoder.closeQuietly(writer);
            ByteStringEncoder.closeQuietly(fos);
        }
    }

    /**
     * Creates one of two marker files and deletes the other, so after a successful call at most
     * one of them exists; an IOException from createNewFile skips the delete and is only logged.
     */
    public static void switchMarker(boolean uploadable) {
        File uploadableMarker = new File(AppContextHolder.getContext().getFilesDir(),
                HexDecryptUtils.decrypt(new byte[]{}, 145));
        File dontUploadMarker = new File(AppContextHolder.getContext().getFilesDir(),
                HexDecryptUtils.decrypt(new byte[]{}, 87));

        try {
            if (uploadable) {
                uploadableMarker.createNewFile();
                if (dontUploadMarker.exists()) {
                    dontUploadMarker.delete();
                }
            } else {
                dontUploadMarker.createNewFile();
                if (uploadableMarker.exists()) {
                    uploadableMarker.delete();
                }
            }
        } catch (IOException e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 24),
                    Base64DecryptUtils.decrypt(new byte[]{}, 248) + uploadable
                    + Base64DecryptUtils.decrypt(new byte[]{}, 121), e);
        }
    }
    
    /**
     * With includeToday false, the file whose name matches today's computed name (compared
     * ignoring case) is kept. Subdirectories are never deleted, and because they still count in
     * the second listing, they keep hasCache true.
     */
    public synchronized static void purgeOldFiles(boolean includeToday) {
        try {
            File dir = new File(getCacheDir());
            if (!dir.exists() || !dir.isDirectory()) {
                hasCache = false;
                return;
            }
            String format = dateFormat.format(new Date());
            format = String.format(fileNameFormat, format);
            File[] children = dir.listFiles();

            for (int i = 0; i < children.length; ++i) {
                if (children[i].isFile()) {
                    if (includeToday || !children[i].getName().equalsIgnoreCase(format)) {
                        children[i].delete();
                    }
                }
            }

            if (dir.listFiles().length == 0) {
                hasCache = false;
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 28),
                    Base64DecryptUtils.decrypt(new byte[]{}, 202) + e.getMessage());
        }
    }
    
    /**
     * Each check returns silently, in order: busy or no cache, no handler, marker present,
     * tracking disabled. uploading is set while the class lock is held, so two concurrent callers
     * cannot both schedule a task.
     */
    public synchronized static void uploadCache(CachedEventListener uploadHandler) {
        if (!isUploadAllowed()) {
            return;
        }

        if (uploadHandler == null) {
            return;
        }

        if (!isMarkerMissing()) {
            return;
        }

        if (OneTrack.isDisable()) {
            return;
        }

        uploading = true;
        TaskExecutor.execute(new CacheUploadTask(uploadHandler));
    }

    /**
     * Returns null when today's file does not exist, and CacheUploadTask then treats the cache as
     * empty. A line that fails to decode or parse ends the loop, and the records parsed before it
     * are still returned.
     */
    public synchronized static List<JSONObject> readRecords() {
        File file;
        String format;
        format = dateFormat.format(new Date());
        format = String.format(fileNameFormat, format);
        file = new File(getCacheDir(), format);
        if (!file.exists()) return null;

        List<JSONObject> result = new ArrayList<JSONObject>();
        Reader is = null;
        String buf = null;
        BufferedReader reader = null;

        try {
            is = new FileReader(file);
            reader = new BufferedReader(is);

            while (null != (buf = reader.readLine())) {
                String json = EventCache.decrypt(ByteCodec.decode(buf));
                result.add(new JSONObject(json));
            }
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 150),
                    Base64DecryptUtils.decrypt(new byte[]{}, 82) + e.getMessage());
        } finally {
            ByteStringEncoder.closeQuietly(reader);
            ByteStringEncoder.closeQuietly(is);
        }

        // Keep only the newest 200 records.
        if (result.size() > 200) {
            // For example, 250 lines give subList(50, 250), the last 200 written; this is a view
            // backed by the full list, not a copy.
            result = result.subList(result.size() - 200, result.size());
        }

        if (result.size() > 0) {
            // This re-marks the cache as present, so isUploadAllowed can allow another upload once
            // uploading is cleared.
            hasCache = true;
        }

        return result;
    }
}
