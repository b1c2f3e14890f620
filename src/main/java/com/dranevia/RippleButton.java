/*
 * Builds its child views in code and sizes them only once, in the first measure pass where both
 * specs are EXACTLY and positive. That pass derives the circle size from the measured box and lays
 * out the circle, text and dots with layout params. It also adds one AnimatorSet per ripple and
 * per dot to the shared animators list, then starts them all together. Every child animator
 * repeats on its own until onDetachedFromWindow cancels and clears the list, and colours reach the
 * circles as ColorDrawables through the two setters.
 */
package com.dranevia;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.app.mi.R;
import com.dalbetro.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import app.ui.toast.DensityUtil;

/**
 * Animated button: a centred circle with a text view, two pulsating ripples behind it and
 * three dots that loop their own animations beside it.
 */

public class RippleButton extends RelativeLayout {

  private RoundedImageView rippleOne;

  private RoundedImageView rippleTwo;

  private RoundedImageView buttonCircle;

  private TextView buttonText;

  private ImageView firstDot;

  private ImageView secondDot;

  private ImageView thirdDot;

  /**
   * Holds the last EXACTLY width and height from onMeasure. Under other modes these stay 0, which
   * keeps layoutViews from running.
   */
  private int maxWidth;

  private int maxHeight;

  /**
   * Guards layoutViews so the animators are added and started only once.
   */
  private boolean sizeApplied;

  private List<AnimatorSet> animators = new ArrayList<>();

  public RippleButton(Context context) {
    this(context, null);
  }

  public RippleButton(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public RippleButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // init views
    initViews();
  }

  private AnimatorSet createDotAnimation(final View view, long startDelay, final int distance) {

    AnimatorSet animatorSet = new AnimatorSet();

    int totalFrames = 40;

    int lastIntermediateIndex = totalFrames - 5;

    // With distance 300, stepLength is 10 and the intermediate step is 29*10/35 ≈ 8.29. The values
    // run 0, 8.29 and on up to 281.7 at index 34, then 292, 294, 296, 298 and 300 for the last
    // five frames.
    float stepLength = (float) distance / (totalFrames - 10);

    // the first 35 frames cover all but the last step, the last 5 frames split the final step
    float intermediateStepLength = 29f * stepLength / lastIntermediateIndex;

    float[] values = new float[totalFrames];
    for (int i = 0; i < lastIntermediateIndex; i++) {
      values[i] = i * intermediateStepLength;
    }

    float intermediateLength = stepLength / 5;
    int index = 1;
    for (int i = lastIntermediateIndex; i < totalFrames; i++) {
      values[i] = distance - stepLength + (index++ * intermediateLength);
    }

    ObjectAnimator movementAnimator = ObjectAnimator.ofFloat(view,
        HexDecryptUtils.decrypt(new byte[]{}, 29), values);

    // Forty entries, one per value frame: the fade rises to 1 by index 10, holds 1 until index 15,
    // then drops by 1/24 per frame to 0. With 2000 ms over 39 intervals, each frame lasts about 51
    // ms.
    float[] alphas = new float[]{0, .15f, .2f, .3f, .4f, .5f, .6f, .7f, .8f, .9f, 1f, 1f, 1f, 1f, 1f, 1f,
        .9583334f, .9166667f, .875f, .8333334f, .7916667f, .75f, .7083334f,
        .6666667f, .625f, .5833334f, .5416667f, .5f, .45833334f, .4166667f, .375f,
        .33333334f, .2916667f, .25f, .20833334f, .16666667f, .125f, .083333336f,
        .041666668f, 0};
    ObjectAnimator alphaAnimator =
        ObjectAnimator.ofFloat(view, HexDecryptUtils.decrypt(new byte[]{}, 118), alphas);

    // Repeat is set on each child because AnimatorSet has no repeat count of its own. The set's
    // start delay therefore staggers only the first cycle, and after that each child restarts
    // independently.
    movementAnimator.setRepeatCount(ValueAnimator.INFINITE);
    alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);

