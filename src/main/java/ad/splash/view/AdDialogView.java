package ad.splash.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.app.mi.R;
import com.media.AdMediaView;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.dranevia.RippleButton;

import java.util.List;
import java.util.Random;

import app.ui.toast.DensityUtil;
import image.cache.loader.ImageLoader;
import app.assets.loader.AppLog2;
import app.assets.loader.KvStore;
import app.assets.loader.StatusBarUtils;
import app.ads.manager.AdInfo;
import app.ads.manager.NativeAdHost;
import ad.sdk.ads.nativead.AdClickAction;
import ad.sdk.ads.nativead.NativeAdData;
import app.ads.core.view.AdCloseListener;
import ad.view.banner.BannerAdView;
import sdk.weighted.ReportConfig;

/**
 * 弹窗广告样式
 */
public class AdDialogView extends BannerAdView {
    public int screenWidth;
    public int screenHeight;
    // 屏幕方向：0 横屏，1 竖屏
    public int orientation;
    public View rootView;
    public int layoutId;
    public FrameLayout closeLayout;
    public TextView titleView;
    public View contentView;
    public TextView descView;
    public TextView buttonView;
    public TextView appNameView;
    public LinearLayout logoLayout;
    public TextView companyView;
    public TextView privacyView;
    public TextView versionView;
    public TextView permissionView;
    public TextView introduceView;
    public View closeView;
    public int templateType;
    public ChildCloseListener childCloseListener;

    public int preDrawCount = 0;
    public AdMediaView mediaLayout;
    public int topMarginPx;

    public AdDialogView(@NonNull Context context, @NonNull NativeAdData data) {
        super(context, data);
    }

    private void onPrivacyClick(View view) {
        adData.onViewClick(AdClickAction.ActionType.ClickTarget.PRIVACY, view);
    }

    private void onIntroduceClick(View view) {
        adData.onViewClick(AdClickAction.ActionType.ClickTarget.INTRODUCE, view);
    }
    private void onPermissionClick(View view) {
        adData.onViewClick(AdClickAction.ActionType.ClickTarget.PERMISSION, view);
    }

