package app.launch.config;

/**
 * One login notice: its key (title), text (name), heading (path), order (mode, the highest first),
 * show rule (count: 1001 once, 1002 once a day, 1003 at most level times) and button (timeout:
 * 1 exits the game, 2 goes on to the next notice).
 */
public class LaunchConfig {
    private String title;
    private String name;
    private String path;
    private int mode;
    private int count;
    private int level;
    private int timeout;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
