/*
 * Value type created from a map of XML attribute names to values.
 */
package app.config.remote;

import java.util.HashMap;

public class XmlAttributes {
    public XmlAttributes(HashMap<String, String> attrValues) {
    }
}
