/*
 * Loads and shows a splash ad through MMAdSplash and forwards its lifecycle to an AdInfo callback.
 * start or startWithoutHost stores the callback, then showSplash picks an activity from the host
 * or the SDK's top activity, builds a FrameLayout container placed either in the host or in a
 * shared ad container, and loads the ad with a fixed config. Listener events become notifyClick,
 * notifyShow plus notifyImpression, notifyClose or notifyError, and dismiss, skip, error and a
 * missing activity all end in release. All flow state sits on the singleton's fields, so a second
 * call overwrites what the first stored.
 */
package ad.reward.video.controller;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import app.ads.manager.AdController;
import app.ads.manager.AdInfo;
import app.ads.manager.AdManager;
import app.ads.manager.NativeAdHost;
import sdk.touch.AdUtils;
import app.assets.loader.AppLog2;
import app.ui.toast.AdDisplayManager;
import app.remote.config.SplashConfig;
import app.config.settings.SdkCore;

/**
 * 开屏广告流程管理器。
 * <p>
 * 使用小米 MMAdSplash。
 */
public class SplashAdLoader {
    /**
     * Shared instance, created by getInstance on first call without any synchronization.
     */
    public static SplashAdLoader instance;
    public String logPrefix = HexDecryptUtils.decrypt(new byte[]{}, 223);
    public String adUnitId;
    /**
     * Set by both start methods and read by every listener event; when it is null, events go to
     * AdInfo.reportError with a matching error source instead.
     */
    public AdInfo callback;
    /**
     * Created anew on each showSplash; release detaches it from whatever parent it was given.
     */
    public FrameLayout adContainer;
    /**
     * Only assigned on the hostless path, from SplashConfig's splash view.
     */
    public View adView;

    public static SplashAdLoader getInstance() {
        if (instance == null) {
            instance = new SplashAdLoader();
        }
        return instance;
    }

    public void start(AdInfo callback, NativeAdHost host) {
        this.callback = callback;
        showSplash(callback.getAdUnitId(), host);
    }

    public void startWithoutHost(AdInfo callback) {
        this.callback = callback;
        showSplash(callback.getAdUnitId(), null);
    }

