package com.xiaomi.onetrack.util;

import java.util.Comparator;

/** Orders ids alphabetically, so that their list reads the same on every query. */
public class StringListComparator implements Comparator<String> {
    @Override
    public int compare(String a, String b) {
        return a.compareTo(b);
    }
}
