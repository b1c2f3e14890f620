/*
 * Checks that an activity that has only been created reports no display cutout.
 */
package app.display.insets;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CutoutHelperTest {

    @Test
    public void noCutoutBeforeWindowIsAttached() {
        // Only create() runs, so the window is not attached yet and has no insets.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();

        assertFalse(CutoutHelper.hasDisplayCutout(activity));
    }
}
