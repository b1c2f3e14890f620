package app.task;

public interface TaskListener {
    /**
     * 任务被执行 回调
     *
     * @param task 执行任务的实例
     */
    void onTaskStart(LoadTask task);

    /**
     * 任务执行完毕 回调
     *
     * @param task 执行任务的实例
     */
    void onTaskEnd(LoadTask task);
}
