/*
 * Loads native ads through an adapter built by AdLoaderFactory.createNativeAd. Close and fail
 * options, status text and keywords are kept in fields and pushed to the adapter in
 * onAdapterCreated. Load requests made before the adapter is ready wait in pendingLoads and are
 * replayed there. Adapter events reach the AdRenderTarget through NativeAdLoaderCallback, and
 * onAdError turns an error code into onNoAD on that same target.
 */
package ads.rewards.loader.core;

import android.content.Context;

import ads.sdk.lib.api.AdLoader;
import app.sdk.ad.AdLoadMarker;
import app.sdk.ads.api.listener.AdEventListener;
import app.sdk.ad.AdLoaderFactory;
import app.sdk.ad.NativeAdListener;
import app.sdk.log.AdErrorCode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 原生广告加载器
 */
public class NativeAdLoader extends AdLoader {
    /**
     * Applied to the adapter only in onAdapterCreated, together with failOption and statusText;
     * volatile, so a write on another thread is seen there.
     */
    public volatile int closeOption;
    public volatile int failOption;
    public AdLoadMarker boundData;
    public NativeAdLoaderCallback callback;
    public AdRenderTarget listener;
    public String statusText;
    /**
     * 适配器就绪前请求的加载，就绪后统一补发
     */
    public List<Integer> pendingLoads = new ArrayList<>();
    public List<String> keywords;

    /**
     * Passes enqueue=true, so an initialized loader queues a call made before the adapter is ready
     * instead of dropping it.
     */
    public void loadAds(int count) {
        loadOrQueue(count, true);
    }

    /**
     * Forwards each adapter event, unchanged, to the target through deliver.
     */
    public static class NativeAdLoaderCallback implements AdEventListener {
        private final AdRenderTarget target;

        public NativeAdLoaderCallback(AdRenderTarget adRenderTarget) {
            this.target = adRenderTarget;
        }

        @Override
        public void onAdEvent(int type, Object data) {
            deliver(target, type, data);
        }
    }

    /**
     * The list is always stored, so onAdapterCreated can reapply it. It reaches the adapter's
     * onAdsLoaded only when an adapter exists and the list is non-null.
     */
    public void setKeywords(List<String> list) {
        this.keywords = list;
        Object adapter = this.adapter;
        if (adapter != null && list != null) {
            ((NativeAdListener) adapter).onAdsLoaded(list);
        }
    }

    @Override
    public void onAdError(int i) {
        if (this.listener != null) {
            this.listener.onNoAD(AdErrorCode.toAdError(i));
        }
    }

    @Override
    public Object createAdapter(Context context, AdLoaderFactory adLoaderFactory, String appId, String posId,
            String extra) {
        return adLoaderFactory.createNativeAd(context, appId, posId, extra, this.callback);
    }

    @Override
    public void onAdapterCreated(Object obj) {
        NativeAdListener nativeAdListener = (NativeAdListener) obj;
        // Options and status go first, then keywords, then queued loads, so each replayed load
        // runs on an adapter that is already configured.
        nativeAdListener.onAdClosed(this.closeOption);
        nativeAdListener.onAdFailed(this.failOption);
        nativeAdListener.onAdStatus(this.statusText);
        if (this.keywords != null) {
            setKeywords(this.keywords);
        }
        Iterator<Integer> it = this.pendingLoads.iterator();
        while (it.hasNext()) {
            loadOrQueue(it.next().intValue(), false);
        }
    }

    /**
     * Does nothing before initialization. Once the adapter is ready, it loads with boundData if
     * set, otherwise without. Replays pass enqueue=false, so a
     * not-ready adapter never adds to pendingLoads while onAdapterCreated iterates it, which would
     * throw ConcurrentModificationException.
     */
    public final void loadOrQueue(int count, boolean enqueue) {
        if (!isInitialized()) {
            return;
        }
        if (isAdapterReady()) {
            Object adapter = this.adapter;
            if (adapter != null) {
                AdLoadMarker boundData = this.boundData;
                NativeAdListener nativeAdListener = (NativeAdListener) adapter;
                if (boundData != null) {
                    nativeAdListener.loadAds(count, boundData);
                } else {
                    nativeAdListener.loadAds(count, null);
                }
            }
        } else if (enqueue) {
            this.pendingLoads.add(Integer.valueOf(count));
        }
    }

    /**
     * listener and callback are set before initialize; createAdapter hands this.callback to the
     * factory.
     */
    public NativeAdLoader(Context context, String posId, AdRenderTarget adRenderTarget) {
        this.listener = adRenderTarget;
        this.callback = new NativeAdLoaderCallback(adRenderTarget);
        initialize(context, posId);
    }
}
