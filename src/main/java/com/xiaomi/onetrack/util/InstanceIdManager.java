package com.xiaomi.onetrack.util;

import android.text.TextUtils;

import java.util.UUID;

/**
 * 本次安装的实例 ID，首次使用时生成并保存
 */
public class InstanceIdManager {
    private static final InstanceIdManager INSTANCE = new InstanceIdManager();
    private String instanceId;

    public static InstanceIdManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getInstanceId() {
        if (TextUtils.isEmpty(instanceId)) {
            instanceId = SettingsUtils.getInstanceId();
            if (TextUtils.isEmpty(instanceId)) {
                instanceId = UUID.randomUUID().toString();
                SettingsUtils.saveInstanceId(instanceId);
            }
        }
        return instanceId;
    }
}
