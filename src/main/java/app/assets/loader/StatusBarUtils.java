/*
 * Looks up a resource by name, type and package through getIdentifier and returns its dimension in
 * pixels. It returns 0 when no such resource exists.
 */
package app.assets.loader;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class StatusBarUtils {
    public static int getStatusBarHeight(Context context) {
        int identifier = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 211), HexDecryptUtils.decrypt(new byte[]{}, 240), Base64DecryptUtils.decrypt(new byte[]{}, 237));
        // getIdentifier returns 0 when nothing matches.
        if (identifier > 0) {
            return context.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }
}
