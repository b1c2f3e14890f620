/*
 * Supplies two integer version codes, a current one and a minimum one. Each is parsed from a
 * decoded string unless a redirect registered on changeQuickRedirect answers the call first.
 */
package com.xiaomi.gamecenter.sdk;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public class PluginVersionCode {
    public static final String reservedStringA = null;
    public static final String reservedStringB = null;
    /**
     * Checked at the start of each method. When PatchProxy reports the call as supported, its
     * result replaces the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getVersionCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 248, new Class[0], Integer.TYPE);
        // Integer.parseInt throws NumberFormatException if the decoded text is not a plain
        // integer.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : Integer.parseInt(Base64DecryptUtils.decrypt(new byte[]{}, 186));
    }

    public static int getMinVersionCode() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 249, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : Integer.parseInt(Base64DecryptUtils.decrypt(new byte[]{}, 96));
    }
}
