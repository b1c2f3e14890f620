/*
 * Provides string helpers whose case handling covers only ASCII letters. toUpperAscii and
 * equalsIgnoreCase change or match only a–z and A–Z, leaving other characters, including non-ASCII
 * letters, as they are. The remaining helpers test for null or empty and turn null into "".
 */
package com.xiaomi.ad.common.util;

import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

public final class StringUtils {
	public static ChangeQuickRedirect changeQuickRedirect;

	private StringUtils() {
	}

	public static String toUpperAscii(CharSequence charSequence) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{charSequence}, null, changeQuickRedirect, true, 244, new Class[]{CharSequence.class}, String.class);
		String str;
		if (result.isSupported) {
			str = (String) result.result;
		}
		else {
			// Both null and empty input return null, not "".
			if (TextUtils.isEmpty(charSequence)) {
				str = null;
			}
			else {
				char[] chars = charSequence.toString().toCharArray();
				for (int index = 0; index < chars.length; index++) {
					// The range 97–122 is 'a'–'z', and subtracting 32 gives the uppercase letter,
					// so 'q' (113) becomes 'Q' (81).
					if (chars[index] >= 97 && chars[index] <= 122) {
						chars[index] = (char) (chars[index] - 32);
					}
				}
				str = new String(chars);
			}
		}
		return str;
	}

	public static boolean isEmpty(String s) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 245, new Class[]{String.class}, boolean.class);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 246, new Class[]{String.class}, boolean.class);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		return !isEmpty(s);
	}

	public static boolean equalsIgnoreCase(String a, String b) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{a, b}, null, changeQuickRedirect, true, 247, new Class[]{String.class, String.class}, boolean.class);
		if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		boolean equal = true;
		// Two nulls count as equal, while exactly one null counts as unequal.
		if (a == null && b == null) {
			return true;
		}
		if (a == null || b == null) {
			return false;
		}
		char[] aArray = a.toCharArray();
		char[] bArray = b.toCharArray();
		if (aArray.length != bArray.length) {
			return false;
		}
		for (int i = 0; i < aArray.length; i++) {
			// A position matches if the chars are identical, or if a is 'A'–'Z' (65–90) and b is
			// its lowercase (+32), or, as the next check allows, if a is lowercase and b is its
			// uppercase. So 'G' (71) matches 'g' (103), but '@' (64) and '`' (96) do not match
			// even though they differ by 32.
			if (!(aArray[i] == bArray[i] || aArray[i] >= 65 && aArray[i] <= 90 && aArray[i] + 32 == bArray[i])) {
				if (aArray[i] < 97 || aArray[i] > 122 || aArray[i] - 32 != bArray[i]) {
					equal = false;
					break;
				}
			}
		}
		return equal;
	}

	public static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}
}
