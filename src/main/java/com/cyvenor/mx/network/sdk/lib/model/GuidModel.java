package com.cyvenor.mx.network.sdk.lib.model;

/**
 * Answer of the guid service; data is the guid.
 */
public class GuidModel {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "GuidModel{data='" + data + "'}";
    }
}
