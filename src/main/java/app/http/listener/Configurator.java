/*
 * Setup contract: init with a Context, and configure with a Context plus a string key.
 */
package app.http.listener;

import android.content.Context;

public interface Configurator {
    void init(Context context);

    void configure(Context context, String key);
}
