package ad.reward.video.controller;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.channel.ChannelHelper;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.nativead.MMAdNative;
import com.xiaomi.ad.mediation.nativead.MMNativeAd;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ad.sdk.ads.nativead.AdClickAction;
import ad.sdk.ads.nativead.NativeAdData;
import app.ads.manager.AdInfo;
import app.ads.manager.AdManager;
import app.ads.manager.NativeAdHost;
import app.ads.manager.NativeAdProxy;
import app.assets.loader.AppLog2;

/**
 * The ad plug-in's work: loads a position's native ad from the mediation SDK, keeps its
 * material for the native ad layer, shows it in a host when asked (at once when it is loaded,
 * or as soon as it loads) and closes it.
 */
public class TrackingController {
    public static final String TAG = "TrackingController";
    // the manifest meta-data that holds the app's media id at the mediation SDK
    public static final String MEDIA_ID_KEY = "ad_media_id";
    private static TrackingController instance;
    private final List<AdInfo> loading = new ArrayList<>();
    // the ads asked to show while they load, with the host that each goes to
    private final Map<AdInfo, NativeAdHost> pendingOpen = new LinkedHashMap<>();

    public static TrackingController getInstance() {
        if (instance == null) {
            instance = new TrackingController();
        }
        return instance;
    }

    // load
    public void loadAd(final AdInfo adInfo) {
        if (NativeAdProxy.getInstance().getNativeData(adInfo.getSplashID()) != null || loading.contains(adInfo)) {
            return;
        }
        loading.add(adInfo);
        MMAdConfig config = new MMAdConfig();
        config.imageWidth = adInfo.getIntValue("imageWidth");
        config.imageHeight = adInfo.getIntValue("imageHeight");
        new MMAdNative(adInfo.getAdUnitId()).load(config, new MMAdNative.NativeAdListener() {
            @Override
            public void onNativeAdLoaded(List<MMNativeAd> ads) {
                loading.remove(adInfo);
                final MMNativeAd ad = ads.get(0);
                NativeAdData data = new NativeAdData(adInfo) {
                    @Override
                    public void onAdClick(View view) {
                        ad.handleClick();
                        super.onAdClick(view);
                    }
                };
                data.title = ad.title;
                data.desc = ad.description;
                data.buttonText = ad.callToAction;
                data.adSource = ad.source;
                data.bigBitmap = ad.image;
                NativeAdProxy.getInstance().putNativeData(adInfo.getSplashID(), data);
                if (pendingOpen.containsKey(adInfo)) {
                    showAd(adInfo, pendingOpen.remove(adInfo));
                }
            }

            @Override
            public void onNativeAdLoadError(MMAdError error) {
                loading.remove(adInfo);
                pendingOpen.remove(adInfo);
                adInfo.notifyError("", "", String.valueOf(error.errorCode), error.errorMessage);
            }
        });
    }

    // show: the loaded ad goes to the native ad layer; one still loading is shown when it loads
    public void showAd(AdInfo adInfo, NativeAdHost host) {
        Object data = NativeAdProxy.getInstance().getNativeData(adInfo.getSplashID());
        if (data != null && adInfo.embedded) {
            NativeAdProxy.getInstance().openEmbeddedAd((AdClickAction) data, host);
        } else if (data != null) {
            NativeAdProxy.getInstance().dispatchNativeAd(adInfo, host);
        } else if (!pendingOpen.containsKey(adInfo)) {
            pendingOpen.put(adInfo, host);
            loadAd(adInfo);
        }
    }

    // the splash: the mediation SDK's splash ad in a layer over the current activity
    public void open(AdInfo adInfo, String place) {
        AppLog2.logDebug(TAG, "open " + adInfo.getPositionId() + " at " + place);
        new AdDispatcher().showSplash(adInfo);
    }

    // close
    public void closeAd(AdInfo adInfo) {
        pendingOpen.remove(adInfo);
        if (adInfo.embedded) {
            NativeAdProxy.getInstance().closeEmbeddedAd(adInfo);
        } else {
            NativeAdProxy.getInstance().closeNativeAdById(adInfo.getSplashID());
        }
    }

    // a timed-out ad is dropped
    public void dropExpiredAd(AdInfo adInfo) {
        adInfo.markExpired();
        NativeAdProxy.getInstance().removeNativeData(adInfo.getSplashID());
    }

    // the ads of a network that wait to be shown
    public List<AdInfo> getPendingItems(String platform) {
        List<AdInfo> items = new ArrayList<>();
        for (AdInfo info : pendingOpen.keySet()) {
            if (info.getPlatform().equals(platform)) {
                items.add(info);
            }
        }
        return items;
    }

    // the boot splash: once the mediation SDK is up, the splash position's ad opens; a failed start is its failure
    public void openBootSplash(final String bootPosition, String splashPosition, String splashType, String duration) {
        AppLog2.logDebug(TAG, "splash " + bootPosition + " " + splashPosition + " " + splashType + " " + duration);
        AdInfo position = AdManager.getInstance().getPosition(splashPosition);
        if (position == null) {
            return;
        }
        final AdInfo splash = position.copy();
        splash.opened = true;
        AdSdkInitializer.getInstance().init(ChannelHelper.getValue(MEDIA_ID_KEY), new AdSdkInitializer.InitCallback() {
            @Override
            public void onSuccess() {
                open(splash, bootPosition);
            }

            @Override
            public void onFailed(int code) {
                splash.notifyError("", "", String.valueOf(code), "ad SDK start failed");
            }
        });
    }

    // the stand-in network needs neither the touches nor the activity
    public void onTouchEvent(MotionEvent event) {
    }

    public void bindActivity(Activity activity) {
    }
}
