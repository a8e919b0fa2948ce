/*
 * Serializable value object naming one tab by display name, class id and position, with a getter
 * and setter for each.
 */
package com.cyvenor.tvos.launcher.test;

import java.io.Serializable;

public class TabModel implements Serializable {
    private String tabName;
    private String tabClassId;
    /**
     * The 0 default is overwritten by the only constructor, so a built instance never shows it.
     */
    private int tabPos = 0;
    public TabModel(String name,String id,int pos){
        this.tabName = name;
        this.tabClassId =id;
        this.tabPos = pos;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getTabClassId() {
        return tabClassId;
    }

    public int getTabPos(){
        return tabPos;
    }

    public void setTabPos(int pos){
        this.tabPos=pos;
    }

    public void setTabClassId(String tabClassId) {
        this.tabClassId = tabClassId;
    }
}
