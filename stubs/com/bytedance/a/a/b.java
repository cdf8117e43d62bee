/** Stand-in for the outside ad SDK's event categories (README: Stand-ins); a() is the value sent. */
package com.bytedance.a.a;

public enum b {
    NO_VALUE;

    public String a() {
        return name().toLowerCase();
    }
}
