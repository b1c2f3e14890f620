/*
 * Wraps a splash ad object built through a factory, and holds any settings or calls made before
 * that object exists. Each public method either forwards straight to the adapter or, while it is
 * null, stores its arguments in the volatile fields. onAdapterCreated then replays them in a fixed
 * order: load params, timeout, image bytes, type, listener, verification options, container
 * binding, showing, and last a deferred fetch. Numeric load errors are turned into ErrorInfo and
 * passed to the NoAdCallback.
 */
package app.ad.splash.listener;

import android.content.Context;
import android.view.ViewGroup;

import ads.sdk.lib.api.AdLoader;
import ads.rewards.loader.core.VerificationOptions;
import app.sdk.ad.AdLoaderFactory;
import app.sdk.ad.SplashAd;
import app.sdk.ads.api.listener.AdEventListener;
import app.sdk.log.AdErrorCode;
import app.sdk.log.AdLog;
import app.sdk.ad.AdLoadMarker;

public final class SplashAdLoader extends AdLoader
{
    /**
     * These fields hold values requested while the adapter is missing, for onAdapterCreated to
     * read back; volatile makes writes from any thread visible there.
     */
    public volatile VerificationOptions serverVerifyOptions;
    public volatile ViewGroup container;
    public volatile ViewGroup boundContainer;
    public volatile boolean loadInto;
    public volatile boolean pendingFetch;
    public volatile boolean showOnLoad;
    public volatile boolean fetchShowOnLoad;
    public int adType;
    public volatile int timeout;
    public volatile byte[] adData;
    public volatile AdLoadMarker loadAdParams;
    public volatile NoAdCallback listener;
    public volatile boolean pendingRelease;
    
    public SplashAdLoader(final Context context, final String appId, final NoAdCallback listener, final int adType) {
        this.pendingRelease = false;
        this.listener = listener;
        this.adType = adType;
        // listener and adType are stored before initialize runs, so they are already set for any
        // later adapter callback.
        this.initialize(context, appId);
    }
    
    // Applies the settings and calls that were requested before the ad object existed.
    @Override
    public void onAdapterCreated(final Object ad) {
        final SplashAd splashAd = (SplashAd)ad;
        if (this.loadAdParams != null) {
            splashAd.setLoadAdParams(this.loadAdParams);
        }
        // Zero means no timeout was requested, so setTimeout is skipped and the ad is left as it
        // is.
        if (this.timeout != 0) {
            splashAd.setTimeout(this.timeout);
        }
        if (this.adData != null) {
            splashAd.setImageBytes(this.adData);
        }
        // Type, listener and verification options are set on every new ad, even when
        // serverVerifyOptions is still null.
        splashAd.setAdType(this.adType);
        splashAd.setAdListener((AdEventListener)new EmptyAdListener());
        splashAd.setServerSideVerificationOptions(this.serverVerifyOptions);
        // Binding is replayed before showing, so the container is attached before showInContainer
        // or showAdInto can run.
        if (this.boundContainer != null) {
            this.setAdContainer(this.boundContainer, this.loadInto);
        }
        if (this.container != null) {
            if (this.showOnLoad) {
                this.showAd(this.container, true);
            }
            else {
                this.showAd(this.container, false);
            }
        }
        if (this.pendingRelease) {
            splashAd.fetchAd();
            this.pendingRelease = false;
        }
        // A fetch deferred by requestAd runs last, and clearing the flag keeps it from running
        // twice.
        if (this.pendingFetch) {
            if (this.fetchShowOnLoad) {
                splashAd.closeAd();
            }
            else {
                splashAd.hideAd();
            }
            this.pendingFetch = false;
        }
    }
    
    /**
     * Binds without loading: false picks bindToContainer, or is stored until the adapter exists.
     */
    public void bindContainer(final ViewGroup viewGroup) {
        this.setAdContainer(viewGroup, false);
    }
    
    @Override
    public Object createAdapter(final Context context, final AdLoaderFactory adLoaderFactory, final String appId, final String posId, final String extra) {
        return adLoaderFactory.createSplashAd(context, appId, posId, extra);
    }
    
    /**
     * Same as requestAd(false), which ends in hideAd on the adapter or in a deferred fetch.
     */
    public void fetchAd() {
        this.requestAd(false);
    }
    
    @Override
    public void onAdError(final int errorCode) {
        if (this.listener != null) {
            this.listener.onNoAD(AdErrorCode.fromCode(errorCode));
        }
    }
    
    /**
     * A null container is reported as error 4001 and nothing is stored. Otherwise true picks
     * showInContainer and false picks showAdInto. Calls made before the adapter exists overwrite
     * each other, so only the last container and flag are replayed.
     */
    public final void showAd(final ViewGroup viewGroup, final boolean showOnLoad) {
        if (viewGroup == null) {
            AdLog.logErrorMessage("\u4f20\u5165\u53c2\u6570\u6709\u8bef\uff1a\u4f20\u5165container\u53c2\u6570\u4e3a\u7a7a");
            this.reportError(4001);
        }
        else if (this.adapter != null) {
            final SplashAd splashAd = (SplashAd)this.adapter;
            if (showOnLoad) {
                splashAd.showInContainer(viewGroup);
            }
            else {
                splashAd.showAdInto(viewGroup);
            }
        }
        else {
            // Remembered until the ad object is created.
            this.showOnLoad = showOnLoad;
            this.container = viewGroup;
        }
    }
    
    /**
     * Returns silently before initialization. Before the adapter is ready it only records the flag
     * for onAdapterCreated; after that, true calls closeAd and false calls hideAd.
     */
    public final void requestAd(final boolean showOnLoad) {
        if (!this.isInitialized()) {
            return;
        }
        if (!this.isAdapterReady()) {
            this.fetchShowOnLoad = showOnLoad;
            this.pendingFetch = true;
            return;
        }
        // If the adapter is reported ready but is still null, the call is only logged and dropped.
        if (this.adapter == null) {
            this.logAdapterNotReady("fetchAdInner");
        }
        else {
            final SplashAd splashAd = (SplashAd)this.adapter;
            if (showOnLoad) {
                splashAd.closeAd();
            }
            else {
                splashAd.hideAd();
            }
        }
    }
    
    /**
     * Deferred in the same way as showAd: true loads the ad into the container and false only
     * binds to it; null gives error 4001.
     */
    public final void setAdContainer(final ViewGroup viewGroup, final boolean loadInto) {
        if (viewGroup == null) {
            AdLog.logErrorMessage("");
            this.reportError(4001);
        }
        else if (this.adapter == null) {
            this.loadInto = loadInto;
            this.boundContainer = viewGroup;
        }
        else {
            final SplashAd splashAd = (SplashAd)this.adapter;
            if (loadInto) {
                splashAd.loadAdInto(viewGroup);
            }
            else {
                splashAd.bindToContainer(viewGroup);
            }
        }
    }
    
    /**
     * Adds nothing to AdEventListener; onAdapterCreated installs a new one on each ad.
     */
    public class EmptyAdListener implements AdEventListener
    {
    }
}
