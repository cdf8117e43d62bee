/*
 * Parses a JSON string into a result code, sub code and error message, then hands the object to
 * the subclass's parseBody. Missing keys give -1, 0 and an empty string, and unparsable text
 * throws JSONException. isOk requires resultCode 0, while isSuccess defers to isValid.
 */
package app.net.http;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonResponse {
    public int resultCode = -1;
    public int subCode = 0;
    public String errorMessage;
    public JsonResponse(String content) throws JSONException {
        JSONObject json = new JSONObject(content);
        resultCode = json.optInt(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.i1iIi1Ii_2.iIII1Ii(new byte[]{}, 224), -1);
        errorMessage = json.optString(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 93), "");
        subCode = json.optInt(iI1i1i.i1iIi1Ii.i1iIi1Ii.iIII1Ii.iIII1Ii.iIII1Ii.iIII1Ii(new byte[]{}, 61), 0);
        // Subclass field initializers run after this constructor returns and overwrite what
        // parseBody assigned.
        parseBody(json);
    }
    public final boolean isOk() {
        return resultCode == 0;
    }
    public final int getSubCode() {
        return subCode;
    }
    public final String getErrorMessage() {
        return errorMessage;
    }
    public final boolean isSuccess() {
        return isValid();
    }
    public abstract void parseBody(JSONObject json);
    public abstract boolean isValid();
}
