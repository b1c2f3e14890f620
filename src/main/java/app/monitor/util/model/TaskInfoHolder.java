package app.monitor.util.model;

/** Holds the account that the pay channel signed in last. */
public class TaskInfoHolder {
    private static final TaskInfoHolder INSTANCE = new TaskInfoHolder();
    private TaskInfoImpl info;

    public static TaskInfoHolder getInstance() {
        return INSTANCE;
    }

    public void bindInfo(TaskInfoImpl info) {
        this.info = info;
    }
}
