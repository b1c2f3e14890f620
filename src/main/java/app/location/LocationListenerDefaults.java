/*
 * Three static no-op bodies for the provider-enabled, provider-disabled and status-change
 * callbacks, each receiving the listener explicitly; delegating to them ignores the provider name,
 * status code and extras Bundle.
 */
package app.location;

import android.os.Bundle;

import androidx.core.location.LocationListenerCompat;

// Empty default implementations of LocationListenerCompat callbacks.
public final class LocationListenerDefaults {
   public static void $default$onProviderDisabled(LocationListenerCompat listener, String provider) {
   }

   public static void $default$onProviderEnabled(LocationListenerCompat listener, String provider) {
   }

   public static void $default$onStatusChanged(LocationListenerCompat listener, String provider, int status, Bundle extras) {
   }
}
