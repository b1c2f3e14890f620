/*
 * Reads a flat XML document into a map from each direct child element name of the root to the
 * value of that element's first child node. fromXml returns null for a null or empty string or
 * when parsing fails, so callers get either a filled reader or null, and getValue then looks keys
 * up with a fallback.
 */
package app.remote.config;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class XmlKeyValueReader {

    public final HashMap<String, String> entries = new HashMap<>();

    public static XmlKeyValueReader fromXml(final String xmlContent) {
        if (TextUtils.isEmpty(xmlContent)) {
            return null;
        }
        final XmlKeyValueReader keyValueReader = new XmlKeyValueReader();
        if (keyValueReader.parseXml(xmlContent)) {
            return keyValueReader;
        } else {
            return null;
        }
    }

    public String getValue(final String key, final String defaultValue) {
        // containsKey is checked so a key stored with a null value returns null rather than the
        // default.
        return entries.containsKey(key) ? entries.get(key) : defaultValue;
    }

    public final boolean parseXml(final String xml) {
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();

        try {
            DocumentBuilder documentBuilder = documentBuilderFactory.newDocumentBuilder();
            Document document = documentBuilder.parse(new ByteArrayInputStream(xml.getBytes()));

            Element rootElement = document.getDocumentElement();
            if (rootElement != null) {
                NodeList nodeList = rootElement.getChildNodes();

                for (int i = 0; i < nodeList.getLength(); i++) {
                    Node node = nodeList.item(i);
                    if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {
                        Element element = (Element) node;
                        // Only the first child is read, e.g. <a>x<b/>y</a> stores "x"; if that
                        // child is an element its node value is null. A repeated element name
                        // keeps the last value.
                        if (element.getFirstChild() != null) {
                            entries.put(element.getNodeName(), element.getFirstChild().getNodeValue());
                        }
                    }
                }
            }
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }
}
