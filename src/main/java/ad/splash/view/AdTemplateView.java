/*
 * Builds a full-screen native ad from one of two inflated layouts. initViews calls configureLayout
 * to choose and inflate the layout, then finds the title, description, media container, action
 * button and close view, fills in their text, wires the listeners and hides the close button.
 * bindAdData shows the close button after the ad's timeout and starts an endless pulse on the
 * button area. setImageViewParams or setMediaViewParams then fill the media container, and close
 * recycles the bitmap kept in backgroundBitmap. Every later method reads views that initViews
 * assigns, so initViews must run first.
 */
package ad.splash.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.app.mi.R;
import com.media.AdMediaView;

import image.cache.loader.ImageLoader;
import app.assets.loader.AppLog2;
import app.ads.manager.NativeAdHost;
import ad.sdk.ads.nativead.AdClickAction;
import ad.sdk.ads.nativead.NativeAdData;
import app.ads.core.view.AdCloseListener;
import ad.view.banner.BannerAdView;

/**
 * The public view fields stay null until initViews assigns them.
 */
public class AdTemplateView extends BannerAdView {

    public View contentView;
    public TextView actionButton;
    public AdMediaView mediaContainer;
    public TextView descriptionView;
    public TextView titleView;
    /**
     * Holds the last bitmap placed in the media area: the RGB_565 copy from setImageViewParams or
     * a bitmap loaded by URL. close recycles it.
     */
    public Bitmap backgroundBitmap;

    public AdTemplateView(@NonNull Context context, @NonNull NativeAdData data) {
        super(context, data);
    }

    @Override
    public boolean isValid() {
        // Besides returning true on every call, this makes the view fill its parent, centered.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        setLayoutParams(params);
        return true;
    }
    public final String formatText(String string) {
        // Null or empty text is returned at once, before layoutMode is read.
        if (TextUtils.isEmpty(string)) {
            return string;
        }
        // only layout mode 16 splits a four-character text in the middle
        switch (layoutMode) {
            case 17:
                return string;
            case 16:
                // For example "ABCD" becomes "AB", then the string returned by
                // HexDecryptUtils.decrypt, then "CD". A three- or five-character text passes
                // through unchanged.
                if (string.length() == 4) {
                    String preStr = string.substring(0, 2);
                    String backStr = string.substring(2);
                    string = preStr + HexDecryptUtils.decrypt(new byte[]{}, 121) + backStr;
                }
                break;
            default:
                break;
        }
        return string;
    }
    public ImageView closeView;
    public int layoutRes;
    /**
     * Set by configureLayout. Until then it is 0, so formatText takes the default branch and never
     * splits.
     */
    public int layoutMode;

