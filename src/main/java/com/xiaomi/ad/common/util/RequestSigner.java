/*
 * Computes a request signature by hashing a source string made from an API name, a ttl, the sorted
 * and URL-encoded parameters, and an app secret. signParams does the work and the other two entry
 * points adapt their input to it. signJsonParams flattens a JSON object's top-level entries into
 * pairs. signUrl uses the nested ParsedUrl to split a URL into a path, a query segment and
 * parameter pairs. A parse failure on either path returns null instead of a signature.
 */
package com.xiaomi.ad.common.util;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.common.network.KeyValuePair;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.robust.PatchProxyResult;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class RequestSigner {
	private static final String logTag = "";
	public static ChangeQuickRedirect changeQuickRedirect;

	private static final String hexConstant = HexDecryptUtils.decrypt(new byte[]{}, 125);
	private static final String base64Constant = Base64DecryptUtils.decrypt(new byte[]{}, 185);

	private RequestSigner() {
	}


	/**
	 * Gives the nested ParsedUrl access to the same log tag.
	 */
	public static String getLogTag() {
		return logTag;
	}

	public static String signParams(String apiName, String ttl, List<KeyValuePair> params, String appSecret) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{apiName, ttl, params, appSecret}, null, changeQuickRedirect, true, 237, new Class[]{String.class, String.class, List.class, String.class}, String.class);
		if (result.isSupported) {
			return (String) result.result;
		}
		StringBuilder url = new StringBuilder();
		StringBuilder queryBuilder = new StringBuilder();
		// With null params, nothing is appended here: the source then holds only the suffix and
		// appSecret added below, without apiName or ttl.
		if (params != null) {
			url.append(Base64DecryptUtils.decrypt(new byte[]{}, 46));
			url.append(Base64DecryptUtils.decrypt(new byte[]{}, 212));
			url.append(apiName);
			url.append(Base64DecryptUtils.decrypt(new byte[]{}, 194));
			url.append(ttl);
			url.append(Base64DecryptUtils.decrypt(new byte[]{}, 207));
			Map<String, KeyValuePair> keyValuePairMap = new HashMap<>();
			List<String> allKeys = new ArrayList<>();
			for (KeyValuePair kvp : params) {
				// Null pairs and pairs with an empty key are ignored. allKeys records each
				// distinct key once, at its first appearance.
				if (!(kvp == null || TextUtils.isEmpty(kvp.getKey()))) {
					String key = kvp.getKey();
					if (!keyValuePairMap.containsKey(key)) {
						allKeys.add(key);
					}
					// a later pair with the same key replaces the earlier one
					keyValuePairMap.put(key, kvp);
				}
			}
			// Sorting makes the signature independent of input order; natural String order
			// compares UTF-16 units, so "Zeta" sorts before "alpha".
			Collections.sort(allKeys);
			for (String sortedKey : allKeys) {
				if (queryBuilder.length() > 0) {
					queryBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 157));
				}
				// The one-argument URLEncoder.encode uses the platform default charset.
				queryBuilder.append(URLEncoder.encode(sortedKey));
				queryBuilder.append(HexDecryptUtils.decrypt(new byte[]{}, 87));
				queryBuilder.append(URLEncoder.encode(keyValuePairMap.get(sortedKey).getValue()));
			}
		}
		// The query and then appSecret are appended after the url prefix. replaceAll treats its
		// first argument as a regular expression, which is built by the same decrypt call as the
		// piece appended after ttl. Every match of it across the whole string, appSecret included,
		// is therefore replaced before hashing.
		String signSource = url.append(queryBuilder.append(Base64DecryptUtils.decrypt(new byte[]{}, 132)).append(appSecret).toString()).toString().replaceAll(Base64DecryptUtils.decrypt(new byte[]{}, 207), Base64DecryptUtils.decrypt(new byte[]{}, 70));
		// The signature returned is the value of HashUtils.hashString over that source string.
		return HashUtils.hashString(signSource);
	}

	public static String signJsonParams(String apiName, String ttl, String params, String appSecret) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{apiName, ttl, params, appSecret}, null, changeQuickRedirect, true, 238, new Class[]{String.class, String.class, String.class, String.class}, String.class);
		String str;
		if (result.isSupported) {
			str = (String) result.result;
		}
		else {
			try {
				List<KeyValuePair> keyValuePairList = new ArrayList<>();
				// Only top-level entries become pairs. optString turns each value into a string,
				// so nested objects and arrays are signed as their JSON text. The iteration order
				// of keys() does not matter because signParams sorts the keys.
				JSONObject jsonObject = new JSONObject(params);
				Iterator<String> keys = jsonObject.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					keyValuePairList.add(new KeyValuePair(key, jsonObject.optString(key)));
				}
				str = signParams(apiName, ttl, keyValuePairList, appSecret);
			}
			catch (Exception e) {
				MLog.e(logTag, HexDecryptUtils.decrypt(new byte[]{}, 85));
				str = null;
			}
		}
		return str;
	}

	public static String signUrl(String url, String appSecret) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{url, appSecret}, null, changeQuickRedirect, true, 239, new Class[]{String.class, String.class}, String.class);
		String str;
		if (result.isSupported) {
			str = (String) result.result;
		}
		else {
			ParsedUrl parsedUrl = ParsedUrl.parse(url);
			// parse returns null when building the ParsedUrl threw.
			if (parsedUrl == null) {
				str = null;
			}
			else {
				// The URL's path is passed as the API name and its query segment goes in the ttl
				// position, alongside the pairs parsed from the query.
				str = signParams(parsedUrl.path, parsedUrl.query, parsedUrl.params, appSecret);
			}
		}
		return str;
	}


	/**
	 * Holds the parts of one URL: the trimmed raw text, a path, a query segment and the parameter
	 * pairs. All of them are filled once by the constructor.
	 */
	public static class ParsedUrl {
		public static ChangeQuickRedirect changeQuickRedirect;
		public List<KeyValuePair> params;
		public String path;
		public String query;
		public String rawUrl;

		/**
		 * A null url throws at trim; parse catches that and returns null. Both parse steps read
		 * only rawUrl.
		 */
		private ParsedUrl(String url) {
			this.params = new ArrayList<>();
			this.rawUrl = url.trim();
			parseLocation();
			parseParams();
		}

		public static ParsedUrl parse(String url) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 240, new Class[]{String.class}, ParsedUrl.class);
			if (result.isSupported) {
				return (ParsedUrl) result.result;
			}
			try {
				return new ParsedUrl(url);
			}

			catch (Exception e) {
				MLog.e(getLogTag(), Base64DecryptUtils.decrypt(new byte[]{}, 121) + url + Base64DecryptUtils.decrypt(new byte[]{}, 19), e);
				return null;
			}
		}

		private void parseParams() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 242, new Class[0], void.class);
			if (!result.isSupported) {
				// When there is no query, extractQuery returns "", and splitting it yields a
				// single empty piece that the isEmpty check below discards.
				for (String param : extractQuery(this.rawUrl).split(HexDecryptUtils.decrypt(new byte[]{}, 153))) {
					String[] keyAndValue = param.split(HexDecryptUtils.decrypt(new byte[]{}, 252));
					// Values are stored without URL-decoding. Only the first two split pieces are
					// used, so text after a second separator inside one parameter is lost. Because
					// split drops trailing empty strings, a key followed only by the separator
					// becomes one piece and is stored with an empty value.
					if (keyAndValue.length > 1) {
						this.params.add(new KeyValuePair(keyAndValue[0], keyAndValue[1]));
					}
					else if (!keyAndValue[0].isEmpty()) {
						this.params.add(new KeyValuePair(keyAndValue[0], ""));
					}
				}
			}
		}

		private void parseLocation() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 241, new Class[0], void.class);
			if (!result.isSupported) {
				// If the marker is not found, path and query stay null. Otherwise tempUrl starts a
				// fixed three characters past the marker's start.
				int protocolPrefixIndex = this.rawUrl.indexOf(HexDecryptUtils.decrypt(new byte[]{}, 130));
				if (protocolPrefixIndex >= 0) {
					String tempUrl = this.rawUrl.substring(protocolPrefixIndex + 3, this.rawUrl.length());
					int hostPrefixIndex = tempUrl.indexOf(HexDecryptUtils.decrypt(new byte[]{}, 40));
					// The path ends at the first match of one marker. Failing that, it ends where
					// a second lookup points when tempUrl contains the tested text, or else at the
					// end of tempUrl.
					if (hostPrefixIndex < 0) {
						hostPrefixIndex = tempUrl.contains(HexDecryptUtils.decrypt(new byte[]{}, 54)) ? tempUrl.indexOf(HexDecryptUtils.decrypt(new byte[]{}, 132)) : tempUrl.length();
					}
					this.path = tempUrl.substring(0, hostPrefixIndex);
					// The query segment runs from the end of the path either to the position of
					// that second lookup or to the end of tempUrl.
					if (tempUrl.contains(HexDecryptUtils.decrypt(new byte[]{}, 54))) {
						this.query = tempUrl.substring(hostPrefixIndex, tempUrl.indexOf(HexDecryptUtils.decrypt(new byte[]{}, 132)));
					}
					else {
						this.query = tempUrl.substring(hostPrefixIndex, tempUrl.length());
					}
				}
			}
		}

		/**
		 * Returns the second piece of the trimmed URL after splitting it by a regular expression.
		 * It returns "" for strings of at most one character or when no split happens, and any
		 * later pieces are ignored.
		 */
		private String extractQuery(String urlPath) {
			PatchProxyResult result = PatchProxy.proxy(new Object[]{urlPath}, this, changeQuickRedirect, false, 243, new Class[]{String.class}, String.class);
			if (result.isSupported) {
				return (String) result.result;
			}
			String trimmedUrl = urlPath.trim();
			String[] spliter = trimmedUrl.split(HexDecryptUtils.decrypt(new byte[]{}, 60));
			if (trimmedUrl.length() <= 1 || spliter.length <= 1 || spliter[1] == null) {
				return "";
			}
			return spliter[1];
		}
	}

}
