package app.lifecycle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistryOwner;

// Default getLifecycle forwarding to the registry owner's lifecycle.
public final class LifecycleOwnerDefaults {
   @NonNull
   public static Lifecycle $default$getLifecycle(LifecycleRegistryOwner owner) {
      return owner.getLifecycle();
   }
}
