// Stand-in for Kuaishou's channel payload reader (not served by a registry): the channel
// that the app's manifest gives under the meta-data key "kwai_channel", or "" if none.
package com.kwai.monitor.payload;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class TurboHelper {
    public static final String META_KEY = "kwai_channel";

    private TurboHelper() {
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
