package com.cyvenor.tv.detail.network.bean.playDetail;

/**
 * One displayable definition of a part, e.g. {"definition":"fhd","name":"...","payType":1}.
 */
public class DefinitionDisplaysBean {
    private String definition;
    private String name;
    private int payType;

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }
}
