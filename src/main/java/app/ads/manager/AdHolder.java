/*
 * Holds one ad slot and relays its lifecycle to a single Listener. load runs once per holder: it
 * binds the given AdInfo if none is bound yet, fires onLoaded, then reports through onLoadResult
 * whether an ad is bound. The notify methods forward events only while a listener is set. close
 * sends onClose and then destroys the holder, which unregisters it from AdController, resets the
 * ad's state to 0 and drops the ad and listener, so later notifications do nothing.
 */
package app.ads.manager;

import com.jni.NativeBridge;

public class AdHolder {
    public String placementCode = "";
    public AdInfo loadedAd = null;

    public Listener listener = null;

    /**
     * Starts at -1 and nothing in this class assigns it, so getStatus returns -1 unless other code
     * writes this public field.
     */
    public int status = -1;

    public boolean loadRequested = false;

    public void load(AdInfo adConfig) {
        // A second call returns here even if the first bound nothing, so onLoadResult is sent at
        // most once per holder.
        if (loadRequested) {
            return;
        }
        loadRequested = true;
        // If an ad was already bound, for example by bindAdIfAbsent, it is kept and only
        // onLoadResult(true) fires, without onLoaded.
        if (adConfig != null && loadedAd == null) {
            bindAd(adConfig);
            if (listener != null) {
                listener.onLoaded();
            }
        }
        if (listener != null) {
            listener.onLoadResult(loadedAd != null);
        }
    }

    public void notifyData(ReportPayload reportPayload) {
        if (listener != null) {
            listener.onData(reportPayload);
        }
    }

    public void notifyShow() {
        if (listener != null) {
            listener.onShow();
        }
    }

    public void notifyClicked() {
        if (listener != null) {
            listener.onClicked();
        }
    }

    public void notifyReward() {
        if (listener != null) {
            listener.onReward();
        }
    }

    public void notifyError(ReportPayload reportPayload) {
        if (listener != null) {
            listener.onError(reportPayload);
        }
    }

    public void close() {
        if (listener != null) {
            listener.onClose();
        }
        // onClose must go out before closeAd, because destroy clears the listener.
        closeAd();
    }

    public String getPlacementCode() {
        return NativeBridge.resolve(placementCode);
    }

    public AdInfo getLoadedAd() {
        return loadedAd;
    }

    public int getStatus() {
        return status;
    }

    public void closeAd() {
        destroy();
    }

    public interface Listener {
        void onLoadResult(boolean z);

        void onLoaded();

        void onData(ReportPayload reportPayload);

        void onShow();

        void onClicked();

        void onReward();

        void onClose();

        void onError(ReportPayload reportPayload);
    }

    public void bindAdIfAbsent(AdInfo adConfig) {
        if (this.loadedAd == null && adConfig != null) {
            bindAd(adConfig);
            if (listener != null) {
                listener.onLoaded();
            }
        }
    }

    public void destroy() {
        AdController.getInstance().removeAdSlot(this);
        if (loadedAd != null) {
            loadedAd.setState(0);
        }
        loadedAd = null;
        listener = null;
    }

    public void bindAd(AdInfo adConfig) {
        // Only the first AdInfo is kept; it receives both the resolved and the raw placement code,
        // and state 1 marks it bound until destroy sets 0.
        if (loadedAd == null) {
            loadedAd = adConfig;
            loadedAd.setResolvedCode(getPlacementCode());
            loadedAd.setPlacementCode(placementCode);
            loadedAd.setState(1);
        }
    }
}
