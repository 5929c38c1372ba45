/*
 * Carries corporation and ERP details and renders them as JSON. A single shared instance lives in
 * a static field. getInstance creates it on the first call and, on later calls, overwrites its
 * fields through update, so every holder sees the latest values. The public constructor still
 * builds separate instances, as Info.setObjs does.
 */
package com.galnovex.ma.platform.model;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Corp for info
 */
public class Corp {

    /**
     * corporation keyid
     */
    public String corp_key;

    /**
     * corporation name
     */
    public String corp_name;

    /**
     * erp name
     */
    public String erp_name;

    /**
     * erp version
     */
    public String erp_version;

    /**
     * corporation memo
     */
    public String corp_memo;

    public Corp(String keycorp, String name, String erpname, String version, String corpmemo) {
        corp_key = keycorp;
        corp_name = name;
        erp_name = erpname;
        erp_version = version;
        corp_memo = corpmemo;
    }

    /**
     * Shared instance; null until getInstance is first called.
     */
    private static Corp corp;

    /**
     * After creation this returns the same object every time; for example, a second call with name
     * "B" changes corp_name on the instance the first caller already holds.
     */
    public static Corp getInstance(Context c, String keycorp, String name, String erpname, String version, String corpmemo) {
        if (null == corp) {
            corp = new Corp(keycorp, name, erpname, version, corpmemo);

        }
        else {
            update(keycorp, name, erpname, version, corpmemo);
        }

        return corp;
    }

    /**
     * Requires getInstance to have run once; before that corp is null and this throws
     * NullPointerException.
     */
    public static void update(String keycorp, String name, String erpname, String version, String corpmemo) {
        corp.corp_key = keycorp;
        corp.corp_name = name;
        corp.erp_name = erpname;
        corp.erp_version = version;
        corp.corp_memo = corpmemo;
    }

    /**
     * putOpt omits null values, so a Corp with only corp_key set yields a one-key object; on
     * JSONException the partly filled object is still returned.
     */
    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("corp_key", corp_key);
            json.putOpt("corp_name", corp_name);
            json.putOpt("erp_name", erp_name);
            json.putOpt("erp_version", erp_version);
            json.putOpt("corp_memo", corp_memo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

}
