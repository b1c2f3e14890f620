package app.net.callback;

import app.request.config.RequestConfig;
import app.request.config.RequestParams;

/** Gets an order once it is there: what consuming it gave (config) and its record (params). */
public interface ConfigLoader {
    void load(RequestConfig config, RequestParams params);
}
