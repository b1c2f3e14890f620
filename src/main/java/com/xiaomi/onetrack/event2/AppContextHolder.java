package com.xiaomi.onetrack.event2;

import android.content.Context;
import android.os.Build;

import com.xiaomi.onetrack.util.AppConfig;

/**
 * 持有应用的 Context 与应用信息，由 InitTask 在初始化时设置
 */
public class AppContextHolder {
    private static volatile Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    public static Context getAppContext() {
        return context;
    }

    public static Context get() {
        return context;
    }

    public static String getPackageName() {
        return context != null ? context.getPackageName() : "";
    }

    public static String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppId() {
        return AppConfig.getInstance().getAppId();
    }

    // Value of the client header of each upload: package, app version and Android version
    public static String getClientInfo() {
        return getPackageName() + "/" + getAppVersion() + " Android/" + Build.VERSION.RELEASE;
    }
}
