/*
 * Callback a splash ad loader uses to report a failed load, with its error info.
 */
package app.ad.splash.listener;

import app.sdk.log.ErrorInfo;

public interface NoAdCallback
{
    void onNoAD(ErrorInfo errorInfo);
}
