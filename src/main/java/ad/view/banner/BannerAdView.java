/*
 * Provides an abstract banner ad view that turns a NativeAdData into on-screen content and
 * attaches itself to a host. Construction may call setAdResources when isAutoLoad is true. That
 * method picks a media view, a cached bitmap or an image URL loaded asynchronously, and sets the
 * closed flag once content is applied. The image callback then registers click views through
 * setAdListener and calls bindAdData, which prepares and refreshes adInfo, reports or skips its
 * status, and adds the view to the given host or the app holder. showAd repeats that
 * register-and-bind step only after the flag is set.
 */
package ad.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ex.adapp.mi.R;

import java.util.List;

import app.ui.toast.DensityUtil;
import image.cache.loader.ImageLoader;
import app.assets.loader.AppLog2;
import app.ads.manager.AdInfo;
import app.ads.manager.AdManager;
import app.ads.manager.NativeAdHost;
import ad.sdk.ads.nativead.AdClickAction;
import app.ads.core.view.AdCloseListener;
import ad.sdk.ads.nativead.NativeAdData;

/**
 * Relies on inherited state (adData, adInfo, adCache, childViews, closed), while subclasses decide
 * through setMediaViewParams, setImageViewParams and getAdType how content is laid out and where
 * it is added.
 */
public abstract class BannerAdView extends BaseAdView {
    /**
     * Delegates to the three-argument constructor with no attribute set, which reaches the
     * four-argument one and so may start loading resources.
     */
    public BannerAdView(@NonNull Context context, NativeAdData data) {
        this(context, null, data);
    }

    @Override
    public void showAd(NativeAdHost host) {
        // Binding is skipped until setAdResources has applied content and set closed to true, so
        // an early showAd does nothing; the image callback binds on its own once loading succeeds.
        if (closed) {
            if (adCache != null) {
                setAdListener(adCache.getView());
            }
            bindAdData(host, getAdType());
        }
    }

    /**
     * Returns the first non-empty entry of the image list, e.g. [null, "", "u1", "u2"] gives "u1";
     * if none qualifies, the icon URL is used, which may itself be null or empty. Returns null
     * when adData is null.
     */
    public String getImageUrl() {
        String result = null;
        if (adData != null) {
            List<String> imageList = adData.getImageList();
            if (imageList != null && imageList.size() > 0) {
                for (String url : imageList) {
                    if (!TextUtils.isEmpty(url)) {
                        result = url;
                        break;
                    }
                }
            }
            // fall back to the icon when no usable image is found
            if (result == null) {
                result = adData.getIconUrl();
            }
        }
        return result;
    }

