/*
 * Carries one view action, its view identity, and its start, stop and duration times as strings,
 * and renders them as JSON.
 */
package com.galnovex.ma.platform.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewAction {

    /** View action type */
    public String action_type;

    public String view_id;
    
    /** view name */
    public String view_name;
    
    /** start time */
    public String start_time;
    
    public String stop_time;
    
    public String duration;

    /**
     * putOpt skips null fields, so a ViewAction with only view_id set yields one key; on
     * JSONException the partly built object is still returned.
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("action_type", action_type);
            json.putOpt("view_id", view_id);
            json.putOpt("view_name", view_name);
            json.putOpt("start_time", start_time);
            json.putOpt("stop_time", stop_time);
            json.putOpt("duration", duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Assigns each argument to the field of the same name; Info.setObjs calls it with the stored
     * column values.
     */
    public ViewAction(String action_type, String view_id, String view_name, String start_time, String stop_time, String duration) {
        super();
        this.action_type = action_type;
        this.view_id = view_id;
        this.view_name = view_name;
        this.start_time = start_time;
        this.stop_time = stop_time;
        this.duration = duration;
    }
}
