/** Stand-in for the outside analytics SDK's event (README: Stand-ins): the parameters added to it, in order. */
package com.xiaomi.analytics;

import java.util.LinkedHashMap;

public class Action {
    public final LinkedHashMap<String, Object> params = new LinkedHashMap<>();

    public Action addParam(String key, Object value) {
        params.put(key, value);
        return this;
    }
}
