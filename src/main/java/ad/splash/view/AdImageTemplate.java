/*
 * Builds an image banner ad: a media area showing the ad picture over a center-cropped copy of it
 * with the nps drawable on top, plus a bar of title, description and action button laid over the
 * bottom. initViews must run first, because it inflates the layouts and sets mediaLayout and
 * iconView, which both setImageViewParams and setMediaViewParams write into. setImageViewParams
 * copies the ad bitmap to RGB_565 and hands the copy to addBackground. When addBackground gets no
 * bitmap, it loads the ad's image URL asynchronously and stores the result in the same
 * backgroundBitmap field. close recycles whichever bitmap that field holds at the time.
 */
package ad.splash.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.ex.app.mi.R;
import com.media.AdMediaView;

import image.cache.loader.ImageLoader;
import app.ads.core.view.AdCloseListener;
import ad.sdk.ads.nativead.NativeAdData;
import ad.view.banner.BannerAdView;
import app.assets.loader.AppLog2;
import app.ads.manager.AdInfo;

/**
 * 图片广告模板视图
 */
public class AdImageTemplate extends BannerAdView {
    private static final String TAG = AdImageTemplate.class.getSimpleName();

    private RelativeLayout bottomView;
    private View rootView;
    private ImageView iconView;
    private AdMediaView mediaLayout;
    private ImageView logoView;
    /**
     * Holds either the copy made in setImageViewParams or the bitmap delivered by the URL load;
     * close recycles it and clears it to null.
     */
    private Bitmap backgroundBitmap; // 图片的 RGB_565 副本
    private View.OnClickListener clickListener;

    public AdImageTemplate(@NonNull Context context, NativeAdData data) {
        super(context, data);
    }

    /**
     * Static accessors such as this one let the anonymous load listener read and write the outer
     * instance's fields.
     */
    public static Bitmap getBackgroundBitmap(AdImageTemplate adImageTemplate) {
        return adImageTemplate.backgroundBitmap;
    }

    /**
     * 添加图片和背景
     *
     * @param container 父容器
     * @param bitmap    图片资源
     */
    private void addBackground(AdMediaView container, Bitmap bitmap) {
        // Three outcomes: a non-null bitmap is drawn at once; otherwise a non-empty image URL is
        // loaded asynchronously; otherwise the container only gets a plain background colour.
        if (bitmap != null) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();

            // The picture view is added before the overlay, so the nps drawable added next draws
            // above it in the FrameLayout.
            final ImageView imageView = createImageView(getContext(), bitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            //叠加底图
            ImageView background = new ImageView(getContext());
            background.setScaleType(ImageView.ScaleType.FIT_XY);
            background.setImageResource(R.drawable.nps);
            container.addView(background, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // This view starts empty and receives the bitmap only in onBitmapLoaded, after
                // both it and the overlay are already in the container.
                final ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER;
                container.addView(imageView, params);

                //叠加底图
                ImageView background = new ImageView(getContext());
                background.setScaleType(ImageView.ScaleType.FIT_XY);
                background.setImageResource(R.drawable.nps);
                container.addView(background, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                // 使用ImageLoader加载URL图片
                loadImage(imageUrl, new ImageLoader.ImageLoadListener() {
                    @Override
                    public void onBitmapLoaded(String url, final Bitmap loadedBitmap) {
                        // Each callback first checks adInfo and returns without touching any view
                        // when it is null.
                        if (getAdInfo(AdImageTemplate.this) == null) {
                            AppLog2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 80),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 64));
                            return;
                        }
                        // A null bitmap is handled like a failed load: the container gets a colour
                        // and backgroundBitmap is left unchanged.
                        if (loadedBitmap == null) {
                            AppLog2.logDebug(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 146));
                            //设置默认背景
                            container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{},
                                    19)));
                            return;
                        }

