package com.o.base;

import android.app.Application;
import android.content.Context;

/**
 * A plug-in module of the shell: the Application hands it its own start callbacks
 * (see {@link app.config.settings.SdkApplication}).
 */
public abstract class SdkModule {

    public void attachBaseContext(Application application, Context baseContext) {
    }

    public void onCreate(Application application) {
    }

    /** The pay type this module serves; 0 for a module that does no payment. */
    public int getPayType() {
        return 0;
    }
}
