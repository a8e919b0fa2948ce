/*
 * Collects the values of one upgrade event: scalar fields set through setters, plus a body list of
 * single-entry JSON objects appended by addBodyItem. UACT offers short action codes as string
 * constants for uact, though setUact accepts any string. No method here turns the whole record
 * into one JSON object.
 */
package com.cyvenor.mui.bigdata.bean;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 升级事件的model
 *
 */
public class AppUpgradeEventModel {
    private String uact;
    private String ut;
    private String upid;
    private String res;
    /**
     * Defaults to 0 until setCount is called.
     */
    private int count;
    private String errorcode;
    private String errmsg;
    /**
     * Starts as an empty array so addBodyItem works without setBody; getBody hands out this same
     * array, so edits made through it change the model.
     */
    private JSONArray body = new JSONArray();

    public static class UACT {
        public static final String DL = "dl";
        public static final String PUP = "pup";
        public static final String ISSP = "issp";
        public static final String INST = "inst";
        public static final String RQ = "rq";
        public static final String MD5 = "md5";
        public static final String CRC = "crc";
    }

    public String getUact() {
        return uact;
    }

    public void setUact(String uact) {
        this.uact = uact;
    }

    public String getUt() {
        return ut;
    }

    public void setUt(String ut) {
        this.ut = ut;
    }

    public String getUpid() {
        return upid;
    }

    public void setUpid(String upid) {
        this.upid = upid;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public JSONArray getBody() {
        return body;
    }

    public void setBody(JSONArray body) {
        this.body = body;
    }

    /**
     * Each call wraps one pair in its own object, so adding ("a","1") then ("b","2") gives
     * [{"a":"1"},{"b":"2"}], and a repeated key adds a second entry instead of replacing the
     * first.
     */
    public void addBodyItem(String key, String value) {
        // After setBody(null) the call silently does nothing.
        if (body == null) {
            return;
        }

        try {
            JSONObject object = new JSONObject();
            object.put(key, value);
            body.put(object);
        } catch (JSONException e) {
            Log.e("AppUpgradeEventModel", "JSONException:" + e.toString());
        }
    }
}
