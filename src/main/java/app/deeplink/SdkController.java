/*
 * A lazily created singleton that forwards SDK initialisation and consent results to
 * ServiceLocator.sdkBridge; when the bridge is null, initialisation only logs and consent is
 * ignored.
 */
package app.deeplink;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.assets.loader.AppLog2;
import app.callback.ExtraCallback;
import app.events.locator.ServiceLocator;

public class SdkController {

    public int delayMs;

    public static SdkController instance;
    public String url;


    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static SdkController getInstance() {
        if (instance == null) instance = new SdkController();
        return instance;
    }

    public SdkController() {
        HexDecryptUtils.decrypt(new byte[]{}, 158);
        delayMs = 100;
        url = null;
    }

    /**
     * After initialising, the bridge is asked for info with delayMs as the delay, which is 100
     * unless a caller changes the public field.
     */
    public void initSdk(Context context, String androidID) {
        if (ServiceLocator.sdkBridge != null) {
            ServiceLocator.sdkBridge.initSdk(context, androidID);
            ServiceLocator.sdkBridge.requestInfo(delayMs, new ExtraCallback() {
            });
        } else {
            AppLog2.logInfo(Base64DecryptUtils.decrypt(new byte[]{}, 222), Base64DecryptUtils.decrypt(new byte[]{}, 247));
        }
    }

    /**
     * Dropped without any log when the bridge is null, unlike initSdk.
     */
    public void updateConsent(boolean agreed, String deviceId) {
        if (ServiceLocator.sdkBridge != null)
            ServiceLocator.sdkBridge.onPrivacyResult(agreed, deviceId);
    }

    /**
     * The constructor sets url to null and no method here assigns it, so this returns null unless
     * a caller writes the public field.
     */
    public String getUrl() {
        return url;
    }

    public interface Listener {
    }

    public void addListener(Listener listener) {
    }
}
