/*
 * Draws the image drawable clipped to a rounded rectangle that fills the view. The constructor
 * reads the corner radius from a styled attribute, and setRadius can replace it. Each onDraw turns
 * the current drawable into a bitmap, wraps it in a shader scaled to cover the view, and paints
 * one rounded rect with it. The paint and matrix fields are reused, while the shader is rebuilt on
 * every draw.
 */
package com.dalbetro;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.ex.app.mi.R;

public class RoundedImageView extends AppCompatImageView {

  /**
   * The constructor always overwrites this, and it falls back to 0, not 10, when the attribute is
   * absent.
   */
  private int cornerRadius = 10;

  private Paint paint;

  private BitmapShader shader;

  private Matrix shaderMatrix;

  public RoundedImageView(Context context) {
    this(context, null);
  }

  public RoundedImageView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    paint = new Paint();
    shaderMatrix = new Matrix();
    paint.setAntiAlias(true);
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
      setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }
    TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.bfd});
    cornerRadius = typedArray.getDimensionPixelOffset(0, 0);
  }

  private Bitmap toBitmap(Drawable drawable) {
    if (drawable instanceof BitmapDrawable) {
      return ((BitmapDrawable) drawable).getBitmap();
    }
    // Drawables with no intrinsic size, such as a ColorDrawable, which reports -1, are rendered at
    // the view's current size.
    int width = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
    int height = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    drawable.setBounds(0, 0, width, height);
    drawable.draw(canvas);
    return bitmap;
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (getDrawable() == null) return;
    // A negative radius is clamped to 0 at draw time, so setRadius accepts any value.
    if (cornerRadius < 0) {
      cornerRadius = 0;
    }
    Bitmap bitmap = toBitmap(getDrawable());
    shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    float scale = 1.0f;
    // Scaling by the larger ratio makes the bitmap cover both dimensions. For example, a 100x50
    // bitmap in a 200x200 view gives scaleX 2 and scaleY 4, so the scale is 4 and the bitmap
    // becomes 400x200. The overflow on the right is cut off because no translation is applied.
    if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
      float scaleX = getWidth() * 1.0f / bitmap.getWidth();
      float scaleY = getHeight() * 1.0f / bitmap.getHeight();
      scale = Math.max(scaleX, scaleY);
    }
    shaderMatrix.setScale(scale, scale);
    shader.setLocalMatrix(shaderMatrix);
    paint.setShader(shader);
    RectF rect = new RectF(0, 0, getWidth(), getHeight());
    canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
  }

  public void setRadius(int radius) {
    cornerRadius = radius;
  }
}
