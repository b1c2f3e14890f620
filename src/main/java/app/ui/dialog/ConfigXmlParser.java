package app.ui.dialog;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The fee points of a pay channel, read from its fee-point file in the assets:
 * {@code <feedata><item name="1" price="600" title="..." unit="..." code="..."/>...</feedata>}.
 * name is the fee point's id, price its price in fen, code the channel's product code.
 */
public class ConfigXmlParser {
    private final List<FeeInfo> items = new ArrayList<FeeInfo>();

    public static class FeeInfo {
        private final Element element;

        FeeInfo(Element element) {
            this.element = element;
        }

        public String getName() {
            return element.getAttribute("name");
        }

        /** The price in fen. */
        public int getRank() {
            try {
                return Integer.parseInt(element.getAttribute("price"));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public String getTitle() {
            return element.getAttribute("title");
        }

        public String getUnit() {
            return element.getAttribute("unit");
        }

        public String getCode() {
            return element.getAttribute("code");
        }

        @Override
        public String toString() {
            return toJson().toString();
        }

        JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("name", getName()).put("price", getRank()).put("title", getTitle())
                        .put("unit", getUnit()).put("code", getCode());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }
    }

    /** Reads the asset file; null when it is missing or no fee-point file. */
    public static ConfigXmlParser load(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ConfigXmlParser parser = new ConfigXmlParser();
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in)
                    .getDocumentElement().getElementsByTagName("item");
            for (int i = 0; i < nodes.getLength(); i++) {
                parser.items.add(new FeeInfo((Element) nodes.item(i)));
            }
            return parser;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public FeeInfo findFirstItemByName(String name) {
        for (FeeInfo item : items) {
            if (item.getName().equals(name)) {
                return item;
            }
        }
        return null;
    }

    /** The fee points as a JSON array. */
    @Override
    public String toString() {
        JSONArray array = new JSONArray();
        for (FeeInfo item : items) {
            array.put(item.toJson());
        }
        return array.toString();
    }
}
