/*
 * Carries one event's name, user id and name, time, app id and channel; its fields are private and
 * are read only through these getters.
 */
package com.xiaomi.onetrack.api;

/** An event handed in with its own time, app and user (EventData.buildApiEvent). */
public class ApiEvent {
    private String eventName;
    private String userId;
    private String userName;
    private long time;
    private String appId;
    private String channel;

    public String getEventName() {
        return eventName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public long getTime() {
        return time;
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }
}
