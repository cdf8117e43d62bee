/** Stand-in for the outside ad SDK's event action kinds (README: Stand-ins); a() is the value sent. */
package com.bytedance.a.a;

public enum a {
    CLICK;

    public String a() {
        return name().toLowerCase();
    }
}
