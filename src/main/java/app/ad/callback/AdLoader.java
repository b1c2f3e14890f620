/*
 * Base for loaders that take an AdResponse config and report to a Listener.
 */
package app.ad.callback;

import app.ads.manager.AdResponse;

public abstract class AdLoader {

    public interface Listener {
    }

    // 是否已加载
    public boolean loaded;

    public abstract void load(AdResponse config, AdLoader.Listener adListener);
}
