package app.box.ad.util;

import android.view.View;
import android.view.ViewTreeObserver;

import app.assets.loader.AppLog2;

/**
 * Layout helpers for ad views.
 */
public class ViewLayoutUtils {
    // logs the width a view gets once it has been laid out
    public static void observeViewWidth(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (view.getWidth() > 0) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    AppLog2.logDebug("ViewLayoutUtils", view + " width " + view.getWidth());
                }
            }
        });
    }
}
