/*
 * Dialog that shows a given layout resource in a window sized in dp and centered on screen.
 */
package app.privacy.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.privacy.AdPrefsHelper;

public class CenterDialog extends Dialog
{
    public CenterDialog(final Context context, final float widthDp, final float heightDp, final int contentView, final int themeResId) {
        super(context, themeResId);
        this.setContentView(contentView);
        final Window window = this.getWindow();
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = AdPrefsHelper.dpToPx(context, widthDp);
        // Negative heights are passed through unchanged instead of being converted from dp.
        if (heightDp < 0.0f) {
            attributes.height = (int)heightDp;
        }
        else {
            attributes.height = AdPrefsHelper.dpToPx(context, heightDp);
        }
        attributes.gravity = Gravity.CENTER;
        // The changed attributes take effect on the window only after they are set back here.
        window.setAttributes(attributes);
    }
}
