/*
 * Implements the ConfigService contract by forwarding each call to static AdHelper methods, and
 * owns the SplashAdController used to load cached config. clearCache sets up AdHelper state,
 * creates the controller, then registers a state listener. Once the main config is ready, that
 * listener may load cached config and logs whether ads are enabled. The other methods are one-line
 * delegations, so their behaviour lives in AdHelper.
 */
package app.sdk.ads;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.razerdp.annotations.modules.ServiceImpl;
import com.channel.ChannelHelper;

import app.ads.AdHelper;
import app.ads.SplashAdController;
import app.assets.loader.AppLog2;
import app.callback.CodeListener;
import app.config.settings.ConfigEvent;
import app.config.settings.ConfigKind;
import app.config.settings.SdkCore;
import app.http.listener.ConfigService;

import org.json.JSONObject;

@ServiceImpl
public class AdActions implements ConfigService {
    public SplashAdController splashController;

    @Override
    public void clearCache() {
        AdHelper.initConfig();
        AdHelper.resetDailyCounter();

        // Created before the listener is registered and before the enabled check below, so
        // controllerOf returns this controller on both load paths.
        splashController = new SplashAdController();

        SdkCore.getDefault().reported(new SdkCore.StateListener() {
            @Override
            public void onStateChanged(ConfigKind configKind, ConfigEvent event) {
                // Only the main config reaching READY triggers work; other kinds and events are
                // ignored.
                if (configKind == ConfigKind.MAIN && event == ConfigEvent.READY) {
                    if (ChannelHelper.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 122)).equals(HexDecryptUtils.decrypt(new byte[]{}, 15))) {
                        controllerOf(AdActions.this).loadCachedConfig();
                    }
                    AppLog2.logWithCaller(SplashAdController.TAG, AdHelper.adEnabled ? HexDecryptUtils.decrypt(new byte[]{}, 182) : HexDecryptUtils.decrypt(new byte[]{}, 123));
                }
            }
        });

        // Loads cached config at once when ads are already enabled, besides the load the listener
        // may trigger later.
        if (AdHelper.adEnabled) {
            controllerOf(this).loadCachedConfig();
        }
    }

    public static SplashAdController controllerOf(AdActions ins) {
        return ins.splashController;
    }

    @Override
    public void reportPayment(CodeListener codeListener, int amount, String currency, String orderId) {
        // The listener and the callback with the amount are registered first, then the close is
        // scheduled with the same amount, currency and order id.
        AdHelper.setListener(codeListener);
        AdHelper.putCallback(codeListener, amount);
        AdHelper.scheduleDelayedClose(null, amount, currency, orderId);
    }

    @Override
    public boolean canResume() {
        return AdHelper.adEnabled;
    }

    @Override
    public void logEvent(int i, String s, String s2) {
        AdHelper.scheduleDelayedClose(null, i, s, s2);
    }

    @Override
    public boolean isEnabled(String s) {
        return AdHelper.isSpecialType(s);
    }

    @Override
    public boolean checkPermission(boolean b, String s, String s1) {
        return AdHelper.shouldShowAd(b, s, s1);
    }

    @Override
    public int getStatus(String s, String s1) {
        return AdHelper.getShowCount(s, s1);
    }

    @Override
    public JSONObject fetchConfig(String type, String configJson, boolean fetched) {
        return AdHelper.buildReportJson(configJson, fetched);
    }
}
