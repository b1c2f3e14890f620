package app.ui.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.kxxfkcjxbt.mi.R;

import app.assets.loader.AppLog2;
import app.ui.toast.DensityUtil;

/**
 * Widget that keeps shrinking its text so it would fit in the specified width.
 */
@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {
    private int availableWidth;
    private float minTextSize = 4, maxTextSize = 10, margin = 6;

    /**
     * Constructor - delegates to the two-argument constructor.
     *
     * @param context App context.
     */
    public AutoSizeTextView(final Context context) {
        this(context, null);
        readAttributes(context, null);
    }

    /**
     * Constructor - delegates to the three-argument constructor.
     *
     * @param context App context.
     * @param attrs   Config attributes.
     */
    public AutoSizeTextView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
        readAttributes(context, attrs);
    }

    /**
     * Constructor - delegates to super.
     *
     * @param context      App context.
     * @param attrs        Config attributes.
     * @param defStyleAttr Style attributes.
     */
    public AutoSizeTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Uses a set of attributes to set the basic properties.
     *
     * @param context App context.
     * @param attrs   Set of attributes.
     */
    private void readAttributes(final Context context, final AttributeSet attrs) {
        minTextSize = DensityUtil.dpToPx(context, 8);
        maxTextSize = DensityUtil.dpToPx(context, 14);
        margin = DensityUtil.dpToPx(context, 6);

        // Retrieve values from the styled attributes.
        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(
                    attrs,
                    new int[]{R.attr.px,
                            R.attr.xjp,
                            R.attr.e39});

            minTextSize = typedArray.getDimension(2, minTextSize);
            maxTextSize = typedArray.getDimension(1, maxTextSize);
            margin = typedArray.getDimension(0, margin);

            typedArray.recycle();
        }
    }

    /**
     * Measures the text by using the width of each character, considering the font.
     *
     * @param paint Paint with the proper text size.
     * @param text  Text to measure the width for.
     * @return Total width of the text in pixels.
     */
    public int measureTextWidth(final Paint paint, final String text) {
        int size = 0;
        int i;

        if (text != null && text.length() > 0) {
            final int len = text.length();
            final float[] widths = new float[len];
            paint.getTextWidths(text, widths);
            for (i = 0; i < len; ++i) {
                size += (int) Math.ceil(widths[i]);
            }
        }

        return size;
    }

    /**
     * Gets the margin subtracted from the measured width.
     *
     * @return Size in pixels.
     */
    public float getMargin() {
        return margin;
    }

    /**
     * Gets the maximum size of the text in pixels.
     *
     * @return Size in pixels.
     */
    public float getMaxTextSize() {
        return maxTextSize;
    }

    /**
     * Gets the minimum size of the text in pixels.
     *
     * @return Size in pixels.
     */
    public float getMinTextSize() {
        return minTextSize;
    }

    /**
     * Main chunk of the object: draws the text on screen.
     *
     * @param canvas Canvas to draw the text on.
     */
    @Override
    public void onDraw(final Canvas canvas) {
        float newTextSize = getTextSize();

        // Gets the required size for the current text.
        final float textWidth = measureTextWidth(getPaint(), getText().toString());

        if (textWidth > 0) {
            // The size at which the text just fits the view (clamped below).
            newTextSize = availableWidth / (textWidth / newTextSize);
        }

        // Clamp the size to the min and max limits.
        if (newTextSize < minTextSize) {
            newTextSize = minTextSize;
        }
        if (newTextSize > maxTextSize) {
            newTextSize = maxTextSize;
        }
        AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 211), HexDecryptUtils.decrypt(new byte[]{}, 129) + newTextSize);
        AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 78), Base64DecryptUtils.decrypt(new byte[]{}, 125) + maxTextSize);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);

        super.onDraw(canvas);
    }

    /**
     * Measures the view and stores the width available for the text.
     *
     * @param widthMeasureSpec  Width measure spec.
     * @param heightMeasureSpec Height measure spec.
     */
    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Width minus the margin.
        availableWidth = (int) (View.MeasureSpec.getSize(widthMeasureSpec) - margin);
    }

    /**
     * Sets the margin subtracted from the measured width.
     *
     * @param margin Size in pixels.
     */
    public void setMargin(final float margin) {
        this.margin = margin;
    }

    /**
     * Sets the maximum size of the text in pixels.
     *
     * @param maxTextSize Size in pixels.
     */
    public void setMaxTextSize(final float maxTextSize) {
        this.maxTextSize = maxTextSize;
    }

    /**
     * Sets the minimum size of the text in pixels.
     *
     * @param minTextSize Size in pixels.
     */
    public void setMinTextSize(final float minTextSize) {
        this.minTextSize = minTextSize;
    }
}