    private void setDialog15TopLayoutParams(AdMediaView media_layout) {
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) media_layout.getLayoutParams();
        params2.topMargin += DensityUtil.dpToPx(getContext(), 44);
        media_layout.setLayoutParams(params2);
        RelativeLayout top_layout = rootView.findViewById(R.id.top_layout);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) top_layout.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.weight = 0;
        top_layout.setLayoutParams(params);
        RelativeLayout content_layout = rootView.findViewById(R.id.bte);
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) content_layout.getLayoutParams();
        params3.height = ViewGroup.LayoutParams.MATCH_PARENT;
        content_layout.setLayoutParams(params3);
    }
    public final void setupOrientation(final AdMediaView media_layout, FrameLayout.LayoutParams layoutParams1) {
        WindowManager windowManager = (WindowManager) getContext().getSystemService(
                HexDecryptUtils.decrypt(new byte[]{}, 120));
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // 横屏
        if (screenWidth > screenHeight) {
            AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 175),
                    HexDecryptUtils.decrypt(new byte[]{}, 130));
            orientation = 0;
            ViewGroup.LayoutParams params = media_layout.getLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            media_layout.setLayoutParams(params);
        } else {
            AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 122),
                    Base64DecryptUtils.decrypt(new byte[]{}, 2));
            orientation = 1;
        }
        media_layout.setScreenOrientation(orientation);
        if (orientation == 0) {
            layoutParams1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams1.height = ViewGroup.LayoutParams.MATCH_PARENT;
            AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 168),
                    HexDecryptUtils.decrypt(new byte[]{}, 152));
            preDrawCount = 0;
            if (templateType == 2 || templateType == 5 || templateType == 33) {
                View view = rootView.findViewById(R.id.s61);
                if (view != null) {
                    ViewGroup.LayoutParams adLayoutParams1 = view.getLayoutParams();
                    adLayoutParams1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    view.setLayoutParams(adLayoutParams1);
                }
            }
            media_layout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    if (preDrawCount > 1) {
                        media_layout.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                    if (layoutParams != null) {
                        int paddingLeft = contentView.getPaddingLeft();
                        int paddingRight = contentView.getPaddingRight();
                        int width = media_layout.getWidth() + paddingLeft + paddingRight;
                        if (templateType >= 9 && templateType <= 17) {
                            width = media_layout.getWidth() + paddingLeft + paddingRight + DensityUtil.dpToPx(getContext(), 10) * 2;
                        }
                        // 根布局高度的90%
                        int w90 = rootView.getHeight() * 9 / 10;
                        ViewGroup.LayoutParams adLayoutParams = media_layout.getLayoutParams();
                        AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 3),
                                Base64DecryptUtils.decrypt(new byte[]{}, 78)
                                        + width + Base64DecryptUtils.decrypt(new byte[]{}, 32) + media_layout.getHeight()
                                        + Base64DecryptUtils.decrypt(new byte[]{}, 150) + media_layout.getRatio());
                        AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 208),
                                HexDecryptUtils.decrypt(new byte[]{}, 91)
                                        + width + Base64DecryptUtils.decrypt(new byte[]{}, 119) + w90);
                        // 小于该值时拉伸媒体布局以填充
                        if (width < w90) {
                            if (templateType >= 9 && templateType <= 17) {
                                adLayoutParams.width = w90 - paddingLeft - paddingRight - DensityUtil.dpToPx(getContext(), 10) * 2;
                            } else {
                                adLayoutParams.width = w90 - paddingLeft - paddingRight;
                            }
                            AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 3),
                                    HexDecryptUtils.decrypt(new byte[]{}, 215)
                                            + adLayoutParams.width);
                            media_layout.setRatio((adLayoutParams.width + 0f) / media_layout.getHeight());
                            media_layout.setLayoutParams(adLayoutParams);
                            width = w90;
                        } else {
                            float aspect = (media_layout.getWidth() + 0f) / media_layout.getHeight();
                            // 进行拉伸比例验证，如果图片拉伸比例不合适，则采用中庸的方式进行媒体内容显示
                            if (media_layout.getRatio() != 0 && (aspect > media_layout.getRatio() + 1 || aspect < media_layout.getRatio() - 1)) {
                                Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 69),
                                        HexDecryptUtils.decrypt(new byte[]{}, 233)  + media_layout.getRatio());
                                adLayoutParams.width = (int) (media_layout.getHeight() * media_layout.getRatio());
                                media_layout.setRatio(0);
                                media_layout.setLayoutParams(adLayoutParams);
                                if (templateType >= 9 && templateType <= 17) {
                                    width = adLayoutParams.width + paddingLeft + paddingRight + DensityUtil.dpToPx(getContext(), 10) * 2;
                                } else {
                                    width = adLayoutParams.width + paddingLeft + paddingRight;
                                }
                            } else if (media_layout.getRatio() == 0) {
                                Log.d(HexDecryptUtils.decrypt(new byte[]{}, 229),
                                        Base64DecryptUtils.decrypt(new byte[]{}, 17) + media_layout.getRatio());
                                adLayoutParams.width = (int) (media_layout.getHeight() * 1.6);
                                media_layout.setRatio(1.6f);
                                media_layout.setLayoutParams(adLayoutParams);
                                Log.d(HexDecryptUtils.decrypt(new byte[]{}, 145),
                                        Base64DecryptUtils.decrypt(new byte[]{}, 88) + adLayoutParams.width 
                                        + HexDecryptUtils.decrypt(new byte[]{}, 248) + adLayoutParams.height);
                                if (templateType >= 9 && templateType <= 17) {
                                    width = adLayoutParams.width + paddingLeft + paddingRight + DensityUtil.dpToPx(getContext(), 10) * 2;
                                } else {
                                    width = adLayoutParams.width + paddingLeft + paddingRight;
                                }
                            } else if (media_layout.getRatio() == 0) {
                                AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[]{}, 152),
                                        Base64DecryptUtils.decrypt(new byte[]{}, 190)  + media_layout.getRatio());
                                adLayoutParams.width = (int) (media_layout.getHeight() * 1.6);
                                media_layout.setRatio(1.6f);
                                media_layout.setLayoutParams(adLayoutParams);
                                AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[]{}, 123),
                                        HexDecryptUtils.decrypt(new byte[]{}, 59)
                                        + adLayoutParams.width + Base64DecryptUtils.decrypt(new byte[]{}, 243) + adLayoutParams.height);
                                if (templateType >= 9 && templateType <= 17) {
                                    width = adLayoutParams.width + paddingLeft + paddingRight + DensityUtil.dpToPx(getContext(), 10) * 2;
                                } else {
                                    width = adLayoutParams.width + paddingLeft + paddingRight;
                                }
                            } else if (media_layout.getRatio() == 0) {
                                AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[]{}, 19),
                                        HexDecryptUtils.decrypt(new byte[]{}, 124)  + media_layout.getRatio());
                                adLayoutParams.width = (int) (media_layout.getHeight() * 1.6);
                                media_layout.setRatio(1.6f);
                                media_layout.setLayoutParams(adLayoutParams);
                                AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[]{}, 58),
                                        Base64DecryptUtils.decrypt(new byte[]{}, 181) + adLayoutParams.width
                                         + Base64DecryptUtils.decrypt(new byte[]{}, 220) + adLayoutParams.height);
                                if (templateType >= 9 && templateType <= 17) {
                                    width = adLayoutParams.width + paddingLeft + paddingRight + DensityUtil.dpToPx(getContext(), 10) * 2;
                                } else {
                                    width = adLayoutParams.width + paddingLeft + paddingRight;
                                }
                            }
                        }

                        layoutParams.width = width;
                        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        contentView.setLayoutParams(layoutParams);
                    }
                    preDrawCount++;
                    return false;
                }
            });
        }
    }

    public final void selectLayout() {

        int type = adHelper.getTemplateType();
        this.templateType = type;
        switch (type) {
            case 1:
                layoutId = R.layout.l2t;
                break;
            case 2:
                layoutId = R.layout.ys_;
                break;
            case 3:
                layoutId = R.layout.ylr;
                break;
            case 4:
                layoutId = R.layout.ch4;
                break;
            case 5:
                layoutId = R.layout.hcd;
                break;
            case 6:
                layoutId = R.layout.twr;
                break;
            case 7:
                layoutId = R.layout.q_6;
                break;
            case 8:
                layoutId = R.layout.g5c;
                break;
            case 9:
            case 10:
                layoutId = R.layout.g3g;
                break;
            case 11:
            case 12:
                layoutId = R.layout.g0x;
                break;
            case 13:
            case 14:
                layoutId = R.layout.o13;
                break;
            case 15:
                layoutId = R.layout.rqt;
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                layoutId = R.layout.ylr;
                break;
            case 24:
            case 25:
            case 26:
                layoutId = R.layout.g0x;
                break;
            case 32:
                layoutId = R.layout.ylr;
                break;
            case 33:
                layoutId = R.layout.hcd;
                break;
            case 34:
                layoutId = R.layout.q_6;
                break;
            case 35:
                layoutId = R.layout.g5c;
                break;
            case 36:
                layoutId = R.layout.i2y;
                break;
            case 37:
                layoutId = R.layout.kaz;
                break;
            default:
                // 未知样式时回退到样式3
                adHelper.reportError(HexDecryptUtils.decrypt(new byte[]{}, 154), HexDecryptUtils.decrypt(new byte[]{}, 27));
                templateType = 3;
                layoutId = R.layout.ylr;
                break;
        }


        rootView = LayoutInflater.from(getContext()).inflate(layoutId, null);

        if ( !adHelper.getBrand().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 81))
            && (!adHelper.getBrand().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 205)) )) {
            setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 231)));
        }
    }


    /**
     * 调整展示间距
     */
    @Override
    public boolean isValid() {
        if (!TextUtils.isEmpty(adHelper.getConfig(Base64DecryptUtils.decrypt(new byte[]{}, 203)))) {
            this.topMarginPx = Integer.parseInt(adHelper.getConfig(HexDecryptUtils.decrypt(new byte[]{}, 121)));
        }
        FrameLayout.LayoutParams params = null;
        if (adHelper.getBrand().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 78))
            || (adHelper.getBrand().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 40))) ) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        params.gravity = Gravity.CENTER;
        int count = getChildCount();
        if (count == 1) {
            if (topMarginPx > 0) {
                View view = getChildAt(0);
                FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) view.getLayoutParams();
                params2.gravity = Gravity.CENTER_HORIZONTAL;
                params2.topMargin = topMarginPx;
            }
        }
        setLayoutParams(params);

        return true;
    }

    public final void setupCloseButton() {
        int width = 0;
        if (templateType == 19) {
            width = DensityUtil.dpToPx(getContext(), 11);
            AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 129),
                    Base64DecryptUtils.decrypt(new byte[]{}, 81));
        } else if (templateType == 20 || templateType == 23) {
            width = DensityUtil.dpToPx(getContext(), 15);
            AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 96),
                    HexDecryptUtils.decrypt(new byte[]{}, 224));
        } else if (templateType == 21) {
            width = DensityUtil.dpToPx(getContext(), 20);
            AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 91),
                    Base64DecryptUtils.decrypt(new byte[]{}, 251));
        } else if (templateType == 22) {
            width = DensityUtil.dpToPx(getContext(), 10);
            AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 244),
                    Base64DecryptUtils.decrypt(new byte[]{}, 196));
        } else if (templateType == 32) {
            width = DensityUtil.dpToPx(getContext(), 32);
            AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 135),
                    Base64DecryptUtils.decrypt(new byte[]{}, 88));
        } else if (templateType == 37) {
            width = DensityUtil.dpToPx(getContext(), 40);
            AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 158),
                    Base64DecryptUtils.decrypt(new byte[]{}, 179));
        } else {
            AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 254),
                    Base64DecryptUtils.decrypt(new byte[]{}, 39));
        }
        if (width > 0) {
            try {
                ViewGroup.LayoutParams lp = closeView.getLayoutParams();
                lp.width = width;
                lp.height = width;
                closeView.setLayoutParams(lp);
                String model = adHelper.getModel().toLowerCase();
                if (!TextUtils.isEmpty(model) && Base64DecryptUtils.decrypt(new byte[]{}, 60).equals(model)) {
                    if (closeLayout != null) {
                        LinearLayout.LayoutParams layoutParams11 = (LinearLayout.LayoutParams) closeLayout.getLayoutParams();
                        layoutParams11.gravity = Gravity.RIGHT;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (closeLayout != null) {
            closeLayout.setVisibility(View.INVISIBLE);
        }
    }

    public final void bindAppInfo() {
        try {
            // 绑定应用相关信息
            String appName = adData.getAdName();
            if (!TextUtils.isEmpty(appName)) {
                RelativeLayout adAppInfoLayout = rootView.findViewById(R.id.xh6);
                appNameView = (TextView) rootView.findViewById(R.id.ad_app_name);
                companyView = rootView.findViewById(R.id.ad_company);
                versionView = rootView.findViewById(R.id.ad_app_version);
                privacyView = rootView.findViewById(R.id.ad_privacy);
                permissionView = rootView.findViewById(R.id.ad_permission);
                introduceView = rootView.findViewById(R.id.ad_introduce);
                adAppInfoLayout.setVisibility(View.VISIBLE);
                String company = adData.getAdCompany();
                String version = adData.getAdVersion();
                appNameView.setText(appName);
                companyView.setText(company);
                versionView.setText(version);
                AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[]{}, 152),
                        HexDecryptUtils.decrypt(new byte[]{}, 144)
                                + appName + Base64DecryptUtils.decrypt(new byte[]{}, 216) + company
                                + Base64DecryptUtils.decrypt(new byte[]{}, 167)
                                + version);
                privacyView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 57));

                privacyView.setOnClickListener(view -> onPrivacyClick(view));
                permissionView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 35));

                permissionView.setOnClickListener(view -> onPermissionClick(view));
                introduceView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 138));

                introduceView.setOnClickListener(view -> onIntroduceClick(view));
            } else {
                AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[]{}, 243),
                        HexDecryptUtils.decrypt(new byte[]{}, 87));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 95),
                    HexDecryptUtils.decrypt(new byte[]{}, 255) + e);
        }
    }

    public final void addBackgroundImage(final AdMediaView layout, Bitmap bitmap) {
        if (bitmap != null) {
            float w = bitmap.getWidth();
            float h = bitmap.getHeight();
            if (orientation == 1) {
                if (templateType >= 9 && templateType <= 17) {

                    layout.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    ImageView view = new ImageView(getContext());
                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                    view.setImageResource(R.drawable.nps);
                    layout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                } else if (w / h < (5 / 3f) || w < 150 || h < 150) {
                    AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 77),
                            Base64DecryptUtils.decrypt(new byte[]{}, 30)
                            + (5 / 3f));
                    layout.setRatio(5 / 3f);
                    ImageView view = createImageView(getContext(), bitmap);
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    layout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    ImageView view1 = new ImageView(getContext());
                    view1.setScaleType(ImageView.ScaleType.FIT_XY);
                    view1.setImageResource(R.drawable.nps);
                    layout.addView(view1, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                }
            } else {
                layout.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView view = new ImageView(getContext());
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                view.setImageResource(R.drawable.nps);
                layout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            }
        } else {
            final String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView imageView = createImageView(getContext(), null);
                layout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView view = new ImageView(getContext());
                view.setScaleType(ImageView.ScaleType.FIT_XY);
                view.setImageResource(R.drawable.nps);
                layout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // 加载网络图片
                loadImage(imageUrl, new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onBitmapLoaded(String imageUrl, Bitmap bm) {
                        if (adHelper == null) {
                            AppLog2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 133),
                                    HexDecryptUtils.decrypt(new byte[]{}, 2));
                            return;
                        }

                        if (bm == null) {
                            AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 221),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 108));
                            layout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 86)));
                            return;
                        }
                        AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 250),
                                HexDecryptUtils.decrypt(new byte[]{}, 69));
                        adData.setBigBitmap(bm);
                        imageView.setImageBitmap(bm);
                    }

                    @Override
                    public void onLoadFailed(String imageUrl, String reason) {
                        if (adHelper == null) {
                            AppLog2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 121),
                                    HexDecryptUtils.decrypt(new byte[]{}, 66));
                            return;
                        }
                        AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 217),
                                Base64DecryptUtils.decrypt(new byte[]{}, 211)  + reason);
                        layout.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 229)));
                    }
                });
            } else {
                layout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 14)));
            }
        }
        AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 70),
                HexDecryptUtils.decrypt(new byte[]{}, 221));
    }

    public final void setupRandomClick() {
        int mCount = KvStore.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 188),0);
        int mCount2 = KvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 146), 0);
        int threshold = 0;
        if (mCount <= mCount2) {
            mCount = mCount + 1;
            KvStore.putInt(HexDecryptUtils.decrypt(new byte[]{}, 40), 0);
        } else {
            mCount++;
            threshold = ReportConfig.readStoredValue() * mCount - mCount2 * 100;
        }

        KvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 134), mCount);
        boolean isRandom = false;
        int randomValue = 0;
        Random ran = new Random();
        randomValue = ran.nextInt(100);
        if (randomValue >= threshold) {
            isRandom = true;
        }
        AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[]{}, 46),
                Base64DecryptUtils.decrypt(new byte[]{}, 105) + mCount + Base64DecryptUtils.decrypt(new byte[]{}, 149) + mCount2 + Base64DecryptUtils.decrypt(new byte[]{}, 249) + threshold
                        + Base64DecryptUtils.decrypt(new byte[]{}, 214) + randomValue + Base64DecryptUtils.decrypt(new byte[]{}, 145));
        AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[]{}, 172),
                HexDecryptUtils.decrypt(new byte[]{}, 49)  + ReportConfig.readStoredValue()
                + Base64DecryptUtils.decrypt(new byte[]{}, 238)  + isRandom
                +  HexDecryptUtils.decrypt(new byte[]{}, 7)
        );
        if (isRandom) {
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (childCloseListener != null) {
                        final int result = childCloseListener.onChildClose(adHelper);
                        if (result == 1) {
                            destroyAd(0);
                        } else {
                            close();
                        }
                    } else {
                        close();
                    }
                }
            });

        } else {
            clickableViews.add(closeView);
        }
        setDownloadListener(buttonView);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public final void setupSpecialTemplates() {
        if (templateType == 33
            || templateType == 34
            || templateType == 35) {
            if (closeView != null) {
                closeView.setVisibility(View.INVISIBLE);
            }
            
            String text = Utils.getInfo();
            AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[]{}, 253),
                    HexDecryptUtils.decrypt(new byte[]{}, 229) + text);
            String showText = HexDecryptUtils.decrypt(new byte[]{}, 89);
            if (!TextUtils.isEmpty(text) && text.contains(Base64DecryptUtils.decrypt(new byte[]{}, 112))) {
                showText = HexDecryptUtils.decrypt(new byte[]{}, 108);
            }
            if (buttonView != null) {
                buttonView.setText(showText);
            }
            adHelper.reportEvent(Base64DecryptUtils.decrypt(new byte[]{}, 172), HexDecryptUtils.decrypt(new byte[]{}, 146));
        }

        // 展示后的前2秒屏蔽该区域的触摸，防止误点
        if (templateType == 36) {
            if (closeLayout != null) {
                closeLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[]{}, 229),
                                Base64DecryptUtils.decrypt(new byte[]{}, 92));
                    }
                });
            }
            final RelativeLayout touchLayout = rootView.findViewById(R.id.z31);
            if (touchLayout != null) {
                touchLayout.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[]{}, 1),
                                HexDecryptUtils.decrypt(new byte[]{}, 110));
                        return true;
                    }
                });
                touchLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        touchLayout.setOnTouchListener(null);
                        AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[]{}, 82),
                                Base64DecryptUtils.decrypt(new byte[]{}, 166));
                    }
                }, 2000);
            }
        }
    }

    public AdCloseListener.AdLayoutHelper getBuilder() {
        if (adCache != null) {
            return adCache;
        }
        AdCloseListener.AdLayoutHelper builder = new AdCloseListener.AdLayoutHelper(rootView);
        builder.setMediaId(R.id.r_p);
        builder.setLogoId(R.id.e54);
        builder.setButtonId(R.id.rel);
        builder.setTitleId(R.id.title_text);
        builder.setTextId(R.id.u60);
        adCache = builder;
        return builder;
    }

    public TextView getButtonView() {
        return buttonView;
    }

    public List<View> getClickViewList() {
        return clickableViews;
    }

    public AdMediaView getMediaLayout() {
        return mediaLayout;
    }

    @Override
    public void destroyAd(int delaySeconds) {
        super.destroyAd(delaySeconds);
    }

    @Override
    public String getAdType() {
        return HexDecryptUtils.decrypt(new byte[]{}, 40);
    }

    @Override
    public void bindAdData( final NativeAdHost adHost, final String tag) {
        super.bindAdData(adHost,tag);
        try {
            boolean hasNeedBindAd = false;
            ArrayMap<String, String> extrsMap = adHelper.getExtraMap();
            if ((extrsMap != null) && (extrsMap.size() > 0)) {
                if (TextUtils.equals(extrsMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 105)),
                        Base64DecryptUtils.decrypt(new byte[]{}, 149))) {
                    hasNeedBindAd = true;
                }
            }
            if (templateType == 33 || templateType == 34 || templateType == 35) {
                hasNeedBindAd = true;
            }
            AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[]{}, 55),
                    Base64DecryptUtils.decrypt(new byte[]{}, 232) + hasNeedBindAd);

            if (!hasNeedBindAd) {
                int prepareTime = getTimeout(adHelper);
                if (prepareTime > 0) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (adHelper != null) {
                                    ArrayMap<String, String> extrsMap = adHelper.getExtraMap();
                                    if ((extrsMap != null) && (extrsMap.size() > 0)) {
                                        if (TextUtils.equals(extrsMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 57)),
                                                HexDecryptUtils.decrypt(new byte[]{}, 245))) {
                                            // 如果有特殊处理，则不展示关闭按钮
                                            return;
                                        }
                                    }
                                }
                                if (closeLayout != null) {
                                    closeLayout.setVisibility(View.VISIBLE);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }, prepareTime);
                } else {
                    if (closeLayout != null) {
                        closeLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // 需要特殊处理的
                closeLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (templateType == 15) {
            View content = rootView.findViewById(R.id.knl);
            animator = ObjectAnimator.ofFloat(content, HexDecryptUtils.decrypt(new byte[]{}, 150), new float[] {screenHeight, 0}   );
            animator.setDuration(500);
            animator.start();
        } else {
            AnimatorSet set = new AnimatorSet();
            // 给定一个动画
            ObjectAnimator sAnim1 = ObjectAnimator.ofFloat(buttonView,
                    HexDecryptUtils.decrypt(new byte[]{}, 167)  , new float[]{1f, 0.8f, 1f});
            ObjectAnimator sAnim2 = ObjectAnimator.ofFloat(buttonView,
                    Base64DecryptUtils.decrypt(new byte[]{}, 35), new float[]{1f, 0.8f, 1f});
            // 将动画设置为循环动画
            sAnim1.setRepeatCount(ObjectAnimator.INFINITE);
            sAnim2.setRepeatCount(ObjectAnimator.INFINITE);
            set.setDuration(1000);
            set.play(sAnim1).with(sAnim2);
            animator = set;
            set.start();
        }
    }


    /**
     * 广告点击的回调，记录点击次数
     */
    @Override
    public void onClick() {
        super.onClick();
        try {
            int clickTimes = KvStore.getInt(HexDecryptUtils.decrypt(new byte[]{}, 226), 0);
            clickTimes = clickTimes + 1;
            KvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 214), clickTimes);
            AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[]{}, 72),
                    HexDecryptUtils.decrypt(new byte[]{}, 20)  + clickTimes);
            if (templateType == 19 || templateType == 20 || templateType == 21) {
                int width = DensityUtil.dpToPx(getContext(), 25);
                ViewGroup.LayoutParams lp = closeView.getLayoutParams();
                lp.width = width;
                lp.height = width;
                closeView.setLayoutParams(lp);
                AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 111),
                        HexDecryptUtils.decrypt(new byte[]{},
                                34));
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void initViews( ) {
        selectLayout();
        AdCloseListener.AdLayoutHelper builder = new AdCloseListener.AdLayoutHelper(rootView);
        builder.setMediaId(R.id.r_p);
        builder.setLogoId(R.id.e54);
        builder.setButtonId(R.id.rel);
        builder.setTitleId(R.id.title_text);
        builder.setTextId(R.id.u60);
        adCache = builder;
        titleView = (TextView) rootView.findViewById(R.id.title_text);
        closeView = rootView.findViewById(R.id.close_view);
        closeLayout = (FrameLayout) rootView.findViewById(R.id.close_layout);
        mediaLayout = (AdMediaView) rootView.findViewById(R.id.r_p);
        descView = (TextView) rootView.findViewById(R.id.u60);
        buttonView = (TextView) rootView.findViewById(R.id.rel);

        // 绑定应用相关信息
        bindAppInfo();
        if (buttonView == null) {
            RippleButton rippleButton = (RippleButton) rootView.findViewById(R.id.qcn);
            buttonView = rippleButton.getButtonView();
            buttonView.setId(R.id.rel);
            rippleButton.setButtonColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 161)));
            rippleButton.setRipplesColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 111)));
        }
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);
        logoLayout.setId(R.id.e54);
        final View media_full = rootView.findViewById(R.id.snp);
        contentView = rootView.findViewById(R.id.knl);
        clickableViews.add(contentView);
        clickableViews.add(mediaLayout);
        if (media_full != null) {
            if (templateType == 10 || templateType == 12 || templateType == 14 || templateType == 36) {
                media_full.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
                params2.topMargin = 0;
                contentView.setLayoutParams(params2);
            } else {
                clickableViews.add(media_full);
            }
        }

        if (templateType == 15) {
            final String iconUrl = adData.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                ImageView iconImage = (ImageView) rootView.findViewById(R.id.vxt);
                iconImage.setVisibility(View.VISIBLE);
                adCache.setIconId(R.id.vxt);
                ImageLoader.getInstance().loadImage(getContext(),  iconUrl, new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onBitmapLoaded(String key, Bitmap bitmap) {
                        if (iconImage != null) {
                            AdDialogView.this.bitmap = bitmap;
                            iconImage.setImageBitmap(AdDialogView.this.bitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(String key, String reason) {
                    }
                });
            }
        }
        String desc = (!TextUtils.isEmpty(adData.getDesc())) ? adData.getDesc() : "";
        String title = (!TextUtils.isEmpty(adData.getTitle())) ? adData.getTitle() : Base64DecryptUtils.decrypt(new byte[]{}, 69);
        String action = (!TextUtils.isEmpty(adData.getButtonText())) ? adData.getButtonText() : HexDecryptUtils.decrypt(new byte[]{}, 71);
        // 绑定title
        if (titleView != null) {
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
            }
            adCache.setTitleId(R.id.title_text);
        }
        // 绑定描述文本
        if (!TextUtils.isEmpty(desc) || !TextUtils.isEmpty(title)) {
            if (templateType != 3 && templateType != 6) {
                if (TextUtils.isEmpty(desc)) {
                    desc = title;
                }
            } else {
                desc = title + Base64DecryptUtils.decrypt(new byte[]{}, 187)  + desc;
            }
            if (descView != null) {
                descView.setVisibility(View.VISIBLE);
                descView.setText(desc);
                adCache.setTextId(R.id.u60);
            }
        }

        // 绑定action文本
        if (buttonView != null) {
            clickableViews.add(buttonView);
            buttonView.setText(action);
            adCache.setButtonId(buttonView.getId());
        }
        setupRandomClick();
        // 配置关闭区域
        setupCloseButton();
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setupOrientation(mediaLayout,layoutParams1);
        if (templateType == 15) {
            layoutParams1.height = ViewGroup.LayoutParams.MATCH_PARENT;
            int statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
            layoutParams1.topMargin = statusBarHeight;
        } else {
            layoutParams1.gravity = Gravity.CENTER;
            if (orientation == 1) {
                try {
                    String model = adHelper.getModel();
                    if (!TextUtils.isEmpty(model)) {
                        model = model.toLowerCase();
                    }
                    if (TextUtils.equals(model, Base64DecryptUtils.decrypt(new byte[]{}, 132))
                        || TextUtils.equals(model, HexDecryptUtils.decrypt(new byte[]{}, 243))
                        || TextUtils.equals(model, HexDecryptUtils.decrypt(new byte[]{}, 0))
                        || TextUtils.equals(model, Base64DecryptUtils.decrypt(new byte[]{}, 26))) {
                        int margin = DensityUtil.dpToPx(getContext(), 10);
                        layoutParams1.leftMargin = layoutParams1.rightMargin = margin;
                    }
                } catch (Exception e) {
                }
            }
        }
        addView(rootView, layoutParams1);

        try {
            boolean hasNeedBindAd = false;
            ArrayMap<String, String> extrsMap = adHelper.getExtraMap();
            if ((extrsMap != null) && (extrsMap.size() > 0)) {
                if (TextUtils.equals(extrsMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 118)),
                        HexDecryptUtils.decrypt(new byte[]{}, 191))) {
                    hasNeedBindAd = true;
                }
            }

            if (templateType == 33 || templateType == 34 || templateType == 35) {
                hasNeedBindAd = true;
            }
            AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[]{}, 94),
                    Base64DecryptUtils.decrypt(new byte[]{}, 131) + hasNeedBindAd);
            if (!hasNeedBindAd) {
                int prepareTime = getTimeout(adHelper);
                if (prepareTime > 0) {
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (adHelper != null) {
                                    ArrayMap<String, String> extrsMap = adHelper.getExtraMap();
                                    if ((extrsMap != null) && (extrsMap.size() > 0)) {
                                        String value = extrsMap.get(Base64DecryptUtils.decrypt(new byte[]{}, 49));
                                        AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[]{}, 128),
                                                Base64DecryptUtils.decrypt(new byte[]{}, 164)  + value);
                                        if (TextUtils.equals(value, Base64DecryptUtils.decrypt(new byte[]{}, 160))) {
                                            // 如果有特殊处理，则不展示关闭按钮
                                            return;
                                        }
                                    }
                                }
                                if (closeLayout != null) {
                                    closeLayout.setVisibility(View.VISIBLE);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }, prepareTime);
                } else {
                    if (closeLayout != null) {
                        closeLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                closeLayout.setVisibility(View.INVISIBLE);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        setupSpecialTemplates();



        //contentView位移动画
        if (templateType == 15) {
            View content = rootView.findViewById(R.id.knl);
            animator = ObjectAnimator.ofFloat(content, Base64DecryptUtils.decrypt(new byte[]{}, 76) , new float[] {screenHeight, 0}   );
            animator.setDuration(500);
            animator.start();
        } else if (templateType != 37) {
            AnimatorSet set = new AnimatorSet();
            // 给定一个动画
            ObjectAnimator sAnim1 = ObjectAnimator.ofFloat(buttonView,
                    HexDecryptUtils.decrypt(new byte[]{}, 66)  , new float[]{1f, 0.8f, 1f});
            ObjectAnimator sAnim2 = ObjectAnimator.ofFloat(buttonView,
                    HexDecryptUtils.decrypt(new byte[]{}, 23), new float[]{1f, 0.8f, 1f});
            // 将动画设置为循环动画
            sAnim1.setRepeatCount(ObjectAnimator.INFINITE);
            sAnim2.setRepeatCount(ObjectAnimator.INFINITE);
            set.setDuration(1000);
            set.play(sAnim1).with(sAnim2);
            animator = set;
            set.start();
        }
    }

    @Override
    public void close() {
        super.close();
    }




    public void setChildViewCloseListener(ChildCloseListener listener) {
        childCloseListener = listener;
    }

    /**
     * 展示图片
     */
    @Override
    public void setImageViewParams(android.graphics.Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.cga);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // 宽高相等且小于150时，按照原尺寸进行展示
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        if (w == h && (w < 150 || h < 150)) {
            layoutParams.width = w;
            layoutParams.height = h;
        }

        if (templateType >= 9 && templateType <= 17) {
            if (templateType == 15) {
                int padding = DensityUtil.dpToPx(getContext(),4);
                int paddingLR = DensityUtil.dpToPx(getContext(),2);
                imageView.setPadding(paddingLR, padding, paddingLR, padding);
                imageView.setBackgroundResource(R.drawable.d9k);
            }
        } else {
            float ratio = w / (h + 0f);
            if (ratio == 0) {
                mediaLayout.setRatio(1.6f);
            } else {
                mediaLayout.setRatio(ratio);
            }
        }
        AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 51),
                Base64DecryptUtils.decrypt(new byte[]{}, 81)
                        + templateType + Base64DecryptUtils.decrypt(new byte[]{}, 128) + mediaLayout.getRatio());

        // 模板样式为15时，不在此处指定大图的背景图片
        if (templateType != 15) {
            // 复制一份bitmap进行展示
            android.graphics.Bitmap bitmap1 = bitmap.copy(android.graphics.Bitmap.Config.RGB_565, true);
            adData.setBigBitmap(bitmap1);
            addBackgroundImage(mediaLayout, bitmap1);
        }
        mediaLayout.addView(imageView, layoutParams);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaLayout.addView(logoLayout, layoutParams1);
        setGGLogo(logoLayout);

    }

    /**
     * 展示视频
     */
    @Override
    public void setMediaViewParams(View view) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        mediaLayout.setRatio(1.6f);
        AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 98),
                HexDecryptUtils.decrypt(new byte[]{}, 223)
                + 1.6f);

        addBackgroundImage(mediaLayout, adData.getBigBitmap());
        mediaLayout.addView(view, layoutParams);
        FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaLayout.addView(logoLayout, layoutParams1);
        setGGLogo(logoLayout);
        if (templateType == 15) {
            setDialog15TopLayoutParams(mediaLayout);
        }
    }
    
    public interface ChildCloseListener {
        int onChildClose(AdInfo adHelper);
    }
}
