/*
 * Base for runnable work units that notify an optional TaskListener before and after the
 * subclass's doWork, and carry an int status.
 */
package app.task;

public abstract class LoadTask implements Runnable {
    // 任务状态回调接口实例
    public TaskListener listener;
    public int status = 0;

    public abstract void doWork();

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onTaskStart(this);
        }
        // If doWork throws, onTaskEnd is not called.
        doWork();
        if (listener != null) {
            listener.onTaskEnd(this);
        }
    }
}
