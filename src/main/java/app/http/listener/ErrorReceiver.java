/*
 * Receives error messages as strings and accepts ExtraBase objects through addExtra.
 */
package app.http.listener;

import app.callback.ExtraBase;

public interface ErrorReceiver {
    void onError(String message);

    void addExtra(ExtraBase extra);
}
