/*
 * Builds a popup ad on top of the banner view base class. initViews inflates the layout, pins it
 * to the bottom and looks up its child views. It registers their ids with a layout helper, sizes
 * the media area and fills the text with fallbacks, then wires up the close and download
 * listeners. setImageViewParams and setMediaViewParams stack a background, an overlay drawable and
 * then the ad content inside mediaView, and attach the logo. bindAdData starts a looping shake
 * animation on the button, so initViews must run first to assign the fields these methods use.
 * copiedBitmap is shared by setImageViewParams, the image-load callback and close, which recycles
 * it.
 */
package ad.splash.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.adapp.mi.R;
import com.media.AdMediaView;

import app.assets.loader.AppLog2;
import app.ads.manager.NativeAdHost;
import app.ui.toast.DensityUtil;
import image.cache.loader.ImageLoader;
import ad.view.banner.BannerAdView;
import ad.sdk.ads.nativead.AdClickAction;
import ad.sdk.ads.nativead.NativeAdData;
import app.ads.core.view.AdCloseListener;

/**
 * 弹窗广告
 */
public class AdPopupView extends BannerAdView {

    /**
     * Height of the popup in dp, read at call time by isValid and initViews, so changing it
     * affects every instance laid out afterwards; at density 2, 100 gives a 200 px height and a
     * media width of 200 * 16 / 9 = 355 px after integer division.
     */
    public static int baseSizeDp = 100;    //弹窗尺寸基准值

    public RelativeLayout rootLayout;
    public TextView actionButton;
    public AdMediaView mediaView;
    public ViewGroup contentView;
    public LinearLayout logoContainer;

    /**
     * 复制bitmap以供蒙版背景使用
     */
    public Bitmap copiedBitmap;

    static {
        HexDecryptUtils.decrypt(new byte[]{}, 53);
    }

    public AdPopupView(@NonNull Context context, NativeAdData data) {
        super(context, data);
    }


    /**
     * 设置背景
     */
    public final void setupBackground(FrameLayout mediaViewLayout, Bitmap mediaBitmap) {
        // A FrameLayout draws later children on top, so in both image branches the base image is
        // added first and the overlay second; the caller then adds the ad content above both.
        if (mediaBitmap != null) {
            //直接加载bitmap
            mediaViewLayout.addView(createImageView(getContext(), mediaBitmap), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

            // FIT_XY stretches the overlay drawable over the whole media area regardless of its
            // own aspect ratio.
            ImageView coverImage = new ImageView(getContext());
            coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
            coverImage.setImageResource(R.drawable.nps);
            mediaViewLayout.addView(coverImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            //加载url，再把url转bitmap，然后添加到布局
            String mediaUrl = getImageUrl();
            if (!TextUtils.isEmpty(mediaUrl)) {
                // The empty ImageView is added now, not when loading ends, so its place under the
                // overlay and content is fixed before the async result arrives.
                final ImageView imageView = createImageView(getContext(), null);
                mediaViewLayout.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                ImageView coverImage = new ImageView(getContext());
                coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
                coverImage.setImageResource(R.drawable.nps);
                mediaViewLayout.addView(coverImage, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                loadImage(mediaUrl, new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap loadedBitmap) {
                        // When the inherited adInfo is null by the time loading finishes, the
                        // result is only logged and the view is left untouched.
                        if (adInfo == null) {
                            AppLog2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 246), HexDecryptUtils.decrypt(new byte[]{}, 130));
                            return;
                        }

                        // A null bitmap is handled like a failure: a solid background color
                        // replaces the image.
                        if (loadedBitmap == null) {
                            AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 115), Base64DecryptUtils.decrypt(new byte[]{}, 138));
                            mediaViewLayout.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 86)));
                            return;
                        }

