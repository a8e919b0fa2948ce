package com.cyvenor.tv.base.core.activity.model;

import java.io.Serializable;

/**
 * Page parameters carried to an Activity as JSON in the extra "page_jump_params".
 */
public class BaseJumpParams implements Serializable {
    private String data;
    private String from;
    private String fpn;
    private String fpid;
    private Object obj;

    public BaseJumpParams() {
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFpn() {
        return fpn;
    }

    public void setFpn(String fpn) {
        this.fpn = fpn;
    }

    public String getFpid() {
        return fpid;
    }

    public void setFpid(String fpid) {
        this.fpid = fpid;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
