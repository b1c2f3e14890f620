package app.launch.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.app.events.EventDispatcher;
import com.cocos.lib.JsCallPlayer;
import com.ex.app.mi.R;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import app.cocos.jsbridge.SdkGameActivity;

/** Job 13: the game's config calls read the shipped config; login notices show under their rules. */
@RunWith(RobolectricTestRunner.class)
public class ConfigJobTest {

    @Test
    public void gameReadsTheShippedConfig() throws Exception {
        assertEquals("getConfigValue(Ljava/lang/String;)Ljava/lang/String; tasks_activitys -> []",
                JsCallPlayer.call(SdkGameActivity.class, "getConfigValue (Ljava/lang/String;)Ljava/lang/String; tasks_activitys"));
        assertEquals("", SdkGameActivity.getCustomSwitch("no_such_key"));
        assertFalse(SdkGameActivity.getAuditSwitch());

        // the server families' address follows the domain type the game sets
        SdkGameActivity.setDomainType(1);
        assertEquals("http://test.host", SdkGameActivity.getHostUrl("http://main.host", "http://test.host"));
        SdkGameActivity.setDomainType(0);
        assertEquals("http://main.host", SdkGameActivity.getHostUrl("http://main.host", "http://test.host"));
    }

    // The notices as NoticeDialog's parse leaves them (highest id first). Its parse first looks for one hidden key in the text,
    // which the string-hiding stand-in gives as control characters that JSON text never holds, so the test
    // sets the parsed list itself.
    private static void parsed(LaunchConfig... notices) {
        NoticeDialog.instance = null;
        NoticeDialog dialog = NoticeDialog.getInstance();
        dialog.sortedIds = new Integer[notices.length];
        for (int i = 0; i < notices.length; i++) {
            dialog.items.put(notices[i].getTitle(), notices[i]);
            dialog.sortedIds[i] = notices[i].getMode();
        }
        dialog.parsed = true;
    }

    private static LaunchConfig notice(String key, int id, int rule, int times) {
        LaunchConfig notice = new LaunchConfig();
        notice.setTitle(key);
        notice.setPath("Heading " + key);
        notice.setName("Text of " + key);
        notice.setMode(id);
        notice.setCount(rule);
        notice.setLevel(times);
        notice.setTimeout(2);
        return notice;
    }

    private static Dialog shown() {
        SdkGameActivity.getLoginNoticeConfig();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ShadowDialog.reset();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void loginNoticeShowsOnceThenNotAgain() {
        Robolectric.buildActivity(SdkGameActivity.class).setup();
        parsed(notice("rules", 5, 1001, 0), notice("news", 3, 1001, 0));

        Dialog first = shown();
        assertEquals("Heading rules", ((TextView) first.findViewById(R.id.login_notice_title)).getText().toString());
        assertEquals("Text of rules", ((TextView) first.findViewById(R.id.login_notice_tip)).getText().toString());
        TextView button = first.findViewById(R.id.login_notice_confirm);
        assertEquals("继续", button.getText().toString());
        button.performClick();
        assertFalse(first.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog next = ShadowDialog.getLatestDialog();
        assertEquals("Heading news", ((TextView) next.findViewById(R.id.login_notice_title)).getText().toString());
        next.findViewById(R.id.login_notice_confirm).performClick();

        // the next start: both were shown once already
        parsed(notice("rules", 5, 1001, 0), notice("news", 3, 1001, 0));
        assertNull(shown());

        // the first id is one that no stored notice has: nothing shows
        parsed(notice("later", 5, 1001, 0));
        NoticeDialog.getInstance().sortedIds = new Integer[]{9};
        assertNull(shown());
    }

    @Test
    public void shownNoticeGoesToTheAnalyticsPlugins() throws Exception {
        Robolectric.buildActivity(SdkGameActivity.class).setup();
        // the plug-in list is hidden (none is named with the string stand-in): load Umeng by its name
        java.lang.reflect.Method load = EventDispatcher.class.getDeclaredMethod("loadListener", String.class, android.content.Context.class);
        load.setAccessible(true);
        load.invoke(EventDispatcher.getInstance(), "com.plugin.adapter.analytics.UmengAnalytics", null);
        EventDispatcher.getInstance().init(RuntimeEnvironment.getApplication());
        MobclickAgent.clearRecorded();
        parsed(notice("rules", 5, 1001, 0));
        assertTrue(shown().isShowing());
        // the notice's event reaches the plug-in on the flush thread (name and keys hidden: a bare onEvent here)
        for (int i = 0; i < 50 && MobclickAgent.getRecorded().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(List.of("onEvent "), MobclickAgent.getRecorded());
    }

    @Test
    public void countedNoticeShowsAtMostItsTimes() {
        Robolectric.buildActivity(SdkGameActivity.class).setup();
        for (int start = 0; start < 2; start++) {
            parsed(notice("event", 1, 1003, 2));
            assertTrue(shown().isShowing());
        }
        parsed(notice("event", 1, 1003, 2));
        assertNull(shown());
    }
}
