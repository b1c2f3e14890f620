package app.monitor.util.model;

/** The signed-in account of a pay channel: its user id, nickname and session. */
public class TaskInfoImpl {
    private String uid;
    private String nickname;
    private String sessionId;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        return "TaskInfoImpl{uid=" + uid + ", nickname=" + nickname + ", session=" + sessionId + "}";
    }
}
