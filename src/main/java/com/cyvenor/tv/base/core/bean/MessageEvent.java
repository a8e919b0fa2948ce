package com.cyvenor.tv.base.core.bean;

/**
 * Base of the events posted on the event bus: a tag telling what happened and its data.
 */
public class MessageEvent {
    private String tag;
    protected Object data;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
