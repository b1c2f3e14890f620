package ads.sdk.lib.api.ad.layout;

/** Layout settings for rendering a native ad (NativeAdData.renderAdView); none are read yet. */
public class AdLayoutParams {
}
