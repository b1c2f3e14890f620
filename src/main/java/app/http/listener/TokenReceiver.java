/*
 * Single callback that delivers a Token instance.
 */
package app.http.listener;

import app.callback.Token;

public interface TokenReceiver {
    void onToken(Token token);
}
