package app.download.task;

import java.io.File;

/**
 * EventBus message of a download task: its progress in percent (100 when done, -1 when it failed)
 * and the file it writes.
 */
public class DownloadProgress {
    private final long taskId;
    public final int progress;
    public final File file;

    public DownloadProgress(long taskId, int progress, File file) {
        this.taskId = taskId;
        this.progress = progress;
        this.file = file;
    }

    public long getTaskId() {
        return taskId;
    }
}
