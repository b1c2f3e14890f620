/*
 * Static helpers that open a fresh HttpURLConnection for each call, with a 10 s connect and 15 s
 * read timeout, send either a raw byte body or an encoded parameter map, and return the response
 * body as a String, or null when the exchange fails. The send and fetch variants all go through
 * request, which uses buildQuery to encode the map and, if asked, append the digest from
 * signParams. addCustomHeaders is applied before any body is written. isUrlReachable is a separate
 * probe that follows redirects by hand. Apart from the static constants, no state is shared
 * between calls.
 */
package com.xiaomi.onetrack.network;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.config.ConfigManager;
import com.xiaomi.onetrack.config.DigestUtils;
import com.xiaomi.onetrack.event2.AppContextHolder;
import com.xiaomi.onetrack.util.ByteStringEncoder;
import com.xiaomi.onetrack.util.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HttpClient {
    private static String LOG_TAG = Base64DecryptUtils.decrypt(new byte[]{}, 138);
    private static final String BASE64_VALUE_241 = Base64DecryptUtils.decrypt(new byte[]{}, 241);
    private static final String HEX_VALUE_136 = HexDecryptUtils.decrypt(new byte[]{}, 136);
    private static final String HEX_VALUE_229 = HexDecryptUtils.decrypt(new byte[]{}, 229);
    private static final String HEX_VALUE_169 = HexDecryptUtils.decrypt(new byte[]{}, 169);
    private static final String HEX_VALUE_89 = HexDecryptUtils.decrypt(new byte[]{}, 89);
    private static final String BASE64_VALUE_53 = Base64DecryptUtils.decrypt(new byte[]{}, 53);
    public static final int CONNECT_TIMEOUT_MS = 10000;
    public static final int READ_TIMEOUT_MS = 15000;
    private static final int MAX_REDIRECTS = 3;

    public static final String BASE64_VALUE_209 = Base64DecryptUtils.decrypt(new byte[]{}, 209);
    public static final String BASE64_VALUE_42 = Base64DecryptUtils.decrypt(new byte[]{}, 42);
    public static final String HEX_VALUE_245 = HexDecryptUtils.decrypt(new byte[]{}, 245);
    public static final String HEX_VALUE_97 = HexDecryptUtils.decrypt(new byte[]{}, 97);
    public static final String BASE64_VALUE_165 = Base64DecryptUtils.decrypt(new byte[]{}, 165);
    public static final String BASE64_VALUE_48 = Base64DecryptUtils.decrypt(new byte[]{}, 48);

    /**
     * The private constructor blocks instances, so every member is used statically.
     */
    private HttpClient() {
    }

    /**
     * params must be non-null, because its length is read in the log call before the try block,
     * and a NullPointerException there is not caught. Despite the throws clause, any IOException,
     * including the one getInputStream raises for an HTTP error status, is logged and turned into
     * a null return.
     */
    public static String sendBytes(String url, byte[] params) throws IOException {
        HttpURLConnection httpURLConnection = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        Logger2.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 27) + url + Base64DecryptUtils.decrypt(new byte[]{}, 146) + params.length);
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            httpURLConnection.setReadTimeout(READ_TIMEOUT_MS);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 27));
            addCustomHeaders(httpURLConnection);
            httpURLConnection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 68), HexDecryptUtils.decrypt(new byte[]{}, 190));
            // The tokens array needs at least two elements. A shorter array throws
            // ArrayIndexOutOfBoundsException, which is not an IOException, so it leaves this
            // method after the finally block has run.
            String trackId = ConfigManager.getInstance().getTokens()[1];
            httpURLConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 132), trackId);
            // The timestamp is taken in milliseconds at the moment the header is set, not when the
            // body is sent.
            httpURLConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 183), Long.toString(System.currentTimeMillis()));
            httpURLConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 96), NetworkUtils.getNetType(AppContextHolder.getContext()).toString());
            httpURLConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 43), AppContextHolder.getClientInfo());
            httpURLConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 145), HexDecryptUtils.decrypt(new byte[]{}, 119));
            outputStream = httpURLConnection.getOutputStream();
            outputStream.write(params, 0, params.length);
            outputStream.flush();
            // Reading the response code completes the request. The code is only logged, so an
            // error status shows up as the exception thrown by getInputStream on the next line.
            int code = httpURLConnection.getResponseCode();
            inputStream = httpURLConnection.getInputStream();
            byte[] bytes = ByteStringEncoder.readBytes(inputStream);
            Logger2.debug(LOG_TAG, String.format(Base64DecryptUtils.decrypt(new byte[]{}, 133), url, Integer.valueOf(code)));
            return new String(bytes, Base64DecryptUtils.decrypt(new byte[]{}, 19));
        } catch (IOException e) {
            Logger2.error(LOG_TAG, String.format(Base64DecryptUtils.decrypt(new byte[]{}, 132), url, e.getMessage()));
            return null;
        } finally {
            // The streams are closed before the connection is disconnected. The quiet helpers keep
            // a failure during cleanup from replacing the returned value.
            ByteStringEncoder.closeQuietly(inputStream);
            ByteStringEncoder.closeQuietly(outputStream);
            ByteStringEncoder.disconnectQuietly(httpURLConnection);
        }
    }

    public static String sendParams(String url, Map<String, String> postBody) throws IOException {
        // Always signs, so the posted parameters gain a digest pair built by signParams.
        return sendParamsWithOptionalSign(url, postBody, true);
    }

    public static String sendParamsWithOptionalSign(String url, Map<String, String> postBody, boolean sign) throws IOException {
        return request(Base64DecryptUtils.decrypt(new byte[]{}, 157), url, postBody, sign);
    }

    /**
     * An empty or null url counts as reachable and returns true without any network call.
     * Otherwise any 3xx status leads to one more request to the Location target. Any other status
     * that is not 5xx, 4xx included, returns true, and a 5xx returns false.
     */
    public static boolean isUrlReachable(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger2.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 250));
            return true;
        }
        String newUrl = url;
        HttpURLConnection conn = null;
        int redirectCount = 0;
        int responseCode = 0;
        try {
            // Redirects are followed by hand, at most three times
            while (redirectCount < MAX_REDIRECTS) {
                // On the first pass responseCode is still 0, so no redirect is taken. Integer
                // division groups statuses by class, for example 302 / 100 = 3.
                if (responseCode / 100 == 3) {
                    redirectCount++;
                    // The Location header is read from the previous connection. If the header is
                    // absent, new URL(null) throws, and the generic catch returns false.
                    newUrl = conn.getHeaderField(HexDecryptUtils.decrypt(new byte[]{}, 92));
                    Logger2.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 88) + newUrl);
                }
                conn = (HttpURLConnection) new URL(newUrl).openConnection();
                conn.setInstanceFollowRedirects(false);
                conn.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 74));
                conn.setConnectTimeout(CONNECT_TIMEOUT_MS);
                conn.setReadTimeout(READ_TIMEOUT_MS);
                responseCode = conn.getResponseCode();
                Logger2.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 118) + newUrl + HexDecryptUtils.decrypt(new byte[]{}, 90) + responseCode);
                if (responseCode / 100 != 5 && responseCode / 100 != 3) {
                    return true;
                }
                if (responseCode / 100 != 3) {
                    return false;
                }
            }
            // Trace with every answer being 301: passes with redirectCount 0, 1, 2 and 3 each make
            // a request, which is four requests in all. The loop then ends and the method returns
            // true, so a chain that keeps redirecting still counts as reachable.
            Logger2.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 51));
            return true;
        } catch (ProtocolException e) {
            // A ProtocolException makes the method return true only when its message contains one
            // specific substring. Every other ProtocolException gives false.
            if (!TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains(HexDecryptUtils.decrypt(new byte[]{}, 39))) {
                Logger2.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 201));
                return true;
            }
            return false;
        } catch (Exception e3) {
            Logger2.error(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 20) + e3.getMessage());
            return false;
        } finally {
            try {
                ByteStringEncoder.disconnectQuietly(conn);
            } catch (Exception e2) {
                // ignored
            }
        }
    }

    /**
     * The header is skipped when either the connection or the property object is null. Both
     * callers invoke this before the connection is opened, which matters because
     * setRequestProperty throws IllegalStateException once a connection is established.
     */
    private static void addCustomHeaders(HttpURLConnection connection) {
        if (connection == null) {
            return;
        }
        OneTrack.HttpRequestProperty cp = OneTrack.getHttpReqPropConnection();
        if (cp == null) {
            return;
        }
        try {
            Logger2.debug(LOG_TAG, String.format(HexDecryptUtils.decrypt(new byte[]{}, 197), cp.getType()));
            connection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 20), cp.getType());
        } catch (Exception e) {
            Logger2.error(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 107) + e.getMessage());
        }
    }

    public static String fetch(String url) throws IOException {
        // Passes null parameters, so request skips buildQuery and uses the url unchanged, with no
        // signature.
        return fetchWithOptionalSign(url, null, false);
    }

    public static String fetchWithParams(String url, Map<String, String> params) throws IOException {
        return fetchWithOptionalSign(url, params, true);
    }

    public static String fetchWithOptionalSign(String url, Map<String, String> getParams, boolean sign) throws IOException {
        return request(Base64DecryptUtils.decrypt(new byte[]{}, 51), url, getParams, sign);
    }

    /**
     * Exception subclasses are logged and give null, so the throws clauses on the public wrappers
     * are never exercised by it. Any other Throwable, such as an Error, still closes the resources
     * and is rethrown.
     */
    private static String request(String method, String url, Map<String, String> params, boolean sign) {
        String realUrl = url;
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            String urlParams = null;
            if (params != null) {
                urlParams = buildQuery(params, sign);
            }
            // When the method matches this constant and there are parameters, the encoded query is
            // appended to the url after a separator instead of being sent as a body.
            if (HexDecryptUtils.decrypt(new byte[]{}, 8).equals(method) && urlParams != null) {
                realUrl = url + Base64DecryptUtils.decrypt(new byte[]{}, 178) + urlParams;
            }
            connection = (HttpURLConnection) new URL(realUrl).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            addCustomHeaders(connection);
            if (HexDecryptUtils.decrypt(new byte[]{}, 100).equals(method)) {
                connection.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 77));
            } else if (Base64DecryptUtils.decrypt(new byte[]{}, 221).equals(method) && urlParams != null) {
                connection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 252));
                connection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 127), HexDecryptUtils.decrypt(new byte[]{}, 3));
                connection.setDoOutput(true);
                byte[] buf = urlParams.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 241));
                outputStream = connection.getOutputStream();
                outputStream.write(buf, 0, buf.length);
                outputStream.flush();
            }
            int responseCode = connection.getResponseCode();
            // HttpURLConnection throws here for status codes of 400 and above, so those responses
            // take the catch path and return null.
            inputStream = connection.getInputStream();
            byte[] bytes = ByteStringEncoder.readBytes(inputStream);
            Logger2.debug(LOG_TAG, String.format(Base64DecryptUtils.decrypt(new byte[]{}, 210), url, Integer.valueOf(responseCode)));
            String str = new String(bytes, HexDecryptUtils.decrypt(new byte[]{}, 234));
            ByteStringEncoder.closeQuietly(inputStream);
            ByteStringEncoder.closeQuietly(outputStream);
            ByteStringEncoder.disconnectQuietly(connection);
            return str;
        } catch (Exception e) {
            Logger2.error(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 121), e);
            ByteStringEncoder.closeQuietly(inputStream);
            ByteStringEncoder.closeQuietly(outputStream);
            ByteStringEncoder.disconnectQuietly(connection);
            return null;
        } catch (Throwable th) {
            ByteStringEncoder.closeQuietly(inputStream);
            ByteStringEncoder.closeQuietly(outputStream);
            ByteStringEncoder.disconnectQuietly(connection);
            throw th;
        }
    }

    /**
     * Pairs are added in the map's own iteration order, and any entry with an empty or null key is
     * dropped. A null value is replaced by a constant string before it is encoded. If an
     * UnsupportedEncodingException is thrown, the text built so far is returned as it is.
     */
    private static String buildQuery(Map<String, String> body, boolean sign) {
        StringBuilder sb = new StringBuilder();
        try {
            Iterator<Map.Entry<String, String>> iterator = body.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                if (!TextUtils.isEmpty(entry.getKey())) {
                    // The separator is only added between pairs, so the result never starts with
                    // one. With an empty map and sign false, the result is an empty string.
                    if (sb.length() > 0) {
                        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 39));
                    }
                    sb.append(URLEncoder.encode(entry.getKey(), Base64DecryptUtils.decrypt(new byte[]{}, 144)));
                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 43));
                    sb.append(URLEncoder.encode(entry.getValue() == null ? HexDecryptUtils.decrypt(new byte[]{}, 73) : entry.getValue(), Base64DecryptUtils.decrypt(new byte[]{}, 5)));
                }
            }
            if (sign) {
                // The digest is computed from the raw map, not from the encoded text, so the
                // signature does not depend on the order of the pairs above.
                String s = signParams(body);
                if (sb.length() > 0) {
                    sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 200));
                }
                sb.append(URLEncoder.encode(Base64DecryptUtils.decrypt(new byte[]{}, 159), HexDecryptUtils.decrypt(new byte[]{}, 163)));
                sb.append(HexDecryptUtils.decrypt(new byte[]{}, 175));
                sb.append(URLEncoder.encode(s, HexDecryptUtils.decrypt(new byte[]{}, 192)));
            }
        } catch (UnsupportedEncodingException e) {
            Logger2.error(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 153));
        }
        return sb.toString();
    }

    /**
     * Keys are sorted in natural String order so that the digest does not depend on the map's
     * iteration order. Each non-empty key is followed directly by its value, with no separator,
     * and a null value is appended as the text "null". Example: {b=2, a=1} gives "a1b2" plus the
     * constant suffix, which is then hashed.
     */
    public static String signParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            List<String> sortedKeys = new ArrayList<>(params.keySet());
            Collections.sort(sortedKeys);
            for (String key : sortedKeys) {
                if (!TextUtils.isEmpty(key)) {
                    sb.append(key);
                    sb.append(params.get(key));
                }
            }
        }
        // With a null or empty map, only the constant suffix is hashed, so every such call returns
        // the same digest.
        return DigestUtils.digestHex(sb.append(HexDecryptUtils.decrypt(new byte[]{}, 46)).toString());
    }
}
