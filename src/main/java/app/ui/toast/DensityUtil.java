package app.ui.toast;

import android.content.Context;

import app.ui.text.ViewMessageHelper;

// Converts between dp, sp and pixels with the screen's density.
public class DensityUtil {
    public static int dpToPx(Context context, float dp) {
        return ViewMessageHelper.dpToPx(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    // pixels to the sp value that TextView.setTextSize takes
    public static int toSp(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
