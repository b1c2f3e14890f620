/*
 * Process-wide logger that passes each message to an optional custom sink and to logcat, splitting
 * long logcat output into 3000-character pieces; getInstance builds the single instance lazily
 * with double-checked locking under a shared lock.
 */
package app.logging;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class Logger2 {
    public static volatile Logger2 instance;
    public static ReentrantLock lock = new ReentrantLock();
    public LogSink sink;
    public LogcatSink logcatSink = new LogcatSink();

    public static Logger2 getInstance() {
        if (instance == null) {
            lock.lock();
            // Checked again under the lock so two threads racing past the first check still create
            // one instance.
            if (instance == null) {
                instance = new Logger2();
            }
            lock.unlock();
        }
        return instance;
    }

    public void addAllowedTags(List<String> tags) {
        LogcatSink.addAllowedTags(tags);
    }

    public void log(int level, String tag, String msg, Throwable e) {
        if (sink != null) {
            sink.printLog(level, tag, msg, e);
        }
        //执行日志打印
        if (logcatSink != null && !TextUtils.isEmpty(msg)) {
            // For 7500 chars logCount is 2, giving pieces [0,3000) and [3000,7500), so the last
            // piece carries the whole remainder, up to 5999 chars.
            int logCount = msg.length() / 3000;
            if (logCount >= 1) {
                for (int i = 0; i < logCount; i++) {
                    String logStr;
                    if (i == logCount - 1) {
                        logStr = msg.substring(3000 * i);
                    } else {
                        logStr = msg.substring(3000 * i, 3000 * (i + 1));
                    }
                    logcatSink.printLog(level, tag, logStr, e);
                }
            } else {
                logcatSink.printLog(level, tag, msg, e);
            }
        }
    }

    public void setForceLog(boolean open) {
        if (logcatSink != null) {
            logcatSink.setForceLog(open);
        }
    }
}
