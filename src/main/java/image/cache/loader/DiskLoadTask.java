/*
 * Handed to TaskExecutor by ImageLoader.loadCached, this task reads the file that mCache maps to
 * url, decodes it, and posts a BitmapDeliverRunnable to MessageDispatcher so the listener receives
 * the bitmap there. Failures call listener.onLoadFailed directly from the worker thread. The task
 * never touches ImageLoader.mListeners, so only the one listener it was built with hears the
 * result.
 */
package image.cache.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;

import app.assets.loader.AppLog2;
import app.events.MessageDispatcher;
import app.task.LoadTask;

/**
 * 图像磁盘加载任务
 */
public class DiskLoadTask extends LoadTask {
    public final ImageLoader imageLoader;
    public final String url;
    public final ImageLoader.ImageLoadListener listener;

    public DiskLoadTask(ImageLoader imageLoader,String url, ImageLoader.ImageLoadListener listener) {
        this.imageLoader = imageLoader;
        this.url = url;
        this.listener = listener;
    }

    /**
     * 执行图像加载任务
     */
    @Override
    public void doWork() {
        // The path is looked up here rather than captured at construction, so this reads whatever
        // mCache holds when the task runs.
        if(new File(imageLoader.mCache.get(url)).exists()) {
            try {
                AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 77), HexDecryptUtils.decrypt(new byte[]{}, 110) + imageLoader.mCache.get(url));
                // 读取file作为Bitmap
                Bitmap bitmap = BitmapFactory.decodeFile(imageLoader.mCache.get(url));
                AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 221), Base64DecryptUtils.decrypt(new byte[]{}, 10) + (bitmap == null));
                AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 17), Base64DecryptUtils.decrypt(new byte[]{}, 205) + bitmap.getByteCount() + Base64DecryptUtils.decrypt(new byte[]{}, 112) + ImageLoader.formatSize(bitmap.getByteCount()));
                if(bitmap!=null) {
                    // Delivery is posted instead of called here, so onBitmapLoaded runs wherever
                    // MessageDispatcher runs its posted work, as ImageLoader's dispatch methods
                    // do.
                    MessageDispatcher.getInstance().post(new BitmapDeliverRunnable(this,bitmap));
                }
            } catch (Throwable e) {
                // Any throwable from decoding, including an out-of-memory error, becomes a failure
                // callback sent straight from this thread.
                listener.onLoadFailed(url,Base64DecryptUtils.decrypt(new byte[]{}, 183));
                e.printStackTrace();
            }

            
        }else {
            listener.onLoadFailed(url, Base64DecryptUtils.decrypt(new byte[]{}, 18));
        }
    }
}
