package com.evrario.gnz.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Announcement {
    public String content;
    public int readFlag = 0;
    public String title;
    /** The server sends no time for a notice, so this stays 0. */
    public int time;

    /**
     * readFlag is not read from JSON and keeps its current value.
     */
    public void readFromJson(JSONObject json) throws JSONException {
        content = json.getString("content");
        title = json.getString("title");
    }
}
