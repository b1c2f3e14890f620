/*
 * Builds a configuration from a JSON document, reading it first from an app asset and, when that
 * result is missing or not enabled, from the text of an element in an XML file in the app's files
 * directory. fromJson creates an instance, and parseConfig fills three lists (groups of items,
 * entries and rule sets) plus the enabled flag, with each nested class parsing its own JSON
 * object. parseConfig also stores a nested JSON string in the static configJson. getRemoteVersion
 * and getConfigVersion parse that string again to fill shared static version fields, so they only
 * return fresh values after a parse has set configJson. findItem looks up an item by group name
 * and item name, ignoring case.
 */
package app.remote.config;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import app.assets.loader.JsonUtils;
import app.assets.loader.AppLog2;
import app.box.core.sdk.service.ConfigService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;

/**
 * getConfigJson returns the static configJson, so every instance reports the value left by the
 * most recent parse that set it.
 */
public class RemoteConfig implements ConfigService {

    /**
     * Shared by all instances and overwritten by parseConfig; while it is empty, both version
     * getters skip parsing and return their cached value.
     */
    public static String configJson = "";
    /**
     * These cached versions keep their last value when configJson is empty or fails to parse.
     */
    public static int remoteVersion = 0;
    public static int configVersion = 0;

    public final ConfigGroupList groups = new ConfigGroupList();
    public final ConfigEntryList entries = new ConfigEntryList();
    public final ConfigRuleList rules = new ConfigRuleList();
    /**
     * Stays false unless the JSON holds the flag key with the integer 1; load uses it to choose
     * between the asset and the XML fallback.
     */
    public boolean enabled = false;
    /**
     * Set only by fromJson, and only after parseConfig succeeds.
     */
    public String rawJson;

    public RemoteConfig() {
        Base64DecryptUtils.decrypt(new byte[]{}, 31);
    }

    /**
     * Parses configJson on each call; optInt yields 0 when the key is missing, so valid JSON
     * without the key resets remoteVersion to 0, while invalid JSON leaves the previous value in
     * place.
     */
    public static int getRemoteVersion() {
        if (!TextUtils.isEmpty(configJson)) {
            try {
                JSONObject xml = new JSONObject(configJson);
                remoteVersion = xml.optInt(HexDecryptUtils.decrypt(new byte[]{}, 8));
                AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[]{}, 156),
                        HexDecryptUtils.decrypt(new byte[]{}, 0) + remoteVersion);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return remoteVersion;
    }

