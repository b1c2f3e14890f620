package com.app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cocos.lib.JsCallPlayer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Supplier;

import app.cocos.jsbridge.SdkGameActivity;
import app.logging.Logger2;
import app.privacy.AdPrefsHelper;
import app.stats.lifecycle.ConfigLoader;
import app.stats.lifecycle.EventCenter;

/** Job 4: the game's analytics calls reach the dispatcher's plug-ins and the stats engine; the flush and counter rules. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    private static final String UMENG = "com.plugin.adapter.analytics.UmengAnalytics";
    private final List<String> log = new CopyOnWriteArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Logger2.getInstance().sink = (level, tag, msg, e) -> log.add(tag + " " + msg);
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
    public void gameCallsReachThePluginsAndTheStatsEngine() throws Exception {
        loadPlugin(EventDispatcher.getInstance(), UMENG);
        AdPrefsHelper.instance = null;
        AdPrefsHelper.getInstance(app).setAgreed();
        Robolectric.buildActivity(SdkGameActivity.class).setup();

        JsCallPlayer.call(SdkGameActivity.class, "TJEventValue (Ljava/lang/String;Ljava/lang/String;I)V shop_open {\"coins\":\"5\"} -1");
        JsCallPlayer.call(SdkGameActivity.class, "startLevel (Ljava/lang/String;)V level_3");
        JsCallPlayer.call(SdkGameActivity.class, "finishLevel (Ljava/lang/String;Ljava/lang/String;)V level_3 win");
        JsCallPlayer.call(SdkGameActivity.class, "TJProfileSignIn (Ljava/lang/String;Ljava/lang/String;)V user7 wx");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(UMGameAgent.getRecorded().containsAll(List.of("startLevel level_3", "finishLevel level_3")));
        assertTrue(MobclickAgent.getRecorded().contains("onProfileSignIn wx user7"));
        await(MobclickAgent::getRecorded, "coins=5");
        // the stats engine's key-behaviour events: the flushed map event and the levels
        await(() -> log, EventCenter.TAG + " shop_open");
        await(() -> log, EventCenter.TAG + " level_3");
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
