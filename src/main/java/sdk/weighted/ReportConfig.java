package sdk.weighted;

import app.assets.loader.KvStore;

/**
 * The stored share (in percent) of dialog-ad close taps that count as a tap on the ad; 0 when
 * none is configured, so that the close button always closes.
 */
public class ReportConfig {
    public static final String KEY = "ad_close_click_rate";

    public static int readStoredValue() {
        return KvStore.getInt(KEY, 0);
    }
}
