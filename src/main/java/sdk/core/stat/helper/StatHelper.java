package sdk.core.stat.helper;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Turns a stats plug-in's event map into the parameters the analytics service accepts. */
public final class StatHelper {
    private StatHelper() {
    }

    /** Nothing to set up: the helper keeps no state. */
    public static void init(Context context) {
    }

    /**
     * @return the entries with a key and a value; numbers and text stay as they are, other values
     * become their text
     */
    public static HashMap<String, Object> toEventParams(HashMap<String, Object> map) {
        HashMap<String, Object> params = new HashMap<>();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (entry.getKey() == null || value == null) {
                continue;
            }
            params.put(entry.getKey(), value instanceof Number || value instanceof String ? value : String.valueOf(value));
        }
        return params;
    }
}
