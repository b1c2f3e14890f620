/*
 * Carries the identifiers and outcome of one ad request and serializes them to a JSON string. The
 * constructor sets the four identifying fields, setDetails fills source, url, sign and code
 * afterward, and toJson writes all eight under fixed keys.
 */
package app.ads.manager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportPayload {
    public String url;
    public int code;
    public String source;
    public String sign;
    public String appId;
    public String adId;
    public String extra;
    public String token;

    public ReportPayload(String appId, String adId, String extra, String token) {
        this.appId = appId;
        this.adId = adId;
        this.extra = extra;
        this.token = token;
    }

    /**
     * Calling toJson before this leaves source, url and sign null and code 0; JSONObject.put with
     * a null value removes the key, so those entries are absent.
     */
    public void setDetails(String source, String url, String sign, int code) {
        this.source = source;
        this.url = url;
        this.sign = sign;
        this.code = code;
    }

    public String getAdId() { return adId; }

    public String toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put(HexDecryptUtils.decrypt(new byte[]{}, 120), code);
            o.put(HexDecryptUtils.decrypt(new byte[]{}, 197), source);
            o.put(Base64DecryptUtils.decrypt(new byte[]{}, 27), url);
            o.put(HexDecryptUtils.decrypt(new byte[]{}, 27), sign);
            o.put(HexDecryptUtils.decrypt(new byte[]{}, 136), appId);
            o.put(Base64DecryptUtils.decrypt(new byte[]{}, 46), adId);
            o.put(Base64DecryptUtils.decrypt(new byte[]{}, 173), extra);
            o.put(HexDecryptUtils.decrypt(new byte[]{}, 45), token);
            return o.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }
}
