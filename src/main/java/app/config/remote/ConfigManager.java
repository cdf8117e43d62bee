/*
 * Builds an app configuration from JSON text, taken first from a bundled asset and otherwise from
 * the text of an element in an XML file in the app's files directory. load reads each source,
 * fromJson builds a ConfigManager from it, and parseJson fills three lists: groups of items, rules
 * and filters. A config counts as valid only when all three sections are present with non-empty
 * arrays. findItem then looks up an item by group name and item key, ignoring case.
 */
package app.config.remote;

import android.content.Context;
import android.text.TextUtils;

import app.assets.payload.JsonUtils;
import app.text.codec.StringDecoder;
import app.text.codec.TextDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Holds one parsed config; the lists are final and are cleared and refilled by the parse methods.
 */
public class ConfigManager {
   public final RuleList rules;
   public final GroupList groups;
   public final FilterList filters;
   /**
    * Starts false and becomes true only when parseJson reads an int equal to 1 for its flag key.
    */
   public boolean enabled;

   /**
    * Set only by fromJson, and only after a successful parse, so it holds the exact text the lists
    * came from.
    */
   public String rawJson;

   public ConfigManager() {
      this.groups = new GroupList();
      this.rules = new RuleList();
      this.filters = new FilterList();
      this.enabled = false;
      StringDecoder.decode(new byte[]{}, 247);
   }

   // Prefers an enabled config from the assets, then the XML config in the files dir.
   public static ConfigManager load(Context context) {
      // If the asset config parses but is disabled and the XML source yields nothing, the disabled
      // asset config is still returned. If both sources fail, the result is null.
      String textJson = readAsset(context);
      ConfigManager fromAssets = fromJson(textJson);
      if (fromAssets != null && fromAssets.enabled) {
         return fromAssets;
      } else {
         String xmlData = readXmlConfig(context);
         ConfigManager webConfig = fromJson(xmlData);
         return webConfig != null ? webConfig : fromAssets;
      }
   }

   /**
    * Returns the asset's text as UTF-8, or null when no root asset has exactly that name or
    * reading throws IOException.
    */
   public static String readAsset(Context context) {
      String fileName = StringDecoder.decode(new byte[]{}, 27);
      try {
         // Checks the name against the root asset listing first, so a missing asset returns null
         // instead of throwing from open.
         String[] fileNames = context.getAssets().list("");
         boolean isFound = false;
         if (fileNames != null) {
            for(String name : fileNames) {
               if (name.equals(fileName)) {
                  isFound = true;
                  break;
               }
            }
         }
         if (isFound) {
            InputStream inputStream = context.getAssets().open(fileName);
            // Reads in a single call into a buffer sized by available(), then closes the stream
            // before decoding.
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            inputStream.close();
            return new String(buffer, StandardCharsets.UTF_8);
         }
      } catch (IOException ex) {
         ex.printStackTrace();
      }
      return null;
   }

   /**
    * Returns null for null or empty text and whenever parseJson reports failure, so callers get
    * either a complete config or nothing.
    */
   public static ConfigManager fromJson(String json) {
      if (TextUtils.isEmpty(json)) {
         return null;
      }
      ConfigManager config = new ConfigManager();
      if (config.parseJson(json)) {
         config.rawJson = json;
         return config;
      }
      return null;
   }

   public static String readXmlConfig(Context context) {
      // The file is resolved inside the app's private files directory.
      String path = context.getFilesDir().getAbsolutePath() + File.separator + StringDecoder.decode(new byte[]{}, 58);
      File file = new File(path);
      DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
      // Block external entities where the parser supports it.
      try {
         // Each feature call may throw on parsers that lack it; that is ignored and parsing still
         // goes ahead.
         dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      } catch (ParserConfigurationException ignored) {
      }
      InputStream is;
      DocumentBuilder dBuilder;
      Document doc;
      try {
         dBuilder = dbFactory.newDocumentBuilder();
         is = new FileInputStream(file);
         // Any failure from here on (no file, malformed XML, no matching element) ends in the
         // catch, and the method returns null.
         doc = dBuilder.parse(is);
         Element element = doc.getDocumentElement();
         NodeList nodeList = element.getElementsByTagName(StringDecoder.decode(new byte[]{}, 89));
         // Only the first element with the tag is used, and its full text content becomes the JSON
         // handed to fromJson.
         Element dElement = (Element) nodeList.item(0);
         if (dElement != null) {
            return dElement.getTextContent();
         }
      } catch (Exception ex) {
         // Missing or unreadable file: no config.
      }
      return null;
   }

