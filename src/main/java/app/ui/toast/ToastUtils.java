/*
 * Shows a short-duration toast with the given message in the given context.
 */
package app.ui.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    public static void show(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }
}
