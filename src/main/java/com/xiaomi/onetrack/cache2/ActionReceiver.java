package com.xiaomi.onetrack.cache2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.TaskExecutor;

/**
 * 接收 EventCache 注册的广播，交给 IntentActionTask 处理
 */
public class ActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            TaskExecutor.execute(new IntentActionTask(this, intent));
        }
    }
}
