/*
 * LifecycleCallbacks plus a setter that registers a Completable.
 */
package app.http.listener;

import app.callback.Completable;

public interface FinishAware extends LifecycleCallbacks {
    void setFinishListener(Completable completable);
}
