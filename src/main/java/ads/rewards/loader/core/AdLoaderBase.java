/*
 * Empty marker interface; NativeAdData.bindMediaView takes one as its third argument.
 */
package ads.rewards.loader.core;

public interface AdLoaderBase {
}
