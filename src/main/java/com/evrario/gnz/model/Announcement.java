package com.evrario.gnz.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Announcement {
    public String content;
    public int readFlag = 0;
    public String title;

    /**
     * readFlag is not read from JSON and keeps its current value.
     */
    public void readFromJson(JSONObject json) throws JSONException {
        content = json.getString("content");
        title = json.getString("title");
    }
}
