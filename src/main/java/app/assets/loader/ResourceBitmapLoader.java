/*
 * Decodes a raw resource into a Bitmap and closes the stream afterwards. It returns null if
 * opening or decoding throws, or if BitmapFactory can't decode the data.
 */
package app.assets.loader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;

public final class ResourceBitmapLoader {

    public static Bitmap decodeRawResource(Resources resources, int id) {
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            is = resources.openRawResource(id, new TypedValue());
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception ignored) {
        } finally {
            if (is != null) {
                try {
                    // Close failures are ignored, so they can't discard an already decoded bitmap.
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        return bitmap;
    }
}
