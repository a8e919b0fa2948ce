/*
 * Carries the facUuid value; the field is public and also exposed through its getter and setter.
 */
package com.cyvenor.tv.adapter.userpay.facuser.bean;

public class FacUserInfoBean {
    public String facUuid;

    public String getFacUuid() {
        return facUuid;
    }

    public void setFacUuid(String facUuid) {
        this.facUuid = facUuid;
    }
}