   /**
    * Returns null at once when there are no groups or either argument is null or empty.
    */
   public Item findItem(String group, String key) {
      if (groups.size() <= 0 || TextUtils.isEmpty(group) || TextUtils.isEmpty(key)) {
         return null;
      }
      int i = 0;
      while (i < groups.size()) {
         // Group names are compared after lowercasing both sides, and null entries in the list are
         // skipped.
         if (groups.get(i) != null && Group.getName(groups.get(i)).toLowerCase().equals(group.toLowerCase())) {
            // Stops at the first group whose name matches, even when that group lacks the key;
            // later groups with the same name are never searched.
            return groups.get(i).findItem(key);
         }
         ++i;
      }
      return null;
   }

   /**
    * Clears the old rules, then adds each element whose parse succeeds; an element that is not an
    * object is logged and skipped.
    */
   public final boolean parseRules(JSONArray array) {
      rules.clear();
      for(int i = 0; i < array.length(); ++i) {
         try {
            Rule rule = new Rule();
            if (rule.parse(array.getJSONObject(i))) {
               rules.add(rule);
            }
         } catch (JSONException ex) {
            ex.printStackTrace();
         }
      }
      // Reports success whenever the array is non-empty, even if no element was added.
      return array.length() > 0;
   }

   /**
    * Each section is read only when its key is present, and the result needs all three sections to
    * succeed. For example, groups and rules present but no filters gives false.
    */
   public final boolean parseJson(String json) {
      boolean hasGroups = false;
      boolean hasRules = false;
      boolean hasFilters = false;
      try {
         JSONObject object = new JSONObject(json);
         if (object.has(TextDecoder.decode(new byte[]{}, 76))) {
            hasGroups = parseGroups(object.getJSONArray(StringDecoder.decode(new byte[]{}, 188)));
         }
         if (object.has(TextDecoder.decode(new byte[]{}, 190))) {
            hasRules = parseRules(object.getJSONArray(TextDecoder.decode(new byte[]{}, 45)));
         }
         if (object.has(StringDecoder.decode(new byte[]{}, 167))) {
            hasFilters = parseFilters(object.getJSONArray(TextDecoder.decode(new byte[]{}, 206)));
         }
         if (object.has(StringDecoder.decode(new byte[]{}, 24))) {
            // Only the int value 1 enables the config; for example, 0 or 2 leaves enabled false.
            enabled = object.getInt(StringDecoder.decode(new byte[]{}, 5)) == 1;
         }
         if (object.has(TextDecoder.decode(new byte[]{}, 250))) {
            // The strings read here and in the next two blocks are discarded. A JSONException they
            // raise is caught below without resetting flags already set.
            object.getString(TextDecoder.decode(new byte[]{}, 22));
         }
         if (object.has(StringDecoder.decode(new byte[]{}, 128))) {
            object.getString(StringDecoder.decode(new byte[]{}, 166));
         }
         if (object.has(StringDecoder.decode(new byte[]{}, 192))) {
            object.getString(StringDecoder.decode(new byte[]{}, 5));
         }

      } catch (JSONException ex) {
          ex.printStackTrace();
      }
      return hasGroups && hasRules && hasFilters;
   }

