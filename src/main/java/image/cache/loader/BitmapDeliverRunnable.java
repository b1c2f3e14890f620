/*
 * Delivers a bitmap decoded by a DiskLoadTask to that task's listener when MessageDispatcher runs
 * it; anything the listener throws is printed, not propagated.
 */
package image.cache.loader;

import android.graphics.Bitmap;

/**
 * bitmap分发
 */
public class BitmapDeliverRunnable implements Runnable {
    public final DiskLoadTask task;
    public final Bitmap bitmap;

    public BitmapDeliverRunnable(DiskLoadTask task,Bitmap bitmap) {
        this.task = task;
        this.bitmap = bitmap;
    }
    @Override public void run() {
        try {
            task.listener.onBitmapLoaded(task.url,bitmap);
        }catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
