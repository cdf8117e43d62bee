package app.analytics.service;

import java.util.HashMap;

public class StatData {

    public int getStatus() {
        throw null;
    }

    public String getName() {
        throw null;
    }

    public void setParams(HashMap<String, String> params) {
        throw null;
    }
}
