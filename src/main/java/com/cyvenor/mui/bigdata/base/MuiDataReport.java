/*
 * Holds report parameters in a MuiProperties created at construction; buildData swaps in an empty
 * one, and reportData does nothing unless overridden.
 */
package com.cyvenor.mui.bigdata.base;

/**
 * 数据埋点需要上报的数据的基础类，如果使用数据埋点，所有需要上报的数据的类直接或间接继承自这个类<br>
 */

public abstract class MuiDataReport {

    public MuiProperties mProperties;

    public MuiDataReport() {

        if(null == mProperties){

            mProperties = new MuiProperties();
        }
    }

    protected void buildData(){

        mProperties = new MuiProperties();
    };

    public void reportData(){}
}
