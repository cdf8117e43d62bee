/*
 * Plain holder for one cached row: a key, optional JSON extras, a signature, a timestamp and
 * string content, which the loader fills field by field and toString prints for logs.
 */
package com.xiaomi.onetrack.config;

import iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2;
import iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii;

import org.json.JSONObject;

public class  CacheRecord {
    public String key;
    public JSONObject extras;
    /**
     * Derived from extras through ConfigManager2.parsePercent when loaded, not read from a column
     * of its own.
     */
    public long signature;
    public long timestamp;
    public String content;
    @Override
    public String toString() {
        return i1iIi1Ii_2.iIII1Ii(new byte[]{}, 250) + key + '\'' +
                i1iIi1Ii_2.iIII1Ii(new byte[]{}, 55) + signature +
                iIII1Ii.iIII1Ii(new byte[]{}, 47) + timestamp +
                i1iIi1Ii_2.iIII1Ii(new byte[]{}, 38) + content + '\'' +
                i1iIi1Ii_2.iIII1Ii(new byte[]{}, 158) + extras + '\'' +
                '}';
    }
}
