/*
 * Keeps one lazily created shared instance that runs the mediation SDK setup and reports the
 * result to a caller-supplied callback on the main thread. init reads the app secret and debug
 * flag from Utils, builds the SDK config, and hands MiMoNewSdk.init a listener. On the first
 * success that listener sets initialized and starts AdLoader with a MediationAdLoaderFactory. A
 * failure leaves initialized false. Once init has succeeded, later init calls answer at once
 * without touching the SDK again.
 */
package ad.reward.video.controller;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.sztz.agh.xxy.wqe.xxx.Utils;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

import app.assets.loader.AppLog2;
import app.assets.loader.MainThreadRunner;
import app.config.settings.SdkCore;
import ads.sdk.lib.api.AdLoader;

/**
 * 广告SDK初始化管理类（单例）
 * <p>
 * 负责广告SDK的统一初始化，提供初始化状态查询和初始化回调机制
 */
public class AdSdkInitializer {
    public String tag = Base64DecryptUtils.decrypt(new byte[]{}, 181);
    // 静态单例实例
    public static AdSdkInitializer instance;

    // 初始化状态标志
    public boolean initialized = false;
    /**
     * 初始化回调接口
     */
    public interface InitCallback {
        void onSuccess();

        void onFailed(int code);
    }
    /**
     * 获取单例实例
     *
     * @return 广告SDK初始化管理实例
     */
    public static AdSdkInitializer getInstance() {
        if (instance == null) {
            instance = new AdSdkInitializer();
        }
        return instance;
    }

    /**
     * 检查SDK是否已初始化
     *
     * @return true表示已初始化，false表示未初始化
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * 初始化广告SDK
     * <p>
     * 根据调试模式和媒体ID配置广告SDK，设置初始化回调
     *
     * @param mediaId  媒体ID
     * @param callback 初始化回调（成功或失败）
     */
    public void init(String mediaId, final InitCallback callback) {
        // After a successful init, a non-null callback gets onSuccess synchronously on the
        // caller's thread, while the SDK path below posts the callback to the main thread.
        if (initialized) {
            if (callback != null) {
                callback.onSuccess();
            }
            AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 191), tag + Base64DecryptUtils.decrypt(new byte[]{}, 83));
            return;
        }
        String appSecret = Utils.getAppSecret();
        // Debug mode is on only when the flag is exactly 1; 0, 2 or any other value builds a
        // non-debug config.
        boolean isDebug = Utils.getDebugFlag() == 1;
        AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{},223),  tag + Base64DecryptUtils.decrypt(new byte[]{},34)  + isDebug + HexDecryptUtils.decrypt(new byte[]{},37) + mediaId);
        MIMOAdSdkConfig adSdkConfig = new MIMOAdSdkConfig.Builder().setDebug(isDebug).build();
        // initialized is set only when the SDK answers, so a second init made before then starts
        // another SDK init with its own listener and counter.
        MiMoNewSdk.init(SdkCore.getDefault().getApplication(), mediaId, appSecret, adSdkConfig, new  IMediationConfigInitListener() {
            // 本次 init 的 SDK 结果回调的次数，只有第一次会通知调用方
            public int resultCount = 0;

            @Override
            public void onFailed(int code) {
                // 初始化失败也只通知调用方一次
                AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{},194), tag + Base64DecryptUtils.decrypt(new byte[]{},200)+ code);
                // resultCount lets only the first result from this listener reach the caller. For
                // example, if onFailed arrives first and onSuccess follows, the success branch
                // sees resultCount 1 and neither sets initialized nor starts AdLoader.
                if (resultCount == 0) {
                    resultCount ++;
                    initialized = false;
                    // The callback is not run inside the SDK listener but later on the main
                    // thread.
                    MainThreadRunner.runOnMainThread(() -> {
                        if (callback != null) {
                            callback.onFailed(code);
                        }
                    });
                }
            }
            @Override
            public void onSuccess() {
                // 初始化成功时的处理
                AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{},234), tag + HexDecryptUtils.decrypt(new byte[]{},114));
                if (resultCount == 0) {
                    resultCount ++;
                    initialized = true;
                    // AdLoader.start is called before the callback is posted, so it has already
                    // been called with the same mediaId when the caller's onSuccess runs.
                    AdLoader.start(mediaId, new MediationAdLoaderFactory());
                    MainThreadRunner.runOnMainThread(() -> {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    });
                }
            }
        });
    }
}
