/*
 * Parses a JSON configuration object into ad limits, two range rules and per-slot settings, with
 * each nested class reading one JSON object. The constructor reads the top-level integers and
 * builds a RangeConfig for each range object that is present. It wraps one array in an AdSlotList
 * keyed by item key and turns another array into AdSlot entries, held both in order and by key.
 * Field keys come from decrypt calls at runtime, and parse errors are caught and printed, so an
 * object can end up only partly filled.
 */
package app.remote.model;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.assets.loader.AppLog2;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfig {
    public String tag = AdConfig.class.getSimpleName();
    public int dailyLimit;
    public int todayQuota;
    public RangeConfig primaryRange; // 主规则
    public RangeConfig secondaryRange; // 次规则
    public AdSlotList items; // 广告位配置: key <-> slot
    public List<AdSlot> adSlots;
    public HashMap<String, AdSlot> slots;

    /**
     * A null argument logs and returns, leaving every field at its default: the ints at 0 and all
     * references, including adSlots and slots, null.
     */
    public AdConfig(JSONObject json) {
        if (json == null) {
            AppLog2.logWithCaller(tag, HexDecryptUtils.decrypt(new byte[]{}, 134));
            return;
        }

        // One try block covers every step, so an exception stops parsing at that point; fields
        // read before it keep their values and later ones stay at their defaults.
        try {
            // optInt yields 0 when the key is missing or its value is not numeric.
            dailyLimit = json.optInt(HexDecryptUtils.decrypt(new byte[]{115, 27, 116, 3, 92, 49, 80, 40}, 0));
            todayQuota = json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 156));

            // The object is looked up twice, once to test it and once to build from it; when it is
            // missing, primaryRange stays null without any log.
            if (json.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 243)) != null) { // 主规则
                primaryRange = new RangeConfig(json.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 46)));
            }

            // Unlike the primary rule, a missing secondary object is logged.
            if (json.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 79)) != null) { // 次规则
                secondaryRange = new RangeConfig(json.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 237)));
            } else {
                AppLog2.logWithCaller(tag, Base64DecryptUtils.decrypt(new byte[]{}, 206));
            }

            if (json.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 80)) != null) { // 广告位
                items = new AdSlotList(json.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 151)));
            }

            JSONArray item4 = json.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 129));
            // Both collections are created here, after the range and list steps, so they are
            // non-null whenever parsing reaches this line, even if the array is absent or empty.
            adSlots = new ArrayList<>();
            slots = new HashMap<>();

            if (item4 != null && item4.length() > 0) {
                for (int i = 0; i < item4.length(); i++) {
                    JSONObject jsonObject = item4.getJSONObject(i);
                    AdSlot adSlot = new AdSlot(jsonObject);
                    // Slots with the same key overwrite each other in the map while every one is
                    // still appended to the list; for example, two entries with one key give
                    // adSlots size 2 but slots size 1.
                    slots.put(AdSlot.getKey(adSlot), adSlot);
                    adSlots.add(adSlot);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RangeConfig getSecondaryRange() {
        return secondaryRange;
    }

    public RangeConfig getPrimaryRange() {
        return primaryRange;
    }

    public int getDailyLimit() {
        return dailyLimit;
    }

    public AdSlotList getItems() {
        return items;
    }

    public int getTodayQuota() {
        return todayQuota;
    }

    // 广告位定义
    public class AdSlotList {
        /**
         * Keeps the entries in array order plus a lookup by key; for a repeated key the map holds
         * only the last entry.
         */
        public List<AdConfigItem> slots = new ArrayList<>();
        public HashMap<String, AdConfigItem> items = new HashMap<>();
        /**
         * A null array throws inside the try and is printed, leaving both collections empty.
         */
        public AdSlotList(JSONArray slots) {
            try {
                for (int i = 0; i < slots.length(); i++) {
                    JSONObject jsonObject = slots.getJSONObject(i);
                    AdConfigItem item = new AdConfigItem(jsonObject);
                    this.slots.add(item);
                    items.put(item.key, item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 广告位
    public class AdSlot {
        public int primaryReward;
        public int probability;
        public int secondaryReward;
        public int showCount;
        public String key;

        public static String getKey(AdSlot adSlot) {
            return adSlot.key;
        }

        /**
         * Missing probability and show count default to -1, which keeps them apart from an
         * explicit 0, while missing rewards default to 0.
         */
        public AdSlot(JSONObject json) {
            key = json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 106));
            probability = json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 170), -1);
            primaryReward = json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 93));
            secondaryReward = json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 44));
            showCount = json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 98), -1);
        }
    }

    public class RangeConfig {
        public int min;
        public int max;
        public int third;
        public int fourth;

        /**
         * Reads four integer fields, each 0 when its key is missing; the argument must be
         * non-null, which the AdConfig constructor checks before calling.
         */
        public RangeConfig(JSONObject item) {
            min = item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 232));
            max = item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 132));
            item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 143));
            third = item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 6));
            fourth = item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 135));
            item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 103));
        }
    }

    // 广告配置
    public class AdConfigItem {
        public String key;
        public int sessionCount;
        public int defaultCount;
        public int dataA;
        public int dataB;
        public int dataC;
        public int dataD;
        public int value;
        public int altValue;

        /**
         * Every int defaults to 0 when its key is missing, except altValue, which defaults to -1.
         */
        public AdConfigItem(JSONObject item) {
            key = item.optString(Base64DecryptUtils.decrypt(new byte[]{}, 79));
            sessionCount = item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 167));
            defaultCount = item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 234));
            dataA = item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 113));
            dataB = item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 120));
            dataC = item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 38));
            dataD = item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 0));
            value = item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 133));
            altValue = item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 85), -1);
        }
    }
}
