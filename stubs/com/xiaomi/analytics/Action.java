/** Stand-in for the outside analytics SDK's event (README: Stand-ins): every parameter added to it, in order. */
package com.xiaomi.analytics;

import java.util.ArrayList;
import java.util.List;

public class Action {
    public final List<String> keys = new ArrayList<>();
    public final List<Object> values = new ArrayList<>();

    public Action addParam(String key, Object value) {
        keys.add(key);
        values.add(value);
        return this;
    }
}
