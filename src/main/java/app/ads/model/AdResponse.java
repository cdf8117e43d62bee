/*
 * Wraps a JSON ad response: the JsonResponse base receives the raw text, and parseBody copies the
 * ad array and info object out of the parsed body into fields. getAdList returns the array only
 * when the base's isOk and this class's isValid both pass. Callers therefore see null for a
 * rejected or empty response.
 */
package app.ads.model;

import app.net.http.JsonResponse;
import app.util.Logger;
import codec.strings.ByteStringDecoder;
import codec.strings.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdResponse extends JsonResponse {
    public JSONArray adList;
    public JSONObject infoObject;
    public JSONObject rawJson;

    public AdResponse(String data) throws JSONException {
        super(data);
    }

    public static AdResponse fromJson(String data) throws JSONException {
        return new AdResponse(data);
    }

    public JSONObject getInfoObject() {
        return this.infoObject;
    }

    @Override
    public void parseBody(JSONObject json) {
        try {
            this.rawJson = json;
            this.rawJson.optString(StringDecoder.decode(new byte[]{}, 79));
            // optJSONArray and optJSONObject return null when the key is missing or holds another
            // type, so adList or infoObject stays null instead of throwing.
            this.adList = this.rawJson.optJSONArray(ByteStringDecoder.decode(new byte[]{}, 216));
            this.infoObject = this.rawJson.optJSONObject(ByteStringDecoder.decode(new byte[]{}, 88));
            this.rawJson.optJSONArray(StringDecoder.decode(new byte[]{}, 58));
        } catch (Exception e) {
            Logger.errorThrowable(ByteStringDecoder.decode(new byte[]{}, 48), StringDecoder.decode(new byte[]{}, 177), e);
        }
    }

    public JSONArray getAdList() {
        if (!isOk() || !isValid()) {
            return null;
        }
        return this.adList;
    }

    @Override
    public boolean isValid() {
        // An empty array counts as invalid: with length 0, getAdList returns null even when isOk
        // is true.
        return this.adList != null && this.adList.length() > 0;
    }
}
