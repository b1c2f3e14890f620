/*
 * Walks an array of entries in a config object and, for each entry with a non-empty key, may post
 * a delayed message carrying that key to the CloudConfigManager handler. A message is posted only
 * when the remote rate is higher than the local rate from ConfigManager, CloudConfigManager allows
 * a request for the key, and the shared flag map does not already mark the key as pending. Posting
 * sets that flag, so later runs skip the key while the flag stays true.
 */
package com.xiaomi.onetrack.cache;

import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

public class PendingEventTask implements Runnable {
    public final CloudConfigManager owner;
    public final JSONObject config;

    public PendingEventTask(CloudConfigManager owner, JSONObject config) {
        this.owner = owner;
        this.config = config;
    }

    @Override
    public void run() {
        Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 179), Base64DecryptUtils.decrypt(new byte[]{}, 139));
        JSONArray array = this.config.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 220));
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                // A null entry gives an empty key, which the isEmpty check below then skips.
                String key = object == null ? "" : object.optString(Base64DecryptUtils.decrypt(new byte[]{}, 91));
                Logger2.debug(HexDecryptUtils.decrypt(new byte[]{}, 201), HexDecryptUtils.decrypt(new byte[]{}, 190) + key);
                if (!TextUtils.isEmpty(key)) {
                    int remoteRate = object == null ? 0 : object.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 239));
                    int rate = ConfigManager.getInstance().getRate(key);
                    boolean shouldRequest = CloudConfigManager.shouldRequest(key);
                    // A key missing from the flag map counts as not pending.
                    boolean isPending = CloudConfigManager.getFlagMap().containsKey(key) && (Boolean) CloudConfigManager.getFlagMap().get(key);
                    Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 66), Base64DecryptUtils.decrypt(new byte[]{}, 190) + rate + HexDecryptUtils.decrypt(new byte[]{}, 49) + remoteRate + HexDecryptUtils.decrypt(new byte[]{}, 114) + shouldRequest + Base64DecryptUtils.decrypt(new byte[]{}, 97) + isPending);
                    // Example: remote 50, local 20, a request allowed and nothing pending leads to
                    // a message; a remote rate of 0, or one equal to the local rate, posts
                    // nothing.
                    if (remoteRate > 0 && remoteRate > rate && shouldRequest && !isPending) {
                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = key;
                        // random delay of up to 30 minutes
                        long delay = (long) (Math.random() * 1800000.0d);
                        Logger2.debug(Base64DecryptUtils.decrypt(new byte[]{}, 109), Base64DecryptUtils.decrypt(new byte[]{}, 165) + delay + Base64DecryptUtils.decrypt(new byte[]{}, 240));
                        CloudConfigManager.getHandler().sendMessageDelayed(message, delay);
                        // Marking the key after posting makes the isPending check true on later
                        // runs, so no second message is queued for it while the flag holds.
                        CloudConfigManager.getFlagMap().put(key, Boolean.TRUE);
                    }
                }
            }
        }
    }
}
