/*
 * Parses an XML string into a flat map and answers lookups from it, with a fallback default. Each
 * direct child element of the root becomes one entry: the element name maps to the value of that
 * element's first child node. fromXml builds a fresh instance and runs parseInto on it. It returns
 * null when the input is empty or parsing fails. getValue then reads the map that parseInto
 * filled.
 */
package app.config.remote;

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

public class XmlConfig {
    public final HashMap<String, String> values = new HashMap<>();

    public static XmlConfig fromXml(String xml) {
        if (TextUtils.isEmpty(xml)) {
            return null;
        }

        XmlConfig xmlConfig = new XmlConfig();
        // parseInto adds to the map of the instance it runs on, so a new instance keeps entries
        // from earlier documents out of the result.
        return xmlConfig.parseInto(xml) ? xmlConfig : null;
    }

    public String getValue(String name, String defaultValue) {
        // containsKey is used rather than a null check, so a key stored with a null value returns
        // null, not the default.
        if (values.containsKey(name)) {
            return values.get(name);
        } else {
            return defaultValue;
        }
    }

    public final boolean parseInto(String xml) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // Turns off external entities where the parser supports it; an unsupported feature is
            // ignored and parsing goes on with the parser's defaults.
            factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
            // Parser does not support these features
        }
        DocumentBuilder builder;
        Document document;
        try {
            builder = factory.newDocumentBuilder();
            // getBytes encodes with the platform default charset before the parser reads the
            // bytes.
            document = builder.parse(new ByteArrayInputStream(xml.getBytes()));
            Element root = document.getDocumentElement();
            if (root != null) {
                NodeList children = root.getChildNodes();
                for (int i = 0; i < children.getLength(); i++) {
                    Node child = children.item(i);
                    if (child != null && child.getNodeType() == Node.ELEMENT_NODE) {
                        Element element = (Element) child;
                        // An empty element such as <a/> has no first child and is skipped. If the
                        // first child is an element, its node value is null and null is stored. A
                        // repeated name overwrites the earlier entry.
                        if (element.getFirstChild() != null) {
                            values.put(element.getNodeName(), element.getFirstChild().getNodeValue());
                        }
                    }
                }
            }
            return true;
        } catch (ParserConfigurationException | SAXException | IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
