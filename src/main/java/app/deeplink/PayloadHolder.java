/*
 * A mutable holder pairing a string value with a long timestamp; both fields are public, so the
 * accessors are optional.
 */
package app.deeplink;

public class PayloadHolder {
    public long timestamp;
    public String value;

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getValue() {
        return value;
    }
}
