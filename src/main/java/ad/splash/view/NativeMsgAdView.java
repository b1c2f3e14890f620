/*
 * Shows a native ad as a horizontal strip six times as wide as it is tall, with a media area, a
 * close button and an animated background image. initViews inflates the layout and stores the
 * child views, and isValid reads closeView and gifView, so it needs initViews to have run first.
 * isValid sizes the strip for the device type and may widen the shared ad container, keeping its
 * earlier width in originalWidth. close puts that width back before the base class closes the ad.
 */
package ad.splash.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.bumptech.glide.Glide;
import com.ex.app.mi.R;
import com.media.AdMediaView;

import app.ads.manager.AdManager;
import ad.sdk.ads.nativead.NativeAdData;
import ad.view.banner.BannerAdView;
import app.ads.core.view.AdCloseListener.AdLayoutHelper;
import app.ui.toast.DensityUtil;

/**
 * 原生消息条样式广告，宽度为高度的 6 倍
 */
public class NativeMsgAdView extends BannerAdView {

    /**
     * Fixed width the ad container had before isValid widened it; it stays 0 when no widening
     * happened, and close then leaves the container alone.
     */
    public int originalWidth;

    public View contentView;

    public AdMediaView mediaView;

    public ImageView closeView;

    public ImageView gifView;

    public NativeMsgAdView(@NonNull Context context, NativeAdData adData) {
        super(context, adData);
    }

    @Override
    public boolean isValid() {
        int envType = AdEnvironment.getEnvType();
        // Default strip height of 50dp for any environment other than tablet or TV; the close
        // button keeps its layout height in that case.
        int iconSize = DensityUtil.dp2px(getContext(), 50f);
        ViewGroup.LayoutParams closeLayoutParams = closeView.getLayoutParams();
        if (envType == AdEnvironment.ENV_TABLET) {
            iconSize = DensityUtil.dp2px(getContext(), 80);
            // On a tablet the strip is 80dp high and the close button is a quarter of that height.
            closeLayoutParams.height = iconSize / 4;
            closeView.setLayoutParams(closeLayoutParams);

        } else if (envType == AdEnvironment.ENV_TV) {
            iconSize = DensityUtil.dp2px(getContext(), 100f);
            closeLayoutParams.height = iconSize / 5;
            closeView.setLayoutParams(closeLayoutParams);
        }
        // If dp2px gives 100 px for the height, the strip and gif background are 600 px wide.
        int viewWidth = iconSize * 6;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(viewWidth, iconSize);
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(lp);

        ViewGroup.LayoutParams layoutParams = gifView.getLayoutParams();
        layoutParams.width = viewWidth;
        layoutParams.height = iconSize;
        gifView.setLayoutParams(layoutParams);

        // 容器宽度不足时临时加宽，关闭时恢复原宽度
        ViewGroup adLayout = AdManager.getInstance().getAdContainer(Base64DecryptUtils.decrypt(new byte[]{}, 109));
        if (adLayout != null) {
            ViewGroup.LayoutParams adLayoutParams = adLayout.getLayoutParams();
            int adWidth = adLayoutParams.width;
            // MATCH_PARENT and WRAP_CONTENT are negative, so only a fixed width narrower than the
            // strip is enlarged; for example, a 400 px container with a 600 px strip stores 400
            // and becomes 600 px wide.
            if (adWidth >= 0 && viewWidth > adWidth) {
                originalWidth = adWidth;
                adLayoutParams.width = viewWidth;
                adLayout.setLayoutParams(adLayoutParams);
            }
        }
        // Returns true on every path, so the sizing done above is the method's only effect.
        return true;
    }

    @Override
    public String getAdType() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 131);
    }

    @Override
    public void initViews() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.t84, null);
        addView(contentView);
        mediaView = contentView.findViewById(R.id.r_p);
        closeView = contentView.findViewById(R.id.close_view);
        LinearLayout sourceLayout = contentView.findViewById(R.id.e54);
        gifView = contentView.findViewById(R.id.fb6);
        AdLayoutHelper adLayoutHelper = new AdLayoutHelper(contentView);
        adLayoutHelper.setMediaViewId(R.id.r_p);
        adLayoutHelper.setLogoLayoutId(R.id.e54);
        // The helper that knows the media and logo view ids is stored in the base class's
        // refreshDownloadView field.
        refreshDownloadView = adLayoutHelper;
        mediaView.setRatio(1.6f);
        mediaView.setScreenOrientation(0);
        Glide.with(getContext()).load(R.drawable.native_msg_gif_bg).into(gifView);
        setGGLogo(sourceLayout);
        // The content and media views are added to the base class's childViews list.
        childViews.add(contentView);
        childViews.add(mediaView);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    @Override
    public void close() {
        ViewGroup adLayout = AdManager.getInstance().getAdContainer(Base64DecryptUtils.decrypt(new byte[]{}, 58));
        // Restores the width only when isValid recorded a positive original width.
        if (adLayout != null && originalWidth > 0) {
            ViewGroup.LayoutParams adLayoutParams = adLayout.getLayoutParams();
            adLayoutParams.width = originalWidth;
            adLayout.setLayoutParams(adLayoutParams);
        }
        // The container width is reset before the base close runs.
        super.close();
    }


    @Override
    public void setImageViewParams(Bitmap adMaterialBitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(adMaterialBitmap);
        // The bitmap fills the media area's height and is scaled to fit, centred.
        mediaView.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        // The parameter shadows the field, so this.mediaView is the container and the argument is
        // the child being added.
        this.mediaView.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
