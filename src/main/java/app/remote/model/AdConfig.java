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
    public int version;
    public int count;
    public AdRule primaryRule; // 主规则
    public AdRule secondaryRule; // 次规则
    public AdSlotList slotList; // 广告位配置: key <-> slot
    public List<AdSlot> adSlots;
    public HashMap<String, AdSlot> slotMap;

    public AdConfig(JSONObject json) {
        if (json == null) {
            AppLog2.logWithCaller(tag, HexDecryptUtils.decrypt(new byte[]{}, 134));
            return;
        }

        try {
            version = json.optInt(HexDecryptUtils.decrypt(new byte[]{115, 27, 116, 3, 92, 49, 80, 40}, 0));
            count = json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 156));

            if (json.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 243)) != null) { // 主规则
                JSONObject item1 = json.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 46));
                primaryRule = new AdRule(item1);
            }

            if (json.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 79)) != null) { // 次规则
                JSONObject item2 = json.optJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 237));
                secondaryRule = new AdRule(item2);
            } else {
                AppLog2.logWithCaller(tag, Base64DecryptUtils.decrypt(new byte[]{}, 206));
            }

            if (json.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 80)) != null) { // 广告位
                JSONArray item3 = json.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 151));
                slotList = new AdSlotList(item3);
            }

            JSONArray item4 = json.optJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 129));
            adSlots = new ArrayList<>();
            slotMap = new HashMap<>();

            if (item4 != null && item4.length() > 0) {
                for (int i = 0; i < item4.length(); i++) {
                    JSONObject jsonObject = item4.getJSONObject(i);
                    AdSlot adSlot = new AdSlot(jsonObject);
                    slotMap.put(AdSlot.getKey(adSlot), adSlot);
                    adSlots.add(adSlot);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AdRule getSecondaryRule() {
        return secondaryRule;
    }

    public AdRule getPrimaryRule() {
        return primaryRule;
    }

    public int getVersion() {
        return version;
    }

    public AdSlotList getSlotList() {
        return slotList;
    }

    public int getCount() {
        return count;
    }

    // 广告位定义
    public class AdSlotList {
        public List<AdConfigItem> slots = new ArrayList<>();
        public HashMap<String, AdConfigItem> slotMap = new HashMap<>();
        public AdSlotList(JSONArray slots) {
            try {
                for (int i = 0; i < slots.length(); i++) {
                    JSONObject jsonObject = slots.getJSONObject(i);
                    AdConfigItem item = new AdConfigItem(jsonObject);
                    this.slots.add(item);
                    slotMap.put(item.key, item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // 广告位
    public class AdSlot {
        public int hitCount;
        public int lowerBound;
        public int upperBound;
        public int cap;
        public String key;

        public static String getKey(AdSlot adSlot) {
            return adSlot.key;
        }

        public AdSlot(JSONObject json) {
            key = json.optString(Base64DecryptUtils.decrypt(new byte[]{}, 106));
            lowerBound = json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 170), -1);
            hitCount = json.optInt(HexDecryptUtils.decrypt(new byte[]{}, 93));
            upperBound = json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 44));
            cap = json.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 98), -1);
        }
    }

    public class AdRule {
        public int first;
        public int second;
        public int third;
        public int fourth;

        public AdRule(JSONObject item) {
            first = item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 232));
            second = item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 132));
            item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 143));
            third = item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 6));
            fourth = item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 135));
            item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 103));
        }
    }

    // 广告配置
    public class AdConfigItem {
        public String key;
        public int width;
        public int height;
        public int offsetX;
        public int offsetY;
        public int duration;
        public int rate;
        public int delay;
        public int flag;

        public AdConfigItem(JSONObject item) {
            key = item.optString(Base64DecryptUtils.decrypt(new byte[]{}, 79));
            width = item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 167));
            height = item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 234));
            offsetX = item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 113));
            offsetY = item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 120));
            duration = item.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 38));
            rate = item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 0));
            delay = item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 133));
            flag = item.optInt(HexDecryptUtils.decrypt(new byte[]{}, 85), -1);
        }
    }
}
