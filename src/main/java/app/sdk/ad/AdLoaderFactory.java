/*
 * Declares the factory that builds each kind of ad component: splash, native, reward video,
 * interstitial, banner and interaction ads, plus delegates for service and activity lifecycles.
 * Most creators take a context or activity, an app key and a slot id, and several also take an ad
 * provider and an AdEventListener.
 */
package app.sdk.ad;

import android.app.Activity;
import android.app.Service;
import android.content.Context;

import org.json.JSONObject;

import app.sdk.ads.api.listener.AdEventListener;
import app.sdk.ads.common.request.AdRequestContext;
import ads.rewards.loader.core.AdSize;

/**
 * 广告组件加载
 *
 */
public interface AdLoaderFactory {

    void applyConfig(JSONObject config);

    SplashAd createSplashAd(Context context, String appKey, String slotId, String adProvider);

    /**
     * Returns a NativeAdListener, whose loadAds(count, marker) pulls ads, and takes an apk string
     * where the other creators take an ad provider.
     */
    NativeAdListener createNativeAd(Context context, String appKey, String slotId, String apk,
                                    AdEventListener adListener);

    RewardVideoAd createRewardVideoAd(Context context, String appKey, String slotId, String adProvider,
                                      AdEventListener adListener);

    /**
     * Only creator that takes an AdSize; the returned InterstitialAd2 does not extend AdBase, so
     * it has no isValid or ECPM methods.
     */
    InterstitialAd2 createInterstitialAd(Context context, AdSize adSize, String appKey, String slotId, String adProvider,
                                         AdEventListener adListener);

    AdService createAdService(Service service);

    /**
     * Returns a PayOrder and is the only creator that takes an AdRequestContext.
     */
    PayOrder createBannerAd(AdRequestContext adRequestContext, Activity activity, String appKey, String slotId, String adProvider,
                            AdEventListener adEventListener);

    InteractionAd createInteractionAd(Activity context, String appKey, String slotId, String adProvider, AdEventListener
            adEventListener);

    /**
     * Returns an AdActivityLifecycle tied to the given activity and app key.
     */
    AdActivityLifecycle createActivityCallbacks(String appKey, Activity activity);
}