                        AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 175), Base64DecryptUtils.decrypt(new byte[]{}, 172));

                        // Kept in copiedBitmap so that close() recycles the downloaded bitmap too.
                        copiedBitmap = loadedBitmap;
                        //背景图添加到蒙版下
                        imageView.setImageBitmap(copiedBitmap);
                    }

                    @Override
                    public void onLoadFailed(String url, String errorMessage) {
                        if (adInfo == null) {
                            AppLog2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 85), Base64DecryptUtils.decrypt(new byte[]{}, 122));
                            return;
                        }

                        AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 199), Base64DecryptUtils.decrypt(new byte[]{}, 80) + errorMessage);
                        //设置背景颜色
                        mediaViewLayout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 148)));
                    }
                });
            } else {
                // With neither a bitmap nor a URL, no image views or overlay are added; only a
                // background color is set.
                mediaViewLayout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 172)));
            }
        }

        // Runs in every branch, including before an async load has finished.
        AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 29), HexDecryptUtils.decrypt(new byte[]{}, 205));
    }


    /**
     * 返回弹窗广告类型
     */
    @Override
    public String getAdType() {
        // Returns a constant string decoded at runtime on each call.
        return Base64DecryptUtils.decrypt(new byte[]{}, 49);
    }

    @Override
    public boolean isValid() {
        // Always reports valid; its real effect is fixing this view's height to baseSizeDp
        // converted to pixels, full width.
        final int height = DensityUtil.dpToPx(getContext(), baseSizeDp);
        //根据高度，设置布局高度
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
        return true;
    }

    /**
     * 绑定广告数据
     */
    @Override
    public void bindAdData(NativeAdHost host, String adType) {
        // The base class binds first, then the button animation is added.
        super.bindAdData(host, adType);

        //让按钮动起来
        AnimatorSet animatorSet = new AnimatorSet();
        //创建一个属性动画
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(actionButton, HexDecryptUtils.decrypt(new byte[]{}, 228), 0.f, 15.f, 0f, -15f, 0f, 15.f, 0f, -15f, 0f, 15.f, 0f, -15f, 0f);
        // The animated property name is decoded at runtime; the 13 keyframes swing 0, 15, 0, -15
        // three times and end at 0. The set's 1000 ms duration applies to this child, so one full
        // swing sequence takes a second and repeats without end.
        objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        animatorSet.setDuration(1000);
        //播放的动画
        animatorSet.play(objectAnimator);
        // The inherited animator field keeps the only reference to this endlessly running set.
        animator = animatorSet;
        animatorSet.start();
    }

    @Override
    public void initViews() {
        // Inflated without a parent, so the XML root's layout params are dropped; addView supplies
        // full-width, wrap-height params with bottom gravity instead.
        contentView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.p5f, null);
        //底部
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams2.gravity = Gravity.BOTTOM;
        addView(contentView, layoutParams2);

        // findViewById searches this view's children, so these lookups only succeed after
        // contentView is added just above.
        rootLayout = (RelativeLayout) findViewById(R.id.knl);
        //按钮
        actionButton = (TextView) findViewById(R.id.rel);
        //标题
        TextView titleText = (TextView) findViewById(R.id.title_text);
        TextView descText = (TextView) findViewById(R.id.u60);

        mediaView = (AdMediaView) findViewById(R.id.r_p);

        ImageView closeImage = (ImageView) findViewById(R.id.close_view);

        //gg-logo
        logoContainer = new LinearLayout(getContext());
        logoContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The logo container is built in code and given this id so the helper below can refer to
        // it like the inflated views.
        logoContainer.setId(R.id.e54);
        //设置logo布局位置为右侧、底部
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        rootLayout.addView(logoContainer, layoutParams);


        // The helper records the ids of the action, media, logo, title and description views
        // inside contentView and is stored in the inherited adCache.
        AdCloseListener.AdLayoutHelper helper = new AdCloseListener.AdLayoutHelper(contentView);
        //设置按钮Id
        helper.setActionButtonId(R.id.rel);
        //设置视频Id
        helper.setMediaId(R.id.r_p);
        //设置logo图标Id
        helper.setLogoId(R.id.e54);
        //标题Id
        helper.setTitleId(R.id.title_text);
        //描述
        helper.setDescId(R.id.u60);
        adCache = helper;

        //设置mediaView宽度为16:9
        ViewGroup.LayoutParams params = mediaView.getLayoutParams();
        // Width is 16/9 of the popup height; for example, a 300 px height gives 300 * 16 / 9 = 533
        // px.
        params.width = (DensityUtil.dpToPx(getContext(), baseSizeDp) * 16) / 9;
        mediaView.setLayoutParams(params);

        //点击事件
        childViews.add(rootLayout);
        // Following the existing click-events comment, the root, media, button and title are
        // registered; the description text and close image are not in this list.
        childViews.add(mediaView);
        childViews.add(actionButton);
        childViews.add(titleText);

        // INVISIBLE rather than GONE keeps the description's space in the layout when the text is
        // empty.
        String desc = "";
        if (!TextUtils.isEmpty(adData.getDesc())) {
            desc = adData.getDesc();
        }

        if (!TextUtils.isEmpty(desc)) {
            descText.setText(desc);
        } else {
            descText.setVisibility(INVISIBLE);
        }

        // An empty button text falls back to a constant decoded at runtime; the title below does
        // the same.
        String btnText = adData.getButtonText();
        if (!TextUtils.isEmpty(btnText)) {
            actionButton.setText(btnText);
        } else {
            actionButton.setText(Base64DecryptUtils.decrypt(new byte[]{}, 123));
        }

        //标题
        String title = "";
        if (!TextUtils.isEmpty(adData.getTitle())) {
            title = adData.getTitle();
        }

        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        } else {
            titleText.setText(Base64DecryptUtils.decrypt(new byte[]{}, 244));
        }

        //阻止背景点击事件
        setOnClickListener(new OnClickListener() {
            // An empty listener still consumes taps on the popup's background, so they do not
            // reach views behind it.
            @Override
            public void onClick(View v) {
            }
        });

        //关闭点击
        closeImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        //设置下载监听事件
        setDownloadListener(actionButton);
    }


    /**
     * 关闭广告
     */
    @Override
    public void close() {
        // Recycled and nulled only after the base close, so a second close() skips the recycle.
        super.close();
        //回收
        if (copiedBitmap != null && !copiedBitmap.isRecycled()) {
            copiedBitmap.recycle();
            copiedBitmap = null;
        }
    }

    @Override
    public void setDownloadListener(TextView button) {
        // Each callback changes the button only when the ad has its own non-empty button text. A
        // failure restores that text, finish and install show constant texts, and progress is
        // ignored.
        adData.setDownloadListener(new AdClickAction.DownloadListener() {
            @Override
            public void downloadFinished() {
                if (!TextUtils.isEmpty(adData.getButtonText()) && button != null) {
                    button.setText(Base64DecryptUtils.decrypt(new byte[]{}, 191));
                }
            }

            @Override
            public void downloadFailed(int code, String msg) {
                if (!TextUtils.isEmpty(adData.getButtonText()) && button != null) {
                    button.setText(adData.getButtonText());
                }
            }

            @Override
            public void downloadActive(int progress) {
            }

            @Override
            public void appInstalled() {
                if (!TextUtils.isEmpty(adData.getButtonText()) && button != null) {
                    button.setText(HexDecryptUtils.decrypt(new byte[]{}, 150));
                }

            }
        });
    }

    /**
     * 设置图片
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // bitmap must be non-null, since its size is read below. The image fills mediaView centred
        // with FIT_CENTER unless it is square and under 150 px a side: a 120x120 image keeps
        // 120x120, a 120x200 one fills.
        final ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.cga);

        final int imgWidth = bitmap.getWidth();
        final int imgHeight = bitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        if (imgWidth == imgHeight && (imgWidth < 150 || imgHeight < 150)) {
            params.width = imgWidth;
            params.height = imgHeight;
        }
        // A mutable RGB_565 copy is passed as the background, so setupBackground takes its
        // non-null branch and loads no URL. The original bitmap is shown on top because imageView
        // is added afterwards.
        copiedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        setupBackground(mediaView, copiedBitmap);
        mediaView.addView(imageView, params);
        //logo
        setGGLogo(logoContainer);
    }

    /**
     * 视频
     */
    @Override
    public void setMediaViewParams(View view) {
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The big bitmap from the ad data is used directly and not stored in copiedBitmap; if it
        // is null, setupBackground falls back to loading the image URL.
        setupBackground(mediaView, adData.getBigBitmap());
        mediaView.addView(view, params);
        //视频的logo
        setGGLogo(logoContainer);
    }
}
