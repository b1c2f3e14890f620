/*
 * Callback that delivers a result string together with an integer of flags.
 */
package app.callback;

public interface ResultListener {
    void onResult(String result, int flags);
}
