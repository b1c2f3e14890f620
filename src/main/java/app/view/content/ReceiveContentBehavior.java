package app.view.content;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;
import androidx.core.view.ViewCompat;

// Behavior that hands the content to ViewCompat and returns it unchanged.
public final class ReceiveContentBehavior
implements androidx.core.view.OnReceiveContentViewBehavior {
   public static final ReceiveContentBehavior INSTANCE = new ReceiveContentBehavior();

   @Override
   public final ContentInfoCompat onReceiveContent(ContentInfoCompat compat) {
      ViewCompat.ooo0ooO(compat);
      return compat;
   }
}
