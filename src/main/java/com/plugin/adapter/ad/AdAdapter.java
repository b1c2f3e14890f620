package com.plugin.adapter.ad;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.channel.ChannelHelper;

import app.ads.manager.AdInfo;
import app.ads.manager.AdManager;
import app.ads.manager.AdResponse;
import app.ads.manager.BaseAdAdapter;
import app.ads.manager.NativeAdHost;
import app.assets.loader.AppLog2;
import ad.reward.video.controller.TrackingController;
import sdk.touch.AdUtils;

public class AdAdapter extends BaseAdAdapter {
    public static final String adapterName = Base64DecryptUtils.decrypt(new byte[]{}, 12);
    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 166);
    public static boolean isAcBackOpen;
    public static boolean isBackground;

    @Override
    public String getName() {
        return HexDecryptUtils.decrypt(new byte[]{}, 160);
    }


    @Override
    public void openSplash(String placementName, String qualifiedPlace, final String mayBeAdId, String previousKey) {
        TrackingController.getInstance().openBootSplash(placementName, qualifiedPlace, mayBeAdId, previousKey);
    }

    @Override
    public void applicationOnCreate(Application application) {
        super.applicationOnCreate(application);
        // Track whether the whole process is in the foreground.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event.equals(Lifecycle.Event.ON_RESUME)) {
                    isBackground =false;
                } else if (event.equals(Lifecycle.Event.ON_PAUSE)) {
                    isBackground = true;
                }
            }
        });

    }

    @Override
    public boolean init(Activity activity) {
        super.init(activity);
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLog2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 173), HexDecryptUtils.decrypt(new byte[]{}, 120));
    }

    @Override
    public void checkAD(AdInfo adInfo) {}

    @Override
    public void loadAD(AdInfo adInfo) {
        TrackingController.getInstance().loadAd(adInfo);
    }

    @Override
    public void clearTimeOutAd(AdInfo adInfo) {
        TrackingController.getInstance().dropExpiredAd(adInfo);
    }

    @Override
    public void loadAdSource(AdResponse adResponse) {
        TrackingController.getInstance().getPendingItems(adResponse.getSecondaryValue());

        isAcBackOpen = ChannelHelper.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 222)).equals(Base64DecryptUtils.decrypt(new byte[]{}, 219));
        AdUtils.defaultRatio();
        AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[]{}, 41), Base64DecryptUtils.decrypt(new byte[]{}, 220));
        AdUtils.initialize();

    }

    @Override
    public void openAD(AdInfo adInfo, NativeAdHost adHost) {
        final String message = Base64DecryptUtils.decrypt(new byte[]{}, 164) + adInfo;
        AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 177), message);
        TrackingController.getInstance().showAd(adInfo, adHost);
    }

    public void openSplash(AdInfo adInfo, String qualifiedPlace) {
        TrackingController.getInstance().open(adInfo, qualifiedPlace);
    }

    @Override
    public void dispatchTouchEvent(MotionEvent event) {
        TrackingController.getInstance().onTouchEvent(event);
        super.dispatchTouchEvent(event);
    }

    @Override
    public void closeAD(AdInfo adInfo) {
        TrackingController.getInstance().closeAd(adInfo);
    }


    @Override
    public void onDestroy() {
        TrackingController.getInstance().bindActivity(AdManager.getInstance().getActivity());
        super.onDestroy();
    }


}
