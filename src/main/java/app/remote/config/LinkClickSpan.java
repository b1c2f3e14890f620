/*
 * A clickable text span that draws its text underlined in the given color and, when tapped, opens
 * its url through SplashConfig.launchViewIntent with the current activity from SdkCore. If no
 * activity is current at click time, it posts a DelayedLinkOpener for 500 ms, which looks the
 * activity up again and opens the same url.
 */
package app.remote.config;

import android.app.Activity;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.assets.loader.AppLog2;
import app.assets.loader.HandlerUtils;
import app.config.settings.SdkCore;

/**
 * <p>
 * Esta clase permite abrir la URL de un enlace al hacer clic en él.
 * </p>
 */

public class LinkClickSpan extends ClickableSpan {
    public final String url;
    public final int color;

    /**
     * The SplashConfig argument is not kept; only url and color are stored.
     */
    public LinkClickSpan(SplashConfig splashConfig, final String url, final int color) {
        super();
        this.url = url;
        this.color = color;
    }

    @Override
    public void onClick(@NonNull View widget) {
        final Activity currentActivity = SdkCore.getDefault().getCurrentActivity();

        AppLog2.logWithCaller(
                HexDecryptUtils.decrypt(new byte[]{}, 249),
                HexDecryptUtils.decrypt(new byte[]{}, 238) + url + Base64DecryptUtils.decrypt(new byte[]{}, 242) + currentActivity);

        if (currentActivity != null) {
            SplashConfig.launchViewIntent(currentActivity, url);
        } else {
            // One retry only, and it reads the current activity again when it runs.
            HandlerUtils.postDelayed(new DelayedLinkOpener(this), 500L);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(color);
        ds.setUnderlineText(true);
    }
}
