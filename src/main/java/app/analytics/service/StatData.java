/*
 * Holds one statistics result in public fields: a status code, a name and string parameters.
 */
package app.analytics.service;

import java.util.HashMap;

public class StatData {
    public int status;
    public String name;
    public HashMap<String, String> params;

    public int getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }
}
