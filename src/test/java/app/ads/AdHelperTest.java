/*
 * Exercises AdHelper's frequency rules against an AdConfig placed in SplashAdController.adConfig,
 * which is where AdHelper reads it: with that field null, shouldShowAd answers false. Each test
 * starts from a cleared KvStore, ads enabled and an empty config, then fills in limits, items and
 * slots through slot(). tearDown clears the field again.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.assets.loader.KvStore;
import app.remote.model.AdConfig;

// The frequency rules over the ad config: limits, per-slot counts and probabilities, delayed close.
@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {
    private AdConfig config;

    @Before
    public void setUp() throws Exception {
        KvStore.init(RuntimeEnvironment.getApplication());
        // Clearing the store means no stored values from an earlier test carry into this one.
        KvStore.clear();
        AdHelper.adEnabled = true;
        config = new AdConfig(new JSONObject());
        config.items = config.new AdSlotList(new JSONArray());
        SplashAdController.adConfig = config;
    }

    @After
    public void tearDown() {
        SplashAdController.adConfig = null;
    }

    /**
     * Builds a slot with the given probability and show count and registers it under key,
     * replacing any slot already stored there.
     */
    private AdConfig.AdSlot slot(String key, int probability, int showCount) throws Exception {
        AdConfig.AdSlot slot = config.new AdSlot(new JSONObject());
        slot.probability = probability;
        slot.showCount = showCount;
        config.slots.put(key, slot);
        return slot;
    }

    @Test
    public void shownAdsCountAgainstTheDailyLimit() {
        config.dailyLimit = 2;
        config.todayQuota = 5;
        assertTrue(AdHelper.shouldShowAd(true, "level", "native"));
        AdHelper.incrementCounters();
        AdHelper.incrementCounters();
        // With dailyLimit 2, the two increments use up the limit, so the check fails even though
        // todayQuota is still 5.
        assertFalse(AdHelper.checkDailyLimit());
        assertFalse(AdHelper.shouldShowAd(true, "level", "native"));
        SplashAdController.adConfig = null;
        assertFalse("no config, no ad", AdHelper.shouldShowAd(true, "level", "native"));
    }

    @Test
    public void slotValuesFallBackToTheConfigItems() throws Exception {
        AdConfig.AdConfigItem item = config.new AdConfigItem(new JSONObject());
        item.sessionCount = 40;
        item.defaultCount = 3;
        config.items.items.put("native", item);
        // A value of -1 in the slot makes AdHelper fall back to the native item's values: 40 for
        // probability and 3 for show count. A key with no slot at all also gets 40.
        slot("level", -1, -1);
        assertEquals(40, AdHelper.getProbability("level", "native"));
        assertEquals(3, AdHelper.getShowCount("level", "native"));
        slot("level", 70, 9);
        assertEquals(70, AdHelper.getProbability("level", "native"));
        assertEquals(9, AdHelper.getShowCount("level", "native"));
        assertEquals(40, AdHelper.getProbability("other", "native"));
        config.dailyLimit = 10;
        config.todayQuota = 10;
        slot("never", 0, 1);
        // A probability of 0 blocks the ad even though a limit and quota of 10 leave room for it.
        assertFalse(AdHelper.shouldShowAd(false, "never", "native"));
    }

    @Test
    public void delayedCloseCallsBackOnce() {
        final int[] calls = new int[1];
        AdHelper.setListener(code -> calls[0]++);
        AdHelper.putCallback(AdHelper.listener, 7);
        // The callback and the close are tied together through code 7. Idling the looper for two
        // seconds runs the scheduled close, and the count of 1 shows the listener fired once.
        AdHelper.scheduleDelayedClose(null, 7, "level", "native");
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, calls[0]);
    }
}
