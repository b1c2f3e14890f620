package app.sdk.ad;

/** The banner-ad component that AdLoaderFactory.createBannerAd builds. */
public interface PayOrder extends AdBase {
}
