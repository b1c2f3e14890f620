/*
 * Checks SdkCore's activity tracking and its config-state listeners after init with the test
 * application.
 */
package app.config.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkCoreTest {

    @Test
    public void currentActivityFollowsTheLifecycle() {
        SdkCore.init((Application) RuntimeEnvironment.getApplication());
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<Activity> dialog = Robolectric.buildActivity(Activity.class).setup();
        // The activity set up last is the current one; destroying it makes the earlier activity
        // the top one again.
        assertSame(dialog.get(), SdkCore.getDefault().getCurrentActivity());

        dialog.pause().stop().destroy();
        assertSame(game, SdkCore.getDefault().getTopActivity());
    }

    @Test
    public void listenerAddedLaterHearsTheConfigStates() {
        SdkCore.init((Application) RuntimeEnvironment.getApplication());
        final List<String> heard = new ArrayList<>();
        // The listener is added after init, yet both READY states have reached it by the time
        // reported() returns, so SdkCore replays states it has already reached to a late listener.
        SdkCore.getDefault().reported(new SdkCore.StateListener() {
            @Override
            public void onStateChanged(ConfigKind kind, ConfigEvent event) {
                if (event == ConfigEvent.READY) {
                    heard.add(kind.name());
                }
            }
        });
        assertEquals(2, heard.size());
        assertTrue(heard.contains("MAIN") && heard.contains("AD"));
        // With MAIN and AD both ready, isSdkReady answers true.
        assertTrue(SdkCore.getDefault().isSdkReady());
    }
}
