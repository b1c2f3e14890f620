/*
 * Declares Android Service lifecycle callbacks so that the component from
 * AdLoaderFactory.createAdService can receive a host service's events.
 */
package app.sdk.ad;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

/**
 * 广告服务生命周期回调
 */
public interface AdService {
    void onLowMemory();

    void onCreate();

    void onTrimMemory(int level);

    /**
     * The int result has the same meaning as Service.onStartCommand's start mode.
     */
    int onStartCommand(Intent intent, int flags, int startId);

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);

    void onRebind(Intent intent);

    IBinder onBind(Intent intent);

    void onTaskRemoved(Intent rootIntent);

    boolean onUnbind(Intent intent);
}
