package app.config.settings;

import android.content.Context;

import com.app.events.EventDispatcher;
import com.xiaomi.onetrack.event2.OneTrackInitializer;

import ad.reward.video.controller.TrackingController;
import app.callback.ExtraCallback;
import app.events.locator.ServiceLocator;
import app.http.listener.SdkBridge;
import app.ui.dialog.PayManager;

/**
 * The SDK bridge that {@link app.deeplink.SdkController} hands the start and the privacy consent to
 * (registered in com.dalbenix.ServiceRegistry): once the player has agreed, it starts the parts that need
 * the consent and reports the SDK start to SdkCore's result callbacks.
 */
public class SdkLauncher implements SdkBridge {
    private Context context;

    @Override
    public void initSdk(Context context, String androidId) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onPrivacyResult(boolean agreed, String deviceId) {
        if (!agreed) {
            return;
        }
        PayManager.getInstance().init(context);
        EventDispatcher.getInstance().init(context);
        ServiceLocator.statsLifecycle.init(context);
        OneTrackInitializer.initialize(context);
        TrackingController.getInstance().openBootSplash("boot", "splash", "", "");
        SdkCore.getDefault().notifyResult(0);
    }

    @Override
    public void requestInfo(int requestCode, ExtraCallback callback) {
        // the callback type has no member to answer through
    }
}
