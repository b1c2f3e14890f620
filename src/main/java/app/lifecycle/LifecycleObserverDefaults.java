/*
 * Each of the six static methods takes the observer as its first parameter plus the lifecycle
 * owner and does nothing, so a callback that delegates here leaves all state untouched for that
 * event.
 */
package app.lifecycle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

// Empty default implementations of DefaultLifecycleObserver callbacks.
public final class LifecycleObserverDefaults {
   /**
    * Neither argument is dereferenced, so null observer or owner values pass without error.
    */
   public static void $default$onCreate(DefaultLifecycleObserver observer, LifecycleOwner owner) {
   }

   public static void $default$onDestroy(DefaultLifecycleObserver observer, LifecycleOwner owner) {
   }

   public static void $default$onPause(DefaultLifecycleObserver observer, LifecycleOwner owner) {
   }

   public static void $default$onResume(DefaultLifecycleObserver observer, LifecycleOwner owner) {
   }

   public static void $default$onStart(DefaultLifecycleObserver observer, LifecycleOwner owner) {
   }

   public static void $default$onStop(DefaultLifecycleObserver observer, LifecycleOwner owner) {
   }
}
