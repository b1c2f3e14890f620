/*
 * Plain holder for one tracking event (source, type, name, timestamp, channel, content, flag) with
 * accessors and a validity check.
 */
package com.xiaomi.onetrack.maintenance.model;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

/**
 * 埋点事件的实体类
 */
public class TrackEvent {

    /**
     * Values meant for type; setType accepts any int without checking it against these.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_IMMEDIATE = 1;
    public static final int TYPE_DELAYED = 2;

    private static final String TAG = null;

    /**
     * source, channel and content start as empty strings, eventName starts as null, and flag
     * starts at 0.
     */
    private String source = "";
    private int type;
    private String eventName;
    private long timestamp;
    private String channel = ""; // 对应 AppKey
    private String content = "";
    private int flag = 0;


    public String getSource() {
        return source;
    }

    public int getType() {
        return type;
    }

    public String getEventName() {
        return eventName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getChannel() {
        return channel;
    }

    public String getContent() {
        return content;
    }

    public int getFlag() {
        return flag;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Valid only when eventName, channel and content are all non-empty, with TextUtils.isEmpty
     * treating null and "" alike. Source, type, timestamp and flag are not checked. Events built
     * by EventBatch always pass the content check, since content is their time as text.
     */
    public boolean isValid() {
        try {
            return !TextUtils.isEmpty(eventName)
                    && !TextUtils.isEmpty(channel)
                    && !TextUtils.isEmpty(content);
        } catch (Exception e) {
            Logger2.i(Base64DecryptUtils.decrypt(new byte[]{}, 222), Base64DecryptUtils.decrypt(new byte[]{}, 249) + e.getMessage());
        }
        // Reached only when the check throws, in which case it logs and reports the event as
        // invalid.
        return false;
    }
}
