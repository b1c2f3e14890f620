/*
 * Parses an XML configuration string with a pull parser into three public results: keyList,
 * valueList and the values map. A call with the same string as the previous call returns at once
 * and keeps the earlier results; otherwise all three are reset first. Once the tag that creates
 * values is met, every later start tag not caught by an earlier branch is stored as a name-to-text
 * entry until the matching end tag clears the flag. Read errors are printed and stop the loop,
 * keeping what was read so far.
 */
package app.remote.config;

import android.util.Xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlConfig {
    /**
     * Stored even after a failed parse, so the same string is not parsed again.
     */
    public String lastXml;
    public final ArrayList<String> keyList = new ArrayList<>();
    public HashMap<String, String> values;
    public final ArrayList<String> valueList = new ArrayList<>();

    public void parse(String strXml) {
        if (lastXml != null && lastXml.equals(strXml)) {
            return;
        }

        values = null;
        keyList.clear();
        valueList.clear();
        XmlPullParser pullParser = Xml.newPullParser();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(strXml.getBytes());

        try {
            pullParser.setInput(inputStream, Base64DecryptUtils.decrypt(new byte[]{}, 201));
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            lastXml = strXml;
            return;
        }

        int eventType;
        // True between the values start tag and its end tag; tag names checked in earlier branches
        // are still handled by those branches while it is set.
        boolean reachedValues = false;
        ArrayList<XmlAttributeItem> itemAttributesList = null;
        XmlAttributeItem attributeItem = null;
        try {
            eventType = pullParser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String nodeName;
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        nodeName = pullParser.getName();
                        if (Base64DecryptUtils.decrypt(new byte[]{}, 47).equals(nodeName)) {
                            // Each of these five tags starts a new list, dropping items gathered
                            // under an earlier one.
                            itemAttributesList = new ArrayList<>();
                        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 219).equals(nodeName)) {
                            itemAttributesList = new ArrayList<>();
                        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 10).equals(nodeName)) {
                            itemAttributesList = new ArrayList<>();
                        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 164).equals(nodeName)) {
                            itemAttributesList = new ArrayList<>();
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 67).equals(nodeName)) {
                            itemAttributesList = new ArrayList<>();
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 222).equals(nodeName)) {
                            HashMap<String, String> attributes = new HashMap<>();
                            int count = pullParser.getAttributeCount();
                            for (int i = 0; i < count; ++i) {
                                attributes.put(pullParser.getAttributeName(i), pullParser.getAttributeValue(i));
                            }
                            attributeItem = new XmlAttributeItem(attributes);
                        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 111).equals(nodeName)) {
                            values = new HashMap<>();
                            reachedValues = true;
                        } else if (reachedValues) {
                            // nextText reads a text-only element and leaves the parser on its end
                            // tag, so the loop's next() moves past it; an element with child tags
                            // makes it throw, which ends parsing.
                            String value = pullParser.nextText();
                            values.put(nodeName, value);
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 232).equals(nodeName)) {
                            String value = pullParser.nextText();
                            if (value.length() > 0) {
                                // split drops trailing empty parts but keeps empty inner ones, and
                                // every part is appended in order.
                                String[] keys = value.split(HexDecryptUtils.decrypt(new byte[]{}, 140));
                                if (keys.length > 0) {
                                    Collections.addAll(keyList, keys);
                                }
                            }
                        } else if (Base64DecryptUtils.decrypt(new byte[]{}, 217).equals(nodeName)) {
                            // Reads one named attribute in no namespace; tags without it add
                            // nothing.
                            String key = pullParser.getAttributeValue(null, Base64DecryptUtils.decrypt(new byte[]{}, 191));
                            if (key != null) {
                                valueList.add(key);
                            }
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        nodeName = pullParser.getName();
                        if (Base64DecryptUtils.decrypt(new byte[]{}, 106).equals(nodeName)) {
                            if (itemAttributesList != null) {
                                // The last item built is appended only after a list tag has opened
                                // a list; it is null if no item tag came first.
                                itemAttributesList.add(attributeItem);
                            }
                        } else if (HexDecryptUtils.decrypt(new byte[]{}, 207).equals(nodeName)) {
                            reachedValues = false;
                        }
                        break;
                }

                eventType = pullParser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            e.printStackTrace();
        }

        // Also reached after a read error, so partial results stay cached for this string.
        lastXml = strXml;
    }
}
