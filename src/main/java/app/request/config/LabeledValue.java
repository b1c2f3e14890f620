/*
 * Holds a text label paired with an integer count in two public mutable fields, and renders both
 * through toString.
 */
package app.request.config;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class LabeledValue {
    public String label;
    public int count;

    public LabeledValue(String label, int count) {
        this.label = label;
        this.count = count;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The text pieces come from the decrypt helpers. The label is appended inside a closing
        // single quote, and the count is appended as a plain number.
        sb.append(Base64DecryptUtils.decrypt(new byte[]{}, 200)).append(label).append('\'');
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 152)).append(count);
        sb.append('}');
        return sb.toString();
    }
}
