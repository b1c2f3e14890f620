/*
 * Holds one analytics event both as typed fields and as a string-keyed map, and keeps the two in
 * step so toString can serialise the map as JSON. One constructor reads each value out of a
 * supplied map. The other writes its arguments into the instance's own map. Both finish with
 * buildLabel, which derives a label from priority, stage and target and stores it in the map.
 * Assigning a field afterwards, including through setLabel, does not change the map that toString
 * prints.
 */
package app.deeplink;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.ads.manager.AdInfo;

public class AnalyticsEvent {
    public String eventName;
    public int eventType;
    public String action;
    public String category;
    public String source;
    public String target;
    public int priority;
    public int level;
    public int stage;
    public String payload;
    /**
     * Stored inverted relative to the boolean constructor argument: true becomes 0 and false
     * becomes 1. It defaults to 1 before either constructor runs.
     */
    public int optOut = 1;
    public String label;

    /**
     * The map constructor replaces this default with the caller's own map, so the label that
     * buildLabel puts is written into the caller's map.
     */
    public Map<String, Object> fields = new HashMap<>();

    /**
     * Every key must be present with the right type. A missing int key unboxes null and throws
     * NullPointerException, and a value of another type throws ClassCastException. When priority
     * is 0, target must also be non-null for buildLabel.
     */
    public AnalyticsEvent(Map<String, Object> fields) {
        this.fields = fields;
        eventName = (String) this.fields.get(Base64DecryptUtils.decrypt(new byte[]{}, 156));
        eventType = (int) this.fields.get(HexDecryptUtils.decrypt(new byte[]{}, 153));
        action = (String) this.fields.get(Base64DecryptUtils.decrypt(new byte[]{}, 56));
        category = (String) this.fields.get(HexDecryptUtils.decrypt(new byte[]{}, 106));
        source = (String) this.fields.get(Base64DecryptUtils.decrypt(new byte[]{}, 69));
        target = (String) this.fields.get(Base64DecryptUtils.decrypt(new byte[]{}, 196));
        priority = (int) this.fields.get(HexDecryptUtils.decrypt(new byte[]{}, 219));
        level = (int) this.fields.get(HexDecryptUtils.decrypt(new byte[]{}, 126));
        stage = (int) this.fields.get(HexDecryptUtils.decrypt(new byte[]{}, 248));
        payload = (String) this.fields.get(HexDecryptUtils.decrypt(new byte[]{}, 183));
        optOut = (int) this.fields.get(HexDecryptUtils.decrypt(new byte[]{}, 198));
        buildLabel();
    }

    /**
     * Inverts optOut to an int before storing it, so the field and the map entry agree. For
     * example, passing true gives 0 in both places.
     */
    public AnalyticsEvent(String eventName, int eventType, String action, String category, String source, String target, int priority, int level, int stage, String payload, boolean optOut) {
        this.eventName = eventName;
        this.eventType = eventType;
        this.action = action;
        this.category = category;
        this.source = source;
        this.target = target;
        this.priority = priority;
        this.level = level;
        this.stage = stage;
        this.payload = payload;
        this.optOut = optOut ? 0 : 1;
        fields.put(HexDecryptUtils.decrypt(new byte[]{}, 190), eventName);
        fields.put(HexDecryptUtils.decrypt(new byte[]{}, 55), eventType);
        fields.put(Base64DecryptUtils.decrypt(new byte[]{}, 199), action);
        fields.put(HexDecryptUtils.decrypt(new byte[]{}, 234), category);
        fields.put(HexDecryptUtils.decrypt(new byte[]{}, 206), source);
        fields.put(HexDecryptUtils.decrypt(new byte[]{}, 63), target);
        fields.put(HexDecryptUtils.decrypt(new byte[]{}, 101), priority);
        fields.put(HexDecryptUtils.decrypt(new byte[]{}, 132), level);
        fields.put(HexDecryptUtils.decrypt(new byte[]{}, 1), stage);
        fields.put(HexDecryptUtils.decrypt(new byte[]{}, 227), payload);
        fields.put(Base64DecryptUtils.decrypt(new byte[]{}, 75), this.optOut);
        buildLabel();
    }

    public int getLevel() {
        return level;
    }

    public String getSource() {
        return source;
    }

    public String getTarget() {
        return target;
    }

