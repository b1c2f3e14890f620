package com.xiaomi.onetrack.util;

import android.text.TextUtils;

import java.util.Collection;

public class CollectionUtils {
    public static String join(Collection<String> items) {
        return items == null ? "" : TextUtils.join(",", items);
    }
}
