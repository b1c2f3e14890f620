package ad.view.banner;

import app.ads.manager.NativeAdHost;

/**
 * What the native ad manager does with an ad card: show it in a host, close it, pass the ad's
 * click on to it, and hear when it has closed.
 */
public interface AdCardCallbacks {
    void setOnCloseListener(CloseListener listener);

    void open(NativeAdHost host);

    void close();

    void onClick();
}
