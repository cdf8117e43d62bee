/*
 * Walks an XML string with Android's pull parser and collects three results into public fields.
 * Fields nested inside one marker tag go into a map, strings split from another tag's text go into
 * a list, and the values of one attribute on a third tag go into another list. Tag names, the
 * split separator and the input encoding all come from StringDecoder and StringResolver calls at
 * parse time. parse remembers the last source, so calling it again with the same string leaves the
 * fields untouched; a different string clears them first. Entry lists and entry attributes are
 * built during parsing but live only in locals.
 */
package app.config.remote;

import android.util.Xml;

import app.support.text.codec.strings.StringDecoder;
import app.support.text.codec.strings.StringResolver;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlPullReader {
    /**
     * Null until the marker start tag is seen, and reset to null for each new source.
     */
    public HashMap<String, String> fieldValues;
    public String lastSource;
    public final ArrayList<String> arrayValues = new ArrayList<>();
    public final ArrayList<String> attributeValues = new ArrayList<>();

    public void parse(String source) {
        // Skip re-parsing the same document
        if (lastSource != null && lastSource.equals(source)) {
            return;
        }
        // Results are cleared before parsing, so after a failure the fields hold only what was
        // read from this source before the error.
        fieldValues = null;
        arrayValues.clear();
        attributeValues.clear();

        XmlPullParser xmlPullParser = Xml.newPullParser();
        ByteArrayInputStream inputStream = new ByteArrayInputStream(source.getBytes());

        try {
            xmlPullParser.setInput(inputStream, StringDecoder.decode(new byte[]{}, 81));
            int eventType = xmlPullParser.getEventType();

            ArrayList<XmlAttributes> entryList = null;
            XmlAttributes attributes = null;
            // True from the marker start tag until its closing tag. While it is set, any start tag
            // not matched by an earlier branch is read as a field. This includes the tags handled
            // by the two branches after it, which are then stored as fields instead.
            boolean innerTag = false;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        name = xmlPullParser.getName();

                        if (StringDecoder.decode(new byte[]{}, 250).equals(name)) {
                            entryList = new ArrayList<XmlAttributes>();
                        } else if (StringDecoder.decode(new byte[]{}, 136).equals(name)) {
                            entryList = new ArrayList<XmlAttributes>();
                        } else if (StringResolver.decode(new byte[]{}, 3).equals(name)) {
                            entryList = new ArrayList<XmlAttributes>();
                        } else if (StringResolver.decode(new byte[]{}, 28).equals(name)) {
                            entryList = new ArrayList<XmlAttributes>();
                        } else if (StringResolver.decode(new byte[]{}, 130).equals(name)) {
                            entryList = new ArrayList<XmlAttributes>();
                        } else if (StringResolver.decode(new byte[]{}, 72).equals(name)) {
                            HashMap<String, String> attrMap = new HashMap<String, String>();
                            int count = xmlPullParser.getAttributeCount();
                            for (int i = 0; i < count; i++) {
                                attrMap.put(xmlPullParser.getAttributeName(i), xmlPullParser.getAttributeValue(i));
                            }
                            // Replaced on each such tag; the END_TAG branch adds whichever object
                            // is latest to the current entry list.
                            attributes = new XmlAttributes(attrMap);
                        } else if (StringDecoder.decode(new byte[]{}, 150).equals(name)) {
                            // A second marker tag starts a new map and drops the fields gathered
                            // so far.
                            fieldValues = new HashMap<String, String>();
                            innerTag = true;
                        } else if (innerTag) {
                            // nextText consumes the element's text and its end tag, so the END_TAG
                            // branch never sees this element. For an element that has child
                            // elements, nextText throws, and parsing stops in the catch.
                            String fieldValue = xmlPullParser.nextText();
                            // A repeated field name overwrites the earlier value.
                            fieldValues.put(name, fieldValue);
                        } else if (StringResolver.decode(new byte[]{}, 151).equals(name)) {
                            String text = xmlPullParser.nextText();
                            // Empty text adds nothing. Otherwise every piece is appended, with the
                            // separator read as a regular expression. Empty pieces between
                            // separators are kept; String.split drops only the trailing ones.
                            if (text.length() > 0) {
                                String[] tags = text.split(StringResolver.decode(new byte[]{}, 6));
                                if (tags.length > 0) {
                                    Collections.addAll(arrayValues, tags);
                                }
                            }
                        } else if (StringResolver.decode(new byte[]{}, 149).equals(name)) {
                            // A null namespace matches the attribute by local name alone; a tag
                            // without the attribute adds nothing.
                            String attr = xmlPullParser.getAttributeValue(null, StringResolver.decode(new byte[]{}, 167));
                            if (attr != null) {
                                attributeValues.add(attr);
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = xmlPullParser.getName();
                        if (StringResolver.decode(new byte[]{}, 132).equals(name)) {
                            if (entryList != null) {
                                // Adds the most recent attributes object to the list, which is
                                // null if no attribute tag has been seen yet.
                                entryList.add(attributes);
                            }
                        } else if (StringResolver.decode(new byte[]{}, 186).equals(name)) {
                            // Ends field collection; the map gathered so far stays in fieldValues.
                            innerTag = false;
                        }
                        break;
                    default:
                        break;
                }
                eventType = xmlPullParser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            // Errors are printed and swallowed, and the fields keep whatever was collected before
            // the error.
            e.printStackTrace();
        }

        // Recorded even after a failure, so a later call with the same string returns at once
        // without parsing.
        lastSource = source;
    }
}
