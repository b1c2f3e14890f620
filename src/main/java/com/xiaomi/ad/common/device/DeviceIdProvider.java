/*
 * Reports whether two values fetched by reflection are both present, and supplies a device id by
 * handing off to the shared DeviceIdReflector singleton. Each method first passes its call to
 * PatchProxy.proxy through changeQuickRedirect. When isSupported is set, it returns the proxied
 * result, and only otherwise runs its own body.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.util.ReflectionHelper;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class DeviceIdProvider extends BaseDeviceIdProvider {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean hasRequiredIds() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2, new Class[0],
                boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only when both static lookups return non-empty strings. A null or empty result from
        // the first makes it false and, by short-circuit, skips the second lookup.
        return !TextUtils.isEmpty(ReflectionHelper.invokeStaticDefault(HexDecryptUtils.decrypt(new byte[]{}, 178)))
                && !TextUtils.isEmpty(ReflectionHelper.invokeStaticDefault(HexDecryptUtils.decrypt(new byte[]{}, 133)));
    }

    @Override
    public String getDeviceId(Context ctx) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ctx}, this, changeQuickRedirect, false, 3,
                new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // The id is computed once, when the singleton is built, so every later call gets that
        // stored value whatever Context it passes.
        return DeviceIdReflector.getInstance(ctx).getDeviceId();
    }
}
