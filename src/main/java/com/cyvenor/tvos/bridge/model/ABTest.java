/*
 * Carries one abt string as a BaseModel subclass, exposed through a getter and setter and printed
 * by toString as ABTest{abt='…'}.
 */
package com.cyvenor.tvos.bridge.model;

import com.cyvenor.tvos.bridge.request.base.BaseModel;

/**
 * abt 测试
 */
public class ABTest extends BaseModel {
    private String abt;

    public String getAbt() {
        return abt;
    }

    public void setAbt(String abt) {
        this.abt = abt;
    }

    @Override
    public String toString() {
        return "ABTest{" +
                "abt='" + abt + '\'' +
                '}';
    }
}
