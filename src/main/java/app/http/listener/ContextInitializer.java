/*
 * Single initialisation hook that takes an Android Context.
 */
package app.http.listener;

import android.content.Context;

public interface ContextInitializer {
    void init(Context context);
}
