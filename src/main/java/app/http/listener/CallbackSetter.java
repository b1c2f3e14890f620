/*
 * Single setter that hands over a CallbackExtra instance.
 */
package app.http.listener;

import app.callback.CallbackExtra;

public interface CallbackSetter {
    void setCallback(CallbackExtra callbackExtra);
}
