package app.remote.config;

import app.config.settings.SdkCore;

/**
 * <p>
 * Implementación de Runnable para abrir la URL de un enlace después de un breve retraso.
 * </p>
 */

public class DelayedLinkOpener implements Runnable {
    private final LinkClickSpan linkSpan;

    public DelayedLinkOpener(LinkClickSpan span) {
        this.linkSpan = span;
    }

    @Override
    public void run() {
        SplashConfig.launchViewIntent(SdkCore.getDefault().getCurrentActivity(), linkSpan.url);
    }
}