   /**
    * Works like parseRules: clears the list, keeps groups whose parse returns true, and succeeds
    * on any non-empty array.
    */
   public final boolean parseGroups(JSONArray array) {
      groups.clear();
      for (int i = 0; i < array.length(); ++i) {
         try {
            Group group = new Group();
            if (group.parse(array.getJSONObject(i))) {
               groups.add(group);
            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }
      return array.length() > 0;
   }

   public String getRawJson() {
      return rawJson;
   }

   /**
    * Works like parseGroups but for filters; Filter.parse always returns true, so every object
    * element is kept.
    */
   public final boolean parseFilters(JSONArray array) {
      filters.clear();
      for (int i = 0; i < array.length(); ++i) {
         try {
            Filter filter = new Filter();
            if (filter.parse(array.getJSONObject(i))) {
               filters.add(filter);
            }
         } catch (JSONException ex) {
            ex.printStackTrace();
         }
      }
      return array.length() > 0;
   }

   /**
    * A named set of items read from one JSON object; each item's value is set to the group name.
    */
   public static class Group {
      public final ArrayList<Item> items;
      public String name;

      public Group() {
         this.items = new ArrayList();
      }


      public static String getName(Group group) {
         return group.name;
      }


      /**
       * Matches keys ignoring case and returns the first hit. A null id matches nothing, because
       * equalsIgnoreCase(null) is false.
       */
      public Item findItem(String id) {
         if (items.size() <= 0) {
            return null;
         }
         for (Item item : items) {
            if (Item.keyOf(item).equalsIgnoreCase(id)) {
               return item;
            }
         }
         return null;
      }

      public void parseItems(JSONArray array) {
         Item item;
         for (int i = 0; i < array.length(); ++i) {
            try {
               item = new Item();
               // The group name must be parsed before this loop runs, since each item copies it as
               // its value.
               Item.setValue(item, this.name);
               if (item.parse(array.getJSONObject(i))) {
                  this.items.add(item);
               }
            } catch (JSONException ex) {
               ex.printStackTrace();
            }
         }
      }

      /**
       * Defaults the name to an empty string when missing, so findItem's lowercasing never sees a
       * null name for a parsed group.
       */
      public boolean parse(JSONObject object) {
         this.name = JsonUtils.getStringOrDefault(object, TextDecoder.decode(new byte[]{}, 178), "");
         JsonUtils.getStringOrDefault(object, StringDecoder.decode(new byte[]{}, 126), "");
         JsonUtils.getStringOrDefault(object, TextDecoder.decode(new byte[]{}, 19), "");
         if (object.has(StringDecoder.decode(new byte[]{}, 134))) {
            try {
               this.parseItems(object.getJSONArray(TextDecoder.decode(new byte[]{}, 139)));
            } catch (JSONException ex) {
               ex.printStackTrace();
            }
            // Returns true whenever the items key exists, even if reading its array threw and no
            // items were added.
            return true;
         }
         return false;
      }
   }

   public static class Item {
      public String key;
      public String value;
      public String title;
      public String description;
      public int order;

      public static String setValue(Item item, String value) {
         item.value = value;
         return value;
      }


      public static String keyOf(Item item) {
         return item.key;
      }

      /**
       * Always returns true, with missing strings defaulting to an empty string and a missing
       * order defaulting to -1.
       */
      public boolean parse(JSONObject object) {
         this.key = JsonUtils.getStringOrDefault(object, StringDecoder.decode(new byte[]{}, 195), "");
         this.title = JsonUtils.getStringOrDefault(object, TextDecoder.decode(new byte[]{}, 4), "");
         JsonUtils.getStringOrDefault(object, StringDecoder.decode(new byte[]{}, 104), "");
         this.description = JsonUtils.getStringOrDefault(object, TextDecoder.decode(new byte[]{}, 103), "");
         JsonUtils.getIntOrDefault(object, StringDecoder.decode(new byte[]{}, 96), -1);
         this.order = JsonUtils.getIntOrDefault(object, StringDecoder.decode(new byte[]{}, 88), -1);
         return true;
      }

      public String getKey() {
         return this.key;
      }

      public String getValue() {
         return this.value;
      }

      public String getTitle() {
         return this.title;
      }

      public String getDescription() {
         return this.description;
      }

      public int getOrder() {
         return this.order;
      }
   }

   public static class Filter {
      public final ArrayList<Integer> indices;
      public final ArrayList<String> names;

      public Filter() {
         this.indices = new ArrayList();
         this.names = new ArrayList();
      }


      /**
       * Always returns true. If an entry throws partway through, the names and indices read before
       * it are kept.
       */
      public boolean parse(JSONObject object) {
         JsonUtils.getStringOrDefault(object, StringDecoder.decode(new byte[]{}, 0), "");
         try {
            JSONArray classNames = object.getJSONArray(TextDecoder.decode(new byte[]{}, 96));
            for (int i = 0; i < classNames.length(); ++i) {
               this.names.add(classNames.getString(i));
            }
            // Indices are optional; names are read first, and when they are missing the indices
            // are skipped too.
            if (object.has(StringDecoder.decode(new byte[]{}, 86))) {
               JSONArray indexList = object.getJSONArray(StringDecoder.decode(new byte[]{}, 118));
               for (int i = 0; i < indexList.length(); ++i) {
                  this.indices.add(indexList.getInt(i));
               }
            }
         } catch (JSONException ex) {
            ex.printStackTrace();
         }
         return true;
      }
   }

   public class RuleList extends ArrayList<Rule> {
   }

   public static class GroupList extends ArrayList<Group> {
   }

   /**
    * A rule keeps its parsed fields and also mirrors them as strings in attributes, so callers can
    * read every property from one map.
    */
   public static class Rule {
      public final HashMap<String, String> attributes;
      public HashMap<String, String> extras;
      public String type;
      public String key;
      public String name;
      public int priority;
      public String[] tags;

      public Rule() {
         this.attributes = new HashMap<>();
         this.extras = null;
         this.tags = null;
      }

      public boolean parse(JSONObject object) {
         this.key = JsonUtils.getStringOrDefault(object, TextDecoder.decode(new byte[]{}, 7), "");
         this.name = JsonUtils.getStringOrDefault(object, StringDecoder.decode(new byte[]{}, 177), "");
         this.type = JsonUtils.getStringOrDefault(object, TextDecoder.decode(new byte[]{}, 182), "");
         // Priority defaults to 100 when the key is missing; it is stored in attributes as its
         // decimal text, for example "100".
         this.priority = JsonUtils.getIntOrDefault(object, TextDecoder.decode(new byte[]{}, 169), 100);
         String tagsStr = JsonUtils.getStringOrDefault(object, StringDecoder.decode(new byte[]{}, 195), "");
         if (!TextUtils.isEmpty(tagsStr)) {
            // tags stays null unless the string is non-empty; split treats its separator argument
            // as a regular expression.
            this.tags = tagsStr.split(TextDecoder.decode(new byte[]{}, 21));
         }
         this.attributes.put(TextDecoder.decode(new byte[]{}, 172), this.key);
         this.attributes.put(TextDecoder.decode(new byte[]{}, 132), name);
         this.attributes.put(StringDecoder.decode(new byte[]{}, 211), this.type);
         this.attributes.put(TextDecoder.decode(new byte[]{}, 2), "" + this.priority);
         // Joins the tags with a separator and drops the trailing one.
         StringBuilder tagsStrBuilder = new StringBuilder();
         if (this.tags != null) {
            for(String tag : this.tags) {
               tagsStrBuilder.append(tag);
               tagsStrBuilder.append(TextDecoder.decode(new byte[]{}, 112));
            }
            // For tags a and b, the builder holds a, separator, b, separator, and the substring
            // removes the final character.
            tagsStr = tagsStrBuilder.substring(0, tagsStrBuilder.length() - 1);
            this.attributes.put(StringDecoder.decode(new byte[]{}, 62), tagsStr);
         }
         if (object.has(TextDecoder.decode(new byte[]{}, 245))) {
            try {
               // extras is created only when the key is present, so it stays null for rules
               // without it.
               this.extras = new HashMap<>();
               JSONObject extraObject = object.getJSONObject(StringDecoder.decode(new byte[]{}, 169));
               JSONArray extraKeys = extraObject.names();
               if (extraKeys != null) {
                  for (int v = 0; v < extraKeys.length(); ++v) {
                     this.extras.put(extraKeys.getString(v), extraObject.getString(extraKeys.getString(v)));
                     // Extra entries are also put into attributes, replacing any built-in
                     // attribute with the same name.
                     this.attributes.put(extraKeys.getString(v), extraObject.getString(extraKeys.getString(v)));
                  }
               }
            } catch (JSONException ex) {
               ex.printStackTrace();
            }
         }
         return true;
      }
   }

   public static class FilterList extends ArrayList<Filter> {
   }
}
