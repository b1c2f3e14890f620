package com.xiaomi.onetrack.event2;

import com.xiaomi.onetrack.util.TaskExecutor;

public class EventDispatcher {
    private static final String tag = null;

    public static void enqueueEvent(String first, String second, String third, String fourth) {
        TaskExecutor.execute(new EventTask(first, second, third, fourth));
    }

    public static void enqueueRetryEvent(String first, String second, String third, String fourth) {
        TaskExecutor.execute(new RetryEventTask(first, second, third, fourth));
    }
}
