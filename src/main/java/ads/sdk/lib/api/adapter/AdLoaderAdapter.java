package ads.sdk.lib.api.adapter;

import app.sdk.ads.api.listener.AdEventListener;

/** The caller's listener for one ad's events, handed to its ad-network adapter. */
public interface AdLoaderAdapter extends AdEventListener {
}
