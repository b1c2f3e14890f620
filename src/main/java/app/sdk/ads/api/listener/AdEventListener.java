package app.sdk.ads.api.listener;

/**
 * Where an ad-network adapter reports the events of its ad: LOADED with the loaded ads, ERROR
 * with an {@link app.sdk.log.ErrorInfo}. A listener takes the events it needs.
 */
public interface AdEventListener {
    int LOADED = 1;
    int ERROR = 2;

    default void onAdEvent(int type, Object data) {
    }
}
