/*
 * Builds the ad-network adapters that the ad loaders ask for, backed by the mediation SDK: native
 * and interstitial units load native ads through the shared static load, and splash units load the
 * SDK's splash into a view container. load starts one native request per call and passes its
 * result through report to every non-null listener, as LOADED with the SDK's ad list or as ERROR
 * with an ErrorInfo made from the SDK's error. The other ad kinds and the activity and service
 * hooks are not built here and come back as null. A Splash keeps its listener, container and
 * timeout from earlier calls, and each show uses whatever was set before it.
 */
package ad.reward.video.controller;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.nativead.MMAdNative;
import com.xiaomi.ad.mediation.nativead.MMNativeAd;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import org.json.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import ads.rewards.loader.core.AdSize;
import ads.rewards.loader.core.VerificationOptions;
import ads.sdk.lib.api.adapter.AdLoaderAdapter;
import app.sdk.ad.AdActivityLifecycle;
import app.sdk.ad.AdLoadMarker;
import app.sdk.ad.AdLoaderFactory;
import app.sdk.ad.AdService;
import app.sdk.ad.InteractionAd;
import app.sdk.ad.InterstitialAd2;
import app.sdk.ad.NativeAdListener;
import app.sdk.ad.PayOrder;
import app.sdk.ad.RewardVideoAd;
import app.sdk.ad.SplashAd;
import app.sdk.ads.api.listener.AdEventListener;
import app.sdk.ads.common.request.AdRequestContext;
import app.sdk.download.DownloadConfirmListener;
import app.sdk.log.ErrorInfo;

/**
 * The program's factory for the ad loaders (ads.rewards.loader.core, app.ad.splash.listener): it
 * builds their ad-network adapters over the ad mediation SDK. {@link AdSdkInitializer} hands it
 * to the loaders once the SDK is up. The loaders ask for native, interstitial (the reward-video
 * loader) and splash adapters only.
 */
public class MediationAdLoaderFactory implements AdLoaderFactory {

    @Override
    public void applyConfig(JSONObject config) {
    }

    @Override
    public SplashAd createSplashAd(Context context, String appKey, String slotId, String adProvider) {
        // Only the slot id is kept; the context, app key and provider are not used, and the
        // listener arrives later through setAdListener.
        return new Splash(slotId);
    }

    @Override
    public NativeAdListener createNativeAd(Context context, String appKey, String slotId, String apk,
                                           AdEventListener adListener) {
        // Every call makes a new unit, so nothing is shared between units of the same slot.
        return new Native(slotId, adListener);
    }

    @Override
    public RewardVideoAd createRewardVideoAd(Context context, String appKey, String slotId, String adProvider,
                                             AdEventListener adListener) {
        return null;
    }

    @Override
    public InterstitialAd2 createInterstitialAd(Context context, AdSize adSize, String appKey, String slotId,
                                                String adProvider, AdEventListener adListener) {
        return new Interstitial(slotId, adListener);
    }

    @Override
    public AdService createAdService(Service service) {
        return null;
    }

    @Override
    public PayOrder createBannerAd(AdRequestContext adRequestContext, Activity activity, String appKey, String slotId,
                                   String adProvider, AdEventListener adEventListener) {
        return null;
    }

    @Override
    public InteractionAd createInteractionAd(Activity context, String appKey, String slotId, String adProvider,
                                             AdEventListener adEventListener) {
        return null;
    }

    @Override
    public AdActivityLifecycle createActivityCallbacks(String appKey, Activity activity) {
        return null;
    }

    /** Loads the ads of one ad unit; each listener hears LOADED with the ads or ERROR. */
    static void load(String slotId, final AdEventListener... listeners) {
        // Each call is a separate request with a config left as constructed, so two calls mean two
        // independent loads and two rounds of events.
        new MMAdNative(slotId).load(new MMAdConfig(), new MMAdNative.NativeAdListener() {
            @Override
            public void onNativeAdLoaded(List<MMNativeAd> ads) {
                // The whole list is the event data, however many ads the loader asked for; an
                // empty list would still be reported as LOADED.
                report(listeners, AdEventListener.LOADED, ads);
            }

            @Override
            public void onNativeAdLoadError(MMAdError error) {
                // The SDK's code and message are copied into an ErrorInfo, the type that
                // AdLoader.deliver casts ERROR data to.
                report(listeners, AdEventListener.ERROR, new ErrorInfo(error.errorCode, error.errorMessage));
            }
        });
    }

    /**
     * Listeners hear the event in array order; a null entry is skipped by the single-listener
     * overload, so callers may pass listeners that were never set.
     */
    static void report(AdEventListener[] listeners, int type, Object data) {
        for (AdEventListener listener : listeners) {
            report(listener, type, data);
        }
    }

    static void report(AdEventListener listener, int type, Object data) {
        if (listener != null) {
            listener.onAdEvent(type, data);
        }
    }

    /** A native ad unit. The loader's option calls carry nothing that the mediation SDK takes. */
    static class Native implements NativeAdListener {
        final String slotId;
        final AdEventListener listener;

        Native(String slotId, AdEventListener listener) {
            this.slotId = slotId;
            this.listener = listener;
        }

        @Override
        public void loadAds(int count, AdLoadMarker adBoundData) {
            // The count and load marker are dropped: one request is made and its whole result goes
            // to the listener given at creation.
            load(slotId, listener);
        }

        @Override
        public void onAdStatus(String status) {
        }

        @Override
        public void onAdsLoaded(List<String> ads) {
        }

        @Override
        public void onAdExposed(int position) {
        }

