/*
 * Abstract base for ad adapters that routes ad requests to per-kind agent callbacks according to
 * each request's ad type string. Subclasses assign the agent fields; any agent left null is
 * skipped without an error. loadAD defers work while the optional init loader is not yet loaded,
 * or while a load delay is configured. It then hands off to dispatchAd, which, like openAD,
 * clearTimeOutAd and closeAD, matches the type in two steps: first the string's hash, then an
 * exact equals check to pick an index. Unmatched types are passed to info.reportError.
 */
package app.ads.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.ad.callback.AdActionListener;
import app.ad.callback.AdLoader;
import app.ad.callback.AdSession;
import app.ad.callback.AdStateListener;
import app.ad.callback.AdCallbackBase;
import app.ad.callback.EmbeddedAdListener;
import app.ad.callback.NativeAdListener;
import ad.sdk.ads.nativead.NativeAdData;
import app.assets.loader.AppLog2;
import app.assets.loader.HandlerUtils;

/**
 * The agent fields are plain public references with no synchronization, so they should be assigned
 * before any load, open, close or timeout call reaches this class.
 */
public abstract class BaseAdAdapter {
    /**
     * Set during construction by calling getLogTag(). An override in a subclass therefore runs
     * before that subclass's own field initializers, and must not rely on them.
     */
    public String TAG = getLogTag();
    /**
     * Delay in seconds, since loadAD multiplies it by 1000. Zero disables the delay path.
     */
    private int delayLoadAdTime = 0;

    public abstract String getName();

    public abstract void checkAD(AdInfo info);

    /**
     * Optional init loader. When it is non-null and its loaded flag is false, loadAD keeps
     * deferring and loadAdSource starts a load. openSplash also hands this reference to the splash
     * agent.
     */
    public AdLoader baseInitAgent;

    /**
     * Each agent may be null. The routing methods check for null before every call, so an unset
     * agent simply makes that ad type a no-op.
     */
    public AdStateListener baseBannerAgent;
    public NativeAdListener baseIntersitialAgent;
    public AdSession baseSplashAgent;
    public AdActionListener baseMsgAgent;
    public EmbeddedAdListener baseRewardVideoAgent;

    public void applicationOnCreate(Application application) {
    }

    public void applicationAttachBaseContext(Application application, Context base) {
    }

    /**
     * Default reports success without doing anything. Subclasses override it to set up their SDK.
     */
    public boolean init(Activity activity) {
        return true;
    }

    public void loadAndShowAD(AdInfo info) {
    }

