package com.ad.interstitial;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import ad.sdk.ads.nativead.NativeAdData;
import ad.splash.view.InterstitialAdView2;
import app.ads.manager.NativeAdHost;
import app.ads.manager.NativeAdProxy;

/**
 * Shows one loaded interstitial ad on a screen of its own and closes with it. It is started
 * with the id of the ad's showing as its one int extra.
 */
public class AdInterstitialActivity extends Activity implements NativeAdHost {
    private FrameLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new FrameLayout(this);
        setContentView(root);
        Bundle extras = getIntent().getExtras();
        int splashId = -1;
        for (String key : extras == null ? new java.util.HashSet<String>() : extras.keySet()) {
            splashId = extras.getInt(key, -1);
        }
        NativeAdData data = (NativeAdData) NativeAdProxy.getInstance().getNativeData(splashId);
        if (data == null) {
            finish();
            return;
        }
        InterstitialAdView2 card = new InterstitialAdView2(this, data);
        final int id = splashId;
        card.setOnCloseListener(() -> {
            NativeAdProxy.getInstance().removeNativeData(id);
            finish();
        });
        card.open(this);
    }

    @Override
    public void addADView(View view, String tag) {
        root.addView(view);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
