// Stand-in for the ad mediation SDK's load request: image size, deep-link support, the
// splash timeout, the slogan colour and where the splash goes.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public int imageHeight;
    public int imageWidth;
    public boolean supportDeeplink;
    public int splashAdTimeOut;
    public int sloganColor;
    private Activity splashActivity;
    private ViewGroup splashContainer;

    public void setSplashActivity(Activity activity) {
        splashActivity = activity;
    }

    public Activity getSplashActivity() {
        return splashActivity;
    }

    public void setSplashContainer(ViewGroup container) {
        splashContainer = container;
    }

    public ViewGroup getSplashContainer() {
        return splashContainer;
    }
}
