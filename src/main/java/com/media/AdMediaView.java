package com.media;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The media area of an ad card: a frame that keeps its height at width / ratio when a ratio
 * is set (in portrait), or its width at height * ratio (in landscape).
 */
public class AdMediaView extends FrameLayout {
    public static final int ORIENTATION_LANDSCAPE = 0;
    private float ratio;
    private int screenOrientation = 1;

    public AdMediaView(Context context) {
        super(context);
    }

    public AdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public float getRatio() {
        return ratio;
    }

    public void setScreenOrientation(int orientation) {
        screenOrientation = orientation;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            if (screenOrientation == ORIENTATION_LANDSCAPE && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
                int height = MeasureSpec.getSize(heightMeasureSpec);
                widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) (height * ratio), MeasureSpec.EXACTLY);
            } else if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / ratio), MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
