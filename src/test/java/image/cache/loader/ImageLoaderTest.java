package image.cache.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private final String[] result = new String[1];
    private final Bitmap[] loaded = new Bitmap[1];

    private final ImageLoader.ImageLoadListener listener = new ImageLoader.ImageLoadListener() {
        @Override
        public void onBitmapLoaded(String url, Bitmap bitmap) {
            result[0] = "loaded " + url;
            loaded[0] = bitmap;
        }

        @Override
        public void onLoadFailed(String url, String msg) {
            result[0] = "failed " + url;
        }
    };

    private void waitForResult() throws InterruptedException {
        for (int i = 0; i < 250 && result[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void badUrlIsReportedToListener() throws Exception {
        ImageLoader.getInstance().loadImage(RuntimeEnvironment.getApplication(), "not a url", listener);
        waitForResult();

        assertEquals("failed not a url", result[0]);
    }

    @Test
    public void cachedImageLoadsFromDisk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "cached.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ImageLoader loader = ImageLoader.getInstance();
        loader.mCache.put("https://cdn.test/ad.png", file.getAbsolutePath());

        loader.loadImage(app, "https://cdn.test/ad.png", listener);
        waitForResult();

        assertEquals("loaded https://cdn.test/ad.png", result[0]);
        assertNotNull(loaded[0]);
    }
}
