/*
 * Runs SdkGameActivity.downloadApp against a local HTTP server that stalls halfway, posts a local
 * notification during the stall, and then checks the saved file, both notifications and the
 * install intent. Two latches pace the server thread against the test: fetching opens once the
 * first half is sent, and resume lets the second half go.
 */
package app.download.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.ex.game.mi.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.cocos.jsbridge.SdkGameActivity;
import app.notification.NotificationHelper;

@RunWith(RobolectricTestRunner.class)
public class DownloadAppTest {

    @Test
    public void downloadAppFetchesTheFileAndMarksItsNotificationDone() throws Exception {
        byte[] apk = new byte[200_000];
        // The bytes cycle through all 256 values, so a lost or misordered chunk changes the file.
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) i;
        // Port 0 makes the system pick a free port, which is read back from getAddress to build
        // the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        CountDownLatch fetching = new CountDownLatch(1), resume = new CountDownLatch(1);
        server.createContext("/game.apk", exchange -> {
            // The header announces all 200,000 bytes, so the client keeps reading across the stall
            // until the second 100,000 arrive.
            exchange.sendResponseHeaders(200, apk.length);
            exchange.getResponseBody().write(apk, 0, apk.length / 2);
            exchange.getResponseBody().flush();
            fetching.countDown();
            try {
                // The timeout caps the handler's wait at 10 seconds if the test never counts down;
                // await then returns and the rest is sent anyway.
                resume.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            exchange.getResponseBody().write(apk, apk.length / 2, apk.length - apk.length / 2);
            exchange.close();
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            String url = "http://localhost:" + server.getAddress().getPort() + "/game.apk";
            SdkGameActivity.downloadApp(url);
            // halfway through, the game posts a local notification (default style)
            for (int i = 0; i < 200 && fetching.getCount() > 0; i++) {
                // Each round idles the main looper so work the download posts there keeps running;
                // up to 200 rounds of 50 ms cap the wait at about 10 seconds.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            SdkGameActivity.notifyNotification(7, "Come back", 0, 1, new HashMap<>(Map.of("title", "Daily reward")));
            shadowOf(Looper.getMainLooper()).idle();
            resume.countDown();

            NotificationHelper notifications = NotificationHelper.getInstance(app);
            for (int i = 0; i < 200 && notifications.getDownloadFile(url) == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // The saved file must match the served bytes exactly, with both halves in order.
            assertArrayEquals(apk, Files.readAllBytes(notifications.getDownloadFile(url).toPath()));
            ShadowNotificationManager shown = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
            Notification done = shown.getNotification(notifications.toNotificationId(url));
            // the download's updates stay on its own notification, and the local one keeps its own text
            assertEquals(notifications.getDownloadFile(url).getName(), done.extras.getString(Notification.EXTRA_TITLE));
            assertEquals("Daily reward", shown.getNotification(notifications.toNotificationId("7")).extras.getString(Notification.EXTRA_TITLE));
            // Applying the RemoteViews into a FrameLayout inflates the notification's layout so
            // its progress bar can be inspected.
            View view = done.contentView.apply(app, new FrameLayout(app));
            ProgressBar bar = view.findViewById(R.id.yze);
            // In the finished notification the bar is hidden and filled to 100.
            assertEquals(View.GONE, bar.getVisibility());
            assertEquals(100, bar.getProgress());

            // a tap on it hands the app to the installer
            done.contentIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
            Intent install = shadowOf(app).getNextStartedActivity();
            // The installer intent carries the APK MIME type and a content URI.
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertEquals("content", install.getData().getScheme());
        } finally {
            // Stopping the server in finally frees the port even when an assert fails; the 0 means
            // it stops at once without waiting for open exchanges.
            server.stop(0);
        }
    }
}
