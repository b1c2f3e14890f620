/*
 * Builds a query string from key/value pairs, URL-encoding each key and value and joining them
 * with separators, then trims the final character left by the last pair. Pairs whose value is null
 * are skipped. If any pair fails to encode, the failure and the pair are logged and the whole
 * result is null.
 */
package com.xiaomi.ad.common.util;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.network.KeyValuePair;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.net.URLEncoder;
import java.util.List;

public class QueryEncoder {
	private static final String logTag = "";
	public static ChangeQuickRedirect changeQuickRedirect;

	public static String encodeParams(List<KeyValuePair> params) {
		// When PatchProxy reports the call as supported, its result is returned and the body below
		// is skipped.
		PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, null, changeQuickRedirect, true, 254, new Class[]{List.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		StringBuffer queryBuilder = new StringBuffer();
		// A null list, or a list in which every value is null, yields the empty string.
		if (params != null) {
			for (KeyValuePair param : params) {
				try {
					// A null value drops the whole pair, so neither its key nor its separator is
					// appended.
					if (param.getValue() != null) {
						queryBuilder.append(URLEncoder.encode(param.getKey(), HexDecryptUtils.decrypt(new byte[]{}, 76)));
						queryBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 239));
						queryBuilder.append(URLEncoder.encode(param.getValue(), Base64DecryptUtils.decrypt(new byte[]{}, 104)));
						queryBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 103));
					}
				}
				catch (Exception e) {
					MLog.i(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 59) + e.toString());
					MLog.i(logTag, Base64DecryptUtils.decrypt(new byte[]{}, 191) + param.toString());
					// One failing pair aborts the whole encoding, so the caller gets null rather
					// than a partial query.
					return null;
				}
			}
		}
		// drop the trailing separator
		if (queryBuilder.length() > 0) {
			queryBuilder = queryBuilder.deleteCharAt(queryBuilder.length() - 1);
		}
		return queryBuilder.toString();
	}
}
