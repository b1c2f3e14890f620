// Stand-in for ByteDance's Hume channel reader (not served by a registry): the channel
// that the app's manifest gives under the meta-data key "hume_channel", or "" if none.
package com.bytedance.ads.convert.hume.readapk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class HumeSDK {
    public static final String META_KEY = "hume_channel";

    private HumeSDK() {
    }

    public static String getChannel(Context context) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? "" : String.valueOf(meta.get(META_KEY) == null ? "" : meta.get(META_KEY));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
