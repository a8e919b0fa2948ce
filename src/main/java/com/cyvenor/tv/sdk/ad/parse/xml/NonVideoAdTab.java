/*
 * Non-linear ad entry: inherits duration, events and impressions, and keeps its items in a list
 * created by the constructor, so getList never returns null.
 */
package com.cyvenor.tv.sdk.ad.parse.xml;

import java.util.ArrayList;
import java.util.List;

public class NonVideoAdTab extends BaseAdTab {
    private List<NonVideoAdItem> list;

    NonVideoAdTab() {
        list = new ArrayList<NonVideoAdItem>();
    }

    void addItem(NonVideoAdItem item) {
        list.add(item);
    }

    public List<NonVideoAdItem> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "NonVideoAdInfo{" +
                "list=" + list +
                '}';
    }
}
