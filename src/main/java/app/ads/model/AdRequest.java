/*
 * Holds one ad request's placement, type, id and load callback, and renders it as JSON text in
 * toString, preferring a ready cachedJson.
 */
package app.ads.model;

import ad.request.queue.AdLoadCallback;
import app.util.Logger;
import codec.strings.ByteStringDecoder;
import codec.strings.StringDecoder;

import org.json.JSONObject;

public class AdRequest {
    public AdLoadCallback loadCallback;
    public String adId;
    public JSONObject cachedJson;
    public String placement;
    public int type;

    public AdRequest() {
        this.type = 1;
    }

    @Override
    public String toString() {
        JSONObject json;
        // A set cachedJson wins outright, so placement, type and adId are then ignored.
        if (this.cachedJson != null) {
            return this.cachedJson.toString();
        }
        try {
            json = new JSONObject();
            // With org.json, putting a null value removes the key, so an unset placement or adId
            // is absent from the output.
            json.put(StringDecoder.decode(new byte[]{}, 137), this.placement);
            json.put(StringDecoder.decode(new byte[]{}, 205), this.type);
            json.put(StringDecoder.decode(new byte[]{}, 56), this.adId);
            return json.toString();
        } catch (Exception e) {
            Logger.errorThrowable(ByteStringDecoder.decode(new byte[]{}, 183), ByteStringDecoder.decode(new byte[]{}, 205), e);
        }
        // Reached only when building the object threw, so callers get null instead of text.
        return null;
    }
}
