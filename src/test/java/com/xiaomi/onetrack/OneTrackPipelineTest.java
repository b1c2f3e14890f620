package com.xiaomi.onetrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.Settings;

import com.xiaomi.onetrack.cache2.ActionReceiver;
import com.xiaomi.onetrack.event2.AppContextHolder;
import com.xiaomi.onetrack.event2.OneTrackInitializer;
import com.xiaomi.onetrack.maintenance.model.EventBatch;
import com.xiaomi.onetrack.maintenance.model.TrackEvent;
import com.xiaomi.onetrack.util.AppConfig;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidHelper;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class OneTrackPipelineTest {

    @Test
    public void initializeStartsThePipelineWithTheUploadAddressFromTheManifest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        OneTrackInitializer.initialize(app);
        CountDownLatch initDone = new CountDownLatch(1);
        TaskExecutor.execute(initDone::countDown);
        assertTrue(initDone.await(10, TimeUnit.SECONDS));

        assertEquals(app.getPackageName(), AppContextHolder.getPackageName());
        assertEquals("http://localhost:8787/onetrack/upload", AppConfig.getInstance().getUploadUrl());
        assertTrue(shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver instanceof ActionReceiver));
    }

    @Test
    public void monitorUrlsOfAnEventBecomeValidTrackEventsStampedWithTheEventTime() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // the data object's key is a hidden string: "" with the string stand-in
        EventBatch batch = new EventBatch("ad_click", "com.ex.game.mi", "app-key",
                "{\"\":{\"monitor_urls\":[\"http://localhost/m1\",\"\",\"http://localhost/m2\"]}}");

        List<TrackEvent> events = batch.getEvents();
        assertEquals(2, events.size());
        for (TrackEvent event : events) {
            assertTrue(event.isValid());
            assertEquals(batch.getEventTime(), event.getTimestamp());
            assertEquals("app-key", event.getChannel());
        }
        assertEquals("http://localhost/m2", events.get(1).getEventName());
    }

    @Test
    public void oaidLookupAfterAMissWaitsBeforeItAsksTheSystemAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        assertEquals("", lookupOaid(app));

        Settings.Global.putString(app.getContentResolver(), "oaid", "oaid-1");
        assertEquals("", lookupOaid(app));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        assertEquals("oaid-1", lookupOaid(app));
    }

    // OAID lookups are refused on the main thread
    private static String lookupOaid(Application app) throws Exception {
        FutureTask<String> task = new FutureTask<>(() -> OaidHelper.getInstance().getOaid(app));
        new Thread(task).start();
        return task.get(10, TimeUnit.SECONDS);
    }
}