    /**
     * Either dispatches now or posts a retry. With a loaded (or absent) loader and a delay of 0,
     * dispatchAd runs synchronously. Otherwise a Runnable is posted, and the current call returns
     * without dispatching.
     */
    public void loadAD(final AdInfo info) {
        AppLog2.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 37) + info.getAdType());
        final String type = info.getAdType();
        // By Java precedence this reads (loader present and not loaded) || delay != 0, so a
        // nonzero delay defers even when no loader exists.
        if (baseInitAgent != null && !baseInitAgent.loaded || delayLoadAdTime != 0) {
            AppLog2.logDebug(TAG, info.getAdKey() + Base64DecryptUtils.decrypt(new byte[]{}, 188) + info.getAdType());
            // Captured once, when the request is scheduled. If init was pending, the Runnable
            // re-enters loadAD so that every condition is checked again. Example: the loader is
            // unloaded and delayLoadAdTime is 3. After 2 s loadAD runs again; if the loader is now
            // loaded, it waits another 3 s and then dispatches.
            final boolean waitInit = baseInitAgent != null && !baseInitAgent.loaded;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // once the delay is over the ad is dispatched; only a missing init waits again
                    if (waitInit) loadAD(info); else dispatchAd(type, info);
                }
            };
            // A pending init takes priority and polls every 2000 ms. Otherwise the configured
            // delay is used, so delayLoadAdTime = 5 gives 5000 ms.
            long delay = 0;
            if (baseInitAgent != null && !baseInitAgent.loaded) {
                delay = 1000 * 2;
            } else {
                delay = 1000 * delayLoadAdTime;
            }
            // Nothing cancels the posted Runnable, so repeated loadAD calls for the same info each
            // schedule their own dispatch.
            HandlerUtils.postDelayed(runnable, delay);
            return;
        }
        dispatchAd(type, info);
    }

    /**
     * Maps the type to an index, then the index to one agent call. Indexes 0, 4, 5, 6, 8 and 10
     * all go to baseMsgAgent, each to a different method. Only an unmatched type reports an error;
     * a matched type whose agent is null does nothing.
     */
    private void dispatchAd(String type, AdInfo info) {
        int index = 3;
        // The hash only selects a candidate case. The equals check inside each case rejects a
        // different string that shares the hash, by setting index to -1 and falling to the error
        // branch.
        switch (type.hashCode()) {
            case -1643404568:
                if (!type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 214))) {
                    index = -1;
                    break;
                }
                index = 0;
                break;
            case -1396342996:
                if (!type.equals(HexDecryptUtils.decrypt(new byte[]{}, 108))) {
                    index = -1;
                    break;
                }
                index = 1;
                break;
            case -985760068:
                if (!type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 52))) {
                    index = -1;
                    break;
                }
                index = 2;
                break;
            case -895866265:
                // a match keeps the initial index 3
                if (!type.equals(HexDecryptUtils.decrypt(new byte[]{}, 42))) {
                    index = -1;
                }
                break;
            case 108417:
                if (!type.equals(HexDecryptUtils.decrypt(new byte[]{}, 3))) {
                    index = -1;
                    break;
                }
                index = 4;
                break;
            case 3091780:
                if (!type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 15))) {
                    index = -1;
                    break;
                }
                index = 5;
                break;
            case 3226745:
                if (!type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 131))) {
                    index = -1;
                    break;
                }
                index = 6;
                break;
            case 112202875:
                if (!type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 91))) {
                    index = -1;
                    break;
                }
                index = 7;
                break;
            case 115328330:
                if (!type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 150))) {
                    index = -1;
                    break;
                }
                index = 8;
                break;
            case 433879839:
                if (!type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 93))) {
                    index = -1;
                    break;
                }
                index = 9;
                break;
            case 797318756:
                if (!type.equals(HexDecryptUtils.decrypt(new byte[]{}, 131))) {
                    index = -1;
                    break;
                }
                index = 10;
                break;
            default:
                index = -1;
                break;
        }
        // Index 1 goes to the banner agent's onAttach, 2 and 9 to two different
        // baseIntersitialAgent methods, 3 to the splash agent's attach, and 7 to the reward
        // agent's onShowFull.
        switch (index) {
            case 0:
                if (baseMsgAgent != null) {
                    baseMsgAgent.onShow(info);
                }
                break;
            case 1:
                if (baseBannerAgent != null) {
                    baseBannerAgent.onAttach(info);
                }
                break;
            case 2:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onAdFetchAd(info);
                }
                break;
            case 3:
                if (baseSplashAgent != null) {
                    baseSplashAgent.attach(info);
                }
                break;
            case 4:
                if (baseMsgAgent != null) {
                    baseMsgAgent.onLoad(info);
                }
                break;
            case 5:
                if (baseMsgAgent != null) {
                    baseMsgAgent.onFetch(info);
                }
                break;
            // Types 6 and 10 are distinct strings that trigger the same onRequest call.
            case 6:
            case 10:
                if (baseMsgAgent != null) {
                    baseMsgAgent.onRequest(info);
                }
                break;
            case 7:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.onShowFull(info);
                }
                break;
            case 8:
                if (baseMsgAgent != null) {
                    baseMsgAgent.onPrepare(info);
                }
                break;
            case 9:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onAdRequested(info);
                }
                break;
            // The first argument is passed as an empty string, and the message comes from the
            // decrypt call.
            default:
                info.reportError("", HexDecryptUtils.decrypt(new byte[]{}, 206));
                break;
        }
    }

    /**
     * Recognises six types, fewer than dispatchAd. The callback is forwarded only on the banner
     * and splash paths; the other agents receive just info.
     */
    public void openAD(AdInfo info, NativeAdHost callback) {
        AppLog2.logDebug(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 125) + info.getAdType());
        String type = info.getAdType();
        int index;
        // Unlike dispatchAd, index starts unassigned, and every case sets it explicitly, including
        // the type at -895866265, which maps to 3 here.
        switch (type.hashCode()) {
            case -1643404568:
                if (!type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 84))) {
                    index = -1;
                    break;
                }
                index = 0;
                break;
            case -1396342996:
                if (!type.equals(HexDecryptUtils.decrypt(new byte[]{}, 160))) {
                    index = -1;
                    break;
                }
                index = 1;
                break;
            case -985760068:
                if (!type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 17))) {
                    index = -1;
                    break;
                }
                index = 2;
                break;
            case -895866265:
                if (!type.equals(HexDecryptUtils.decrypt(new byte[]{}, 100))) {
                    index = -1;
                    break;
                }
                index = 3;
                break;
            case 112202875:
                if (!type.equals(HexDecryptUtils.decrypt(new byte[]{}, 60))) {
                    index = -1;
                    break;
                }
                index = 4;
                break;
            case 433879839:
                if (!type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 135))) {
                    index = -1;
                    break;
                }
                index = 5;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            // A matched type 0 does nothing at all: no agent call, and no reportError either.
            case 0:
                break;
            case 1:
                if (baseBannerAgent != null) {
                    baseBannerAgent.onDispatch(info, callback);
                }
                break;
            case 2:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onAdLoaded(info);
                }
                break;
            case 3:
                if (baseSplashAgent != null) {
                    baseSplashAgent.dispatch(info, callback);
                }
                break;
            case 4:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.onLoaded(info);
                }
                break;
            case 5:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onAdShown(info);
                }
                break;
            // Any type not in these six, including ones that dispatchAd accepts, ends here with an
            // error report.
            default:
                info.reportError("", Base64DecryptUtils.decrypt(new byte[]{}, 183));
                break;
        }
    }

    /**
     * Turns a timed-out request into an onError call on whichever agent owns the type. Thirteen
     * type strings are recognised, the widest set of the routing methods.
     */
    public void clearTimeOutAd(final AdInfo info) {
        // The initial 11 stands only for the type at 797318756, whose case keeps it on a match and
        // does not assign an index.
        int index = 11;
        AppLog2.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 94) + info.getAdType());
        String type = info.getAdType();
        switch (type.hashCode()) {
            case -2143881299:
                if (!type.equals(HexDecryptUtils.decrypt(new byte[]{}, 255))) {
                    index = -1;
                    break;
                }
                index = 0;
                break;
            case -1733298371:
                if (!type.equals(HexDecryptUtils.decrypt(new byte[]{}, 109))) {
                    index = -1;
                    break;
                }
                index = 1;
                break;
            case -1396342996:
                if (!type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 10))) {
                    index = -1;
                    break;
                }
                index = 2;
                break;
            case -985760068:
                if (!type.equals(HexDecryptUtils.decrypt(new byte[]{}, 64))) {
                    index = -1;
                    break;
                }
                index = 3;
                break;
            case -895866265:
                if (!type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 102))) {
                    index = -1;
                    break;
                }
                index = 4;
                break;
            case 108417:
                if (!type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 62))) {
                    index = -1;
                    break;
                }
                index = 5;
                break;
            case 3091780:
                if (!type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 83))) {
                    index = -1;
                    break;
                }
                index = 6;
                break;
            case 3226745:
                if (!type.equals(HexDecryptUtils.decrypt(new byte[]{}, 9))) {
                    index = -1;
                    break;
                }
                index = 7;
                break;
            case 112202875:
                if (!type.equals(HexDecryptUtils.decrypt(new byte[]{}, 139))) {
                    index = -1;
                    break;
                }
                index = 8;
                break;
            case 115328330:
                if (!type.equals(HexDecryptUtils.decrypt(new byte[]{}, 213))) {
                    index = -1;
                    break;
                }
                index = 9;
                break;
            case 433879839:
                if (!type.equals(HexDecryptUtils.decrypt(new byte[]{}, 152))) {
                    index = -1;
                    break;
                }
                index = 10;
                break;
            case 797318756:
                // a match keeps the initial index 11
                if (!type.equals(HexDecryptUtils.decrypt(new byte[]{}, 12))) {
                    index = -1;
                }
                break;
            case 2027751386:
                if (!type.equals(HexDecryptUtils.decrypt(new byte[]{}, 69))) {
                    index = -1;
                    break;
                }
                index = 12;
                break;
            default:
                index = -1;
                break;
        }
        // Declared as AdCallbackBase, which every agent field is assigned to below. This lets a
        // single onError call serve all agent kinds.
        AdCallbackBase agent;
        // Seven indexes (0, 1, 5, 6, 7, 11, 12), plus 9 in its own case, all select baseMsgAgent.
        // A null agent returns quietly without reporting anything.
        switch (index) {
            case 0:
            case 1:
            case 5:
            case 6:
            case 7:
            case 11:
            case 12:
                agent = baseMsgAgent;
                if (agent == null) {
                    return;
                }
                break;
            case 2:
                agent = baseBannerAgent;
                if (agent == null) {
                    return;
                }
                break;
            case 3:
            case 10:
                agent = baseIntersitialAgent;
                if (agent == null) {
                    return;
                }
                break;
            case 4:
                agent = baseSplashAgent;
                if (agent == null) {
                    return;
                }
                break;
            case 8:
                agent = baseRewardVideoAgent;
                if (agent == null) {
                    return;
                }
                break;
            case 9:
                agent = baseMsgAgent;
                if (agent == null) {
                    return;
                }
                break;
            // Unknown types report an error and return before onError, so the agent is never read
            // in this branch.
            default:
                info.reportError("", Base64DecryptUtils.decrypt(new byte[]{}, 3));
                return;
        }
        // Reached only with a non-null agent. It passes whatever error code info currently holds.
        agent.onError(info.getErrorCode());
    }

    /**
     * Handles the same five type hashes as openAD apart from type 0. Splash teardown calls
     * release(), which takes no info, while the other paths pass info along.
     */
    public void closeAD(AdInfo info) {
        AppLog2.logDebug(TAG, HexDecryptUtils.decrypt(new byte[]{}, 64) + info.getAdType());
        String type = info.getAdType();
        int index;
        switch (type.hashCode()) {
            case -1396342996:
                if (!type.equals(HexDecryptUtils.decrypt(new byte[]{}, 156))) {
                    index = -1;
                    break;
                }
                index = 0;
                break;
            case -985760068:
                if (!type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 76))) {
                    index = -1;
                    break;
                }
                index = 1;
                break;
            case -895866265:
                if (!type.equals(HexDecryptUtils.decrypt(new byte[]{}, 158))) {
                    index = -1;
                    break;
                }
                index = 2;
                break;
            case 112202875:
                if (!type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 192))) {
                    index = -1;
                    break;
                }
                index = 3;
                break;
            case 433879839:
                if (!type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 125))) {
                    index = -1;
                    break;
                }
                index = 4;
                break;
            default:
                index = -1;
                break;
        }
        // Two indexes reach baseIntersitialAgent, through different methods: 1 calls onAdDestroyed
        // and 4 calls onAdClosed.
        switch (index) {
            case 0:
                if (baseBannerAgent != null) {
                    baseBannerAgent.onDetach(info);
                }
                break;
            case 1:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onAdDestroyed(info);
                }
                break;
            case 2:
                if (baseSplashAgent != null) {
                    baseSplashAgent.release();
                }
                break;
            case 3:
                if (baseRewardVideoAgent != null) {
                    baseRewardVideoAgent.onClosed(info);
                }
                break;
            case 4:
                if (baseIntersitialAgent != null) {
                    baseIntersitialAgent.onAdClosed(info);
                }
                break;
            default:
                info.reportError("", HexDecryptUtils.decrypt(new byte[]{}, 111));
                break;
        }
    }

    /**
     * Value in seconds, read fresh on each loadAD call. A change does not affect a Runnable that
     * is already posted.
     */
    public int getDelayLoadAdTime() {
        return 		delayLoadAdTime;
    }

    public void setDelayLoadAdTime(int delay) {
        delayLoadAdTime = delay;
    }

    /**
     * Lifecycle hooks onPause, onResume and onDestroy have empty defaults for subclasses to
     * override.
     */
    public void onPause() {

    }

    public void onResume() {

    }

    public void onDestroy() {

    }

    /**
     * Returns false unless a subclass overrides it.
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Starts loading only while the loader exists and reports not loaded. The listener passed is
     * an empty anonymous AdLoader.Listener that overrides nothing. Once the loaded flag turns
     * true, loadAD stops polling.
     */
    public void loadAdSource(AdResponse response) {
        if (null != baseInitAgent && !baseInitAgent.loaded) {
            baseInitAgent.load(response, new AdLoader.Listener() {

            });
        }
    }

    /**
     * Called from the TAG field initializer, so its result is fixed once the object is
     * constructed.
     */
    public String getLogTag() {
        return BaseAdAdapter.class.getSimpleName();
    }

    /**
     * The loader reference is copied into the splash agent before reportEvent, so the agent sees
     * the current baseInitAgent, even when that is null. With no splash agent, only a log line is
     * written.
     */
    public void openSplash(String bootPosition, String spashposition, String splashType, String duration) {
        if (null != baseSplashAgent) {
            baseSplashAgent.loader = baseInitAgent;
            baseSplashAgent.reportEvent(bootPosition, spashposition, splashType, duration);
        } else {
            AppLog2.logWithCaller(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 130));
        }
    }

    /**
     * Default returns null; subclasses that serve native ads override it.
     */
    public NativeAdData getNativeAd(AdInfo info) {
        return null;
    }

    /**
     * Empty hook; subclasses that need touch events override it.
     */
    public void dispatchTouchEvent(MotionEvent ev) {
    }
}
