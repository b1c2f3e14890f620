/*
 * Queues file downloads as WorkManager jobs and routes their progress back to callers. A caller
 * builds a DownloadTask and passes it to submitTask, which records per-URL flags and calls
 * startTask. startTask makes the target folder, derives a task id from a hash of the URL, stores
 * the task and enqueues a DownloadWorker tagged with that id. Progress arrives as DownloadProgress
 * events on EventBus and is passed, on the main thread, to the listener registered for that id.
 * The id-keyed and URL-keyed maps are shared state that cancelTask and cancelTaskById clear, and
 * cancelling uses the same id tag that enqueuing set.
 */
package app.download.task;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;

import app.assets.loader.PrefsHelper;
import app.assets.loader.AppLog2;
import app.notification.NotificationHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadManager {
    public Context appContext;
    public static DownloadManager instance;
    /**
     * Keyed by task id; filled by addListener and read by onMessageEvent.
     */
    public HashMap<Long, MessageListener> listeners;
    /**
     * Keyed by URL and set in submitTask; cancelTask clears the URL's notification only when this
     * value is true.
     */
    public HashMap<String, Boolean> retryableFlags;
    /**
     * Keyed by URL; written by submitTask and removed by cancelTask.
     */
    public HashMap<String, Boolean> unmeteredFlags;
    /**
     * Holds each started task under its URL-hash id; starting the same URL again overwrites its
     * entry.
     */
    public HashMap<Long, DownloadTask> tasks;

    /**
     * Stops the WorkManager work tagged with this id and drops its listener, but leaves the entry
     * in tasks; startTask relies on that, because it overwrites the entry right after calling
     * this.
     */
    public final void cancelTaskById(long taskId) {
        WorkManager.getInstance(this.appContext).cancelAllWorkByTag(String.valueOf(taskId));
        if (this.listeners != null && this.listeners.containsKey(taskId)) {
            this.listeners.remove(taskId);
        }
    }

    /**
     * Register after startTask returns the id; a later startTask for the same URL removes this
     * listener through cancelTaskById.
     */
    public void addListener(long taskId, MessageListener listener) {
        this.listeners.put(taskId, listener);
    }

    public void cancelTask(String url) {
        // Stays 0 when no stored task has this URL, so the cancel below then targets the tag "0".
        long taskId = 0;
        try {
            if (this.tasks != null) {
                // Linear scan over all tasks; the first one whose URL equals the argument is used.
                Iterator it = this.tasks.keySet().iterator();
                while (it.hasNext()) {
                    long id = ((Long) it.next()).longValue();
                    String taskUrl = this.tasks.get(Long.valueOf(id)).getUrl();
                    if (!TextUtils.isEmpty(taskUrl) && url.equals(taskUrl)) {
                        taskId = id;
                        break;
                    }
                }
            }
            if (this.retryableFlags != null && this.retryableFlags.containsKey(url) && this.retryableFlags.get(url).booleanValue()) {
                NotificationHelper.getInstance(this.appContext).cancelByTag(url);
            }
            // The tag is String.valueOf(taskId), the same string startTask attached to the work
            // request.
            WorkManager.getInstance(this.appContext).cancelAllWorkByTag(String.valueOf(taskId));
            if (this.listeners != null && this.listeners.containsKey(taskId)) {
                this.listeners.remove(taskId);
            }
            if (this.tasks != null && this.tasks.containsKey(taskId)) {
                this.tasks.remove(taskId);
            }
            if (this.unmeteredFlags != null && this.unmeteredFlags.containsKey(url)) {
                this.unmeteredFlags.remove(url);
            }
            if (this.retryableFlags != null && this.retryableFlags.containsKey(url)) {
                this.retryableFlags.remove(url);
            }
        } catch (IllegalArgumentException ignored) {
        }
    }

    public  static class DownloadTask {
        public String fileName;
        public String extra;
        public String saveDir;
        public boolean retryable;
        public int threadCount;
        public int priority;
        public boolean unmetered;
        public String url;
        // the folder that startTask makes for the file; DownloadWorker writes the file there
        public String path;

        public String getUrl() {
            return url;
        }

        public DownloadTask setRetryable(boolean retryable) {
            this.retryable = retryable;
            return this;
        }

        public boolean isUnmetered() {
            return unmetered;
        }

        public int getPriority() {
            return priority;
        }

        public String getExtra() {
            return extra;
        }

        public DownloadTask setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public DownloadTask setUnmetered(boolean unmetered) {
            this.unmetered = unmetered;
            return this;
        }

        public DownloadTask setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public int getThreadCount() {
            return threadCount;
        }

        public String getSaveDir() {
            return saveDir;
        }

        public boolean isRetryable() {
            return retryable;
        }

        public DownloadTask setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public DownloadManager.DownloadTask setThreadCount(int threadCount) {
            this.threadCount = threadCount;
            return this;
        }

        public String getFileName() {
            return fileName;
        }

        /**
         * Defaults: an empty saveDir sends the file under getCacheRoot, with one thread, priority
         * 1 and an empty extra. fileName stays null until submitTask fills it.
         */
        public DownloadTask(String url) {
            this.saveDir = "";
            this.threadCount = 1;
            this.priority = 1;
            this.extra = "";
            this.url = url;
        }
    }

    public interface MessageListener {
        void onEvent(DownloadProgress downloadProgress);
    }

    public DownloadManager(Context applicationContext) {
        this.appContext = applicationContext;
        this.tasks = new HashMap();
        this.unmeteredFlags = new HashMap();
        this.retryableFlags = new HashMap();
        this.listeners = new HashMap();
        // Registering lets onMessageEvent receive DownloadProgress events posted to the default
        // bus.
        EventBus.getDefault().register(this);
    }

    /**
     * Lazily builds one shared instance; the context from the first call is kept and contexts
     * passed later are ignored.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    public final String getCacheRoot(@NonNull Context context) {
        StringBuilder sb = new StringBuilder();
        File externalCacheDir = context.getExternalCacheDir();
        // Falls back to the internal cache directory when getExternalCacheDir returns null.
        if (externalCacheDir == null) {
            externalCacheDir = context.getCacheDir();
        }
        sb.append(externalCacheDir.getPath());
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 36));
        return sb.toString();
    }

    public long submitTask(DownloadTask downloadTask) {
        long id = 0;
        // A null task yields 0 and starts nothing.
        if (downloadTask != null) {
            String url = downloadTask.getUrl();
            this.unmeteredFlags.put(url, downloadTask.isUnmetered());
            this.retryableFlags.put(url, downloadTask.isRetryable());
            // An empty or null name becomes the current time in milliseconds, so two submissions
            // in the same millisecond get the same file name.
            if (TextUtils.isEmpty(downloadTask.getFileName())) {
                downloadTask.setFileName(String.valueOf(System.currentTimeMillis()));
            }
            id = startTask(downloadTask);
        }
        return id;
    }

    public final long startTask(DownloadTask downloadTask) {
        File file;
        String fileName = downloadTask.getFileName();
        String saveDir = downloadTask.getSaveDir();
        String url = downloadTask.getUrl();
        // The folder name is the URL text after the last occurrence of a separator string, and it
        // is used only when the URL contains a marker string. With no separator, lastIndexOf gives
        // -1, so +1 starts at 0 and the whole URL is used.
        String folderName = url.indexOf(Base64DecryptUtils.decrypt(new byte[]{}, 108)) != -1 ? url.substring(Math.min(url.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{}, 5)) + 1, url.length())) : "";
        if (folderName.contains(HexDecryptUtils.decrypt(new byte[]{}, 67))) {
            // replaceAll treats its first argument as a regular expression, not a literal.
            folderName = folderName.replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 206), "");
        }
        AppLog2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 246), HexDecryptUtils.decrypt(new byte[]{}, 29) + folderName);
        // A non-empty saveDir takes precedence; otherwise the folder goes under the cache root.
        if (!TextUtils.isEmpty(saveDir)) {
            file = new File(saveDir, folderName);
        } else {
            file = new File(getCacheRoot(this.appContext), folderName);
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        long urlHash = NotificationHelper.getInstance(this.appContext).computeHash(url.getBytes());
        // The task id is the URL hash truncated to a signed 32-bit value
        long taskId = (int) (urlHash & 4294967295L);
        // The same URL always gives the same id, so any earlier task for it is cancelled first and
        // its map entry is overwritten below.
        if (this.tasks.containsKey(taskId)) {
            cancelTaskById(taskId);
        }
        downloadTask.path = file.getPath();
        this.tasks.put(taskId, downloadTask);
        // The input data is what DownloadWorker receives, so any key changed here must match the
        // key the worker reads.
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(DownloadWorker.class).addTag(String.valueOf(taskId)).setInputData(new Data.Builder().putString(HexDecryptUtils.decrypt(new byte[]{}, 235), url).putString(HexDecryptUtils.decrypt(new byte[]{}, 73), file.getPath()).putLong(HexDecryptUtils.decrypt(new byte[]{}, 0), taskId).putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 30), downloadTask.isRetryable()).putInt(HexDecryptUtils.decrypt(new byte[]{}, 78), downloadTask.getThreadCount()).putInt(Base64DecryptUtils.decrypt(new byte[]{}, 128), downloadTask.getPriority()).putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 93), downloadTask.isUnmetered()).putString(Base64DecryptUtils.decrypt(new byte[]{}, 104), fileName).putString(Base64DecryptUtils.decrypt(new byte[]{}, 0), downloadTask.getExtra()).build()).build();
        // With KEEP, if unfinished work with this unique name still exists, the new request is
        // dropped rather than replacing it.
        WorkManager.getInstance(this.appContext).enqueueUniqueWork(String.valueOf(taskId), ExistingWorkPolicy.KEEP, workRequest);
        // Each start overwrites this stored value, so it holds the id of the most recently started
        // task.
        PrefsHelper.putStringValue(HexDecryptUtils.decrypt(new byte[]{}, 28), Base64DecryptUtils.decrypt(new byte[]{}, 242), String.valueOf(taskId));
        return taskId;
    }

    /**
     * Delivered on the main thread; events whose task id has no registered listener are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DownloadProgress downloadProgress) {
        MessageListener messageListener;
        if (downloadProgress != null && (messageListener = this.listeners.get(downloadProgress.getTaskId())) != null) {
            messageListener.onEvent(downloadProgress);
        }
    }
}
