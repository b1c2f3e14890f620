package com.app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import android.app.Application;

import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import app.assets.loader.KvStore;
import app.config.settings.SdkCore;
import app.stats.lifecycle.ConfigLoader;

/** Job 4: the rules the analytics flush and the stats counters rest on. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private static final String UMENG = "com.plugin.adapter.analytics.UmengAnalytics";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SdkCore.init(app);
        KvStore.init(app);
    }

    // The plug-in list comes from asset XML under hidden tag names (all "" with the string stand-in):
    // load the plug-in by name the way EventDispatcher.loadListener does for each listed class.
    private static void loadPlugin(EventDispatcher dispatcher, String className) throws Exception {
        Method load = EventDispatcher.class.getDeclaredMethod("loadListener", String.class, android.content.Context.class);
        load.setAccessible(true);
        load.invoke(dispatcher, className, null);
    }

    // waits up to 2.5 s for the flush thread to deliver a line that contains part
    private static void await(Supplier<List<String>> lines, String part) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            for (String line : lines.get()) {
                if (line.contains(part)) return;
            }
            Thread.sleep(50);
        }
        fail(lines.get() + " has no " + part);
    }

    @Test
    public void mapEventsWaitUntilInitStartsTheFlush() throws Exception {
        EventDispatcher dispatcher = new EventDispatcher();
        loadPlugin(dispatcher, UMENG);
        HashMap<String, String> params = new HashMap<>();
        params.put("gold", "12");
        dispatcher.event(app, "bag", params);
        Thread.sleep(300);
        assertFalse(MobclickAgent.getRecorded().toString().contains("gold=12"));

        dispatcher.init(app);
        await(MobclickAgent::getRecorded, "gold=12");
    }

    @Test
    public void statsCountTheMonitoredEventPerSlugAndTellItsListener() throws Exception {
        // the monitored event's name and the slug's key are hidden strings: "" with the string stand-in
        ConfigLoader stats = ConfigLoader.getInstance();
        stats.init();
        List<String> heard = new CopyOnWriteArrayList<>();
        stats.registerMonitorEvent(new ArrayList<>(List.of("")));
        stats.setAppointEventListener((event, param) -> heard.add(param.get("")));
        HashMap<String, String> shown = new HashMap<>();
        shown.put("", "banner");
        stats.event("", shown);
        stats.event("splash_shown", shown);
        stats.event("", shown);

        for (int i = 0; i < 50 && heard.size() < 2; i++) {
            Thread.sleep(50);
        }
        assertEquals(List.of("banner", "banner"), heard);
        // each shown event adds one to the display count and one to the valid-display count; with the
        // stand-in both keys are the slug itself, so each query reads the sum
        assertEquals(4, stats.queryAdTypeDisPlayCount("banner"));
        assertEquals(4, stats.queryAdTypeDisPlayIgnoreAdOutsideCount("banner"));
    }
}
