/*
 * sign hashes buildSortedQuery's output, so the signature depends only on the parameter set, not
 * on the map's iteration order.
 */
package app.monitor.util;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Request signing: the parameters as a query sorted by name, and its HMAC-SHA1 (hex) under a key. */
public final class ParamSigner {
    private ParamSigner() {
    }

    public static String buildSortedQuery(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts keys in natural String order, so {b=2, a=1} becomes a=1&b=2; values are
        // appended without URL-encoding.
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    public static String sign(Map<String, String> params, String key) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        byte[] digest = mac.doFinal(buildSortedQuery(params).getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // %02x keeps each byte's leading zero, so the 20-byte SHA1 digest always yields 40 hex
            // chars.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
