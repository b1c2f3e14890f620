package ads.sdk.lib.api;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.ad.splash.listener.NoAdCallback;
import app.sdk.ad.AdLoaderFactory;
import app.sdk.ads.api.listener.AdEventListener;
import app.sdk.log.AdLog;
import app.sdk.log.ErrorInfo;

/**
 * Base of the ad loaders (native, reward video, splash). A loader checks its position, then has
 * the SDK's factory build its ad-network adapter as soon as the program has started the SDK
 * ({@link #start}); the subclass replays on the new adapter what was asked for before.
 */
public abstract class AdLoader {

    /** A loader's listener: its failures come to onNoAD, its other ad events to onAdEvent. */
    public interface AdLoadListener extends NoAdCallback, AdEventListener {
    }

    /** Hands an adapter's event on to a loader's listener: ERROR to onNoAD, the others to onAdEvent. */
    public static void deliver(AdLoadListener listener, int type, Object data) {
        if (listener == null) {
            return;
        }
        if (type == AdEventListener.ERROR) {
            listener.onNoAD((ErrorInfo) data);
        } else {
            listener.onAdEvent(type, data);
        }
    }

    private static final List<AdLoader> waiting = new ArrayList<>();
    private static AdLoaderFactory factory;
    private static String appId;

    public volatile Object adapter;
    private volatile boolean ready;
    private boolean initialized;
    private Context context;
    private String posId;

    /**
     * The program hands in the factory that builds the ad-network adapters once the ad SDK is up;
     * the loaders made before get their adapters now.
     */
    public static void start(String sdkAppId, AdLoaderFactory adLoaderFactory) {
        List<AdLoader> loaders;
        synchronized (waiting) {
            appId = sdkAppId;
            factory = adLoaderFactory;
            loaders = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (AdLoader loader : loaders) {
            loader.buildAdapter(adLoaderFactory, sdkAppId);
        }
    }

    public void initialize(Context context, String posId) {
        if (context == null || TextUtils.isEmpty(posId)) {
            AdLog.logErrorMessage("init error: context and posId must be given");
            reportError(2001);
            return;
        }
        this.context = context;
        this.posId = posId;
        initialized = true;
        AdLoaderFactory current;
        String sdkAppId;
        synchronized (waiting) {
            current = factory;
            sdkAppId = appId;
            if (current == null) {
                waiting.add(this);
                return;
            }
        }
        buildAdapter(current, sdkAppId);
    }

    private void buildAdapter(AdLoaderFactory adLoaderFactory, String sdkAppId) {
        Object created = createAdapter(context, adLoaderFactory, sdkAppId, posId, null);
        adapter = created;
        ready = true;
        if (created == null) {
            logAdapterNotReady("createAdapter");
            return;
        }
        onAdapterCreated(created);
    }

    /** The position was accepted. */
    public boolean isInitialized() {
        return initialized;
    }

    /** The SDK has been started and this loader's adapter has been asked for. */
    public boolean isAdapterReady() {
        return ready;
    }

    public void reportError(int code) {
        onAdError(code);
    }

    public void logAdapterNotReady(String method) {
        AdLog.logErrorMessage(method + ": the ad-network adapter was not created");
    }

    public abstract void onAdError(int code);

    public abstract Object createAdapter(Context context, AdLoaderFactory adLoaderFactory, String appId, String posId,
            String extra);

    public abstract void onAdapterCreated(Object adapter);
}
