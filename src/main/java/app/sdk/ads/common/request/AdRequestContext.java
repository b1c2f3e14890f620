package app.sdk.ads.common.request;

/** The request settings of a banner ad (AdLoaderFactory.createBannerAd); none are read yet. */
public class AdRequestContext {
}
