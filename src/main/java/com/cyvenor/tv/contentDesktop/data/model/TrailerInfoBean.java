/*
 * Receives the part ids and the definition that ItemDataBean.getVideoInfo parses from its
 * trailerInfo JSON string; definition stays 0 when the key is absent.
 */
package com.cyvenor.tv.contentDesktop.data.model;

public class TrailerInfoBean {

    private String uniPartId;

    private String importPartId;

    private int definition;

    public String getUniPartId() {
        return uniPartId;
    }

    public void setUniPartId(String uniPartId) {
        this.uniPartId = uniPartId;
    }

    public String getImportPartId() {
        return importPartId;
    }

    public void setImportPartId(String importPartId) {
        this.importPartId = importPartId;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }
}
