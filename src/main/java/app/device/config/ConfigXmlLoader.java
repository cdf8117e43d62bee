package app.device.config;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

import app.util.strings.ByteStringDecoder;
import app.util.strings.StringDecoder;

/**
 * XML配置文件加载器，用于解析和管理应用的XML配置文件。
 *
 * 使用XmlPullParser进行配置解析。
 * 主要功能包括：
 *
 * - 解析属性配置和项配置
 * - 支持从文件或assets加载配置
 * - 提供配置项的查找功能
 * - 包含内部类ConfigItem用于封装配置项数据
 *
 */
public class ConfigXmlLoader {

    public HashMap<String, String> properties = new HashMap<>();
    public List<ConfigItem> items = new ArrayList<>();
    public String xmlSource = null; // 保存XML源文本

    // 查找ConfigItem的方法
    public ConfigItem findItemById(int id) {
        for (ConfigItem item : items) {
            if (item != null && item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * 获取XML源文本
     * @return XML源文本，如果未加载则返回null
     */
    public String getXmlSource() {
        return xmlSource;
    }

    public void load(Context context, String file){
        try {
            XmlPullParser parser = Xml.newPullParser();

            // 直接读入XML文本到内存
            String xmlText = readFileOrAsset(context, file);
            if (xmlText == null) {
                return;
            }

            // 保存XML源文本供后续使用
            this.xmlSource = xmlText;

            // 从字符串解析
            parser.setInput(new StringReader(xmlText));

            int eventType = parser.getEventType();

            while (true) {
                // 读property，遇到item的开始标签时转去读该item
                while (true) {
                    if (eventType == XmlPullParser.END_DOCUMENT) {
                        return;
                    }
                    if (eventType == XmlPullParser.START_TAG) {
                        String tagName = parser.getName();
                        eventType = parser.next(); // 读到文本内容

                        if (StringDecoder.decode(new byte[]{}, 159).equals(tagName)) {
                            // 该标签不作为属性保存
                            continue;
                        }
                        if (ByteStringDecoder.decode(new byte[]{}, 252).equals(tagName)) {
                            break;
                        }
                        // 其他属性标签
                        if (eventType == XmlPullParser.TEXT) {
                            String value = parser.getText();
                            if (value != null) {
                                value = value.trim();
                                properties.put(tagName, value);
                            }
                        }
                        continue;
                    }
                    eventType = parser.next();
                }

                // 读一个item，直到它的结束标签
                ConfigItem currentItem = null;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        String tagName = parser.getName();

                        // 读到文本内容；结果不写回eventType，循环末尾会再前进一次
                        if (parser.next() == XmlPullParser.TEXT) {
                            String value = parser.getText();
                            if (value != null) {
                                value = value.trim();
                                if (currentItem == null) {
                                    currentItem = new ConfigItem();
                                }

                                // 设置配置项属性
                                if (StringDecoder.decode(new byte[]{}, 178).equals(tagName)) {
                                    int id = Integer.parseInt(value);
                                    currentItem.setId(id);
                                } else if (ByteStringDecoder.decode(new byte[]{}, 196).equals(tagName)) {
                                    int type = Integer.parseInt(value);
                                    currentItem.setType(type);
                                } else if (StringDecoder.decode(new byte[]{}, 94).equals(tagName)) {
                                    currentItem.setName(value);
                                } else if (StringDecoder.decode(new byte[]{}, 144).equals(tagName)) {
                                    currentItem.setValue(value);
                                } else if (StringDecoder.decode(new byte[]{}, 121).equals(tagName)) {
                                    float ratio = Float.parseFloat(value);
                                    currentItem.setRatio(ratio);
                                }
                            }
                        }
                    } else if (eventType == XmlPullParser.END_TAG
                            && StringDecoder.decode(new byte[]{}, 175).equals(parser.getName())) {
                        // 完成一个配置项，添加到列表后回到读property
                        if (currentItem != null) {
                            items.add(currentItem);
                        }
                        break;
                    }
                    eventType = parser.next();
                }
            }

        } catch (Exception e) {
            String errMsg = e.toString();
            Log.e(StringDecoder.decode(new byte[]{}, 244), errMsg);
        }
    }

    // 读取文件或assets内容
    public final String readFileOrAsset(Context context, String file) {
        try {
            // 先尝试私有目录
            FileInputStream fis = context.openFileInput(file);
            byte[] buffer = new byte[fis.available()];
            fis.read(buffer);
            fis.close();
            return new String(buffer);
        } catch (IOException e) {
            // 私有目录找不到，尝试assets
            try {
                InputStream fis = context.getAssets().open(file);
                byte[] buffer = new byte[fis.available()];
                fis.read(buffer);
                fis.close();
                return new String(buffer);
            } catch (IOException ex) {
                ex.printStackTrace();
                return null;
            }
        }
    }

    // 获取item数量
    public int getItemCount() {
        return items.size();
    }

    // 内部类：配置项
    public static class ConfigItem {
        public int id;
        public int type;
        public String name = "";
        public String value = "";
        public float ratio = 0.0f;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getValue() { return value; }
        public void setValue(String value) { this.value = value; }
        public void setRatio(float ratio) { this.ratio = ratio; }

        public String describe() {
            return StringDecoder.decode(new byte[]{}, 156) +
                   id +
                   ByteStringDecoder.decode(new byte[]{}, 77) +
                   type +
                   StringDecoder.decode(new byte[]{}, 241) +
                   name +
                   StringDecoder.decode(new byte[]{}, 20) +
                   value +
                   ByteStringDecoder.decode(new byte[]{}, 218) +
                   ratio +
                   StringDecoder.decode(new byte[]{}, 47);
        }
    }

}
