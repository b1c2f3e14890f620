package app.logging;

public interface LogSink {
    void printLog(int i, String str, String str2, Throwable th);
}
