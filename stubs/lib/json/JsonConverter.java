/** Stand-in for the outside JSON mapper under the name the code uses: Gson does the work (README: Stand-ins). */
package lib.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonConverter {
    private final Gson gson = new Gson();

    public <T> T parse(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
