package app.assets.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.events.locator.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class KvStoreTest {

    @Test
    public void keepsValuesOnceInitialised() {
        Application app = RuntimeEnvironment.getApplication();
        KvStore.init(app);
        KvStore.putInt("ad_shows", 3);
        KvStore.putString("device_id", "abc");
        KvStore.putLong("last_show", 42L);
        KvStore.putBoolean("first", true);
        KvStore.init(app);

        assertEquals(3, KvStore.getInt("ad_shows", 0));
        assertEquals("abc", KvStore.getMMKV().getString("device_id", ""));
        assertEquals(42L, KvStore.getLong("last_show", 0L));
        assertTrue(KvStore.getBoolean("first", false));
        assertEquals(7, KvStore.getInt("missing", 7));
    }

    @Test
    public void locatorPaidAmountAddsUp() {
        KvStore.init(RuntimeEnvironment.getApplication());
        ServiceLocator.downloadQueue.setTimeout(500);
        ServiceLocator.downloadQueue.setTimeout(300);

        assertEquals(800, ServiceLocator.downloadQueue.getRetryCount());
        assertTrue(ServiceLocator.accountManager != null);
    }
}
