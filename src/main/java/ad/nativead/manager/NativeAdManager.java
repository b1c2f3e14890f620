/*
 * Chooses, builds and shows ad card views for native ad data, and keeps two registries keyed by
 * splash ID: one for ad data and one for open card views. dispatchNativeAd fetches data from
 * AdManager, picks a view by ad type, open type, style type and platform, then hands it to show.
 * show installs a close listener that clears both registries, registers the view and opens it
 * against a host or the AdManager listener. The close methods and eventCallBack act only on views
 * found in the view registry, or for a splash ID of -1 on the separate splash field.
 */
package ad.nativead.manager;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.SparseArray;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ad.interstitial.AdInterstitialActivity;

import app.ads.manager.AdInfo;
import app.ads.manager.AdManager;
import app.ads.manager.NativeAdHost;
import app.assets.loader.AppLog2;
import app.assets.loader.HandlerUtils;
import app.config.settings.SdkCore;

import ad.view.banner.AdCardCallbacks;
import ad.view.banner.CloseListener;
import ad.sdk.ads.nativead.AdClickAction;
import ad.sdk.ads.nativead.NativeAdData;
import ad.splash.view.AdDialogView;
import ad.splash.view.AdLayoutTemplate;
import ad.splash.view.AdPopupView;
import ad.splash.view.AdTemplateView;
import ad.splash.view.DualAdCardView;
import ad.splash.view.InterstitialAdView2;
import ad.splash.view.NativeAdView;
import ad.splash.view.NativeAdView2;
import ad.splash.view.AdImageTemplate;
import ad.splash.view.PopupView;
import ad.splash.view.SplashAdView;

import java.util.List;

public class NativeAdManager {

    /**
     * Log tag used by the debug and caller-tracing log calls in this class.
     */
    public String TAG = HexDecryptUtils.decrypt(new byte[]{}, 60);

    /**
     * Ad data keyed by splash ID. putNativeData adds entries and keeps the first one per ID,
     * removeNativeData drops them, and closeNativeAD scans them by position ID.
     */
    private SparseArray<AdClickAction> nativeDataArray = new SparseArray<>();

    /**
     * Views currently shown, keyed by splash ID. They are added in show and removed when the view
     * closes, so a lookup here finds only open cards.
     */
    private SparseArray<AdCardCallbacks> nativeViewArray = new SparseArray<>();