    public String getPayload() {
        return payload;
    }

    public String getEventName() {
        return eventName;
    }

    public int getEventType() {
        return eventType;
    }

    public String getAction() {
        return action;
    }

    public String getCategory() {
        return category;
    }

    public int getPriority() {
        return priority;
    }

    /**
     * A label is produced only when priority is 0. A base is chosen by whether stage equals
     * AdInfo.STAGE_PRIMARY, and if target equals one of the listed strings, the base is wrapped in
     * that branch's prefix and suffix; the first matching branch wins. For any other priority,
     * label keeps its current value, which is null unless it was set earlier. Because equals is
     * called on target, target must be non-null when priority is 0.
     */
    public void buildLabel() {
        if (priority == 0) {
            if (stage == AdInfo.STAGE_PRIMARY) {
                label = HexDecryptUtils.decrypt(new byte[]{}, 109);
            } else {
                label = Base64DecryptUtils.decrypt(new byte[]{}, 29);
            }
            if (target.equals(Base64DecryptUtils.decrypt(new byte[]{}, 7))) {
                label = Base64DecryptUtils.decrypt(new byte[]{}, 7) + label + Base64DecryptUtils.decrypt(new byte[]{}, 131);
            } else if (target.equals(Base64DecryptUtils.decrypt(new byte[]{}, 7))) {
                label = HexDecryptUtils.decrypt(new byte[]{}, 124) + label + Base64DecryptUtils.decrypt(new byte[]{}, 117);
            } else if (target.equals(Base64DecryptUtils.decrypt(new byte[]{}, 127))) {
                label = HexDecryptUtils.decrypt(new byte[]{}, 37) + label + Base64DecryptUtils.decrypt(new byte[]{}, 223);
            } else if (target.equals(Base64DecryptUtils.decrypt(new byte[]{}, 214))) {
                label = Base64DecryptUtils.decrypt(new byte[]{}, 229) + label + HexDecryptUtils.decrypt(new byte[]{}, 39);
            } else if (target.equals(Base64DecryptUtils.decrypt(new byte[]{}, 150))) {
                label = Base64DecryptUtils.decrypt(new byte[]{}, 181) + label + HexDecryptUtils.decrypt(new byte[]{}, 111);
            } else if (target.equals(Base64DecryptUtils.decrypt(new byte[]{}, 145))) {
                label = Base64DecryptUtils.decrypt(new byte[]{}, 215) + label + HexDecryptUtils.decrypt(new byte[]{}, 132);
            } else if (target.equals(HexDecryptUtils.decrypt(new byte[]{}, 22))) {
                label = Base64DecryptUtils.decrypt(new byte[]{}, 202) + label + Base64DecryptUtils.decrypt(new byte[]{}, 154);
            } else if (target.equals(HexDecryptUtils.decrypt(new byte[]{}, 10))) {
                label = HexDecryptUtils.decrypt(new byte[]{}, 184) + label + HexDecryptUtils.decrypt(new byte[]{}, 36);
            } else if (target.equals(Base64DecryptUtils.decrypt(new byte[]{}, 241))) {
                label = HexDecryptUtils.decrypt(new byte[]{}, 179) + label + HexDecryptUtils.decrypt(new byte[]{}, 255);
            } else if (target.equals(HexDecryptUtils.decrypt(new byte[]{}, 116))) {
                label = Base64DecryptUtils.decrypt(new byte[]{}, 174) + label + Base64DecryptUtils.decrypt(new byte[]{}, 29);
            } else if (target.equals(HexDecryptUtils.decrypt(new byte[]{}, 122))) {
                label = HexDecryptUtils.decrypt(new byte[]{}, 130) + label + HexDecryptUtils.decrypt(new byte[]{}, 122);
            }
        }
        // This put runs for every priority. After setLabel, a later call with a non-zero priority
        // copies the new label into the map, while priority 0 recomputes the label first.
        fields.put(Base64DecryptUtils.decrypt(new byte[]{}, 6), label);
    }

    /**
     * Serialises only the map, so a public field changed directly without updating fields is not
     * reflected in the output.
     */
    @Override
    public String toString() {
        return new JSONObject(fields).toString();
    }

    /**
     * Changes only the field. The map keeps the old label until buildLabel runs again.
     */
    public void setLabel(String label2) {
        label = label2;
    }
}
