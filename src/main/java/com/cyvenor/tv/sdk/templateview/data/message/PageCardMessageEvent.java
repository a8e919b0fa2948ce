package com.cyvenor.tv.sdk.templateview.data.message;

/**
 * Event-bus message carrying one loaded page of a pager card; null data marks a failed load.
 * The card that asked for the page is carried along, as every pager card receives the event.
 */
public class PageCardMessageEvent {
    private Object data;
    private String tag;
    private int loadPageNo;
    private Object card;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getLoadPageNo() {
        return loadPageNo;
    }

    public void setLoadPageNo(int loadPageNo) {
        this.loadPageNo = loadPageNo;
    }

    public Object getCard() {
        return card;
    }

    public void setCard(Object card) {
        this.card = card;
    }
}
