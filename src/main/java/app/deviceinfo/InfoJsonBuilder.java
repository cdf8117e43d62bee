package app.deviceinfo;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** The request's own part of an ad request's info: which kind of ad request (AdRequest.adId) it is. */
public final class InfoJsonBuilder {
    public static JSONObject buildInfoJson(Context context, String adId) {
        JSONObject json = new JSONObject();
        try {
            json.put("adId", adId);
        } catch (JSONException ignored) {
        }
        return json;
    }
}
