/*
 * Each static helper calls the matching setter on the given SupportMenuItem and returns that
 * call's MenuItem result, passing the text through unchanged.
 */
package app.menu.support;

import android.view.MenuItem;

import androidx.core.internal.view.SupportMenuItem;

// Default implementations forwarding MenuItem setters to the SupportMenuItem variants.
public final class MenuItemDefaults {
   public static MenuItem $default$setContentDescription(SupportMenuItem item, CharSequence text) {
      return item.setContentDescription(text);
   }

   public static MenuItem $default$setTooltipText(SupportMenuItem item, CharSequence text) {
      return item.setTooltipText(text);
   }
}
