/*
 * Uploads cached events batch by batch. Each batch read from EventCache is turned into a JSON
 * string, gzip-compressed, AES-encrypted with a key from the first configured token, and posted
 * through HttpClient. Its events are deleted from the cache only after the server replies with
 * result code 0. One lazily created instance owns a HandlerThread whose looper drives an
 * UploadScheduler. postUpload and setUploadEnabled only forward to that scheduler, logging an
 * error if it is missing.
 */
package com.xiaomi.onetrack.cache2;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.cache.CloudConfigManager;
import com.xiaomi.onetrack.config.AesCipherUtils;
import com.xiaomi.onetrack.config.ByteCodec;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.network.HttpClient;
import com.xiaomi.onetrack.util.AppConfig;
import com.xiaomi.onetrack.util.ByteStringEncoder;
import com.xiaomi.onetrack.util.Logger2;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 缓存事件的上报：压缩、加密后在独立的发送线程上发送。
 */
public class UploadManager {
    public static final String tagUpload = null;
    public static final String tagDebug = null;
    public static final String tagWarn = null;
    private static final String tagError = null;
    private static final String tagPayload = null;
    private static final String tagResult = null;
    private UploadScheduler handler;


    /////////～～～～～～～～～～～～～～～单例～～～～～～～～～～～～～～～～～～～～～～～～～/////
    public static class Holder {
        /**
         * Holder idiom: the JVM builds INSTANCE once, when Holder is first used, so the first
         * getInstance call creates the upload thread without explicit locking.
         */
        private static final UploadManager INSTANCE = new UploadManager();

        private Holder() {}

        public static UploadManager getInstance() {
            return INSTANCE;
        }
    }

    public static UploadManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * 初始化uploadHandler
     */
    private void initHandler() {
        //发送线程
        HandlerThread handlerThread = new HandlerThread(HexDecryptUtils.decrypt(new byte[]{}, 7));
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        handlerThread.start();
        handler = new UploadScheduler(handlerThread.getLooper());
    }


    /**
     * Private, so Holder's single instance is the only one and only one upload thread is ever
     * started.
     */
    private UploadManager() {
        initHandler();
    }

