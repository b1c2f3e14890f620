/*
 * Resolves a channel value from the application's manifest meta-data through
 * DeviceUtils.getMetaData. Each getter tries one key first, then a second key that buildMetaKey
 * builds by prefixing StringConstants.constantFour. getChannel and getFallbackChannel then fall
 * back to a fixed decrypted string.
 */
package app.assets.loader;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class ChannelReader2 {
    public static String getChannel(Context context) {
        String metaValue = DeviceUtils.getMetaData(context, HexDecryptUtils.decrypt(new byte[]{}, 148));
        if (TextUtils.isEmpty(metaValue)) {
            metaValue = DeviceUtils.getMetaData(context, buildMetaKey(Base64DecryptUtils.decrypt(new byte[]{}, 181)));
        }
        // getMetaData returns "" both for a missing key and for any failure, so isEmpty is the
        // only not-found check needed.
        if (TextUtils.isEmpty(metaValue)) {
            metaValue = HexDecryptUtils.decrypt(new byte[]{}, 89);
        }
        return metaValue;
    }

    /**
     * Unlike the other two getters, this one has no fixed default, so it can return an empty
     * string.
     */
    public static String getMetaChannel(Context context) {
        String metaValue = DeviceUtils.getMetaData(context, Base64DecryptUtils.decrypt(new byte[]{}, 147));
        if (TextUtils.isEmpty(metaValue)) {
            metaValue = DeviceUtils.getMetaData(context, buildMetaKey(Base64DecryptUtils.decrypt(new byte[]{}, 33)));
        }
        return metaValue;
    }

    public static String getFallbackChannel(Context context) {
        String metaValue = DeviceUtils.getMetaData(context, HexDecryptUtils.decrypt(new byte[]{}, 121));
        if (TextUtils.isEmpty(metaValue)) {
            metaValue = DeviceUtils.getMetaData(context, buildMetaKey(HexDecryptUtils.decrypt(new byte[]{}, 159)));
        }
        if (TextUtils.isEmpty(metaValue)) {
            metaValue = HexDecryptUtils.decrypt(new byte[]{}, 179);
        }
        return metaValue;
    }

    /**
     * This is plain concatenation, so a null key yields the prefix followed by "null".
     */
    public static String buildMetaKey(String key) {
        return StringConstants.constantFour + key;
    }
}
