/*
 * Runs one-time startup: the first initialize call creates an instance whose constructor queues an
 * InitTask on TaskExecutor with the application context. Later calls do nothing, even when given
 * another context.
 */
package com.xiaomi.onetrack.event2;

import android.content.Context;

import com.xiaomi.onetrack.util.TaskExecutor;

public class OneTrackInitializer {
    private static OneTrackInitializer instance = null;
    private static final String tag = null;

    private OneTrackInitializer(Context context) {
        Context applicationContext = context.getApplicationContext();
        TaskExecutor.execute(new InitTask(this, applicationContext));
    }

    public static void initialize(Context context) {
        if (instance == null) {
            instance = new OneTrackInitializer(context);
        }
    }
}
