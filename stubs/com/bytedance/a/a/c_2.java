/** Stand-in for the outside ad SDK's event sources (README: Stand-ins); a() is the value sent. */
package com.bytedance.a.a;

public enum c_2 {
    NO_VALUE;

    public String a() {
        return name().toLowerCase();
    }
}