    animatorSet.setDuration(2000);
    animatorSet.setStartDelay(startDelay);
    animatorSet.play(movementAnimator).with(alphaAnimator);
    return animatorSet;
  }

  private void layoutViews(int width, int height) {
    sizeCircle(buttonCircle, width, height);
    sizeCircle(rippleOne, width, height);
    // The second ripple's 1000 ms delay is half of the 2000 ms cycle, so the two ripples pulse
    // alternately; the dots below are staggered by 400 ms.
    animators.add(createRippleAnimation(rippleOne, 0, width, height));
    sizeCircle(rippleTwo, width, height);
    animators.add(createRippleAnimation(rippleTwo, 1000, width, height));
    LayoutParams textParams = (LayoutParams) buttonText.getLayoutParams();
    textParams.height = height;
    textParams.width = width;
    textParams.addRule(CENTER_IN_PARENT);
    buttonText.setLayoutParams(textParams);
    firstDot.setImageResource(R.drawable.ssw);
    secondDot.setImageResource(R.drawable.ssw);
    thirdDot.setImageResource(R.drawable.ssw);
    placeDot(firstDot, 0, width, height);
    placeDot(secondDot, 400, width, height);
    placeDot(thirdDot, 800, width, height);
    // The sets are started only after all of them have been added, so the ripples and dots share
    // one start time plus their delays.
    for (AnimatorSet animator : animators) {
      animator.start();
    }
  }

  private void sizeCircle(RoundedImageView circleView, int width, int height) {
    LayoutParams params = (LayoutParams) circleView.getLayoutParams();
    params.width = width;
    params.height = height;
    params.addRule(CENTER_IN_PARENT);
    circleView.setLayoutParams(params);
    // A radius of half the height gives semicircular ends, so the circle becomes a pill when its
    // width exceeds its height.
    circleView.setRadius(height / 2);
  }

  private void placeDot(ImageView dot, long startDelay, int circleWidth, int circleHeight) {
    int minMargin = (DensityUtil.dpToPx(getContext(), 10));
    int dotSize = circleHeight / 5;
    LayoutParams dotParams = new LayoutParams(dotSize, dotSize);
    // Take maxWidth 1000 and a 500x100 circle: the dots are 20 px and maxMargin is (1000-250)/2 =
    // 375. That makes rightMargin 375-25 = 350 and distance 350-250 = 100, from which the 10 dp
    // minimum margin is subtracted before animating.
    int maxMargin = (maxWidth - circleWidth / 2) / 2;
    int rightMargin = maxMargin - circleHeight / 4;
    dotParams.rightMargin = rightMargin;
    dotParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    dotParams.addRule(RelativeLayout.CENTER_VERTICAL);
    dot.setLayoutParams(dotParams);
    int distance = rightMargin - (maxWidth - circleWidth) / 2;
    animators.add(createDotAnimation(dot, startDelay, distance - minMargin));
  }

  private AnimatorSet createRippleAnimation(RoundedImageView rippleView, long startDelay, int circleWidth,
                                            int circleHeight) {
    AnimatorSet animatorSet = new AnimatorSet();
    ObjectAnimator widthAnimator, heightAnimator, alphaAnimator;
    // Both dimensions grow by the same pixel amount, two thirds of the free height, so their scale
    // factors differ. With maxHeight 150 and a 500x100 circle, diameterDiff is 33, the width scale
    // is 533/500 ≈ 1.07 and the height scale is 1.33. The midpoint keyframe sits at two thirds of
    // that growth, 1.22 for height.
    int diameterDiff = (maxHeight - circleHeight) * 2 / 3;
    float finalWidthScale = (circleWidth + diameterDiff) * 1f / circleWidth;
    float finalHeightScale = (circleHeight + diameterDiff) * 1f / circleHeight;
    float firstWidthScale = 1 + (finalWidthScale - 1) * 2f / 3;
    float firstHeightScale = 1 + (finalHeightScale - 1) * 2f / 3;

    float[] widthScales = new float[]{1, firstWidthScale, finalWidthScale};
    widthAnimator = ObjectAnimator.ofFloat(rippleView,
        Base64DecryptUtils.decrypt(new byte[]{}, 222), widthScales);

    float[] heightScales = new float[]{1, firstHeightScale, finalHeightScale};
    heightAnimator = ObjectAnimator.ofFloat(rippleView,
        Base64DecryptUtils.decrypt(new byte[]{}, 168), heightScales);

    // These three keyframes line up with the three scale keyframes, going from 1 through 0.7 to 0.
    float[] alphas = new float[]{1, 0.7f, 0};
    alphaAnimator = ObjectAnimator.ofFloat(rippleView,
        Base64DecryptUtils.decrypt(new byte[]{}, 67), alphas);

    widthAnimator.setRepeatCount(ValueAnimator.INFINITE);
    heightAnimator.setRepeatCount(ValueAnimator.INFINITE);
    alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);

    animatorSet.setDuration(2000);
    animatorSet.setStartDelay(startDelay);
    animatorSet.play(widthAnimator).with(heightAnimator).with(alphaAnimator);
    return animatorSet;
  }

  private void initViews() {
    rippleOne = new RoundedImageView(getContext());
    rippleTwo = new RoundedImageView(getContext());
    buttonCircle = new RoundedImageView(getContext());
    buttonText = new TextView(getContext());

    firstDot = new ImageView(getContext());
    secondDot = new ImageView(getContext());
    thirdDot = new ImageView(getContext());

    // The order of addition sets the drawing order: ripples behind the circle, the text over the
    // circle and the dots on top.
    addView(rippleOne);
    addView(rippleTwo);
    addView(buttonCircle);
    addView(buttonText);
    addView(firstDot);
    addView(secondDot);
    addView(thirdDot);

    buttonText.setBackgroundColor(Color.TRANSPARENT);
    buttonText.setId(R.id.lqd);
    buttonText.setGravity(Gravity.CENTER);
    buttonText.setTypeface(Typeface.DEFAULT_BOLD);
    buttonText.setTextColor(Color.WHITE);
    buttonText.setTextSize(9);
  }

  public TextView getButtonView() {
    return buttonText;
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    try {
      for (AnimatorSet animator : animators) {
        animator.cancel();
      }
      animators.clear();
    } catch (Exception e) {

    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int widthSize = MeasureSpec.getSize(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int heightSize = MeasureSpec.getSize(heightMeasureSpec);

    // Only EXACTLY sizes are kept; under AT_MOST or UNSPECIFIED the previous value, initially 0,
    // remains.
    if (widthMode == MeasureSpec.EXACTLY) maxWidth = widthSize;
    if (heightMode == MeasureSpec.EXACTLY) maxHeight = heightSize;

    if (!sizeApplied && maxWidth > 0 && maxHeight > 0) {
      sizeApplied = true;
      // A 150 px tall box gives a 100 px circle height and a width of 500. That width is capped at
      // four fifths of maxWidth, for example 400 when maxWidth is 500.
      int height = maxHeight * 2 / 3;
      int width = height * 5;
      width = Math.min(width, maxWidth * 4 / 5);
      layoutViews(width, height);
    }
  }

  public void setButtonColor(int color) {
    // A ColorDrawable has no intrinsic size, so RoundedImageView renders it as a bitmap the size
    // of the circle view.
    ColorDrawable colorDrawableBG = new ColorDrawable(color);
    buttonCircle.setImageDrawable(colorDrawableBG);
  }

  public void setRipplesColor(int color) {
    ColorDrawable colorDrawableBG_new = new ColorDrawable(color);
    // Both ripples share one drawable instance.
    rippleOne.setImageDrawable(colorDrawableBG_new);
    rippleTwo.setImageDrawable(colorDrawableBG_new);
  }
}
