/*
 * Turns the response of a dp query into a call to TrackingManager.onDpResult. On success it reads
 * dp_url and dp_path from the response's info object and reports them. A JSON parsing error or a
 * transport failure reports false with empty strings.
 */
package app.net.tracking;

import app.util.Logger;
import app.net.manager.TrackingManager;
import app.util.AppContext;
import org.json.JSONException;
import org.json.JSONObject;

public class DpUploadCallback implements UploadCallback {

    public DpUploadCallback(AppContext appContext) {
    }

    @Override
    public void onSuccess(int responseCode, Object result) {
        try {
            // A missing info, dp_url or dp_path key throws JSONException and takes the failure
            // path below.
            JSONObject infoObj = ((JSONObject) result).getJSONObject("info");
            String dpUrl  = infoObj.getString("dp_url");
            String dpPath = infoObj.getString("dp_path");
            if (TrackingManager.getInstance() != null) {
                TrackingManager.getInstance().onDpResult(true, dpUrl, dpPath);
            }
        }
        catch (JSONException je) {
            je.printStackTrace();
            if (TrackingManager.getInstance() != null) {
                TrackingManager.getInstance().onDpResult(false, "", "");
            }
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        Logger.e("Tracking", "Upload dp query failed!");
        if (TrackingManager.getInstance() != null) {
            TrackingManager.getInstance().onDpResult(false, "", "");
        }
    }

}
