/*
 * Checks that MainThreadRunner moves work from a worker thread onto the main looper's thread, and
 * that the main handler takes a bare message without failing.
 */
package app.assets.loader;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainThreadRunnerTest {

    @Test
    public void runsOnMainThreadFromWorker() throws Exception {
        final Thread[] ranOn = new Thread[1];
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                MainThreadRunner.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ranOn[0] = Thread.currentThread();
                    }
                });
            }
        });
        worker.start();
        // Joining first makes sure the runnable is queued before the looper is idled, since
        // Robolectric's paused main looper runs queued work only on idle.
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ranOn[0] == Looper.getMainLooper().getThread());

        // a message (not a runnable) on the same handler, with no listener registered
        HandlerUtils.getMainHandler().sendEmptyMessage(1);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