    /**
     * Maps the open type to a view class, checked in order. One open type starts an interstitial
     * activity instead and returns null, and an unmatched open type also returns null;
     * dispatchNativeAd decides whether null means failure.
     */
    private AdCardCallbacks getMsgViewByOpentype(Context appContext, AdInfo adParam, NativeAdData adData) {
        AdCardCallbacks adCardView = null;
        String openType = adParam.getOpenType();
        if (openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 99))) {
            adCardView = new NativeAdView(appContext, adData);
        } else if (openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 4))) {
            adCardView = new InterstitialAdView2(appContext, adData);
        } else if (openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 26))) {
            // Style 5 gives a popup, styles 6 to 8 give the image template, and any other style
            // gives NativeAdView2.
            switch (adParam.getStyleType()) {
                case 5:
                    adCardView = new AdPopupView(appContext, adData);
                    break;
                case 6:
                case 7:
                case 8:
                    adCardView = new AdImageTemplate(appContext, adData);
                    break;
                default:
                    adCardView = new NativeAdView2(appContext, adData);
                    break;
            }
        } else if (openType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 21))) {
            switch (adParam.getStyleType()) {
                case 16:
                case 17:
                case 18:
                    adCardView = new AdTemplateView(appContext, adData);
                    break;
                // Style 27 reads a group ID and the ads registered under it. A non-empty ID with
                // exactly two ads builds the dual card from the group, and fewer than two falls
                // back to a dialog. Any other case leaves the card null, which dispatchNativeAd
                // reports as an error.
                case 27:
                    String gid = adParam.getValue(HexDecryptUtils.decrypt(new byte[]{}, 135));
                    List<AdInfo> listAdInfo = AdManager.getInstance().getAdInfoList(gid);
                    if (!TextUtils.isEmpty(gid) && listAdInfo.size() == 2) {
                        adCardView = new DualAdCardView(appContext, gid);
                    } else if (listAdInfo != null && listAdInfo.size() < 2) {
                        adCardView = new AdDialogView(appContext, adData);
                    }
                    break;
                default:
                    adCardView = new AdDialogView(appContext, adData);
            }
        } else if (openType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 162))) {
            adCardView = new SplashAdView(appContext, adData);
        } else if (openType.equals(HexDecryptUtils.decrypt(new byte[]{}, 124))) {
            // FLAG_ACTIVITY_NEW_TASK is required because the context passed in from the callers is
            // the Application, not an Activity. The splash ID travels as an extra so the activity
            // can find its ad.
            Intent intent = new Intent(appContext, AdInterstitialActivity.class);
            intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 133), adParam.getSplashID());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            appContext.startActivity(intent);
        }
        return adCardView;
    }

    /**
     * Returns true when the lowercased platform differs from a set value, or when the extra-args
     * style entry equals a set value. A null platform throws before anything is set and yields
     * false; a later exception is logged and keeps the value already computed.
     */
    private boolean isHwTemplateType(AdInfo adParam) {
        boolean isHwTmp = false;
        try {
            String platform = adParam.getPlatform().toLowerCase();
            AppLog2.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{103, 14, 125, 53, 66, 22, 115, 30, 110, 2, 99, 23, 114, 38, 95, 47, 74, 106, 11, 108, 9, 103, 19, 41, 9}, 71) + platform);
            isHwTmp = !TextUtils.equals(platform, HexDecryptUtils.decrypt(new byte[]{}, 127));

            ArrayMap<String, String> otherArgs = adParam.getOtherArgs();
            if (otherArgs != null && otherArgs.size() > 0) {
                if (otherArgs.containsKey(Base64DecryptUtils.decrypt(new byte[]{}, 75))) {
                    String hwAdStyle = otherArgs.get(Base64DecryptUtils.decrypt(new byte[]{}, 77));
                    AppLog2.logDebug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 52) + hwAdStyle);
                    if (TextUtils.equals(hwAdStyle, Base64DecryptUtils.decrypt(new byte[]{}, 254))) {
                        isHwTmp = true;
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AppLog2.logDebug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 181) + e);
        }

        return isHwTmp;
    }

    /**
     * The close listener is set before the view is registered or opened, so every close path
     * clears the registries. For ID -1, putBaseNativeView stores nothing and closing only clears
     * nativeSplashView. Without a host, the view opens against the AdManager listener for this ad.
     */
    private void show(final AdInfo adParam, final NativeAdHost host, final AdCardCallbacks cardView) {
        cardView.setOnCloseListener(new CloseListener() {

            @Override
            public void onClose() {
                if (adParam.getSplashID() != -1) {
                    removeBaseNativeView(adParam.getSplashID());
                    removeNativeData(adParam.getSplashID());
                } else {
                    nativeSplashView = null;
                }
            }
        });
        putBaseNativeView(adParam.getSplashID(), cardView);
        if (host != null) {
            cardView.open(host);
        } else {
            cardView.open(AdManager.getInstance().getAdListener(adParam));
        }
    }

    /**
     * Copies the caller's fields into the stored AdInfo before closing, so the closing view sees
     * the updated values. Nothing happens if no AdInfo is stored for the ID. Always returns false.
     */
    public boolean closeEmbeddedAd(AdInfo adInfo) {
        AdInfo storedInfo = AdManager.getInstance().getAdInfo(adInfo.getSplashID());
        if (storedInfo != null) {
            storedInfo.updateFrom(adInfo);
            AdCardCallbacks cardView = nativeViewArray.get(adInfo.getSplashID());
            if (cardView != null)
                cardView.close();
        }

        return false;
    }

    /**
     * Walks the data registry and closes the first entry whose position ID matches and whose view
     * is still open, then stops. Matching entries with no open view are skipped. Any exception,
     * such as data without an AdInfo, is logged and ends the scan.
     */
    public void closeNativeAD(String posId) {
        try {
            for (int i = 0; i < nativeDataArray.size(); i++) {
                AdClickAction clickData = nativeDataArray.valueAt(i);
                AdInfo param = clickData.getADParam();
                AppLog2.logWithCaller(HexDecryptUtils.decrypt(new byte[]{}, 225), HexDecryptUtils.decrypt(new byte[]{}, 176) + param.getPositionId());
                if (TextUtils.equals(param.getPositionId(), posId)) {
                    AdCardCallbacks cardView = nativeViewArray.get(param.getSplashID());
                    if (cardView != null) {
                        AppLog2.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 203), HexDecryptUtils.decrypt(new byte[]{}, 145) + param.getSplashID());
                        closeNativeAdById(param.getSplashID());
                        break;
                    }
                }
            }
        } catch (Exception e) {
            AppLog2.logError(HexDecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 146), e);
        }

    }


    /**
     * Negative IDs and IDs with no open view do nothing.
     */
    public void closeNativeAdById(int splashID) {
        AdCardCallbacks card = getBaseNativeViewById(splashID);
        if (card != null) {
            card.close();
        }

    }


    /**
     * Returns true when a view is shown or scheduled, or in the one null-card case below. It
     * returns false when there is no data, the ad type is unknown, or no view was built; the last
     * two also record an error on adParam and drop the stored data. The cast throws if the data is
     * not NativeAdData.
     */
    public boolean dispatchNativeAd(final AdInfo adParam, final NativeAdHost host) {
        AppLog2.logDebug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 88) + adParam.getSplashID());
        final String adType = adParam.getAdType();
        AdClickAction clickData = AdManager.getInstance().getNativeData(adParam);
        Application appContext = SdkCore.getDefault().getApplication();
        NativeAdData adData = (NativeAdData) clickData;
        String adVendor = adParam.getPlatform();
        if (clickData == null) {  ///没有广告数据直接退出
            AppLog2.logDebug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 106));
            return false;
        }
        AdCardCallbacks card = null;

        // For this ad type, when the open type is not the excluded value and the template check
        // passes, a PopupView is built. One key's value is copied into another before building,
        // and a fixed value is stored afterwards.
        if (adType.equals(Base64DecryptUtils.decrypt(new byte[]{}, 228))) {
            if (!adParam.getOpenType().equals(Base64DecryptUtils.decrypt(new byte[]{}, 54))
                    && isHwTemplateType(adParam)) {
                adParam.putValue(Base64DecryptUtils.decrypt(new byte[]{}, 109), adParam.getValue(Base64DecryptUtils.decrypt(new byte[]{}, 103)));
                card = new PopupView(appContext, adData);
                adParam.putValue(Base64DecryptUtils.decrypt(new byte[]{}, 215), HexDecryptUtils.decrypt(new byte[]{}, 5));
            } else {
                card = getMsgViewByOpentype(appContext, adParam, adData);
            }
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 185))) {
            card = new SplashAdView(appContext, adData);
        } else if (adType.equals(HexDecryptUtils.decrypt(new byte[]{}, 193))) {
            card = getMsgViewByOpentype(appContext, adParam, adData);
            if (card == null && Base64DecryptUtils.decrypt(new byte[]{}, 180).equals(adParam.getOpenType())) {
                return true;
            }
        } else {
            // An unknown ad type records an error that names the vendor and releases the data kept
            // for this ID.
            adParam.setError(Base64DecryptUtils.decrypt(new byte[]{}, 253), HexDecryptUtils.decrypt(new byte[]{}, 78) + adVendor);
            AppLog2.logDebug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 161) + adVendor);
            removeNativeData(adParam.getSplashID());
            return false;
        }

        // Covers both the unmatched open types and the style-27 fallthrough in
        // getMsgViewByOpentype.
        if (card == null) {
            adParam.setError(Base64DecryptUtils.decrypt(new byte[]{}, 89), HexDecryptUtils.decrypt(new byte[]{}, 212));
            AppLog2.logDebug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 119));
            removeNativeData(adParam.getSplashID());
            return false;
        }

        // One platform is shown at once; every other platform goes through the delayed post below.
        if (TextUtils.equals(adParam.getPlatform(), HexDecryptUtils.decrypt(new byte[]{}, 187))) {
            show(adParam, host, card);

        } else {
            // 延迟200毫秒后显示
            final AdCardCallbacks msgView = card;
            // msgView is a final copy so the Runnable can capture the card.
            HandlerUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    show(adParam, host, msgView);
                }
            }, 200);

        }

        return true;
    }

    /**
     * 事件回调,点击 展示等事件
     *
     * @param splashId 广告样式id号
     * @param action   广播动作事件
     * @param extra    扩展字段，暂留
     */
    public void eventCallBack(int splashId, int action, Object extra) {
        // Only action 1 is handled, as a click on the open view. Other actions and the extra
        // argument are ignored, as are IDs with no open view.
        AdCardCallbacks cardView = nativeViewArray.get(splashId);
        if (action == 1 && cardView != null) {
            cardView.onClick();
        }
    }

    /**
     * Negative IDs, including -1, are never stored, so they return null without a lookup.
     */
    public AdCardCallbacks getBaseNativeViewById(int splashId) {
        if (splashId >= 0)
            return nativeViewArray.get(splashId);
        return null;
    }

    /**
     * Returns the stored AdClickAction typed as Object, or null for negative or unknown IDs.
     */
    public Object getNativeDataById(int splashId) {
        if (splashId >= 0)
            return nativeDataArray.get(splashId);
        return null;
    }

    /**
     * 是否内嵌广告成功
     *
     * @param nativeData 广告数据
     * @param host 广告宿主
     */
    public boolean openEmbeddedAd(AdClickAction nativeData, NativeAdHost host) {
        // Wraps the data in an AdLayoutTemplate and shows it against the given host. Any
        // Throwable, such as a failed cast to NativeAdData, is printed and reported as false.
        try {
            AdInfo adParam = nativeData.getADParam();
            Application appContext = SdkCore.getDefault().getApplication();
            AdLayoutTemplate cardView = new AdLayoutTemplate(appContext, (NativeAdData) nativeData);
            show(adParam, host, cardView);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Negative IDs are ignored, which is why a splash view with ID -1 is tracked only through
     * nativeSplashView.
     */
    public void putBaseNativeView(int splashId, AdCardCallbacks view) {
        if (splashId >= 0)
            nativeViewArray.put(splashId, view);
    }

    /**
     * The first data stored for an ID wins, and later calls for the same ID are ignored until
     * removeNativeData clears it. The cast throws for objects that are not AdClickAction.
     */
    public void putNativeData(int splashId, Object clickData) {
        if (splashId >= 0 && nativeDataArray.get(splashId) == null)
            nativeDataArray.put(splashId, (AdClickAction) clickData);
    }

    public void removeBaseNativeView(int splashId) {
        if (splashId >= 0)
            nativeViewArray.remove(splashId);
    }

    /**
     * With no sign check, an unknown or negative ID just hits the else branch and is logged.
     */
    public void removeNativeData(int splashId) {
        AppLog2.logWithCaller(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 165));
        if (nativeDataArray.get(splashId) != null) {
            AppLog2.logWithCaller(TAG, HexDecryptUtils.decrypt(new byte[]{}, 228) + splashId + HexDecryptUtils.decrypt(new byte[]{}, 35) + nativeDataArray.size());
            nativeDataArray.remove(splashId);
            AppLog2.logWithCaller(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 216) + nativeDataArray.size());
        } else {
            AppLog2.logWithCaller(TAG, HexDecryptUtils.decrypt(new byte[]{}, 88) + splashId);
        }

    }

    /**
     * The splash view from showNatSplash. onClose clears it only when the ad's splash ID is -1.
     */
    private SplashAdView nativeSplashView; //开屏广告页面
    /**
     * Closes any earlier splash view before the new one replaces it, so two are never left open
     * through this field. The new view is shown with the AdManager listener as its host.
     */
    public void showNatSplash(AdClickAction action) {
        if (nativeSplashView != null) {
            nativeSplashView.close();
        }
        AdInfo adParam = action.getADParam();
        Application appContext = SdkCore.getDefault().getApplication();
        nativeSplashView = new SplashAdView(appContext, (NativeAdData) action);
        show(adParam, AdManager.getInstance().getAdListener(adParam), nativeSplashView);
    }

    private AdCardCallbacks getMsgViewByOpentype(Context context, List<AdInfo> adArr, List<NativeAdData> adDatas) {
        AdCardCallbacks cardView = null;
        for (int i = 0; i < adArr.size(); i++) {
            AdInfo adparam = adArr.get(i);
            if (!adparam.getOpenType().equals(HexDecryptUtils.decrypt(new byte[]{}, 158))) {
                return null;
            }
        }
        return cardView;
    }
}
