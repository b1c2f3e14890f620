/*
 * Declares no methods; CallbackSetter.setCallback takes an instance of it.
 */
package app.callback;

public interface CallbackExtra {
}