    /**
     * Works like getRemoteVersion but reads a different key into configVersion, with the same
     * reset-to-0 and keep-on-error behaviour.
     */
    public static int getConfigVersion() {
        if (!TextUtils.isEmpty(configJson)) {
            try {
                JSONObject xml = new JSONObject(configJson);
                configVersion = xml.optInt(HexDecryptUtils.decrypt(new byte[]{}, 35));
                AppLog2.logWithCaller(Base64DecryptUtils.decrypt(new byte[]{}, 89),
                        Base64DecryptUtils.decrypt(new byte[]{}, 48) + configVersion);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return configVersion;
    }

    /**
     * The asset result wins only if it parsed and is enabled; otherwise any parsed XML result is
     * returned, enabled or not. For example, an asset with the flag 0 and no XML file returns the
     * disabled asset config, and if both fail the result is null.
     */
    public static RemoteConfig load(@NonNull Context context) {
        RemoteConfig ret = fromJson(readAssetText(context));
        if (ret != null && ret.enabled)
            return ret;
        RemoteConfig fallback = fromJson(readXmlText(context));
        if (fallback != null)
            return fallback;
        return ret;
    }

    /**
     * Checking the asset listing first means a missing asset returns null without an open attempt;
     * the buffer is sized from available() and filled by a single read, then decoded as UTF-8.
     */
    public static String readAssetText(@NonNull Context context) {
        String assetName = HexDecryptUtils.decrypt(new byte[]{}, 66);
        try {
            boolean fileExists = false;
            // The empty path lists the root of the assets folder.
            String[] files = context.getAssets().list("");
            if (files != null) {
                for (String file : files) {
                    if (file.equals(assetName)) {
                        fileExists = true;
                        break;
                    }
                }
            }
            if (fileExists) {
                InputStream is = context.getAssets().open(assetName);
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();

                return new String(buffer, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the text content of the first element with the decrypted tag name, or null when the
     * file is absent, parsing throws, or no such element exists; every exception is swallowed.
     */
    public static String readXmlText(@NonNull Context context) {
        String configFilePath = context.getFilesDir().getAbsolutePath()
                + File.separator + HexDecryptUtils.decrypt(new byte[]{}, 235);
        File file = new File(configFilePath);

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // With this feature set, a document containing a DOCTYPE declaration fails to parse,
            // so readXmlText returns null for it.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (Exception e) {
            // not every parser supports this feature
        }
        try {
            InputStream inputStream = new FileInputStream(file);
            // item(0) gives null when no element matches, which the check below handles.
            Element text = (Element) factory.newDocumentBuilder().parse(inputStream).getDocumentElement()
                    .getElementsByTagName(Base64DecryptUtils.decrypt(new byte[]{}, 196)).item(0);
            if (text != null) {
                return text.getTextContent();
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns null for null or empty text and whenever parseConfig reports failure, so callers get
     * either null or a config with rawJson set.
     */
    public static RemoteConfig fromJson(String json) {
        if (TextUtils.isEmpty(json))
            return null;
        else {
            RemoteConfig cfg = new RemoteConfig();
            if (cfg.parseConfig(json)) {
                cfg.rawJson = json;
                return cfg;
            }
        }
        return null;
    }

    /**
     * Success needs all three arrays present with at least one element each, even if every element
     * is rejected. For example, a groups array of [{}] adds no group (it has no items key) but
     * still counts as present. A JSONException at any step skips every later step and keeps the
     * flags already set.
     */
    public final boolean parseConfig(String json) {
        boolean groupsOk = false;
        boolean entriesOk = false;
        boolean rulesOk = false;

        try {
            JSONObject jsonObject = new JSONObject(json);

            if (jsonObject.has(HexDecryptUtils.decrypt(new byte[]{}, 23)))
                groupsOk = parseGroups(jsonObject.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 215)));

            if (jsonObject.has(HexDecryptUtils.decrypt(new byte[]{}, 35)))
                entriesOk = parseEntries(jsonObject.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 108)));

            if (jsonObject.has(HexDecryptUtils.decrypt(new byte[]{}, 239)))
                rulesOk = parseRules(jsonObject.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 133)));

            // getInt throws when the value is not numeric, which ends parsing here and leaves the
            // later steps undone.
            if (jsonObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 209)))
                enabled = jsonObject.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 124)) == 1;

            if (jsonObject.has(HexDecryptUtils.decrypt(new byte[]{}, 129)))
                jsonObject.getString(HexDecryptUtils.decrypt(new byte[]{}, 176));

            if (jsonObject.has(Base64DecryptUtils.decrypt(new byte[]{}, 221)))
                jsonObject.getString(HexDecryptUtils.decrypt(new byte[]{}, 116));

            if (jsonObject.has(HexDecryptUtils.decrypt(new byte[]{}, 183)))
                jsonObject.getString(HexDecryptUtils.decrypt(new byte[]{}, 81));

            // The inner object's optString returns "" when its key is missing, so a present,
            // non-empty data string always overwrites the shared configJson, possibly with "".
            if (jsonObject.has(HexDecryptUtils.decrypt(new byte[]{}, 152))) {
                String data = jsonObject.getString(HexDecryptUtils.decrypt(new byte[]{}, 23));
                if (!TextUtils.isEmpty(data)) {
                    JSONObject xml = new JSONObject(data);
                    configJson = xml.optString(HexDecryptUtils.decrypt(new byte[]{}, 223));
                }
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        // a failure after the three lists are parsed does not change the result
        return groupsOk && entriesOk && rulesOk;
    }


    @Override
    public String getConfigJson() {
        return configJson;
    }

