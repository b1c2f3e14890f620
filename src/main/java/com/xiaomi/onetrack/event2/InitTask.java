package com.xiaomi.onetrack.event2;

import android.content.Context;

import com.xiaomi.onetrack.cache.RemoteConfigManager;
import com.xiaomi.onetrack.cache2.EventCache;
import com.xiaomi.onetrack.cache2.UploadManager;
import com.xiaomi.onetrack.database.EventDatabase;

/**
 * OneTrack 的初始化：保存应用 Context，打开事件库与监测链接库，刷新远程配置，开始定时上报
 */
public class InitTask implements Runnable {
    public final OneTrackInitializer initializer;
    public final Context context;

    public InitTask(OneTrackInitializer initializer, Context context) {
        this.initializer = initializer;
        this.context = context;
    }

    @Override
    public void run() {
        AppContextHolder.init(context);
        EventCache.init(context);
        EventDatabase.init(context);
        RemoteConfigManager.init();
        UploadManager.getInstance().setUploadEnabled(true);
    }
}