        @Override
        public void onAdClosed(int position) {
        }

        @Override
        public void onAdFailed(int errorCode) {
        }
    }

    /** An interstitial ad unit: its events go to the loader and to the caller's ad listener. */
    static class Interstitial implements InterstitialAd2 {
        final String slotId;
        final AdEventListener listener;
        /**
         * Stays null until the loader calls setAdListener.
         */
        AdLoaderAdapter adListener;

        Interstitial(String slotId, AdEventListener listener) {
            this.slotId = slotId;
            this.listener = listener;
        }

        @Override
        public void setMinEcpm(int minEcpm) {
        }

        @Override
        public void setAdListener(AdLoaderAdapter adListener) {
            this.adListener = adListener;
        }

        @Override
        public void loadAd(int count, AdLoadMarker adBoundData) {
            // Both the creator's listener and the adapter listener hear the result, but only if
            // setAdListener came first; otherwise the null adapter listener is skipped and only
            // the creator's listener hears this load.
            load(slotId, listener, adListener);
        }

        @Override
        public void setAdStyle(int style) {
        }

        @Override
        public void setOrientation(int orientation) {
        }

        @Override
        public void setServerSideVerificationOptions(VerificationOptions adRequestConfig) {
        }
    }

    /** A splash ad unit: the mediation SDK's splash, shown in the container that it is given. */
    static class Splash implements SplashAd {
        final String slotId;
        /**
         * Null until setAdListener; events before that are dropped because report ignores a null
         * listener.
         */
        AdEventListener listener;
        /**
         * The last container passed to show or bindToContainer; fetchAd, closeAd and hideAd act on
         * it.
         */
        ViewGroup container;
        /**
         * Zero until setTimeout is called, and copied into the SDK config on every show.
         */
        int timeout;
        /**
         * Set in onAdShow and never cleared in this class, so isValid stays true after the first
         * display.
         */
        boolean shown;

        Splash(String slotId) {
            this.slotId = slotId;
        }

        void show(final ViewGroup viewGroup) {
            container = viewGroup;
            // The SDK needs an activity here, so a container whose context is not an activity ends
            // with ERROR 4001 before any request; the container is already stored, so a later
            // fetchAd tries it again.
            if (!(viewGroup.getContext() instanceof Activity)) {
                report(listener, AdEventListener.ERROR, new ErrorInfo(4001, "no activity"));
                return;
            }
            Activity activity = (Activity) viewGroup.getContext();
            MMAdConfig config = new MMAdConfig();
            config.splashAdTimeOut = timeout;
            config.setSplashActivity(activity);
            config.setSplashContainer(viewGroup);
            // Every show starts a fresh SDK splash request; an earlier one is not reused.
            new MMAdSplash(activity, slotId).load(config, new MMAdSplash.SplashAdInteractionListener() {
                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdDismissed() {
                    // Dismiss and skip both empty the container so the splash leaves the screen;
                    // neither is reported to the listener.
                    viewGroup.removeAllViews();
                }

                @Override
                public void onAdSkip() {
                    viewGroup.removeAllViews();
                }

                @Override
                public void onAdShow() {
                    shown = true;
                    // LOADED is sent only when the splash is on screen, and it carries no data.
                    report(listener, AdEventListener.LOADED, null);
                }

                @Override
                public void onError(MMAdError error) {
                    report(listener, AdEventListener.ERROR,
                            new ErrorInfo(error.errorCode, error.errorMessage));
                }
            });
        }

        @Override
        public void setFetchDelay(int delay) {
        }

        @Override
        public void setImageBytes(byte[] imageBytes) {
        }

        @Override
        public void fetchAd() {
            // With no container bound or shown into, the call does nothing, so bindToContainer has
            // to come before fetchAd.
            if (container != null) {
                show(container);
            }
        }

        @Override
        public void closeAd() {
            if (container != null) {
                // Removes every view in the container, not only the splash.
                container.removeAllViews();
            }
        }

        @Override
        public void showInContainer(ViewGroup viewGroup) {
            show(viewGroup);
        }

        @Override
        public void loadAdInto(ViewGroup viewGroup) {
            show(viewGroup);
        }

        @Override
        public void setTimeout(int timeout) {
            this.timeout = timeout;
        }

        @Override
        public void showAdInto(ViewGroup viewGroup) {
            show(viewGroup);
        }

        @Override
        public void bindToContainer(ViewGroup viewGroup) {
            container = viewGroup;
        }

        @Override
        public void hideAd() {
            if (container != null) {
                // Only hides the container; unlike closeAd, its views stay in it.
                container.setVisibility(View.GONE);
            }
        }

        @Override
        public void setAdListener(AdEventListener adEventListener) {
            listener = adEventListener;
        }

        @Override
        public void setAdType(int adType) {
        }

        @Override
        public void setLoadAdParams(AdLoadMarker adBoundData) {
        }

        @Override
        public void setServerSideVerificationOptions(VerificationOptions adRequestConfig) {
        }

        @Override
        public boolean isValid() {
            return shown;
        }

        @Override
        public int getECPM() {
            // No price data is given: ECPM is 0, the level and APK info are empty strings, and the
            // extra info is an empty map.
            return 0;
        }

        @Override
        public String getECPMLevel() {
            return "";
        }

        @Override
        public Map<String, Object> getExtraInfo() {
            return Collections.emptyMap();
        }

        @Override
        public String getApkInfoUrl() {
            return "";
        }

        @Override
        public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        }

        @Override
        public void setBidECPM(int ecpm) {
        }
    }
}
