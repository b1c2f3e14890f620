// Stand-in for the game-center SDK's account settings: which payment mode the platform
// offers (the in-process cashier or the game-center app's service).
package com.xiaomi.gamecenter.sdk;

public class SdkAccountAdapter {
    private final boolean paySdkEnabled;
    private final boolean connectionPayEnabled;

    public SdkAccountAdapter(boolean paySdkEnabled, boolean connectionPayEnabled) {
        this.paySdkEnabled = paySdkEnabled;
        this.connectionPayEnabled = connectionPayEnabled;
    }

    public boolean isPaySdkEnabled() {
        return paySdkEnabled;
    }

    public boolean isConnectionPayEnabled() {
        return connectionPayEnabled;
    }
}
