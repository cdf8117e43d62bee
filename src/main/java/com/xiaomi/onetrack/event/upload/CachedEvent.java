/*
 * Rebuilds an EventData from stored strings: event name, app id, session id and the params as JSON
 * text. Duration is set to the current time and priority is looked up in ConfigManager2 by event
 * name and session id. Any failure is logged and leaves the object partly filled.
 */
package com.xiaomi.onetrack.event.upload;

import com.xiaomi.onetrack.config.ConfigManager2;
import com.xiaomi.onetrack.event.model.EventData;
import com.xiaomi.onetrack.util.Logger;

import guard.text.runtime.codec.decoder.ByteStringDecoder;
import guard.text.runtime.codec.decoder.StringDecoder;

import org.json.JSONObject;

public class CachedEvent extends EventData {
    private static final String LOG_TAG = null;
    /**
     * The setters run in order, so when the params JSON fails to parse, the name, session, app id
     * and duration are already set while params stays null and priority stays 0. In that case
     * isValid returns false.
     */
    public CachedEvent(String eventName, String appId, String sessionId, String params) {
        try {
            setEventName(eventName);
            setSessionId(sessionId);
            setAppId(appId);
            setDuration(System.currentTimeMillis());
            setParams(new JSONObject(params));
            // Priority is looked up by event name, session id and a decoded key, with 1 passed as
            // the last argument.
            setPriority(
                ConfigManager2.getInstance().getInt(
                    eventName, sessionId, ByteStringDecoder.decode(new byte[]{}, 61), 1));
        } catch (Exception e) {
            Logger.error(StringDecoder.decode(new byte[]{}, 38),
                    ByteStringDecoder.decode(new byte[]{}, 34) + e.toString());
        }
    }
}
