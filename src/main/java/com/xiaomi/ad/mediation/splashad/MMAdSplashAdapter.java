/*
 * Collects the load results of splash ad adapters into the static list qa.c and closes a batch
 * once the list size equals AdRepository.sAdSplashTaskSize. Closing a batch sorts the entries by
 * the value parsed from mEcpm in descending order, calls showAd on the adapter of the first entry,
 * sends one report per entry, and empties the list. Because the list and the counter are static,
 * every adapter instance adds to the same batch. loadAndShow stores the interaction listener, and
 * the notify methods later forward show, click, dismiss, skip and error events to it.
 */
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.internal.loader.AdInternalConfig;
import com.xiaomi.ad.mediation.internal.loader.AdRepository;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowInteractionListener;
import com.xiaomi.ad.mediation.internal.loader.loadandshow.AdLoadAndShowListener;
import com.xiaomi.ad.mediation.sdk.pw;
import com.xiaomi.ad.mediation.sdk.qa;
import com.xiaomi.ad.mediation.sdk.qd;
import com.xiaomi.ad.mediation.sdk.qj;
import com.xiaomi.ad.mediation.sdk.ri;
import com.xiaomi.ad.mediation.sdk.rl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MMAdSplashAdapter extends pw {

    public static MMAdSplashAdapter sMiMoAdSplashAdapter;
    public static MMAdSplashAdapter sToutiaoAdSplashAdapter;
    public static String sEcpm;
    public static String sTTEcpm;
    public static String sTencentEcpm;

    // 是否被点击
    private boolean isClick = false;
    // 停留时间(Ms)
    public long delayTime = 1 * 1000;

    // 用来处理开屏广告的点击和展现的监听
    private MMAdSplash.SplashAdInteractionListener mAdLoadAndShowInteractionListener;

    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 250);

    public MMAdSplashAdapter(Context contextR, String dspNameR) {
        super(contextR, dspNameR);
    }

    public void showAd() {

    }

    @Override
    public <T extends AdLoadAndShowInteractionListener> void loadAndShow(AdInternalConfig adConfig,
                                                                               AdLoadAndShowListener adLoadAndShowListener,
                                                                               T adInteractionListener) {
        super.loadAndShow(adConfig, adLoadAndShowListener, adInteractionListener);
        // Runs after the superclass has taken the config and listeners. A listener that is not a
        // SplashAdInteractionListener throws ClassCastException here.
        mAdLoadAndShowInteractionListener = (MMAdSplash.SplashAdInteractionListener) adInteractionListener;
    }

    /**
     * 广告拉取成功
     */
    public void addAdData() {
        // A null mEcpm counts as 0. A non-numeric string makes Float.parseFloat throw
        // NumberFormatException before anything is added.
        float ecpm = mEcpm == null ? 0 : Float.parseFloat(mEcpm);
        qa.c.add(new qa(ecpm, this));

        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 138), Base64DecryptUtils.decrypt(new byte[]{}, 192) + qa.c.size());
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 45), Base64DecryptUtils.decrypt(new byte[]{}, 112) + AdRepository.sAdSplashTaskSize);
        // Uses exact equality. With a task size of 3, the third result to arrive runs the sort,
        // the reports and the clear.
        if(qa.c.size() == AdRepository.sAdSplashTaskSize){
            sortData();
            trackData();
            // Clearing comes after trackData, which reads the list, so the next load starts an
            // empty batch.
            qa.c.clear();
        }

    }

    /**
     * 广告拉取失败
     */
    public void addAdDataWhenError(boolean isSmaatoError) {
        // A flagged failure adds no entry and lowers the expected count instead. With a count of 3
        // and two entries already listed, the count drops to 2 and the check below closes the
        // batch.
        if(isSmaatoError){
            AdRepository.sAdSplashTaskSize--;
        }else {
            // An unflagged failure still adds an entry with its parsed value, so it takes part in
            // the sort like a success.
            float ecpm = mEcpm == null ? 0 : Float.parseFloat(mEcpm);
            qa.c.add(new qa(ecpm, this));
        }

        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 211), Base64DecryptUtils.decrypt(new byte[]{}, 104) + qa.c.size());
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 170), HexDecryptUtils.decrypt(new byte[]{}, 161) + AdRepository.sAdSplashTaskSize);
        if(qa.c.size() == AdRepository.sAdSplashTaskSize){
            sortData();
            trackData();
            qa.c.clear();
        }
    }

    /**
     * 对广告数据价格进行排序
     */
    public static void sortData() {
        // Orders by a() from high to low. For values 2.5, 4.0 and 1.0, comparing 4.0 with 2.5
        // returns -1, which gives the order 4.0, 2.5, 1.0.
        Collections.sort(qa.c, new Comparator<qa>() {
            @Override
            public int compare(qa o1, qa o2) {
                if (o1.a() > o2.a()) {
                    return -1;
                } else if (o1.a() < o2.a()) {
                    return 1;
                }
                return 0;
            }
        });


        for (int i = 0; i < qa.c.size(); i++) {
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 158), Base64DecryptUtils.decrypt(new byte[]{}, 1) + qa.c.get(i).a);
        }

        // An empty list shows nothing; otherwise only the highest entry gets showAd.
        if(!qa.c.isEmpty()){
            qa.c.get(0).b().showAd();
        }
    }

    /**
     * 上报竞价广告数据
     */
    private void trackData() {
        if (qa.c != null) {
            // The first pass builds one summary of every entry's DSP name, position id and value.
            // The same summary is sent with each report.
            List<qj.a> parmas = new ArrayList<>();
            for(int j = 0; j < qa.c.size(); j++) {
                qa adData = qa.c.get(j);
                if(adData != null) {
                    if(adData.b != null) {
                        qj.a adParmas = new qj.a();
                        adParmas.c = adData.b.getDspName();
                        adParmas.d = adData.b.mConfig.adPositionId;
                        adParmas.e = String.valueOf(adData.a);
                        parmas.add(adParmas);
                    }
                }
            }

            for(int i = 0; i < qa.c.size(); i++) {
                Map<String, Object> params = new HashMap<>();
                qa adData = qa.c.get(i);
                if (adData == null) {
                    continue;
                }
                if (adData.b == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(adData.b.mConfig.dcid)) {
                    params.put(ri.o, adData.b.mConfig.dcid);
                }
                params.put(ri.h, null);
                params.put(ri.w, 1);
                params.put(ri.m, adData.b.mConfig.tagId);
                params.put(ri.k, adData.b.mConfig.triggerId);
                params.put(ri.l, adData.b.mConfig.adPositionId);
                params.put(ri.h, null);
                params.put(ri.w, 1);
                params.put(ri.n, adData.b.getDspName());
                params.put(ri.r, adData.a);
                Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 80), Base64DecryptUtils.decrypt(new byte[]{}, 222) + adData.a);
                Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 25), Base64DecryptUtils.decrypt(new byte[]{}, 246) + adData.b.getDspName());

                // ri.h is put as null twice above. This put is its final value in each per-entry
                // report.
                String sdata = qd.c(parmas);
                params.put(ri.h, sdata);
                // The list is already sorted at this point, so index 0 is the shown entry and is
                // marked with its own ri.d value.
                params.put(ri.d, i == 0 ? HexDecryptUtils.decrypt(new byte[]{}, 104) : HexDecryptUtils.decrypt(new byte[]{}, 94));
                rl.b(params);

                // The shown entry also gets a second report. It is a copy of its map with ri.h set
                // back to null, so the summary is left out.
                if(i == 0) {
                    Map<String, Object> params2 = new HashMap<>();
                    params2.putAll(params);
                    params2.put(ri.h, null);
                    rl.b(HexDecryptUtils.decrypt(new byte[]{}, 55), params2);
                }
            }
        }
    }

    /**
     * 通知监听器广告展现
     */
    public void notifyAdShow() {
        // Each show resets the click flag that notifyAdClicked sets.
        isClick = false;
        if (mAdLoadAndShowInteractionListener != null) {
            mAdLoadAndShowInteractionListener.onAdShow();
        }
        // With no stored listener, the event is still passed to trackInteraction.
        trackInteraction(HexDecryptUtils.decrypt(new byte[]{}, 39));
    }

    /**
     * 通知监听器广告点击
     */
    public void notifyAdClicked() {
        isClick = true;
        if (mAdLoadAndShowInteractionListener != null) {
            mAdLoadAndShowInteractionListener.onAdClicked();
        }
        trackInteraction(Base64DecryptUtils.decrypt(new byte[]{}, 117));
    }

    public void notifyAdDismissed() {
        if (mAdLoadAndShowInteractionListener != null) {
            mAdLoadAndShowInteractionListener.onAdDismissed();
        }
        trackInteraction(Base64DecryptUtils.decrypt(new byte[]{}, 220));
    }


    public void notifyAdSkip() {
        if (mAdLoadAndShowInteractionListener != null) {
            mAdLoadAndShowInteractionListener.onAdSkip();
        }
        trackInteraction(Base64DecryptUtils.decrypt(new byte[]{}, 193));
    }


    /**
     * 通知监听器广告发生错误
     */
    public void notifyAdError(MMAdError error) {
        // Unlike the other notify methods, an error is only forwarded to the listener and is not
        // passed to trackInteraction.
        if (mAdLoadAndShowInteractionListener != null) {
            mAdLoadAndShowInteractionListener.onError(error);
        }
    }

}
