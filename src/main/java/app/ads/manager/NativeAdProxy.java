/*
 * Wraps a NativeAdManager behind a lazily created shared instance so that callers do not see its
 * exceptions. If the constructor fails, delegate stays null, and the methods that check delegate
 * do nothing or return false or null. Those methods pass their hash-code key, tag, action or
 * AdInfo to the manager and catch any Throwable, which they either print or drop. dispatchNativeAd
 * differs because it runs the manager call later through HandlerUtils.post.
 */
package app.ads.manager;

import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.sdk.ads.nativead.AdClickAction;
import ad.nativead.manager.NativeAdManager;
import app.assets.loader.AppLog2;
import app.assets.loader.HandlerUtils;

/**
 * 原生广告代理类，用于处理广告事件和管理广告实例。
 */
public class NativeAdProxy {
    public static String TAG = "NativeDispachProxy";
    public static NativeAdProxy instance;
    /**
     * 实际处理原生广告的管理器
     */
    public NativeAdManager delegate = null;

    public NativeAdProxy() {
        // Only Exception is caught here, so an Error raised while building the manager passes out
        // of the constructor and out of getInstance.
        try {
            delegate = new NativeAdManager();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static NativeAdProxy getInstance() {
        if (instance == null) {
            instance = new NativeAdProxy();
        }
        return instance;
    }

    public boolean openEmbeddedAd(AdClickAction action, NativeAdHost host) {
        if (delegate != null) {
            try {
               return  delegate.openEmbeddedAd(action, host);
            } catch (Throwable e) {
                return false;
            }
        }else {
            return false;
        }
    }

    public void closeNativeAdById(int hashCode) {
        if (delegate != null) {
            try {
                delegate.closeNativeAdById(hashCode);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void closeNativeAd(String tag) {
        if (delegate != null) {
            try {
                delegate.closeNativeAD(tag);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * 分发原生广告事件，分发操作交给 HandlerUtils 执行。
     *
     * @param adInfo 广告信息
     * @param host   广告容器
     * @return 始终返回 false
     */
    public boolean dispatchNativeAd(AdInfo adInfo, NativeAdHost host) {

        if (this.delegate != null) {
            try {
                // The post only queues the work. The manager's dispatchNativeAd runs later inside
                // the Runnable, outside this try, which therefore catches only failures of the
                // post call itself.
                HandlerUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        NativeAdProxy.this.delegate.dispatchNativeAd(adInfo, host);
                    }
                });
            } catch (Throwable e) {
                AppLog2.logWithCaller(TAG, HexDecryptUtils.decrypt(new byte[]{}, 67) + e.getMessage());
                e.printStackTrace();
            }
        }
        return false;
    }

    public void sendEventCallback(int hashCode) {
        if (delegate != null) {
            NativeAdManager adManager = this.delegate;
            try {
                // Every event sent from here carries the same fixed arguments, 1 and null.
                adManager.eventCallBack(hashCode, 1, null);
            } catch (Throwable ignored) {
            }
        }
    }

    public void removeNativeData(int hashCode) {
        // The log line is written even when delegate is null.
        AppLog2.logWithCaller(TAG, HexDecryptUtils.decrypt(new byte[]{}, 29));
        if (delegate != null) {
            NativeAdManager adManager = this.delegate;
            try {
                adManager.removeNativeData(hashCode);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * 获取代理
     */
    public static NativeAdManager getDelegate(NativeAdProxy nativeAdProxy) {
        // Reads the field directly. It returns null when the manager could not be built and throws
        // NullPointerException for a null argument.
        return nativeAdProxy.delegate;
    }

    /**
     * @desc 获取广告数据
     */
    public Object getNativeData(int hashCode) {
        if (delegate != null) {
            NativeAdManager adManager = this.delegate;
            try {
                // Besides whatever the manager returns, null also comes back when delegate is null
                // or the lookup throws.
                return adManager.getNativeDataById(hashCode);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * @param adInfo 广告信息
     * @return 管理器的关闭结果，出错时为 false
     */
    public boolean closeEmbeddedAd(AdInfo adInfo) {
        if (delegate != null) {
            NativeAdManager adManager = this.delegate;
            try {
                return adManager.closeEmbeddedAd(adInfo);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 保存原生广告数据。
     *
     * @param hashCode   数据的键
     * @param nativeData 广告数据
     */
    public void putNativeData(int hashCode, Object nativeData) {
        if (delegate != null) {
            NativeAdManager adManager = this.delegate;
            try {
                adManager.putNativeData(hashCode, nativeData);
            } catch (Throwable ignored) {
            }
        }
    }
}