    /**
     * Built in code rather than inflated. initViews gives it the id e54, the same id passed to the
     * helper as the media layout id.
     */
    public LinearLayout logoLayout;
    public final void configureLayout() {
        layoutMode = adInfo.getLayoutMode();

        switch (layoutMode) {
            case 16:
                layoutRes = R.layout.yfg;
                break;
            case 17:
                layoutRes = R.layout.jwr;
                break;
            // Any other mode, for example 5, is rewritten to 16. This gives formatText the yfg
            // behaviour, and the fallback is reported through adInfo.
            default:
                layoutMode = 16;
                adInfo.logLayoutFallback(Base64DecryptUtils.decrypt(new byte[]{}, 197),
                        Base64DecryptUtils.decrypt(new byte[]{}, 75));
                layoutRes = R.layout.yfg;
                break;
        }

        // set root view by screen layout
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // With a null root, the layout's own root layout attributes are dropped. These params,
        // full width and wrapped height, centered, apply instead.
        addView(LayoutInflater.from(getContext()).inflate(layoutRes, null), params);

        setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 194)));
        // Looked up after addView so the inflated tree can be searched. Both layouts need a view
        // with id knl, because bindAdData and setViewListener dereference contentView.
        contentView = findViewById(R.id.knl);
    }

    @Override
    public String getAdType() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 222);
    }

    @Override
    public void bindAdData(NativeAdHost host, String adType) {
        super.bindAdData(host, adType);
        // A positive timeout delays the close button by that many milliseconds; for example 3000
        // shows it after three seconds. Zero or a negative value shows it at once.
        int timeout = getTimeout(adInfo);
        // config close view
        if (timeout > 0) {
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeView.setVisibility(VISIBLE);
                }
            }, timeout);
        } else {
            closeView.setVisibility(VISIBLE);
        }

        // config button
        View viewGroup = contentView.findViewById(R.id.btn_layout);
        AnimatorSet animatorSet = new AnimatorSet();
        // Each animator steps its property through 1.0, 0.8 and 1.0. The property name comes from
        // HexDecryptUtils.
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(viewGroup,
                HexDecryptUtils.decrypt(new byte[]{}, 150), new float[]{1.0f, 0.8f, 1.0f});

        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(viewGroup,
                HexDecryptUtils.decrypt(new byte[]{}, 83), new float[]{1.0f, 0.8f, 1.0f});
        objectAnimatorX.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimatorY.setRepeatCount(ObjectAnimator.INFINITE);

        // The set's duration is applied to both child animators. Each repeats without end, and
        // play().with() runs them together.
        animatorSet.setDuration(1000);
        animatorSet.play(objectAnimatorX).with(objectAnimatorY);
        // Stored in the inherited animator field so the running set stays reachable after this
        // method returns.
        animator = animatorSet;
        animatorSet.start();
    }
    /**
     * The parameter shadows the actionButton field. initViews passes that same field in.
     */
    private void setViewListener(TextView actionButton) {
        // empty listener so that clicks on the root view are consumed
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        adData.setDownloadListener(new AdClickAction.DownloadListener() {
            @Override
            public void downloadActive(int percent) {

            }

            @Override
            public void downloadFailed(int percent, String session) {
                // A failed download puts back the ad's own label, run through formatText so mode
                // 16 still splits it.
                if (!TextUtils.isEmpty(adData.getButtonText()) && actionButton != null) {
                    actionButton.setText(formatText(adData.getButtonText()));
                }
            }

            @Override
            public void downloadFinished() {
                if (!TextUtils.isEmpty(adData.getButtonText()) && actionButton != null) {
                    // The finished and installed labels replace the text only when the ad supplied
                    // its own button text. With no ad text, the default label set by initViews
                    // stays.
                    actionButton.setText(formatText(HexDecryptUtils.decrypt(new byte[]{}, 228)));
                }
            }

            @Override
            public void appInstalled() {
                if (!TextUtils.isEmpty(adData.getButtonText()) && actionButton != null) {
                    actionButton.setText(formatText(Base64DecryptUtils.decrypt(new byte[]{}, 10)));
                }
            }
        });

        ViewTreeObserver vto2 = contentView.getViewTreeObserver();
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // lp is contentView's own params object, so the width and height written below
                // change contentView's params as well as the child's.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentView.getLayoutParams();
                int width = contentView.getWidth();
                int height = contentView.getHeight();
                View child = contentView.findViewById(R.id.v3s);
                int viewChildWidth = child.getWidth();
                int viewChildHeight = child.getHeight();
                // For example, if contentView is 1080x600 and child v3s is 1080x400, the child is
                // resized to 1080x600. The next layout pass finds it large enough, and the
                // listener removes itself.
                if (viewChildWidth >= width && viewChildHeight >= height) {
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                return;
                }
                lp.width = width;
                lp.height = height;
                child.setLayoutParams(lp);
            }
        });

        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // close() also recycles backgroundBitmap.
                close();
            }
        });
    }

    /**
     * Has three outcomes. A given bitmap is shown at once. Otherwise the URL from getImageUrl is
     * loaded into an empty image view. If there is no URL, only a background color is set.
     */
    public final void fillMediaContainer(AdMediaView mediaContainer, Bitmap bitmap) {
        if (bitmap != null) {
            mediaContainer.addView(createImageView(getContext(), bitmap),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            // overlay layer
            ImageView iv_bottom = new ImageView(getContext());
            iv_bottom.setScaleType(ImageView.ScaleType.FIT_XY);
            iv_bottom.setImageResource(R.drawable.nps);
            // The nps overlay is added after the picture, so the FrameLayout draws it on top.
            mediaContainer.addView(iv_bottom,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // try load image
            String url = getImageUrl();
            if (!TextUtils.isEmpty(url)) {
                ImageView imageView = createImageView(getContext(), null);
                mediaContainer.addView(imageView,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                // overlay layer
                ImageView iv_bottom = new ImageView(getContext());

                iv_bottom.setScaleType(ImageView.ScaleType.FIT_XY);
                iv_bottom.setImageResource(R.drawable.nps);
                // The image view and overlay are placed before loading starts. The callback only
                // has to set the bitmap or a fallback color.
                mediaContainer.addView(iv_bottom,
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                loadImage(url, new ImageLoader.ImageLoadListener() {

                    @Override
                    public void onLoadFailed(String url, String reason) {
                        // If adInfo is null by the time the load returns, the callback only logs
                        // and leaves the container untouched.
                        if (adInfo == null) {
                            AppLog2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 182),
                                    HexDecryptUtils.decrypt(new byte[]{}, 147));
                            return;
                        }

                        // change mediaContainer background color
                        AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 50),
                                Base64DecryptUtils.decrypt(new byte[]{}, 146) + reason);
                        mediaContainer.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 38)));
                    }

                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        if (adInfo == null) {
                            AppLog2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 230),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 144));
                            return;
                        }
                        // A callback that succeeds but carries no bitmap gets the same color
                        // fallback as a failure, with a different color string.
                        if (bitmap == null) {
                            // change mediaContainer background color
                            AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 100),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 159));
                            mediaContainer.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 166)));
                            return;
                        }

                        // final display in loading respond ...
                        AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 101),
                                Base64DecryptUtils.decrypt(new byte[]{}, 160));
                        // Kept so that close recycles the downloaded bitmap too.
                        backgroundBitmap = bitmap;
                        imageView.setImageBitmap(bitmap);
                    }
                });
            } else {
                // With no bitmap and no URL, the container shows only a flat color.
                mediaContainer.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 46)));
            }
        }

        AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 132),
                Base64DecryptUtils.decrypt(new byte[]{}, 179));
    }

    @Override
    public void initViews() {
        // Must come first: it sets layoutMode, which formatText reads below, and contentView,
        // which the helper wraps.
        configureLayout();
        AdCloseListener.AdLayoutHelper helper = new AdCloseListener.AdLayoutHelper(contentView);
        helper.setActionId(R.id.rel);
        helper.setMediaId(R.id.r_p);
        helper.setMediaLayoutId(R.id.e54);
        helper.setTitleId(R.id.title_text);
        helper.setDescriptionId(R.id.u60);
        // The helper holds the ids of the action button, media container, logo row, title and
        // description within contentView.
        adInfo2 = helper;

        // findViewById on this view searches the whole inflated tree, not only contentView.
        closeView = (ImageView) findViewById(R.id.close_view);
        logoLayout = new LinearLayout(getContext());
        titleView = (TextView) findViewById(R.id.title_text);
        mediaContainer = (AdMediaView) findViewById(R.id.r_p);
        descriptionView = (TextView) findViewById(R.id.u60);
        actionButton = (TextView) findViewById(R.id.rel);

        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        logoLayout.setId(R.id.e54);

        //绑定所有子view
        childViews.add(contentView);//根View
        childViews.add(mediaContainer);//素材view
        childViews.add(actionButton);//跳转按钮view

        String description = "";
        if (!TextUtils.isEmpty(adData.getDesc())) {
            description = adData.getDesc();
        }

        // config text
        if (!TextUtils.isEmpty(description)) {
            descriptionView.setText(description);
        } else {
            // INVISIBLE keeps the description's space in the layout, so the other views do not
            // shift.
            descriptionView.setVisibility(INVISIBLE);
        }

        String buttonText = adData.getButtonText();
        if (!(TextUtils.isEmpty(buttonText))) {
            buttonText = formatText(buttonText);
        } else {
            // The fallback label also goes through formatText, so in mode 16 a four-character
            // default is split like ad text.
            buttonText = formatText(HexDecryptUtils.decrypt(new byte[]{}, 24));
        }
        actionButton.setText(buttonText);

        if (titleView != null) {
            // The fallback title is replaced whenever the ad carries a non-empty title.
            String title = HexDecryptUtils.decrypt(new byte[]{}, 255);
            if (!TextUtils.isEmpty(adData.getTitle())) {
                title = adData.getTitle();
            }
            titleView.setText(title);
            //绑定子view
            childViews.add(titleView);//标题view
        }

        setViewListener(actionButton);

        // Hidden here and shown again by bindAdData, immediately or after the timeout.
        closeView.setVisibility(INVISIBLE);
    }

    @Override
    public void close() {
        // The parent's close runs first. Setting the field to null afterwards makes a second close
        // skip the recycle.
        super.close();
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.cga);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        // Bitmap.copy returns null when the conversion or allocation fails. fillMediaContainer
        // then takes its URL branch instead of showing the copy.
        bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        backgroundBitmap = bitmap;
        // init add to mediaContainer
        fillMediaContainer(mediaContainer, bitmap);
        mediaContainer.addView(imageView, lp);
        FrameLayout.LayoutParams bb = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bb.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // The logo row sits at the bottom-right above every earlier child. setGGLogo then fills
        // it.
        mediaContainer.addView(logoLayout, bb);
        setGGLogo(logoLayout);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        // The 1.6 ratio set here is also written to the debug log.
        mediaContainer.setRatio(1.6f);
        AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 110),
                HexDecryptUtils.decrypt(new byte[]{}, 206) + 1.6f);

        // A null big bitmap sends fillMediaContainer to its URL or color fallback before the media
        // view is added on top.
        fillMediaContainer(mediaContainer, adData.getBigBitmap());
        if (mediaView instanceof ConstraintLayout) {
            // A ConstraintLayout keeps its own or default layout params. Any other view is
            // stretched to fill the container and centered.
            mediaContainer.addView(mediaView);
        } else {
            mediaContainer.addView(mediaView, lp);
        }

        FrameLayout.LayoutParams bottomLayout = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomLayout.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        // Added last, so the logo row draws above the media view at the bottom-right corner.
        mediaContainer.addView(logoLayout, bottomLayout);
        setGGLogo(logoLayout);
    }
}
