/*
 * Paints a dark gray bar over the drawable's bounds, with a line of white text and three white
 * dots after it, all sized in density-independent units so they scale with the screen. One shared
 * paint carries the alpha and color filter set from outside into every draw.
 */
package app.dialog.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** A placeholder banner: a dark bar with its text and three dots, for while the real content loads. */
public class LoadingDotsDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String text;
    private final float density;

    public LoadingDotsDrawable(Context context, String text) {
        this.text = text == null ? "" : text;
        // Without a context the density is 1, so each dp size below becomes that many pixels; at
        // density 2 the text is 28 px.
        this.density = context == null ? 1f : context.getResources().getDisplayMetrics().density;
        paint.setTextSize(14 * density);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int alpha = paint.getAlpha();
        // setColor replaces the paint's alpha with the color's own, so the alpha saved from
        // setAlpha is put back after each color change.
        paint.setColor(Color.DKGRAY);
        paint.setAlpha(alpha);
        canvas.drawRect(bounds, paint);
        paint.setColor(Color.WHITE);
        paint.setAlpha(alpha);
        float y = bounds.exactCenterY();
        float x = bounds.left + 12 * density;
        // The baseline sits a third of the text size below the center, so the text looks
        // vertically centered in the bar.
        canvas.drawText(text, x, y + paint.getTextSize() / 3, paint);
        x += paint.measureText(text) + 8 * density;
        for (int i = 0; i < 3; i++) {
            // Dots start 8 dp past the text's end, 10 dp apart with radius 3 dp; at density 2
            // their centers are at x, x+20 and x+40 px.
            canvas.drawCircle(x + i * 10 * density, y, 3 * density, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }
}
