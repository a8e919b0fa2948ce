/*
 * Turns string key/value pairs into a set of fields plus a map of every pair, then copies the base
 * fields into a BaseJumpParams. setValue fills the four base fields and records every pair in the
 * map. getBaseJumpParams builds a fresh params object from whatever has been set so far.
 * Subclasses override both methods to catch their own keys first and return their own params type,
 * then call back into this class for the shared fields.
 */
package com.cyvenor.tv.sdk.userpaycenter.jumper.appjump.model;

import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;

import java.util.HashMap;

public class BaseUriModel {
    protected String from;
    private String fpn;
    private String fpid;
    private String data;

    /**
     * Holds every pair ever passed to setValue, including keys no field recognises; a repeated key
     * keeps only its last value.
     */
    private HashMap<String, String> map = new HashMap<>();

    private static final String KEY_DATA = "data";
    private static final String KEY_FPN = "pageName";
    private static final String KEY_FPID = "pageId";

    /**
     * The key "pageName" fills fpn and "pageId" fills fpid; a null key matches no branch but is
     * still stored in the map.
     */
    public void setValue(String key, String value) {
        if ("from".equals(key)) {
            from = value;
        } else if (KEY_FPN.equals(key)) {
            fpn = value;
        } else if (KEY_FPID.equals(key)) {
            fpid = value;
        } else if (KEY_DATA.equals(key)) {
            data = value;
        }
        map.put(key, value);
    }

    public BaseJumpParams getBaseJumpParams() {
        BaseJumpParams params = new BaseJumpParams();
        setBaseJumpParams(params);
        return params;
    }

    /**
     * A null params is ignored; subclasses call this after setting their own fields so the base
     * fields are added to the same object.
     */
    protected void setBaseJumpParams(BaseJumpParams params) {
        if (params != null) {
            params.setFpn(fpn);
            params.setFpid(fpid);
            params.setData(data);
            params.setFrom(from);
        }
    }

    /**
     * Returns the model's own map, so changes made by the caller show up in the model.
     */
    public HashMap<String, String> getMapParams() {
        return map;
    }

    public String getFpid() {
        return fpid;
    }

    public String getFpn() {
        return fpn;
    }

    public String getFrom() {
        return from;
    }
}
