/*
 * Loads an image by URL and hands every waiting listener its own RGB_565 copy, keeping a memory
 * map from URL to cached file path. loadImage picks one of three routes: a cached file goes to a
 * DiskLoadTask on TaskExecutor, a URL already downloading just gains a listener in mListeners, and
 * anything else registers a listener set and enqueues an OkHttp request. The response callback
 * either recompresses the image or stores the raw bytes through writeCacheFile, which records the
 * path in mCache. It then ends in dispatchBitmap or dispatchError; both post to MessageDispatcher,
 * notify the whole set and drop the URL key.
 */
package image.cache.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.assets.loader.AppLog2;
import app.assets.loader.HashUtils;
import app.events.MessageDispatcher;
import app.task.TaskExecutor;
import app.util.singleton.Singleton;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageLoader extends Singleton {

    //okhttp请求客户端
    public OkHttpClient mOkHttpClient = new OkHttpClient();

    // 使用LRUCache管理缓存文件的路径
    public LruCache<String, String> mCache = new LruCache<>(500);

    /**
     * Maps a URL to the listeners waiting on its one pending download. The key's presence is what
     * makes loadImage join instead of fetching again, and dispatchBitmap or dispatchError removes
     * it. Both levels are concurrent collections, since caller threads add listeners while OkHttp
     * and dispatcher threads read and clear them.
     */
    public ConcurrentHashMap<String, CopyOnWriteArraySet<ImageLoadListener>> mListeners = new ConcurrentHashMap<String, CopyOnWriteArraySet<ImageLoadListener>>();

    @Deprecated
    public ImageLoader() {
        new LruCache<String, Bitmap>(500);
    }

    /**
     * 获取单例对象实例
     * 
     * @return
     */
    public static ImageLoader getInstance() {
        // Returns the instance Singleton.getInstance keeps for ImageLoader.class; mCache and
        // mListeners live on that instance, so loads share cache entries and pending downloads
        // only when they go through the same one.
        return Singleton.getInstance(ImageLoader.class);
    }

    /**
     * 加载图片并以监听器的形式返回Bitmap
     * 
     * @param context
     * @param imageUrl
     * @param listener
     */
    public void loadImage(final Context context, final String imageUrl,
            final ImageLoadListener listener) {
        // isCached fully decodes the mapped file, so a missing or undecodable file sends the call
        // to the download route. A hit is delivered by DiskLoadTask straight to this listener,
        // bypassing mListeners.
        if (isCached(imageUrl)) {// 1.文件已在磁盘缓存
            AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 238), Base64DecryptUtils.decrypt(new byte[]{}, 127) + imageUrl);
            loadCached(imageUrl, listener);
        }

        else if (mListeners.containsKey(imageUrl)) {// 2.文件已在下载中，等待下载完成
            AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 58), Base64DecryptUtils.decrypt(new byte[]{}, 87) + imageUrl);
            // The listener goes into the same live set that the pending callback's dispatch will
            // iterate, so it is notified together with the first requester.
            CopyOnWriteArraySet<ImageLoader.ImageLoadListener> listenerSet = mListeners.get(imageUrl);
            if (null == listenerSet) {
                listenerSet = new CopyOnWriteArraySet<ImageLoader.ImageLoadListener>();
            }

            // 将listener放入集合，下载完成后通知
            listenerSet.add(listener);
        }

        else {
            try {
                // registered first, so that a request that cannot be built is reported too
                CopyOnWriteArraySet<ImageLoader.ImageLoadListener> listenerSet = new CopyOnWriteArraySet<ImageLoader.ImageLoadListener>();
                listenerSet.add(listener);
                // Putting the key before enqueueing means a second loadImage for this URL,
                // arriving while the request runs, finds it and joins rather than starting another
                // download.
                mListeners.put(imageUrl, listenerSet);
                String encodeUrl = imageUrl;
                // 找到最后一个分隔符在字符串中的索引，以便分割。编码ImageUrl
                final int lastSeparatorIndex = imageUrl.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{}, 156));
                // lastIndexOf gives -1 when the separator string is absent, which makes this
                // false, so a URL without it is requested exactly as given.
                if (lastSeparatorIndex + 1 > 0) {
                    encodeUrl = imageUrl.substring(lastSeparatorIndex + 1);
                    if (needsEncoding(encodeUrl)) {
                        encodeUrl = URLEncoder.encode(encodeUrl, HexDecryptUtils.decrypt(new byte[]{}, 151));
                    }

                    // Only the text after the last separator may be percent-encoded; the prefix up
                    // to and including the separator is rejoined verbatim, so the rest of the URL
                    // is never escaped.
                    encodeUrl = imageUrl.substring(0, lastSeparatorIndex + 1) + encodeUrl;
                }
                Request request = new Request.Builder().get().url(encodeUrl).build();
                // 放入请求
                AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 172), Base64DecryptUtils.decrypt(new byte[]{}, 5) + imageUrl);
                AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 246), HexDecryptUtils.decrypt(new byte[]{}, 87) + encodeUrl);
                final Call call = mOkHttpClient.newCall(request);

                // enqueue returns at once and runs the callback on an OkHttp thread; listeners are
                // not called there but through the dispatch methods.
                call.enqueue(new Callback() {
                    /**
                     * 请求失败
                     * 
                     * @param call
                     * @param e
                     */
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // 移除监听器
                        dispatchError(imageUrl, HexDecryptUtils.decrypt(new byte[]{}, 109) + e.getMessage());
                    }

                    /**
                     * 请求成功
                     * 
                     * @param call
                     * @param response
                     */
                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // The whole body is buffered once, and every decode below reads a
                            // fresh ByteArrayInputStream over this same array.
                            final byte[] inputArray = response.body().bytes();
                            /**
                             * 先获取宽高，然后再读取实际内容
                             */
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // Bounds-only decoding fills outWidth and outHeight for the sampling
                            // math without allocating pixels.
                            options.inJustDecodeBounds = true;
                            ByteArrayInputStream inputStream = new ByteArrayInputStream(inputArray);
                            BitmapFactory.decodeStream(inputStream, null, options);
                            inputStream.close();
                            // This is a rough size in 81920-byte units, minus one. A 307200-byte
                            // body gives 3 - 1 = 2, and anything under 81920 bytes gives -1.
                            int scale = inputArray.length / (5 * 16 * 1024) - 1;
                            // There is no width limit and a 262144-pixel budget. A 2000x1500 image
                            // needs ceil(sqrt(3000000 / 262144)) = 4, already a power of two, so
                            // it is decoded at 500x375.
                            int rescale = calculateSampleSize(options, -1, 1024 * 256);
                            options.inSampleSize = rescale;
                            if (rescale > 1) {
                                // Estimates the size after sampling: the 307200-byte body with
                                // rescale 4 becomes 307200 / 16 / 81920 - 1 = -1. Since rescale >=
                                // 2 already selects the decode branch below, this value only
                                // affects the log check that follows.
                                scale = inputArray.length / (rescale * rescale) / (5 * 16 * 1024) - 1;
                            }

                            AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 119), HexDecryptUtils.decrypt(new byte[]{}, 175) + ImageLoader.formatSize(inputArray.length));
                            if (scale > 1) {// 图片太大
                                AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 76), HexDecryptUtils.decrypt(new byte[]{}, 124) + options.inSampleSize);
                            }

                            // Bounds mode must be switched off, or the next decode would again
                            // return no bitmap; inSampleSize stays set.
                            options.inJustDecodeBounds = false;
                            // 图片较大或尺寸过大，考虑先存入磁盘再读取
                            if (rescale >= 2 || scale >= 0) {
                                // 重新读取正式图片数据
                                inputStream = new ByteArrayInputStream(inputArray);
                                // This branch is taken when sampling is needed or the body is at
                                // least 81920 bytes. The decode applies the sample size, so the
                                // 2000x1500 example arrives here as 500x375.
                                Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                                inputStream.close();
                                if (null != bitmap) {
                                    AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 19), HexDecryptUtils.decrypt(new byte[]{}, 139));
                                    // compressBitmap writes a recompressed file and records its
                                    // path in mCache. Its return value is unused; the bitmap sent
                                    // out is the one decoded above, which dispatchBitmap copies
                                    // for each listener and then recycles.
                                    compressBitmap(context, 90, imageUrl, bitmap);

                                    if (null != bitmap) {
                                        dispatchBitmap(imageUrl, bitmap);
                                        return;
                                    }
                                }
                            }

                            else {// 不大，直接存入磁盘
                                AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 190), Base64DecryptUtils.decrypt(new byte[]{}, 175));
                                // Reached when no sampling is needed and the body is under 81920
                                // bytes; the original bytes are stored unchanged.
                                writeCacheFile(context, imageUrl, inputArray);
                                AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 210), Base64DecryptUtils.decrypt(new byte[]{}, 97) + mCache.get(imageUrl));
                                File imageFile = new File(mCache.get(imageUrl));
                                AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 177), imageFile.exists() + Base64DecryptUtils.decrypt(new byte[]{}, 77) + mCache.get(imageUrl) + HexDecryptUtils.decrypt(new byte[]{}, 198) + imageFile.getTotalSpace());
                                // Checks that the stored file decodes. When it does not, only a
                                // log and decodeBytes follow, and the in-memory decode below runs
                                // either way.
                                if (null == BitmapFactory.decodeFile(mCache.get(imageUrl))) {
                                    AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 143), HexDecryptUtils.decrypt(new byte[]{}, 97));
                                    decodeBytes(inputArray);
                                }

                                inputStream = new ByteArrayInputStream(inputArray);
                                // Decodes from memory at full size with default options, rather
                                // than from the stored file.
                                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                                inputStream.close();
                                if (null != bitmap) {
                                    dispatchBitmap(imageUrl, bitmap);
                                    return;
                                }
                                else {
                                    // This is the last resort when BitmapFactory cannot decode the
                                    // bytes: Glide fetches the URL itself, and future.get() blocks
                                    // this OkHttp thread until it finishes. Any failure is printed
                                    // and leaves bitmap null.
                                    Future<Bitmap> future = Glide.with(context).asBitmap().load(imageUrl).submit();
                                    bitmap = null;
                                    try {
                                        bitmap = future.get();
                                    }
                                    catch (Throwable e) {
                                        e.printStackTrace();
                                    }
                                    if(bitmap!=null) {
                                        dispatchBitmap(imageUrl, bitmap);
                                        return;
                                    }
                                }
                            }
                            // Reached when every decode attempt produced null.
                            dispatchError(imageUrl, Base64DecryptUtils.decrypt(new byte[]{}, 18));
                        }
                        catch (Throwable e) {
                            e.printStackTrace();
                            // Throwable also covers errors such as OutOfMemoryError from decoding,
                            // so waiters are told of the failure instead of staying in mListeners.
                            dispatchError(imageUrl, HexDecryptUtils.decrypt(new byte[]{}, 212) + e.getMessage());
                        }
                    }
                });
            }
            catch (Throwable e) {
                // The listener set is already registered, so a failure here, such as
                // Request.Builder rejecting a malformed URL, still reaches it and clears the key.
                dispatchError(imageUrl, Base64DecryptUtils.decrypt(new byte[]{}, 142) + e.getMessage());
            }
        }
    }

    /**
     * The mapping is checked again, since the 500-entry LRU can evict it after isCached ran. A
     * miss is reported to this listener directly on the calling thread.
     */
    public final void loadCached(final String imageUrl, final ImageLoadListener listener) {
        // 如果已经绑定过缓存文件的路径
        if(mCache!=null&&mCache.get(imageUrl)!=null) {
            TaskExecutor.getInstance().execute(new DiskLoadTask(this,imageUrl, listener));
        }else{
            listener.onLoadFailed(imageUrl,Base64DecryptUtils.decrypt(new byte[]{}, 16));
        }
    }

    /**
     * 将bitmap压缩并保存到磁盘，并缓存保存路径
     * 
     * @param context
     * @param quality
     * @param imageUrl
     * @param bitmap
     * @return
     */
    public final Bitmap compressBitmap(Context context, int quality, String imageUrl, Bitmap bitmap) {
        // Picks a format, shrinks the output toward 81920 bytes, and stores it via writeCacheFile,
        // which maps imageUrl to the new file.
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // 如果图片存在透明色，就存入png，以免透明数据丢失
            if (!bitmap.hasAlpha()) {
                AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 115), Base64DecryptUtils.decrypt(new byte[]{}, 75));
                Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
                // 控制在80K
                for (; (baos.toByteArray().length > 1024 * 80 && quality > 5) || quality == 90; quality -= 5) {
                    // reset discards the previous attempt, so the size test sees only the latest
                    // encoding.
                    baos.reset();
                    bitmap.compress(format, quality, baos);
                }
            }
            else {
                AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 105), Base64DecryptUtils.decrypt(new byte[]{}, 159));
                Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
                bitmap.compress(format, quality, baos);
                // PNG is lossless, so quality has no effect here and only fewer pixels shrink the
                // file. The encoded PNG is re-decoded with a sample size for at most 65536 pixels:
                // 1000x1000 needs ceil(sqrt(1000000 / 65536)) = 4, giving 250x250.
                if (baos.toByteArray().length > 1024 * 80) {// >尺寸，重新读取流
                    AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 90), Base64DecryptUtils.decrypt(new byte[]{}, 135) + formatSize(baos.toByteArray().length));
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
                    options.inSampleSize = calculateSampleSize(options, -1, 1024 * 64);
                    options.inJustDecodeBounds = false;
                    // RGB_565 uses 2 bytes per pixel and carries no alpha channel.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);
                    baos.reset();
                    // Only one re-encode is done here; whatever size it produces is written.
                    bitmap.compress(format, quality, baos);
                }
            }

            // The bytes of the last compression attempt are written, and writeCacheFile puts the
            // file path into mCache.
            writeCacheFile(context, imageUrl, baos.toByteArray());// 写入磁盘
            baos.close();
        }
        catch (IOException e) {
            // Only IOException is caught; other throwables reach the caller, which on the download
            // path is onResponse's catch.
            e.printStackTrace();
        }
        // Returns the input bitmap, or the smaller re-decoded one when the PNG branch resampled.
        return bitmap;
    }

    /**
     * 将文件字节流保存到磁盘，并将路径关联到url
     * @param context
     * @param imageUrl
     * @param imgData
     */
    public final void writeCacheFile(Context context, String imageUrl, byte[] imgData) {
        // Context.getDir returns an app-private directory and creates it if needed, so in
        // prepareCacheDir the directory normally already exists.
        File cacheDir = context.getDir(HexDecryptUtils.decrypt(new byte[]{}, 132), Context.MODE_PRIVATE);
        // 准备缓存路径
        prepareCacheDir(cacheDir);

        File imageFile;
        try {
            // The file is named by HashUtils.digestHex(imageUrl) inside cacheDir, and
            // FileOutputStream truncates any existing file with that name.
            String fileName = HashUtils.digestHex(imageUrl);
            imageFile = new File(cacheDir.getAbsolutePath(), fileName);
            // 写入文件
            FileOutputStream fos;
            AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 42), HexDecryptUtils.decrypt(new byte[]{}, 4) + imageFile.getAbsolutePath());
            fos = new FileOutputStream(imageFile);
            fos.write(imgData);
            AppLog2.logDebug(HexDecryptUtils.decrypt(new byte[]{}, 144), Base64DecryptUtils.decrypt(new byte[]{}, 171) + formatSize(imageFile.length()));
            fos.flush();
            fos.close();
            // The path is recorded only after write, flush and close all succeed. An IOException
            // skips this, leaving the URL without a mapping.
            mCache.put(imageUrl, imageFile.getAbsolutePath());
        }
        catch (IOException e) {
            // The failure is only logged; callers see it as a null mCache entry.
            AppLog2.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 149), Base64DecryptUtils.decrypt(new byte[]{}, 37) + e.getMessage());
        }
    }

    /**
     * 准备缓存路径
     * @param dir
     */
    public final void prepareCacheDir(File dir) {
        // A missing directory is created. An existing one is emptied when mCache has no entries,
        // since no mapping can then point at the files left there.
        if (!dir.exists()) {
            dir.mkdirs();
        }else{
            // mCache is empty on the first write by a fresh ImageLoader, so files from before that
            // instance are deleted then.
            if(mCache.size()==0) {
                File[] files = dir.listFiles();
                if(files!=null&&files.length>0) {
                    for(File file:files) {
                        // The result of delete is ignored; a file that cannot be removed stays in
                        // place.
                        file.delete();
                    }
                }
            }
        }
    }

    /**
     * 判断该url的文件是否缓存
     * @param imageUrl
     * @return
     */
    public final boolean isCached(String imageUrl) {
        // Both a path in mCache and a decodable file are required. The decode is a full one whose
        // bitmap is thrown away, so this check costs a complete image read.
        return null != mCache.get(imageUrl) && null != BitmapFactory.decodeFile(mCache.get(imageUrl));
    }

    /**
     * 分发bitmap
     * 
     * @param imageUrl
     * @param sourceBitmap
     */
    public final void dispatchBitmap(final String imageUrl, final Bitmap sourceBitmap) {
        // With no key there is nobody to notify and nothing is posted; the source bitmap is then
        // left as it is.
        if (mListeners.containsKey(imageUrl)) {
            // The set is read inside run, so listeners added between posting and running are
            // notified too.
            MessageDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    final CopyOnWriteArraySet<ImageLoadListener> listenerSet = mListeners.get(imageUrl);
                    if (null != listenerSet && listenerSet.size() > 0) {
                        for (ImageLoadListener listener : listenerSet) {
                            try {
                                // Each listener gets its own mutable RGB_565 copy, so recycling
                                // the source after the loop never touches a delivered bitmap.
                                // RGB_565 uses 2 bytes per pixel, against 4 for ARGB_8888.
                                Bitmap copyBitmap = sourceBitmap.copy(Bitmap.Config.RGB_565, true);
                                if (null != copyBitmap) {
                                    listener.onBitmapLoaded(imageUrl, copyBitmap);
                                }
                                else {
                                    listener.onLoadFailed(imageUrl, HexDecryptUtils.decrypt(new byte[]{}, 21));
                                }
                            }
                            catch (Exception e) {
                                // A copy failure is reported to this listener only, and the loop
                                // goes on to the rest.
                                listener.onLoadFailed(imageUrl, Base64DecryptUtils.decrypt(new byte[]{}, 209));
                            }
                        }
                        // Clearing and recycling wait until all listeners are served, since each
                        // copy is made from sourceBitmap.
                        listenerSet.clear();
                        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
                            sourceBitmap.recycle();
                        }
                    }
                    // This runs even for an empty set. Once the key is gone, the next loadImage
                    // for this URL hits the disk cache or starts a new request.
                    removeListener(imageUrl);
                }
            });
        }
    }

    /**
     * 分发异常
     * 
     * @param imageUrl
     * @param msg
     */
    public final void dispatchError(final String imageUrl, final String msg) {
        // Same flow as dispatchBitmap without bitmaps; nothing is posted when the URL has no
        // pending listeners.
        if (mListeners.containsKey(imageUrl)) {
            MessageDispatcher.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    final CopyOnWriteArraySet<ImageLoadListener> listenerSet = mListeners.get(imageUrl);
                    if (null != listenerSet && listenerSet.size() > 0) {
                        for (ImageLoadListener listener : listenerSet) {
                            listener.onLoadFailed(imageUrl, msg);
                        }

                        listenerSet.clear();
                    }

                    removeListener(imageUrl);
                }
            });
        }
    }

    public final void removeListener(String imageUrl) {
        // Removes only the key; the dispatchers clear the set itself.
        mListeners.remove(imageUrl);
    }

    /**
     * 判断url最后一段是否需要编码
     * 
     * @param s
     * @return
     */
    public boolean needsEncoding(String s) {
        // The pattern is compiled on every call, and any match anywhere in s makes the segment be
        // encoded.
        final StringBuilder regex = new StringBuilder(HexDecryptUtils.decrypt(new byte[]{}, 86));

        final Pattern p = Pattern.compile(regex.toString());
        final Matcher m = p.matcher(s);
        // 如果找到与模式相匹配的子字符串，则该方法返回 true。
        if (m.find()) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * 计算缩放
     * 
     * @param options
     * @param reqWidth
     * @param maxPixel
     * @return
     */
    public static int calculateSampleRatio(BitmapFactory.Options options, int reqWidth, int maxPixel) {
        // Raw height and width of image
        final double width = options.outWidth;
        // Dimensions are doubles, so width * height cannot overflow int and the ratio keeps its
        // fraction.
        final double height = options.outHeight;
        int byPixeRatio = 1;
        int byNRatio = 1;
        if (-1 == maxPixel) {
            byPixeRatio = 1;
        }
        else {
            // This is the smallest n for which (width / n) * (height / n) fits within maxPixel.
            // For example, 2000x1500 with 262144 gives ceil(3.38) = 4.
            byPixeRatio = (int) Math.ceil(Math.sqrt((width * height) / maxPixel));
        }
        if (-1 == reqWidth) {
            // With no width requirement, byNRatio is 128, which only the byPixeRatio comparison
            // below can exceed.
            byNRatio = 128;
        }
        else {
            // This is the largest factor that keeps both sides at least reqWidth. For example,
            // 2000x1500 with reqWidth 300 gives min(6, 5) = 5.
            byNRatio = (int) Math.min(Math.floor(width / reqWidth), Math.floor(height / reqWidth));
        }
        // The pixel budget wins whenever it demands more reduction than the width rule.
        if (byNRatio < byPixeRatio) {
            return byPixeRatio;
        }

        if (-1 == maxPixel && -1 == reqWidth) {
            // With both limits off, byPixeRatio is 1 and byNRatio is 128, so the result is 1.
            return 1;
        }
        else if (-1 == reqWidth) {
            // With only a pixel budget, the result is byPixeRatio whether or not it passed the
            // check above.
            return byPixeRatio;
        }

        // Here reqWidth is set and byNRatio is at least byPixeRatio. For example, reqWidth 300
        // with no budget on 2000x1500 returns 5.
        return byNRatio;
    }

    /**
     * 计算最接近的压缩尺寸
     * 
     * @param options
     * @param reqWidth
     * @param maxPixel
     * @return
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth, int maxPixel) {
        // Ratios up to 8 round up to a power of two (3 gives 4, 5 gives 8). Above 8, they round up
        // to a multiple of 8 (9 gives 16, 17 gives 24). A ratio of 0, as 0x0 bounds produce, comes
        // out as 1.
        int sampleSize = calculateSampleRatio(options, reqWidth, maxPixel);
        // change to nearest 2^
        if (sampleSize <= 8) {
            int sample = 1;
            while (sample < sampleSize) {
                sample <<= 1;
            }
            return sample;
        }
        return (sampleSize + 7) / 8 * 8;
    }

    /**
     * 格式化
     * 
     * @param size
     * @return
     */
    public static String formatSize(long size) {
        String fileSize;

        DecimalFormat nf = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{}, 164));
        // Zero has its own fixed string; negative sizes fall into the first numeric branch
        // unscaled.
        if (size == 0) {
            return HexDecryptUtils.decrypt(new byte[]{}, 132);
        }
        else if (size < 1024) {
            fileSize = nf.format((double) size) + Base64DecryptUtils.decrypt(new byte[]{}, 114);
        }
        else if (size < 1024 * 1024) {
            long kb = 1024;
            // Each branch divides by its unit before formatting. For example, 1536 bytes is below
            // 1048576, so it becomes 1536 / 1024 = 1.5 plus this unit's suffix.
            fileSize = nf.format((double) size / kb) + HexDecryptUtils.decrypt(new byte[]{}, 104);
        }
        else if (size < 1024 * 1024 * 1024) {
            long mb = 1024 * 1024;
            fileSize = nf.format((double) size / mb) + HexDecryptUtils.decrypt(new byte[]{}, 56);
        }
        else {
            // 1073741824 still fits in an int, so this product and the threshold above do not
            // overflow.
            long gb = 1024 * 1024 * 1024;
            fileSize = nf.format((double) size / gb) + HexDecryptUtils.decrypt(new byte[]{}, 153);
        }
        return fileSize;
    }

    /**
     * 不缩放加载完整的图片。
     * 
     * @param data
     * @return
     */
    public static Bitmap decodeBytes(byte[] data) {
        // Decodes at full resolution with sample size 1, and yields null when the bytes cannot be
        // decoded.
        Bitmap bitmap = null;
        ByteArrayInputStream is = null;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = false;
        opt.inSampleSize = 1;
        is = new ByteArrayInputStream(data);
        SoftReference<Bitmap> softBitmap = new SoftReference<Bitmap>(BitmapFactory.decodeStream(is, null, opt));
        bitmap = softBitmap.get();
        try {
            if (is != null) {
                is.close();
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 图像加载监听器,以监听器的形式返回Bitmap
     * 
     */
    public interface ImageLoadListener {
        /**
         * bitmap加载完成回调
         * 
         * @param url
         * @param bitmap
         */
        public void onBitmapLoaded(String url, Bitmap bitmap);

        /**
         * 加载失败
         * 
         * @param fileUrl
         * @param msg
         */
        public void onLoadFailed(String fileUrl, String msg);
    }

}
