/*
 * No-argument callback with the same signature as Completable's, but a separate type.
 */
package app.callback;

public interface Finishable {
    void onFinish();
}
