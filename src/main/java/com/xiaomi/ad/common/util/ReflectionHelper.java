/*
 * Looks up a string by key through a static method that takes two strings and is found by
 * reflection at run time. The caller's default is returned whenever that lookup fails, and
 * invokeStaticDefault is the same lookup with an empty-string default.
 */
package com.xiaomi.ad.common.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public final class ReflectionHelper {
	public static ChangeQuickRedirect changeQuickRedirect;

	private ReflectionHelper() {
	}

	public static String invokeStatic(String key, String defaultValue) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultValue}, null, changeQuickRedirect, true, 248, new Class[]{String.class, String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		String invokenReturn;
		try {
			// The method is invoked with a null receiver, so it must be static, and its result is
			// cast to String inside the try.
			invokenReturn = (String) Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 117)).getMethod(HexDecryptUtils.decrypt(new byte[]{}, 179), new Class[]{String.class, String.class}).invoke(null, new Object[]{key, defaultValue});
		}
		catch (Exception e) {
			// Any failure lands here and yields defaultValue: a missing class or method, an access
			// error, an exception thrown by the target, or a non-String result.
			invokenReturn = defaultValue;
		}
		return invokenReturn;
	}

	public static String invokeStaticDefault(String key) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{key}, null, changeQuickRedirect, true, 249, new Class[]{String.class}, String.class);
		String str;
		if (result.isSupported) {
			str = (String) result.result;
		}
		else {
			// With an empty default, a failed lookup returns "" instead of null.
			str = invokeStatic(key, "");
		}
		return str;
	}
}
