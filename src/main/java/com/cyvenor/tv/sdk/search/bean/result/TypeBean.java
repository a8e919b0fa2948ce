/*
 * Holds one search type tab: its display name and its uniTypeId, the same kind of id that
 * SearchDataBean keeps for the selected type.
 */
package com.cyvenor.tv.sdk.search.bean.result;

public class TypeBean {
    private String typeName;
    private String uniTypeId;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getUniTypeId() {
        return uniTypeId;
    }

    public void setUniTypeId(String id) {
        this.uniTypeId = id;
    }
}
