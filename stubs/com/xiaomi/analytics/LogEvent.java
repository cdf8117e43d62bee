/** Stand-in for the outside analytics SDK's event id kinds (README: Stand-ins). */
package com.xiaomi.analytics;

public class LogEvent {
    public enum IdType {
        TYPE_DEFAULT,
        TYPE_GUID
    }
}