    /**
     * The host's activity wins; without a host the SDK's top activity is used, and a null result
     * aborts before any ad object is created.
     */
    public final void showSplash(String id, final NativeAdHost host) {
        final Activity activity;
        if (null != host) {
            activity = host.getActivity();
        } else {
            activity = SdkCore.getDefault().getTopActivity();
        }

        // Even with no activity, release still runs so the callback gets notifyFinish and the ad
        // is marked shown.
        if (activity == null) {
            if (callback != null) {
                callback.notifyError(
                        Base64DecryptUtils.decrypt(new byte[]{}, 41),
                        Base64DecryptUtils.decrypt(new byte[]{}, 221),
                        "", "");
            } else {
                AdInfo.reportError(
                        Base64DecryptUtils.decrypt(new byte[]{}, 53),
                        AdInfo.AdErrorSource.ERROR, adUnitId);
            }
            release();
            return;
        }

        // Assigned only after the activity check, so the error report above uses whatever id a
        // previous call left, null on the first run.
        adUnitId = id;
        AppLog2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 80),
                logPrefix + HexDecryptUtils.decrypt(new byte[]{}, 118) + adUnitId);

        MMAdSplash adSplash = new MMAdSplash(activity, adUnitId);

        MMAdConfig mAdConfig = new MMAdConfig();
        // Requests a 1080x1920 portrait image and gives the splash load 6000 ms before timing out.
        mAdConfig.imageHeight = 1920;
        mAdConfig.imageWidth = 1080;
        mAdConfig.supportDeeplink = true;
        mAdConfig.splashAdTimeOut = 6000;
        mAdConfig.setSplashActivity(activity);
        adContainer = new FrameLayout(activity);
        // If placing the container throws, the error is printed and loading continues, possibly
        // without a container or slogan color set.
        try {
            initSplashConfigBackground(adContainer, host);
            mAdConfig.setSplashContainer(adContainer);
            mAdConfig.sloganColor = Color.WHITE;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 1), logPrefix  + HexDecryptUtils.decrypt(new byte[]{}, 241));
        adSplash.load(mAdConfig, new MMAdSplash.SplashAdInteractionListener() {
            @Override
            public void onAdClicked() {
                AppLog2.logDebug(
                        Base64DecryptUtils.decrypt(new byte[]{}, 139),
                        logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 123));
                if (callback != null) {
                    callback.notifyClick();
                } else {
                    AdInfo.reportError(
                            HexDecryptUtils.decrypt(new byte[]{}, 218),
                            AdInfo.AdErrorSource.CLICK,
                            adUnitId);
                }
            }

            @Override
            public void onAdDismissed() {
                AppLog2.logDebug(
                        HexDecryptUtils.decrypt(new byte[]{}, 92),
                        logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 199));
                if (callback != null) {
                    callback.notifyClose();
                }
                // Dismiss and skip share this ending: notifyClose comes before release, so the
                // callback sees close before finish.
                release();
            }

            @Override
            public void onAdSkip() {
                AppLog2.logDebug(
                        Base64DecryptUtils.decrypt(new byte[]{}, 100),
                        logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 77));
                if (callback != null) {
                    callback.notifyClose();
                }
                release();
            }

            @Override
            public void onAdShow() {
                AppLog2.logDebug(
                        HexDecryptUtils.decrypt(new byte[]{}, 224),
                        logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 142));
                // Recorded before the null check, so a show is counted even when no callback is
                // attached.
                AdUtils.recordShow(callback);
                if (callback != null) {
                    callback.notifyShow();
                    callback.notifyImpression();
                } else {
                    AdInfo.reportError(
                            Base64DecryptUtils.decrypt(new byte[]{}, 231),
                            AdInfo.AdErrorSource.SHOW,
                            adUnitId);
                    AdInfo.reportError(
                            Base64DecryptUtils.decrypt(new byte[]{}, 85),
                            AdInfo.AdErrorSource.IMPRESSION,
                            adUnitId);
                }
            }

            @Override
            public void onError(MMAdError mmAdError) {
                AppLog2.logDebug(
                        HexDecryptUtils.decrypt(new byte[]{}, 2),
                        logPrefix + Base64DecryptUtils.decrypt(new byte[]{}, 230) + mmAdError.errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 23) + mmAdError.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 216) + mmAdError.errorMessage);
                if (callback != null) {
                    // Builds the error number, e.g. errorCode 3 with externalErrorCode "40020"
                    // gives "3", a separator, then "40020"; an empty external code leaves just
                    // "3".
                    String erno = "" + mmAdError.errorCode;
                    if (!TextUtils.isEmpty(mmAdError.externalErrorCode)) {
                        erno = erno + HexDecryptUtils.decrypt(new byte[]{}, 17) + mmAdError.externalErrorCode;
                    }
                    callback.notifyError(
                            Base64DecryptUtils.decrypt(new byte[]{}, 16),
                            "",
                            erno,
                            HexDecryptUtils.decrypt(new byte[]{}, 106) + mmAdError.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 44) + mmAdError.errorMessage);
                } else {
                    AdInfo.reportError(
                            Base64DecryptUtils.decrypt(new byte[]{}, 214),
                            AdInfo.AdErrorSource.ERROR,
                            adUnitId);
                }
                // Release follows the error report, so notifyFinish always comes after
                // notifyError.
                release();
            }
        });
    }

    /**
     * Does nothing; the container is only detached by release.
     */
    public void detach(AdInfo callback) {
    }

    /**
     * Runs after dismiss, skip, error or a missing activity, but not after a show; the ad id is
     * marked shown before notifyFinish.
     */
    public final void release() {
        if (callback != null) {
            AdController.getInstance().markAdShown(callback.getAdId());
            callback.notifyFinish();
        } else {
            AdInfo.reportError(
                    HexDecryptUtils.decrypt(new byte[]{}, 127),
                    AdInfo.AdErrorSource.RELEASE,
                    adUnitId);
        }
        AdDisplayManager.removeFromParent(adContainer);
    }

    /**
     * 将开屏容器交给宿主；无宿主时填入开屏视图并挂到根布局上
     */
    private void initSplashConfigBackground(FrameLayout adContainer, NativeAdHost host) {
        // With a host, the host places the empty container itself and no splash view is added.
        if (host != null) {
            host.addADView(adContainer, HexDecryptUtils.decrypt(new byte[]{}, 111));
            return;
        }

        // Uses the SDK's current activity here, not the top activity that showSplash used for the
        // ad.
        adView = SplashConfig.getInstance().createSplashView(SdkCore.getDefault().getCurrentActivity(), false);
        if (adView != null) {
            adContainer.addView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The shared container is looked up by name and filled edge to edge by the splash
        // container.
        ViewGroup container = AdManager.getInstance().getAdContainer(Base64DecryptUtils.decrypt(new byte[]{}, 31));
        container.addView(adContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