    @Override
    public void bindAdData(@Nullable NativeAdHost host, String adType) {
        if (adInfo != null) {
            adInfo.prepare();
            adInfo.refresh();
            if (adInfo.getStatus() == -1) {
                AdInfo.notifyError(adInfo.getValue(HexDecryptUtils.decrypt(new byte[]{}, 33)), AdInfo.AdErrorSource.CONFIG, adInfo.getErrorDetail());
            } else if (HexDecryptUtils.decrypt(new byte[]{}, 172).equalsIgnoreCase(adInfo.getValue(HexDecryptUtils.decrypt(new byte[]{}, 96))) ||
                    HexDecryptUtils.decrypt(new byte[]{}, 255).equalsIgnoreCase(adInfo.getValue(HexDecryptUtils.decrypt(new byte[]{}, 207))) ||
                    HexDecryptUtils.decrypt(new byte[]{}, 83).equalsIgnoreCase(adInfo.getValue(HexDecryptUtils.decrypt(new byte[]{}, 141))) ||
                    Base64DecryptUtils.decrypt(new byte[]{}, 154).equalsIgnoreCase(adInfo.getValue(HexDecryptUtils.decrypt(new byte[]{}, 87))) ||
                    HexDecryptUtils.decrypt(new byte[]{}, 223).equalsIgnoreCase(adInfo.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 191)))) {
                // status is not reported for these values
            } else {
                adInfo.reportStatus();
            }
        }
        // A null host falls back to the application-level holder from AdManager; any exception
        // while attaching is logged and swallowed so the caller continues.
        try {
            if (host != null) {
                host.addADView(this, adType);
            } else {
                AdManager.getAppHolder().addView(this, adType);
            }
        } catch (Exception e) {
            AppLog2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 154), HexDecryptUtils.decrypt(new byte[]{}, 166), e);
        }
    }

    @Override
    public void setAdListener(AdCloseListener layoutHelper) {
        try {
            adData.registerView(layoutHelper, childViews, (FrameLayout.LayoutParams) layoutHelper.getView().getLayoutParams());
        } catch (Exception e) {
            AppLog2.logError(Base64DecryptUtils.decrypt(new byte[]{}, 193), Base64DecryptUtils.decrypt(new byte[]{}, 97), e);
        }
        try {
            adData.registerView((ViewGroup) layoutHelper.getView(), childViews, layoutHelper.getView().getLayoutParams());
        } catch (Exception e) {
            AppLog2.logError(HexDecryptUtils.decrypt(new byte[]{}, 215), Base64DecryptUtils.decrypt(new byte[]{}, 224), e);
        }
    }

    /**
     * Builds a center-cropped image with a tag for later lookup; when the bitmap is null a solid
     * background colour fills the slot instead.
     */
    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView mainImage = new ImageView(context);
        mainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mainImage.setTag(Base64DecryptUtils.decrypt(new byte[]{}, 182));
        if (bitmap != null)
            mainImage.setImageBitmap(bitmap);
        else {
            mainImage.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 43)));
        }
        return mainImage;
    }

    /**
     * Negative configured values become 1000, while zero and positive values pass through
     * unchanged, e.g. -5 gives 1000 and 0 stays 0.
     */
    public int getTimeout(AdInfo adInfo) {
        int to = adInfo.getIntValue(Base64DecryptUtils.decrypt(new byte[]{}, 16));
        if (to < 0) {
            to = 1000;
        }
        return to;
    }

    /**
     * Every image URL from setAdResources passes through here, so an override changes how all
     * banner images are fetched.
     */
    public void loadImage(String url, ImageLoader.ImageLoadListener listener) {
        //默认的实现 可以被重写
        ImageLoader.getInstance().loadImage(getContext(), url, listener);
    }

    @Override
    public void setAdResources(final NativeAdHost host) {
        View mediaView = adData.getMediaView();
        if (mediaView != null) {
            // A view can have only one parent, so the media view is detached from any previous
            // container before the subclass places it.
            if (mediaView.getParent() != null) {
                ViewGroup mediaViewParent = (ViewGroup) mediaView.getParent();
                mediaViewParent.removeView(mediaView);
            }
            closed = true;
            setMediaViewParams(mediaView);
            return;
        } else {
            String imageUrl = getImageUrl();
            if (adData.getBigBitmap() != null) {
                closed = true;
                setImageViewParams(adData.getBigBitmap());
                return;
            } else if (TextUtils.isEmpty(imageUrl)) {
                if (adInfo.getStatus() != -1) {
                    adInfo.onError(Base64DecryptUtils.decrypt(new byte[]{}, 160), Base64DecryptUtils.decrypt(new byte[]{}, 34), "", "");
                } else {
                    AdInfo.notifyError(adInfo.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 16)), AdInfo.AdErrorSource.IMAGE, adInfo.getErrorDetail());
                }
                return;
            }
            loadImage(imageUrl, new ImageLoader.ImageLoadListener() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    // The callback can arrive after adInfo has been cleared, in which case it only
                    // logs and stops.
                    if (adInfo == null) {
                        AppLog2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 196));
                        return;
                    }
                    if (bitmap == null) {
                        adInfo.onError(Base64DecryptUtils.decrypt(new byte[]{}, 31), Base64DecryptUtils.decrypt(new byte[]{}, 119), "", "");
                        return;
                    }
                    // A recycled bitmap cannot be drawn, so it is reported the same way as a
                    // missing one.
                    if (bitmap.isRecycled()) {
                        adInfo.onError(HexDecryptUtils.decrypt(new byte[]{}, 61), Base64DecryptUtils.decrypt(new byte[]{}, 11), "", "");
                        return;
                    }
                    // Storing the bitmap on adData lets a later setAdResources call take the
                    // bitmap branch without loading again, and closed is set before binding so
                    // showAd can bind afterwards too.
                    adData.setBigBitmap(bitmap);
                    closed = true;
                    setImageViewParams(bitmap);
                    if (adCache != null)
                        setAdListener(adCache.getView());
                    bindAdData(host, getAdType());
                }

                @Override
                public void onLoadFailed(String url, String msg) {
                    if (adInfo == null) {
                        AppLog2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 181), Base64DecryptUtils.decrypt(new byte[]{}, 101));
                        return;
                    }
                    // Same split as the empty-URL case: normal status goes through onError with
                    // the loader's message, status -1 through a static IMAGE notice.
                    if (adInfo.getStatus() != -1) {
                        adInfo.onError(Base64DecryptUtils.decrypt(new byte[]{}, 169), msg, "", "");
                    } else {
                        AdInfo.notifyError(adInfo.getValue(HexDecryptUtils.decrypt(new byte[]{}, 54)), AdInfo.AdErrorSource.IMAGE, adInfo.getErrorDetail());
                    }
                }
            });
        }
    }

    //adapt for download
    public void setDownloadListener(final TextView titleView) {
        // Shows download progress on the title view: an active download shows the percent between
        // two fixed strings, a failure restores the ad's button text when it has one, and finish
        // and install each show a fixed text. A null title view makes every callback do nothing.
        adData.setDownloadListener(new AdClickAction.DownloadListener() {
            @Override
            public void downloadActive(int percent) {
                if (titleView != null) {
                    titleView.setText(HexDecryptUtils.decrypt(new byte[]{}, 145) + percent + Base64DecryptUtils.decrypt(new byte[]{}, 209));
                }
            }

            @Override
            public void downloadFailed(int percent, String fName) {
                if (titleView != null && !TextUtils.isEmpty(adData.getButtonText())) {
                    titleView.setText(adData.getButtonText());
                }
            }

            @Override
            public void downloadFinished() {
                if (titleView != null) {
                    titleView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 94));
                }
            }

            @Override
            public void appInstalled() {
                if (titleView != null) {
                    titleView.setText(HexDecryptUtils.decrypt(new byte[]{}, 127));
                }
            }
        });
    }

    public void setGGLogo(LinearLayout layout) {
        // The logo row is left out entirely when the lower-cased platform name contains a
        // configured marker, or when there is no ad data.
        if (adInfo != null && adInfo.getPlatformName().toLowerCase().contains(HexDecryptUtils.decrypt(new byte[]{}, 244))) {
            return;
        }
        if (adData == null) {
            return;
        }
        //first add ad source
        if (!TextUtils.isEmpty(adData.getAdSource())) {
            TextView textView = new TextView(getContext());
            textView.setId(R.id.tv_source);
            textView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 11)));
            textView.setText(adData.getAdSource());
            textView.setPadding(DensityUtil.dpToPx(getContext(), 5), 0, DensityUtil.dpToPx(getContext(), 5), 0);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(10f);
            textView.setText(adData.getAdSource());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.addView(textView, params);
        }

        //second add ad logo
        final int targetHeight = DensityUtil.dpToPx(getContext(), 15);
        int targetWidth = 0;
        ImageView imageView = new ImageView(getContext());
        if (adData.getAdLogo() != null) {
            //get real width
            targetWidth = targetHeight * adData.getAdLogo().getWidth() / adData.getAdLogo().getHeight();
            imageView.setImageBitmap(adData.getAdLogo());
        } else {
            // Without a logo bitmap a bundled drawable is shown at a fixed 30dp by 15dp.
            targetWidth = DensityUtil.dpToPx(getContext(), 30);
            imageView.setImageResource(R.drawable.z5q);
        }
        imageView.setId(R.id.rd9);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                targetWidth, DensityUtil.dpToPx(getContext(), 15));
        // The 10dp left margin keeps the logo apart from the source label when both are present.
        params.leftMargin = DensityUtil.dpToPx(getContext(), 10);
        layout.addView(imageView, params);
    }

    public BannerAdView(@NonNull Context context, @Nullable AttributeSet set, NativeAdData data) {
        this(context, set, 0, data);
    }

    public BannerAdView(@NonNull Context context, @Nullable AttributeSet set, int defStyleAttr, NativeAdData data) {
        super(context, set, defStyleAttr, data);
        // When isAutoLoad is true, loading starts during construction with a null host, so a
        // successful image load attaches the view through the app holder rather than a specific
        // host.
        if (isAutoLoad()) {
            setAdResources(null);
        }
    }
}
