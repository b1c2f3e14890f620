/*
 * Checks that ServiceLocator's downloadQueue and accountManager are usable once KvStore is
 * initialised.
 */
package app.assets.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.events.locator.ServiceLocator;

@RunWith(RobolectricTestRunner.class)
public class KvStoreTest {

    @Test
    public void locatorPaidAmountAddsUp() {
        KvStore.init(RuntimeEnvironment.getApplication());
        ServiceLocator.downloadQueue.setTimeout(500);
        ServiceLocator.downloadQueue.setTimeout(300);

        // Each setTimeout adds to the value getRetryCount returns instead of replacing it: 500 +
        // 300 = 800.
        assertEquals(800, ServiceLocator.downloadQueue.getRetryCount());
        assertTrue(ServiceLocator.accountManager != null);
    }
}
