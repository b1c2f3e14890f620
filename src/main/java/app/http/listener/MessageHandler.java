/*
 * Takes a Context through onAttach and receives string messages through onMessage.
 */
package app.http.listener;

import android.content.Context;

public interface MessageHandler {
    void onAttach(Context context);

    void onMessage(String message);
}
