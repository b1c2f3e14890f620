/*
 * Keeps one shared set of trackers keyed by integer and passes each app lifecycle step (pause,
 * resume, create, destroy) to every tracker in the map. Named events go to EventCenter, which init
 * starts. The destroy step reaches the trackers only when the destroyed activity is the splash
 * activity named by SplashConfig. An integer active flag is also written to KvStore under a fixed
 * key.
 */
package app.stats.lifecycle;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.Collection;
import java.util.HashMap;

import app.assets.loader.KvStore;
import app.assets.loader.AppLog2;
import app.stats.lifecycle.EventCenter;
import app.remote.config.SplashConfig;
import app.util.singleton.Singleton;

public class AnalyticsManager extends Singleton {
    /**
     * HashMap gives no fixed order, so trackers are notified in no set sequence. Each loop below
     * walks the live values view, so a tracker callback that adds or removes a tracker during the
     * loop would throw ConcurrentModificationException.
     */
    public final HashMap<Integer, DisplayUtil> trackers = new HashMap<>();
    private final HashMap<String, Long> initTimes = new HashMap<>();
    private final HashMap<Class, SdkAdapter> adrs = new HashMap<>();
    public static AnalyticsManager obtain() {
        return Singleton.getInstance(AnalyticsManager.class);
    }


    /**
     * The size check only skips the loop early; an empty map would do nothing anyway.
     */
    public void pauseAll() {
        if (trackers.size() > 0) {
            Collection<DisplayUtil> collection = trackers.values();
            for (DisplayUtil tracker : collection) {
                tracker.flushDuration();
            }
        }
    }

    public void resumeAll() {
        if (trackers.size() > 0) {
            Collection<DisplayUtil> collection = trackers.values();
            for (DisplayUtil tracker : collection) {
                tracker.markResumed();
            }
        }
    }

    public void createAll() {
        if (trackers.size() > 0) {
            Collection<DisplayUtil> collection = trackers.values();
            for (DisplayUtil tracker : collection) {
                tracker.onAppCreate();
            }
        }
    }

    /**
     * Goes through EventCenter's shared instance, the same one init starts.
     */
    public void event(String event,HashMap<String, String> param ) {
        EventCenter.getInstance().dispatchEvent(event,param);
    }


    public void init() {
        EventCenter.getInstance().start();
    }


    /**
     * Each call overwrites the flag saved before, under the same key.
     */
    public void saveActiveFlag(int flag) {
        KvStore.putInt(Base64DecryptUtils.decrypt(new byte[]{}, 39), flag);
    }

    /**
     * A null activity is ignored. Destroying any activity other than the splash activity leaves
     * the trackers untouched, so onAppDestroy is tied to the splash screen going away.
     */
    public void handleActivityDestroy(Activity activity) {
        if (activity != null) {
            String localClazzName = activity.getLocalClassName();
            String splashActivityName = SplashConfig.getInstance().getSplashActivityName();
            if (TextUtils.equals(localClazzName, splashActivityName)) {
                if (trackers.size() > 0) {
                    AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 251), HexDecryptUtils.decrypt(new byte[]{}, 106));

                    Collection<DisplayUtil> collection = trackers.values();
                    for (DisplayUtil tracker : collection) {
                        tracker.onAppDestroy();
                    }

                }
            }
        }
    }
}