    /**
     * 外部发送上报消息
     *
     * @param msg        消息
     * @param uploadNow  是否立刻上报
     */
    public synchronized void postUpload(int msg, boolean uploadNow) {
        if (handler != null) {
            handler.scheduleMessage(msg, uploadNow);
        } else {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 147),
                    Base64DecryptUtils.decrypt(new byte[]{}, 120));
        }
    }


    /**
     * 对指定类型进行上报
     */
    public boolean uploadBatch(int type) {
        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 122),
                HexDecryptUtils.decrypt(new byte[]{}, 248));
        // Drains the cache one batch per pass. It returns false as soon as a send fails, leaving
        // that batch and later ones cached. For example, with three batches where the second
        // fails, only the first batch is deleted.
        while (true) {
            //读缓存
            QueryResult result = EventCache.getInstance().queryEvents(type);
            if (result == null) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 255), Base64DecryptUtils.decrypt(new byte[]{}, 185) + type);
                return true;
            }
            // 待删除的事件ID
            ArrayList<Long> ids = result.ids;
            // 发送缓存
            boolean success = sendPayload(result.data);
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 110), HexDecryptUtils.decrypt(new byte[]{}, 124) + success);
            if (!success) {
                return false;
            }

            // Events are deleted only after a confirmed send. If no rows were removed, the call
            // ends with true, so the same rows are not queried and sent again within this call.
            if (EventCache.getInstance().deleteEvents(ids) == 0) {
                Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 255), HexDecryptUtils.decrypt(new byte[]{}, 84), new Throwable());
                return true;
            }
            // isLast marks the final batch, which ends the drain without an extra query.
            if (result.isLast) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 74), HexDecryptUtils.decrypt(new byte[]{}, 156) + type);
                return true;
            }
        }
    }

    /**
     * 发送数据
     *
     * @param payload 数据
     */
    private boolean sendPayload(JSONArray payload) {
        boolean confirmed = false;
        String url;

        try {
            url = AppConfig.getInstance().getUploadUrl();
            String payloadJson = payload.toString();
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 26), HexDecryptUtils.decrypt(new byte[]{}, 49) + payloadJson);
            // Compression runs before encryption. If gzipCompress returns null, encryptPayload
            // also returns null, reading enc.length throws, and the catch below makes the method
            // return false.
            byte[] enc = encryptPayload(gzipCompress(payloadJson));
            Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 243), Base64DecryptUtils.decrypt(new byte[]{}, 122) + payloadJson.length() + Base64DecryptUtils.decrypt(new byte[]{}, 197) + enc.length);

            //发送数据
            String resp = HttpClient.sendBytes(url, enc);
            Logger2.debug(HexDecryptUtils.decrypt(new byte[]{9, 121, 21, 122, 27, 127, 26, 104, 45, 67, 36, 77, 35, 70}, 92), Base64DecryptUtils.decrypt(new byte[]{}, 78) + resp);
            // A null or empty response body leaves confirmed false, so the batch stays cached.
            if (!TextUtils.isEmpty(resp)) {
                confirmed = handleResponse(resp);
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 87), HexDecryptUtils.decrypt(new byte[]{}, 85), e);
        }
        return confirmed;
    }

    private static byte[] gzipCompress(String content) {
        ByteArrayOutputStream out = null;
        GZIPOutputStream gzip = null;
        try {
            // The buffer starts at the uncompressed byte length, which is only a capacity hint for
            // the output stream.
            out = new ByteArrayOutputStream(content.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 233)).length);
            gzip = new GZIPOutputStream(out);
            gzip.write(content.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 29)));
            // finish writes the gzip trailer, so toByteArray returns a complete stream before
            // either stream is closed.
            gzip.finish();
            return out.toByteArray();
        } catch (Exception e) {
            Logger2.error(Base64DecryptUtils.decrypt(new byte[]{}, 7), Base64DecryptUtils.decrypt(new byte[]{}, 83) + e.toString());
            return null;
        } finally {
            ByteStringEncoder.closeQuietly(out);
            ByteStringEncoder.closeQuietly(gzip);
        }
    }

    private byte[] encryptPayload(byte[] bytes) {
        if (bytes == null) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 148));
            return null;
        }
        // Requires getTokens to return at least one element; its first entry is decoded into the
        // raw AES key.
        byte[] key = ByteCodec.decode(ConfigManager.getInstance().getTokens()[0]);
        return AesCipherUtils.encryptBytes(bytes, key);
    }

    /**
     * 发送数据后的响应处理
     */
    private boolean handleResponse(String response) {
        boolean confirmed = false;
        try {
            // Malformed JSON throws here and is caught below, so the send counts as failed.
            JSONObject respJson = new JSONObject(response);
            int resultCode = respJson.optInt(HexDecryptUtils.decrypt(new byte[]{}, 217));
            // Only code 0 confirms the upload. Any other code returns false, so the caller keeps
            // the events for a later attempt.
            if (resultCode == 0) {
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 246), HexDecryptUtils.decrypt(new byte[]{}, 214));
                // 处理 云控消息
                CloudConfigManager.getInstance().handleResponseAsync(respJson);
                confirmed = true;
            } else {
                // Code -3 also asks ConfigManager to request its configuration again before
                // returning false.
                if (resultCode == -3) {
                    Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 47), Base64DecryptUtils.decrypt(new byte[]{}, 109));
                    ConfigManager.getInstance().requestConfig();
                } else {
                    Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 121), HexDecryptUtils.decrypt(new byte[]{}, 145) + resultCode);
                }
                // TODO: 异常如何处理
            }
        } catch (Exception e) {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 30), Base64DecryptUtils.decrypt(new byte[]{}, 97), e);
        }
        return confirmed;
    }

    /**
     * 更改上报开关状态
     */
    public void setUploadEnabled(boolean enabled) {
        if (handler != null) {
            // Passes the on/off state straight to the scheduler, which decides how scheduling
            // reacts.
            handler.startSchedule(enabled);
        } else {
            Logger2.error(HexDecryptUtils.decrypt(new byte[]{}, 146), HexDecryptUtils.decrypt(new byte[]{}, 243));
        }
    }
}
