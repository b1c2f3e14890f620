/*
 * Renders a native ad as a banner-style view and picks one of two builds from the layout type that
 * adHelper reports. Types 9, 10 and 11 wrap the ad's own media view in a bare frame with a close
 * icon. Every other type inflates a template with title, description, media area, action button
 * and an app-info bar. initViews builds the views and wires clicks, loadAd then calls isValid to
 * size the view and choose between showAd and bindAdData, and the media setters fill mediaView
 * over a background from setupBackgroundImage. backgroundBitmap is shared by those steps and
 * recycled by close.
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
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ad.sdk.ads.nativead.AdClickAction;
import ad.sdk.ads.nativead.NativeAdData;
import ad.view.banner.BannerAdView;
import app.ads.core.view.AdCloseListener.AdLayoutHelper;
import app.ads.manager.AdInfo;
import app.ads.manager.NativeAdHost;
import app.assets.loader.AppLog2;
import app.ui.toast.DensityUtil;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.kxxfkcjxbt.mi.R;
import com.media.AdMediaView;
import image.cache.loader.ImageLoader;

public class NativeAdView2 extends BannerAdView {

    /**
     * 内容容器
     */
    public ViewGroup contentContainer;


    //banner 的所有类型展示-start
    public TextView titleText;//标题
    public TextView descText;//描述
    public AdMediaView mediaView;//图片
    public LinearLayout logoContainer;
    //banner 的所有类型的展示-end

    //广告信息栏标识-start
    public TextView appNameText;
    public TextView companyText;
    public TextView versionText;
    public TextView privacyText;
    public TextView permissionText;
    public TextView introduceText;
    //广告信息栏标识-end

    public int layoutType;
    /**
     * Pixel height set by isValid and applied to this view's own layout params.
     */
    public int bannerHeight;//广告的全部区域高度
    public ImageView closeButton;
    public TextView actionButton;//下载按钮
    /**
     * Bitmap held by this view: either the RGB_565 copy made in setImageViewParams or the bitmap
     * delivered by the async loader. close recycles it.
     */
    public Bitmap backgroundBitmap;

    public NativeAdView2(Context context, NativeAdData data) {
        super(context, data);
        HexDecryptUtils.decrypt(new byte[]{}, 56);
    }

    /**
     * Static accessors so the anonymous image-load listener in setupBackgroundImage can read and
     * write this view's state. The setter returns the bitmap it stored.
     */
    public static Bitmap setBackgroundBitmap(NativeAdView2 view, Bitmap bitmap) {
        view.backgroundBitmap = bitmap;
        return bitmap;
    }

    public static Bitmap getBackgroundBitmap(NativeAdView2 view) {
        return view.backgroundBitmap;
    }

    /**
     * Exposes adHelper; the load callbacks use a null result to skip updating the view.
     */
    public static AdInfo getAdInfo(NativeAdView2 view) {
        return view.adHelper;
    }

    /**
     * The value returned here is what loadAd passes to bindAdData on the non-showAd path.
     */
    @Override
    public String getAdType() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 255);
    }


    /**
     * 广告数据绑定
     */
    @Override
    public void bindAdData(NativeAdHost host, String adType) {
        // The parent binds first; the pulse is added only when a template supplied an action
        // button, which the media layouts never do.
        super.bindAdData(host, adType);
        if (actionButton == null) {
            //不支持的模板就不做动画展示
            return;
        }
        //下载按钮动画
        AnimatorSet animatorSet = new AnimatorSet();
        // Each of the two animators drives a property named by a decrypted string from 1 down to
        // 0.8 and back, repeating forever. The shared 1000 ms set duration makes one pulse per
        // second. The set is stored in animator so code outside this method can reach it and stop
        // it.
        ObjectAnimator downloadBtnAnimator1 = ObjectAnimator.ofFloat(actionButton, Base64DecryptUtils.decrypt(new byte[]{}, 23), 1f, 0.8f, 1f);
        ObjectAnimator downloadBtnAnimator2 = ObjectAnimator.ofFloat(actionButton, Base64DecryptUtils.decrypt(new byte[]{}, 156), 1f, 0.8f, 1f);
        downloadBtnAnimator1.setRepeatCount(ObjectAnimator.INFINITE);
        downloadBtnAnimator2.setRepeatCount(ObjectAnimator.INFINITE);
        animatorSet.setDuration(1000L);
        animatorSet.play(downloadBtnAnimator1).with(downloadBtnAnimator2);
        this.animator = animatorSet;
        animatorSet.start();

    }

    /**
     * 视图初始化
     */
    @Override
    public void initViews() {
        // Types 9, 10 and 11 get the media-only frame. Every other value, including unknown ones,
        // gets the inflated template and the info bar.
        this.layoutType = adHelper.getLayoutType();
        if (layoutType == 10 || layoutType == 9 || layoutType == 11) {
            setupMediaLayout();
        } else {
            //默认布局
            setupDefaultLayout();
            // Must run after setupDefaultLayout, because it looks up views that exist only in the
            // inflated template.
            bindAdInfoViews();
        }
        // Registers this whole view in childViews; the list is held by the parent class.
        childViews.add(this);
        // 设置点击监听器
        bindClickListeners();

    }

    /**
     * Inflates the template, fills in title, description and button text, and registers media,
     * logo and button ids with an AdLayoutHelper stored in adInfo2. The close button is brought to
     * the front so the inflated siblings do not cover it.
     */
    public final void setupDefaultLayout() {
        contentContainer = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.git,null);
        addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleText = findViewById(R.id.mix_tv_tittle);
        descText = findViewById(R.id.mix_tv_desc);
        closeButton = findViewById(R.id.mix_img_close);
        closeButton.bringToFront();
        logoContainer = findViewById(R.id.e54);
        mediaView = findViewById(R.id.r_p);
        final View titleLayout = findViewById(R.id.mix_title_layout);
        AdLayoutHelper helper = new AdLayoutHelper(contentContainer);
        helper.setMediaId(R.id.r_p);
        helper.setLogoId(R.id.e54);
        adInfo2 = helper;
        // A fallback label, replaced whenever the ad data carries a non-empty button text.
        String buttonText = HexDecryptUtils.decrypt(new byte[]{}, 160);
        if (!TextUtils.isEmpty(adData.getButtonText())) {
            buttonText = adData.getButtonText();
        }
        //设置标题，如果标题为空不显示
        if (!TextUtils.isEmpty(adData.getTitle())) {
            titleText.setVisibility(VISIBLE);
            titleText.setText(adData.getTitle());
        } else {
            titleText.setVisibility(GONE);
        }
        //设置描述，如果描述为空不显示
        if (!TextUtils.isEmpty(adData.getDesc())) {
            descText.setVisibility(VISIBLE);
            descText.setText(adData.getDesc());
        } else {
            descText.setVisibility(GONE);
        }
        // When the title is empty, this overrides the GONE set above. The title row therefore ends
        // visible, showing fallback text instead of the ad title.
        if (TextUtils.isEmpty(adData.getTitle())) {
            titleText.setVisibility(VISIBLE);
            titleText.setText(HexDecryptUtils.decrypt(new byte[]{}, 26));
        }
        //设置下载按钮
        ViewGroup.LayoutParams layoutParams = titleLayout.getLayoutParams();
        // Type 4 uses the mix_tv_btn1 button and stretches the title row to full width. Every
        // other type uses the rel button with a wrap-content title row. The chosen id is also
        // recorded in adInfo2.
        if (layoutType == 4) {
            actionButton = findViewById(R.id.mix_tv_btn1);
            adInfo2.setButtonId(R.id.mix_tv_btn1);
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            actionButton = findViewById(R.id.rel);
            adInfo2.setButtonId(R.id.rel);
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        actionButton.setVisibility(VISIBLE);
        actionButton.setText(buttonText);
        titleLayout.setLayoutParams(layoutParams);
        String adType = adHelper.getCategory();
        // Only when the ad category equals the decrypted string does the close button get an
        // align-parent-right rule added to its RelativeLayout params.
        if (!TextUtils.isEmpty(adType) && HexDecryptUtils.decrypt(new byte[]{}, 185).equals(adType)) {
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) closeButton.getLayoutParams();
            layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeButton.getId());
        }
    }

    @Override
    public void loadAd(NativeAdHost host) {
        // A view that already has a parent is not shown again. The call is logged and reported as
        // an event, and nothing else happens.
        if (getParent() != null) {
            AppLog2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 47) + this);
            adHelper.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 204), Base64DecryptUtils.decrypt(new byte[]{}, 242), "", "");
            return;
        }
        // isValid also sizes this view, so it must run on every call. Templates 1–4 and the
        // default go to showAd. Types 9–11 are marked closed, take the helper's close listener
        // when one exists, and go to bindAdData.
        if(isValid()) {
            showAd(host);
        }else {
            closed = true;
            if(adInfo2 != null) {
                setAdListener(adInfo2.getCloseListener());
            }
            bindAdData(host, getAdType());
        }
    }

    @Override
    public void close() {
        // The bitmap is recycled only after the parent's close, and only when it is not already
        // recycled. The field is then nulled so a second close, or a later setter, never reuses
        // the recycled bitmap.
        super.close();
        if(backgroundBitmap != null && !backgroundBitmap.isRecycled()){
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }



    //设置广告栏展示--begin--
    public final void bindAdInfoViews() {
        // Fills the app-info bar only when the ad has a non-empty app name; otherwise the bar is
        // left untouched and the skip is logged. Any Throwable here is printed and logged instead
        // of propagated, so a missing view or bad data cannot break initViews.
        try {
            String adName = adData.getAdName();
            if (!TextUtils.isEmpty(adName)) {
                RelativeLayout adInfoLayout = findViewById(R.id.xh6);
                appNameText = findViewById(R.id.ad_app_name);
                companyText = findViewById(R.id.ad_company);
                versionText = findViewById(R.id.ad_app_version);
                privacyText = findViewById(R.id.ad_privacy);
                permissionText = findViewById(R.id.ad_permission);
                introduceText = findViewById(R.id.ad_introduce);

                // 显示广告容器并绑定数据
                adInfoLayout.setVisibility(VISIBLE);

                String adCompany = adData.getAdCompany();
                String adVersion = adData.getAdVersion();

                appNameText.setText(adName);
                companyText.setText(adCompany);
                versionText.setText(adVersion);
                AppLog2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 7), Base64DecryptUtils.decrypt(new byte[]{}, 44) + adName + HexDecryptUtils.decrypt(new byte[]{}, 136) + adCompany + Base64DecryptUtils.decrypt(new byte[]{}, 23) + adVersion);

                // 设置点击监听器
                privacyText.setText(HexDecryptUtils.decrypt(new byte[]{}, 14));
                // The privacy, permission and introduce labels each report their own click target
                // to the ad data through the handlers below.
                privacyText.setOnClickListener(this::onPrivacyClick);

                permissionText.setText(Base64DecryptUtils.decrypt(new byte[]{}, 206));
                permissionText.setOnClickListener(this::onPermissionClick);

                introduceText.setText(Base64DecryptUtils.decrypt(new byte[]{}, 235));
                introduceText.setOnClickListener(this::onIntroduceClick);
            } else {
                AppLog2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 223), Base64DecryptUtils.decrypt(new byte[]{}, 0));
            }

        } catch (Throwable e) {
            e.printStackTrace();
            AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 205), HexDecryptUtils.decrypt(new byte[]{}, 15) + e);
        }

    }

    /**
     * Each of the three handlers forwards the tapped view together with a fixed ClickTarget to
     * adData.onViewClick.
     */
    private void onPrivacyClick(View v) {
        adData.onViewClick(AdClickAction.ActionType.ClickTarget.PRIVACY, v);
    }

    private void onPermissionClick(View v) {
        adData.onViewClick(AdClickAction.ActionType.ClickTarget.PERMISSION, v);
    }

    private void onIntroduceClick(View v) {
        adData.onViewClick(AdClickAction.ActionType.ClickTarget.INTRODUCE, v);
    }

    /**
     * Wires clicks after either layout is built; the close and action button listeners are
     * attached only when those views exist.
     */
    public final void bindClickListeners() {
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
                }
            });
        }
        // The empty listener makes this view clickable, so taps on blank areas are consumed here
        // and do not reach views behind the ad.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        if (actionButton != null) {
            setDownloadListener(actionButton);
        }
    }

    /**
     * Builds a plain FrameLayout holding the ad's media view and an image close button. Its helper
     * records only the media id. padding is 18 dp converted to pixels by DensityUtil.dpToPx, and
     * it serves both as the close icon's size and, halved, as the media frame's margin.
     */
    public final void setupMediaLayout() {
        contentContainer = new FrameLayout(getContext());
        addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        AdLayoutHelper helper = new AdLayoutHelper(contentContainer);
        helper.setMediaId(R.id.r_p);
        adInfo2 = helper;
        int padding = DensityUtil.dpToPx(getContext(), 18f);
        if (adData.getMediaView() != null) {
            View view2 = adData.getMediaView();
            try {
                // A View can have only one parent, so the media view is detached from any earlier
                // container before being added here. A failure during removal is printed and the
                // code carries on.
                ViewParent parent = view2.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(view2);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            FrameLayout mediaLayout = new FrameLayout(getContext());
            // The frame takes the same r_p id that the template uses for its media area, so
            // lookups by that id work in both layouts. The frame is 2 dp square, placed top-left
            // with a margin of half the padding on each side.
            mediaLayout.setId(R.id.r_p);
            int size = DensityUtil.dpToPx(getContext(), 2f);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.leftMargin = params.topMargin = padding / 2;
            mediaLayout.addView(view2);
            contentContainer.addView(mediaLayout, params);
        }
        // The close icon is added last, so it sits at the top-left above the media frame.
        closeButton = new ImageView(getContext());
        closeButton.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(padding, padding);
        closeParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentContainer.addView(closeButton, closeParams);
    }
    //设置广告栏展示--end--


    @Override
    public boolean isValid() {
        // Sets description line counts and picks a height in dp. For example, type 3 gives 3 lines
        // and 120 dp, and type 9 gives 50 dp. The result is true for 1–4 and unknown types and
        // false for 9–11. The media-layout cases never touch titleText or descText, which are null
        // in that layout.
        int heightDp = 100;
        boolean flag = false;
        switch (this.layoutType) {
            case 1:
                descText.setLines(2);
                heightDp = 80;
                flag = true;
                break;
            case 2:
                descText.setLines(2);
                flag = true;
                break;
            case 3:
                descText.setLines(3);
                heightDp = 120;
                flag = true;
                break;
            case 4:
                descText.setLines(3);
                heightDp = 150;
                flag = true;
                break;
            case 9:
                heightDp = 50;
                break;
            case 10:
                heightDp = 80;
                break;
            case 11:
                break;
            default:
                titleText.setLines(1);
                descText.setLines(1);
                heightDp = 50;
                flag = true;
                break;
        }
        // The chosen dp height becomes bannerHeight, and this view is set to full width at that
        // height.
        this.bannerHeight = DensityUtil.dpToPx(getContext(), heightDp);
        this.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight));
        return flag;
    }



    @Override
    public void setImageViewParams(Bitmap bitMap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitMap);
        imageView.setId(R.id.cga);
        //设置长宽比
        float ratio = (float) bitMap.getWidth() / bitMap.getHeight();
        mediaView.setRatio(ratio);
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        //加载背景图
        backgroundBitmap = bitMap.copy(Bitmap.Config.RGB_565, true);
        setupBackgroundImage(mediaView, backgroundBitmap);
        mediaView.addView(imageView, lp);
        int childVisibleCount = mediaView.getChildCount();
        AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[]{}, 115), HexDecryptUtils.decrypt(new byte[]{}, 113) + childVisibleCount);
        // The logo goes into logoContainer, which only the template layout provides.
        setGGLogo(logoContainer);
    }

    @Override
    public void setMediaViewParams(View view) {
        // The media view is given a fixed 1.6 ratio and a 4 dp right margin. Its background comes
        // from the ad's big bitmap when one is present, or else from the ad's image URL.
        mediaView.setRatio(1.6f);
        final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.rightMargin = DensityUtil.dpToPx(getContext(),4f);
        lp.gravity = Gravity.CENTER;
        setupBackgroundImage(mediaView, adData.getBigBitmap());
        mediaView.addView(view, lp);
        AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[]{}, 224), Base64DecryptUtils.decrypt(new byte[]{}, 232));
        setGGLogo(logoContainer);
    }

    /**
     * 设置背景容器
     */
    public final void setupBackgroundImage(AdMediaView containerLayout, Bitmap bitMap) {
        // Three branches. A supplied bitmap is shown center-cropped. Without a bitmap, a non-empty
        // image URL adds a placeholder image and loads the picture in the background. With
        // neither, a solid color is set. The first two branches also lay the nps drawable
        // stretched over the whole container, above the image.
        String imageUrl;
        if (bitMap != null) {
            AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 144));
            bitMap.getWidth();
            bitMap.getHeight();
            // 使用提供的 Bitmap
            ImageView blurImageView = createImageView(getContext(), bitMap);

            blurImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams blurParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            containerLayout.addView(blurImageView, blurParams);

            ImageView CornerImageView = new ImageView(getContext());
            CornerImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            CornerImageView.setImageResource(R.drawable.nps);
            FrameLayout.LayoutParams mediaParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            containerLayout.addView(CornerImageView, mediaParams);
        } else if (!TextUtils.isEmpty(imageUrl = getImageUrl())) {
            AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[]{}, 179), HexDecryptUtils.decrypt(new byte[]{}, 149));
            // The placeholder is created with no bitmap, so the view stays empty until the loader
            // delivers a picture.
            ImageView blurImage = createImageView(getContext(),null);

            FrameLayout.LayoutParams blurParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            blurParams.gravity = Gravity.CENTER;
            containerLayout.addView(blurImage, blurParams);

            ImageView transitionImage = new ImageView(getContext());
            transitionImage.setScaleType(ImageView.ScaleType.FIT_XY);
            transitionImage.setImageResource(R.drawable.nps);

            FrameLayout.LayoutParams transitionParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            containerLayout.addView(transitionImage, transitionParams);

            // 异步加载背景图
            loadImage(imageUrl, new ImageLoader.ImageLoadListener() {
                @Override
                public void onBitmapLoaded(String url, Bitmap originalBitmap) {
                    // When adHelper is null by the time the load finishes, the result is only
                    // logged and the view is left unchanged.
                    if (getAdInfo(NativeAdView2.this) == null) {
                        AppLog2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 142), Base64DecryptUtils.decrypt(new byte[]{}, 28));
                    } else if (originalBitmap != null) {
                        AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 43), HexDecryptUtils.decrypt(new byte[]{}, 175));
                        // The loaded bitmap is stored as backgroundBitmap before it is displayed,
                        // so close later recycles it along with the rest of the view.
                        setBackgroundBitmap(NativeAdView2.this, originalBitmap);
                        blurImage.setImageBitmap(getBackgroundBitmap(NativeAdView2.this));
                    } else {
                        AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 187), Base64DecryptUtils.decrypt(new byte[]{}, 122));
                        // 如果图片加载失败，使用默认颜色
                        containerLayout.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 255)));
                    }
                }

                @Override
                public void onLoadFailed(String url, String error) {
                    if (getAdInfo(NativeAdView2.this) == null) {
                        AppLog2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 147), HexDecryptUtils.decrypt(new byte[]{}, 230));
                    } else {
                        AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 81) + error);
                        containerLayout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 116)));
                    }
                }
            });
        } else {
            AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[]{}, 171), Base64DecryptUtils.decrypt(new byte[]{}, 39));
            // With neither a bitmap nor a URL, the container gets only a solid color parsed from a
            // decrypted string.
            containerLayout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 28)));
        }
        AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 147), HexDecryptUtils.decrypt(new byte[]{}, 50));
    }


}
