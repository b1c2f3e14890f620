/*
 * Holds one row read by QueryTask: key, content and timestamp come from table columns, extra is a
 * sample rate derived from json, and toString joins each field after a label string.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONObject;

public class DbRecord {
    public String key;
    public long extra;
    public long timestamp;
    public String content;
    public JSONObject json;

    @Override
    public String toString() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 21) + key + '\'' + Base64DecryptUtils.decrypt(new byte[]{}, 30) + extra + HexDecryptUtils.decrypt(new byte[]{}, 207) + timestamp + Base64DecryptUtils.decrypt(new byte[]{}, 3) + content + '\'' + Base64DecryptUtils.decrypt(new byte[]{}, 14) + json + '\'' + '}';
    }
}
