/*
 * Hands events to TaskExecutor as background tasks through one eagerly created shared instance.
 * dispatch fills in the package name and forwards to enqueueEvent, and both enqueue methods return
 * before their task runs.
 */
package com.xiaomi.onetrack.event2;

import com.xiaomi.onetrack.util.TaskExecutor;

public class EventDispatcher {
    private static final String tag = null;
    private static final EventDispatcher instance = new EventDispatcher();

    public static EventDispatcher getInstance() {
        return instance;
    }

    // Records an event kept in the file cache under its app key
    public void dispatch(String appKey, String eventName, String jsonEvent) {
        enqueueEvent(eventName, AppContextHolder.getPackageName(), appKey, jsonEvent);
    }

    /**
     * Passes the arguments to EventTask in the given order; dispatch supplies event name, package
     * name, app key, then JSON.
     */
    public static void enqueueEvent(String first, String second, String third, String fourth) {
        TaskExecutor.execute(new EventTask(first, second, third, fourth));
    }

    public static void enqueueRetryEvent(String first, String second, String third, String fourth) {
        TaskExecutor.execute(new RetryEventTask(first, second, third, fourth));
    }
}
