package ads.rewards.loader.core;

import ads.sdk.lib.api.AdLoader;

/**
 * 原生广告回调监听
 */
public interface AdRenderTarget extends AdLoader.AdLoadListener {
}
