package app.http.client;

import com.xiaomi.gamecenter.sdk.utils.IOUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A small HTTP client for the game server's calls. A call that fails (no address, no network, an error
 * status) answers a response with an empty body; it never throws.
 */
public class ApiClient {
    private static final int TIMEOUT_MS = 10 * 1000;

    public static class Response {
        private final String body;

        Response(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }

    /** GET of the url; the body as UTF-8 text when the server answers 200. */
    public Response getSimple(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return new Response("");
            }
            return new Response(new String(IOUtils.readBytes(conn.getInputStream()), "UTF-8"));
        } catch (Exception e) {
            return new Response("");
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
