package app.monitor.util.model;

/** The signed-in account of a pay channel: its user id, nickname and session. */
public class TaskInfoImpl {
    private String packageName;
    private String topActivity;
    private String processName;

    public void setPackageName(String uid) {
        this.packageName = uid;
    }

    public void setTopActivity(String nickname) {
        this.topActivity = nickname;
    }

    public void setProcessName(String sessionId) {
        this.processName = sessionId;
    }

    @Override
    public String toString() {
        return "TaskInfoImpl{uid=" + packageName + ", nickname=" + topActivity + ", session=" + processName + "}";
    }
}
