/*
 * Declares one callback that receives a log entry's level, tag, message and throwable.
 */
package app.logging;

public interface LogSink {
    void printLog(int level, String tag, String msg, Throwable e);
}
