/*
 * Adds no members; implementing it means implementing every LifecycleCallbacks method.
 */
package app.http.listener;

public interface SdkAware extends LifecycleCallbacks {
}