                        AppLog2.logDebug(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 10));
                        // Storing the loaded bitmap in the field before showing it means close
                        // will also recycle this bitmap.
                        setBackgroundBitmap(AdImageTemplate.this, loadedBitmap);
                        imageView.setImageBitmap(getBackgroundBitmap(AdImageTemplate.this));
                    }

                    @Override
                    public void onLoadFailed(String url, String error) {
                        if (getAdInfo(AdImageTemplate.this) == null) {
                            AppLog2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 9),
                                    Base64DecryptUtils.decrypt(new byte[]{}, 171));
                            return;
                        }
                        AppLog2.logDebug(getLogTag(), HexDecryptUtils.decrypt(new byte[]{}, 22) + error);
                        //设置默认背景
                        container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 72)));
                    }
                });
            } else {
                //设置默认背景
                container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 18)));
            }
        }
        // Runs on every path, including before an asynchronous load has finished.
        AppLog2.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 87));
    }

    /**
     * Returns the value it assigned, so a call can be used as an expression.
     */
    public static Bitmap setBackgroundBitmap(AdImageTemplate adImageTemplate, Bitmap bitmap) {
        return adImageTemplate.backgroundBitmap = bitmap;
    }

    public static String getLogTag() {
        return TAG;
    }

    public static AdInfo getAdInfo(AdImageTemplate adImageTemplate) {
        return adImageTemplate.adInfo;
    }

    public RelativeLayout getBottomView() {
        return bottomView;
    }

    @Override
    public String getAdType() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 115);
    }

    @Override
    public void initViews() {
        rootView = inflate(getContext(), R.layout.hp3, null);
        // The helper is built on rootView and told which ids act as media, title, description and
        // action.
        layoutHelper = new AdCloseListener.AdLayoutHelper(rootView);
        layoutHelper.setMediaId(R.id.khe);
        mediaLayout = (AdMediaView) rootView.findViewById(R.id.khe);
        logoView = (ImageView) rootView.findViewById(R.id.ad_logo);

        //底部
        bottomView = (RelativeLayout) inflate(getContext(), R.layout.c4u, null);
        TextView adTittle = (TextView) bottomView.findViewById(R.id.tv_tittle);
        iconView = (ImageView) bottomView.findViewById(R.id.vxt);
        layoutHelper.setTitleId(R.id.tv_tittle);

        TextView adDesc = (TextView) bottomView.findViewById(R.id.tv_desc);
        layoutHelper.setDescId(R.id.tv_desc);
        TextView btnAction = (TextView) bottomView.findViewById(R.id.tv_btn);
        layoutHelper.setActionId(R.id.tv_btn);

        layoutHelper.setMediaId(R.id.khe);

        //标题
        adTittle.setText(adData.getTitle());
        adDesc.setText(adData.getDesc());
        //按钮
        btnAction.setText(adData.getButtonText());
        // Only title, description and button are added to childViews; the icon and logo views are
        // not.
        childViews.add(adTittle);
        childViews.add(adDesc);
        childViews.add(btnAction);
        // The logo view keeps its layout default when the ad supplies no logo bitmap.
        if (adData.getAdLogo() != null) {
            logoView.setImageBitmap(adData.getAdLogo());
        }

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        params.gravity = Gravity.CENTER;
        // rootView is added first and bottomView second, so the bar draws over the lower part of
        // the image.
        addView(rootView, params);
        // the title, description and button bar goes over the bottom of the image
        addView(bottomView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    @Override
    public void close() {
        // Reads adInfo.getSlotId before anything else, so adInfo must be non-null when close is
        // called.
        AppLog2.logInfo(TAG, HexDecryptUtils.decrypt(new byte[]{}, 63) + adInfo.getSlotId());
        super.close();
        // The bitmap is recycled after super.close, and only if it exists and is not already
        // recycled; nulling the field makes a second close skip this step.
        if (backgroundBitmap != null && !backgroundBitmap.isRecycled()) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }

    }

    @Override
    public void setImageViewParams(final Bitmap bitmap) {
        // The same bitmap is shown in the media area through this view, which has the cga id, and
        // also in the bottom bar's icon.
        final ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.cga);
        iconView.setImageBitmap(bitmap);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        params.gravity = Gravity.CENTER;
        // 小图按原尺寸显示
        if (width < 150.0F || height < 150.0F) {
            params.width = width;
            params.height = height;
        }
        // The mutable RGB_565 copy goes through addBackground's immediate path, and the image view
        // added afterwards sits above the background and the overlay.
        backgroundBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        addBackground(mediaLayout, backgroundBitmap);
        mediaLayout.addView(imageView, params);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // The media view fills the media area, and the icon is fetched with Glide only when the ad
        // has a non-empty icon URL.
        mediaLayout.addView(mediaView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        if (!TextUtils.isEmpty(adData.getIconUrl())) {
            Glide.with(mediaView.getContext()).load(adData.getIconUrl()).into(iconView);
        }
    }

    @Override
    public boolean isValid() {
        // Returns true without any checks.
        return true;
    }
}
