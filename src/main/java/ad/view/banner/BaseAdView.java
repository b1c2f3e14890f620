package ad.view.banner;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ad.sdk.ads.nativead.NativeAdData;
import app.ads.core.view.AdCloseListener;
import app.ads.manager.AdInfo;
import app.ads.manager.NativeAdHost;
import app.assets.loader.HandlerUtils;

/**
 * Base of every ad card: it holds the ad's data and parameters, builds the card's views, shows
 * the card in a host when it is valid and reports its show, click and close to the ad.
 * The card views name the same things under several names; the names are kept here as
 * one object each.
 */
public abstract class BaseAdView extends FrameLayout implements AdCardCallbacks {
    // the ad's parameters (position, template, config values)
    public AdInfo adInfo;
    public AdInfo adHelper;
    // the ad's material (texts, images, click handling)
    public NativeAdData adData;
    // which child views show the media, logo, title ... (one binder per card)
    public AdCloseListener.AdLayoutHelper adCache;
    public AdCloseListener.AdLayoutHelper layoutHelper;
    public AdCloseListener.AdLayoutHelper adInfo2;
    public AdCloseListener.AdLayoutHelper refreshDownloadView;
    // the views that count as a click on the ad
    public List<View> childViews = new ArrayList<>();
    public List<View> clickableViews = childViews;
    public Animator animator;
    // true once the media is in place and the card can be shown
    public boolean closed;
    public Bitmap bitmap;
    public Bitmap bannerBitmap;
    private CloseListener closeListener;
    private boolean dismissed;

    public BaseAdView(Context context, AttributeSet attrs, int defStyleAttr, NativeAdData data) {
        super(context, attrs, defStyleAttr);
        adData = data;
        adInfo = adHelper = data != null ? data.getADParam() : null;
        initViews();
        if (adCache == null) {
            adCache = layoutHelper != null ? layoutHelper : adInfo2 != null ? adInfo2 : refreshDownloadView;
        }
    }

    public abstract boolean isValid();

    public abstract String getAdType();

    public abstract void initViews();

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setMediaViewParams(View mediaView);

    public abstract void showAd(NativeAdHost host);

    public abstract void bindAdData(NativeAdHost host, String adType);

    public abstract void setAdListener(AdCloseListener layoutHelper);

    public abstract void setAdResources(NativeAdHost host);

    // the media is fetched as soon as the card is made
    public boolean isAutoLoad() {
        return true;
    }

    public boolean isCloseEnabled() {
        return true;
    }

    public void loadAd(NativeAdHost host) {
        if (isValid()) {
            showAd(host);
        } else {
            if (adInfo != null) {
                adInfo.notifyError("", "", String.valueOf(AdInfo.ERROR_INVALID_VIEW), getClass().getSimpleName());
            }
            close();
        }
    }

    @Override
    public void setOnCloseListener(CloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void open(NativeAdHost host) {
        loadAd(host);
    }

    @Override
    public void close() {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (animator != null) {
            animator.cancel();
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (adInfo != null) {
            adInfo.notifyClose();
        }
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    @Override
    public void onClick() {
        if (adInfo != null) {
            adInfo.notifyClick();
        }
    }

    public void destroyAd(int delaySeconds) {
        HandlerUtils.postDelayed(this::close, delaySeconds * 1000L);
    }
}
