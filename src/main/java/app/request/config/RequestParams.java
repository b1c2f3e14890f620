/*
 * Holds the text fields of a request as public mutable strings: title, summary, body, footer,
 * label, subtitle, name and identifier. Values are set through the identifier constructor or the
 * setters and read back through the getters. getExtra is a second reader for subtitle. No value is
 * checked or converted, so every field starts as null until it is assigned.
 */
package app.request.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class RequestParams {
    public String title;
    public String summary;
    public String body;
    public String footer;
    public String label;
    public String subtitle;
    public String name;
    public String identifier;

    /**
     * With this constructor every field, including the identifier, stays null.
     */
    public RequestParams () { }

    /**
     * Only the identifier is set here. It can still be replaced later through setIdentifier.
     */
    public RequestParams (String identifier) {
        this.identifier = identifier;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getFooter() {
        return footer;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getBody() {
        return body;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getSubtitle() {
        return subtitle;
    }

    // The order's extra field, as the order list gives it to the game: the subtitle.
    public String getExtra() {
        return subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getName() {
        return name;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public String toString() {
        // Fields are appended in a fixed order, starting with identifier and ending with label.
        // Each one follows a decrypted text piece, and every string field except the last is
        // closed with a single quote. An unset field appears as the text null, because that is how
        // StringBuilder appends a null string.
        StringBuilder sb = new StringBuilder();
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 234)).append(identifier).append('\'');
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 222)).append(name).append('\'');
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 37)).append(body).append('\'');
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 185)).append(title).append('\'');
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 143)).append(footer).append('\'');
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 5)).append(summary).append('\'');
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 49)).append(subtitle).append('\'');
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 64)).append(label).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
