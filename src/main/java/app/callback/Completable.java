/*
 * Single no-argument completion callback, the type FinishAware.setFinishListener accepts.
 */
package app.callback;

public interface Completable {
    void onFinish();
}
