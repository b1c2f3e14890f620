/*
 * Downloads one task's URL into a file in the task's folder as a WorkManager worker, reporting
 * progress both to a notification and as DownloadProgress events on EventBus. doWork finds the
 * task by scanning the work's tags for one that is numeric and is a key of the manager's task map.
 * download then streams the body, posts whole-percent updates below 100, and ends with 100 on
 * success or -1 on failure after deleting the partial file. A failed run asks for a retry only
 * when the task allows it and the work was not stopped.
 */
package app.download.task;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.assets.loader.AppLog2;
import app.notification.NotificationHelper;

/**
 * Runs one task of {@link DownloadManager}: fetches the URL into the task's folder with a progress
 * notification, posts {@link DownloadProgress} on EventBus and marks the notification done at the end.
 */
public class DownloadWorker extends Worker {
    private static final String TAG = "DownloadWorker";

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        DownloadManager manager = DownloadManager.getInstance(getApplicationContext());
        // The input data's keys are hidden strings: the task is found by the id DownloadManager tags the work with.
        for (String tag : getTags()) {
            // The regex skips non-numeric tags before parsing; a numeric tag with no matching task
            // falls through to the next tag.
            DownloadManager.DownloadTask task = tag.matches("-?\\d+") ? manager.tasks.get(Long.parseLong(tag)) : null;
            if (task != null) {
                return download(Long.parseLong(tag), task);
            }
        }
        // No tag names a known task, so the work fails without a retry.
        return Result.failure();
    }

    private Result download(long taskId, DownloadManager.DownloadTask task) {
        NotificationHelper notifications = NotificationHelper.getInstance(getApplicationContext());
        String url = task.getUrl();
        File file = new File(task.path, task.getFileName());
        notifications.show(task.getFileName(), url, url, 0, 2);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // getContentLength gives -1 when the server sends no length; the percentage then stays
            // 0 and no progress update is posted until the end.
            long total = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int percent = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    // Checked once per buffer, so a cancelled work stops within one 8 KB read; the
                    // IOException takes the failure path, which deletes the partial file.
                    if (isStopped()) {
                        throw new IOException("cancelled");
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    // Only changes in whole percent are reported, and 100 is held back for the
                    // completion post; 5,000 of 200,000 bytes gives 2.
                    int now = total > 0 ? (int) (done * 100 / total) : 0;
                    if (now != percent && now < 100) {
                        percent = now;
                        notifications.updateProgress(percent, url);
                        EventBus.getDefault().post(new DownloadProgress(taskId, percent, file));
                    }
                }
            }
            // Runs after try-with-resources has closed the file, so the done notification and the
            // 100 event only follow a fully written file.
            notifications.markDownloadDone(file, url);
            EventBus.getDefault().post(new DownloadProgress(taskId, 100, file));
            return Result.success();
        } catch (IOException e) {
            AppLog2.logError(TAG, "download failed: " + url, e);
            file.delete();
            notifications.cancelByTag(url);
            EventBus.getDefault().post(new DownloadProgress(taskId, -1, file));
            // isStopped is checked again so that a cancelled work is never retried.
            return task.isRetryable() && !isStopped() ? Result.retry() : Result.failure();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