    /**
     * Clearing first makes a re-parse replace the rules; an element that is not an object throws,
     * is logged and skipped, and the result depends on the array length, not on how many sets were
     * added.
     */
    public final boolean parseRules(JSONArray array) {
        rules.clear();
        for (int i=0; i<array.length(); ++i) {
            try {
                RuleSet set = new RuleSet();
                if (set.parse(array.getJSONObject(i)))
                    rules.add(set);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.length() > 0;
    }


    /**
     * Uses the same clear, skip-on-error and length-based result as parseRules; ConfigEntry.parse
     * always returns true, so every object element is kept.
     */
    public final boolean parseEntries(JSONArray array) {
        entries.clear();
        for (int i=0; i<array.length(); ++i) {
            try {
                ConfigEntry temp = new ConfigEntry();
                if (temp.parse(array.getJSONObject(i)))
                    entries.add(temp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return array.length() > 0;
    }

    /**
     * Groups whose parse returns false, because they lack an items array, are dropped, but they
     * still count toward the length-based result.
     */
    public final boolean parseGroups(JSONArray array) {
        groups.clear();

        for (int i=0; i<array.length(); ++i) {
            try {
                ConfigGroup group = new ConfigGroup();
                if (group.parse(array.getJSONObject(i)))
                    groups.add(group);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return array.length() > 0;
    }

    /**
     * Returns the lookup from the first group whose name matches ignoring case, without searching
     * later groups. For example, with group "A" lacking item x and group "a" holding it,
     * findItem("a","x") returns null.
     */
    public ConfigItem findItem(String group, String name) {

        if ( !(groups.size() > 0 && !TextUtils.isEmpty(group) && !TextUtils.isEmpty(name)))
            return null;

        for (int i=0; i<groups.size(); ++i) {
            if ((groups.get(i) != null)
                    && (ConfigGroup.getName(groups.get(i)).toLowerCase().equals(group.toLowerCase())))
                return groups.get(i).findItem(name);

        }

        return null;
    }

    public ConfigGroupList getGroups() {
        return groups;
    }

    /**
     * attributes mirrors the parsed fields as strings; extras keys are written last, so an extras
     * key equal to an earlier attribute key replaces that value.
     */
    public static class ConfigEntry {
        public final HashMap<String,String> attributes = new HashMap<>();
        public String keyword;
        public String url;
        public String label;
        public HashMap<String,String> extras = null;
        public int priority;
        public String[] tags = null;

        public boolean parse(JSONObject object) {
            keyword = JsonUtils.optString(object, Base64DecryptUtils.decrypt(new byte[]{}, 124), "");
            url = JsonUtils.optString(object, Base64DecryptUtils.decrypt(new byte[]{}, 74), "");
            label = JsonUtils.optString(object, Base64DecryptUtils.decrypt(new byte[]{}, 196), "");
            // When the key is missing, priority defaults to 100 and is stored in attributes as
            // "100".
            priority = JsonUtils.optInt(object, Base64DecryptUtils.decrypt(new byte[]{}, 151), 100);
            String t = JsonUtils.optString(object, Base64DecryptUtils.decrypt(new byte[]{}, 74), "");
            if (!TextUtils.isEmpty(t))
                tags = t.split(Base64DecryptUtils.decrypt(new byte[]{}, 64));

            attributes.put(HexDecryptUtils.decrypt(new byte[]{}, 92), keyword);
            attributes.put(Base64DecryptUtils.decrypt(new byte[]{}, 44), url);
            attributes.put(Base64DecryptUtils.decrypt(new byte[]{}, 49), label);
            attributes.put(Base64DecryptUtils.decrypt(new byte[]{}, 6), "" + priority);
            // The joined tag string gets a separator after every tag, then its final character is
            // cut off before it is stored.
            if (tags != null) {
                StringBuilder stringBuilder = new StringBuilder();
                for (String tag: tags)
                    stringBuilder.append(tag).append(HexDecryptUtils.decrypt(new byte[]{}, 196));
                String tag = stringBuilder.toString();
                tag = tag.substring(0, tag.length()-1);
                attributes.put(HexDecryptUtils.decrypt(new byte[]{}, 193), tag);
            }
            // extras is created as soon as the key exists, even if reading it then fails, so a
            // null extras means the key was absent.
            if (object.has(Base64DecryptUtils.decrypt(new byte[]{}, 251))) {
                try {
                    extras = new HashMap<>();

                    JSONObject json = object.getJSONObject(HexDecryptUtils.decrypt(new byte[]{}, 226));
                    JSONArray arr = json.names();
                    if (arr != null) {
                        for (int i = 0; i < arr.length(); i++) {
                            extras.put(arr.getString(i), json.getString(arr.getString(i)));
                            attributes.put(arr.getString(i), json.getString(arr.getString(i)));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return true;
        }
    }

    /**
     * parse always returns true; missing string keys become "" and a missing level becomes -1,
     * while group is set by the owning ConfigGroup before parse runs.
     */
    public static class ConfigItem {

        public String value;
        public String type;
        public String link;
        public int level;
        public String name;
        public String group;

        /**
         * Returns the group it was given, so callers can chain or ignore it.
         */
        public static String setGroup(ConfigItem item, String group) {
            item.group = group;
            return group;
        }

        public static String nameOf(ConfigItem item) {
            return item.name;
        }

        public boolean parse(JSONObject object) {
            name =  JsonUtils.optString(object, Base64DecryptUtils.decrypt(new byte[]{}, 33), "");
            link =  JsonUtils.optString(object, Base64DecryptUtils.decrypt(new byte[]{}, 57), "");
            JsonUtils.optString(object, HexDecryptUtils.decrypt(new byte[]{}, 214), "");
            value =  JsonUtils.optString(object, HexDecryptUtils.decrypt(new byte[]{}, 181), "");
            JsonUtils.optInt(object, HexDecryptUtils.decrypt(new byte[]{}, 212), -1);
            level =  JsonUtils.optInt(object, Base64DecryptUtils.decrypt(new byte[]{}, 221), -1);
            type =  JsonUtils.optString(object, HexDecryptUtils.decrypt(new byte[]{}, 106), "");
            return true;
        }

        public int getLevel() {
            return level;
        }

        public String getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        public String getGroup() {
            return group;
        }

        public String getLink() {
            return link;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * parse returns true only when the items key is present, and a failure while reading the items
     * still counts as success.
     */
    public static class ConfigGroup {

        public String name;
        public final ArrayList<ConfigItem> items = new ArrayList<>();

        public ArrayList<ConfigItem> getItems() {
            return items;
        }

        public boolean parse(JSONObject object) {
            name = JsonUtils.optString(object, Base64DecryptUtils.decrypt(new byte[]{}, 185), "");
            JsonUtils.optString(object, HexDecryptUtils.decrypt(new byte[]{}, 230), "");
            JsonUtils.optString(object, Base64DecryptUtils.decrypt(new byte[]{}, 201), "");

            if (object.has(Base64DecryptUtils.decrypt(new byte[]{}, 33))) {
                try {
                    parseItems(object.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 212)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
            return false;
        }

        /**
         * items is never cleared, so parsing the same group twice appends duplicates. Each item
         * takes the group name current at that moment, which is why parse sets name before calling
         * this.
         */
        public void parseItems(JSONArray array) {
            for (int i=0; i<array.length(); ++i) {
                try {
                    ConfigItem temp = new ConfigItem();
                    ConfigItem.setGroup(temp, name);
                    if (temp.parse(array.getJSONObject(i)))
                        items.add(temp);
                } catch (JSONException exception) {
                    exception.printStackTrace();
                }
            }
        }

        /**
         * Returns the first item whose name matches ignoring case; a null name never matches, so
         * the result is null.
         */
        public ConfigItem findItem(String name) {
            if (items.size() > 0)
                for (int i=0; i<items.size(); ++i) {
                    ConfigItem item = items.get(i);
                    if (ConfigItem.nameOf(item).equalsIgnoreCase(name))
                        return item;
                }
            return null;
        }

        public static String getName(ConfigGroup object) {
            return object.name;
        }
    }

    public String getRawJson() {
        return rawJson;
    }

    /**
     * parse always returns true, so every object element becomes a rule. If the names array is
     * missing, names stays empty, and a bad element stops reading while keeping the values added
     * before it.
     */
    public static class RuleSet {

        public final ArrayList<Integer> ids = new ArrayList<>();
        public final ArrayList<String> names = new ArrayList<>();

        public boolean parse(JSONObject object) {
            JsonUtils.optString(object, Base64DecryptUtils.decrypt(new byte[]{}, 62), "");
            try {
                byte[] encoded = new byte[9];
                encoded[0] = 113;
                encoded[1] = 56;
                encoded[2] = 75;
                encoded[3] = 109;
                encoded[4] = 49;
                encoded[5] = 81;
                encoded[6] = 61;
                encoded[7] = 61;
                encoded[8] = 10;
                JSONArray array = object.getJSONArray(Base64DecryptUtils.decrypt(encoded, 216));
                for (int i=0; i<array.length(); ++i) {
                    names.add(array.getString(i));
                }

                // ids is filled only when its key exists; a non-integer element throws and ends
                // the loop, keeping the earlier ids.
                if (object.has((Base64DecryptUtils.decrypt(new byte[]{}, 191)))) {
                    array = object.getJSONArray(Base64DecryptUtils.decrypt(new byte[]{}, 152));
                    for (int i = 0; i < array.length(); ++i) {
                        ids.add(array.getInt(i));
                    }
                }
            } catch (JSONException exception) {
                exception.printStackTrace();
            }

            return true;
        }
    }

    /**
     * Unlike the other two list types, this one is an inner class, so each instance belongs to an
     * enclosing RemoteConfig.
     */
    public class ConfigEntryList extends ArrayList<ConfigEntry> {
    }

    public static class ConfigGroupList extends ArrayList<ConfigGroup> {
    }

    public static class ConfigRuleList extends ArrayList<RuleSet> {
    }
}
