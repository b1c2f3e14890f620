package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import app.config.settings.SdkCore;

/** Jobs 16 and 17: the game's device-info getters and device actions. */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SdkCore.init(app);
    }

    @Test
    public void infoGettersAnswerTheAppsValues() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "2.5.1";
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        assertEquals("com.ex.game.mi", AdManager.getInstance().getPkgName());
        assertEquals("2.5.1", AdManager.getInstance().getVerName());
        assertEquals(1, AdManager.getInstance().getNetState());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(0, AdManager.getInstance().getNetState());
    }

    @Test
    public void showToastShowsTheGamesText() {
        AdManager.getInstance().showToast("level up");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("level up", ShadowToast.getTextOfLatestToast());
    }
}
