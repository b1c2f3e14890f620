/*
 * Loads ads through an InterstitialAd2 adapter built by AdLoaderFactory.createInterstitialAd with
 * the stored AdSize, and the constructor initializes only when checkAdSize accepts a non-null
 * size. Style, orientation, verification options and the loader adapter are kept on the loader and
 * applied in onAdapterCreated. That method then replays the counts that loadAdAt queued in
 * pendingLoads while the adapter was not ready. Adapter events reach the RewardAdListener through
 * RewardCallbackAdapter, and error codes become onNoAD on the same listener.
 */
package ads.rewards.loader.core;

import android.content.Context;

import ads.sdk.lib.api.AdLoader;
import ads.sdk.lib.api.adapter.AdLoaderAdapter;
import ads.rewards.loader.core.VerificationOptions;
import app.sdk.ad.AdLoadMarker;
import app.sdk.ads.api.listener.AdEventListener;
import app.sdk.ad.AdLoaderFactory;
import app.sdk.ad.InterstitialAd2;
import app.sdk.log.AdErrorCode;
import app.sdk.log.AdLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 广告加载器，适配器就绪前的加载请求会先缓存
 */
public class RewardVideoAdLoader extends AdLoader {

    /**
     * 广告回调监听
     */
    public interface RewardAdListener extends AdLoader.AdLoadListener {

    }

    /**
     * Read only in onAdapterCreated, so these take effect only if set before the adapter is
     * created; volatile makes a write from another thread visible there.
     */
    public volatile int adStyle;
    public volatile int orientation;
    public volatile VerificationOptions verificationOptions;
    public final RewardCallbackAdapter callbackAdapter;
    /**
     * Both the add in loadAdAt and the replay in onAdapterCreated lock this list itself, as
     * iterating a synchronizedList requires.
     */
    public List<Integer> pendingLoads = Collections.synchronizedList(new ArrayList<>());
    /**
     * 广告回调监听
     */
    public RewardAdListener listener;
    /**
     * 适配器
     */
    public AdLoaderAdapter loaderAdapter;
    /**
     * 下发的广告数据
     */
    public AdLoadMarker boundData;
    /**
     * Set only by checkAdSize when non-null, then passed to createInterstitialAd.
     */
    public AdSize adSize;

    /**
     * 回调事件转发
     */
    public static class RewardCallbackAdapter implements AdEventListener {
        private final RewardAdListener listener;

        public RewardCallbackAdapter(RewardAdListener rewardAdListener) {
            this.listener = rewardAdListener;
        }

        @Override
        public void onAdEvent(int type, Object data) {
            deliver(listener, type, data);
        }
    }

    /**
     * Empty hook; loadAdAt calls it with each non-null marker before queuing or loading.
     */
    public void onBoundData(AdLoadMarker adBoundData) {
    }

    @Override
    public void onAdError(int i) {
        if (this.listener != null) {
            this.listener.onNoAD(AdErrorCode.toAdError(i));
        }
    }

    /**
     * Always stored; it is applied at once only if an adapter exists, otherwise onAdapterCreated
     * applies it later.
     */
    public void setLoaderAdapter(AdLoaderAdapter adLoaderAdapter) {
        this.loaderAdapter = adLoaderAdapter;
        Object adapter = this.adapter;
        if (adapter != null && adLoaderAdapter != null) {
            ((InterstitialAd2) adapter).setAdListener(adLoaderAdapter);
        }
    }

    @Override
    public void onAdapterCreated(Object obj) {
        // Order: style, orientation, verification options and loader adapter first, then the
        // queued loads, so replayed loads run on a configured adapter.
        InterstitialAd2 interstitialAd2 = (InterstitialAd2) obj;
        interstitialAd2.setAdStyle(this.adStyle);
        interstitialAd2.setOrientation(this.orientation);
        ((InterstitialAd2) this.adapter).setServerSideVerificationOptions(this.verificationOptions);
        if (this.loaderAdapter != null) {
            setLoaderAdapter(this.loaderAdapter);
        }
        // Each queued count goes to loadAd, with boundData when set, matching loadAdAt.
        synchronized (this.pendingLoads) {
            Iterator<Integer> iterator = this.pendingLoads.iterator();
            while (iterator.hasNext()) {
                int count = iterator.next().intValue();
                Object adapter = this.adapter;
                if (adapter != null) {
                    if (this.boundData != null) {
                        ((InterstitialAd2) adapter).loadAd(count, this.boundData);
                        continue;
                    }
                    ((InterstitialAd2) adapter).loadAd(count, null);
                }
            }
        }
    }

    @Override
    public Object createAdapter(Context context, AdLoaderFactory adLoaderFactory, String appId, String posId,
            String extra) {
        return adLoaderFactory.createInterstitialAd(context, this.adSize, appId, posId, extra, this.callbackAdapter);
    }

    public RewardVideoAdLoader(Context context, AdSize adSize, String posId, RewardAdListener rewardAdListener) {
        this.listener = rewardAdListener;
        this.callbackAdapter = new RewardCallbackAdapter(rewardAdListener);
        // checkAdSize returns true on failure, so initialize runs only for a non-null adSize.
        if (!checkAdSize(adSize)) {
            initialize(context, posId);
        }
    }

    /**
     * Returns true for a rejected size: a null adSize is logged and reported as code 2001, and
     * this.adSize stays unchanged.
     */
    public final boolean checkAdSize(AdSize adSize) {
        if (adSize == null) {
            AdLog.logErrorMessage("初始化错误：参数adSize不能为空");
            reportError(2001);
            return true;
        }
        this.adSize = adSize;
        return false;
    }

    public void loadAds(int count) {
        RewardVideoAdLoader.this.loadAdAt(count, null);
    }

    /**
     * A non-null adBoundData only reaches the onBoundData hook; this method never assigns
     * this.boundData. The queue keeps just the count.
     */
    public void loadAdAt(int count, AdLoadMarker adBoundData) {
        if (!isInitialized()) {
            return;
        }
        if (adBoundData != null) {
            onBoundData(adBoundData);
        }
        // Example: loadAds(3) before the adapter is ready adds 3 to the queue. Once the adapter is
        // ready, the same call goes straight to loadAd(3, boundData or null). If the loader is
        // ready but has no adapter, the call only logs.
        if (!isAdapterReady()) {
            synchronized (this.pendingLoads) {
                this.pendingLoads.add(Integer.valueOf(count));
            }
        } else {
            Object adapter = this.adapter;
            if (adapter != null) {
                AdLoadMarker boundData = this.boundData;
                InterstitialAd2 interstitialAd2 = (InterstitialAd2) adapter;
                if (boundData != null) {
                    interstitialAd2.loadAd(count, boundData);
                } else {
                    interstitialAd2.loadAd(count, null);
                }
            } else {
                logAdapterNotReady("loadAD");
            }
        }
    }
}
