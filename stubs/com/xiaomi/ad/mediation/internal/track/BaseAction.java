/** Stand-in for the outside mediation ad SDK: a tracking action, its content as JSON; it is sent nowhere (README: Stand-ins). */
package com.xiaomi.ad.mediation.internal.track;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseAction {
    public final JSONObject mContent;

    public BaseAction(JSONObject content) {
        this.mContent = content;
    }

    public static class Builder {
        public final JSONObject content = new JSONObject();

        public Builder(Context context) {
        }

        public Builder action(String action) {
            return put("action", action);
        }

        public Builder tagId(String tagId) {
            return put("tagId", tagId);
        }

        public Builder triggerId(String triggerId) {
            return put("triggerId", triggerId);
        }

        private Builder put(String key, String value) {
            try {
                content.put(key, value);
            } catch (JSONException ignored) {
            }
            return this;
        }

        public BaseAction build() {
            return new BaseAction(content);
        }
    }
}
