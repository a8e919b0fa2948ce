/*
 * Mutable holder pairing a payment's uniqueNum with an int paySucResult; until set, uniqueNum is
 * null and paySucResult is 0.
 */
package com.cyvenor.tv.adapter.userpay.userpayobserver;

public class PayResultInfo {

    private String uniqueNum;
    private int paySucResult;

    //region public method
    public String getUniqueNum() {
        return uniqueNum;
    }

    public void setUniqueNum(String uniqueNum) {
        this.uniqueNum = uniqueNum;
    }

    public int getPaySucResult() {
        return paySucResult;
    }

    public void setPaySucResult(int paySucResult) {
        this.paySucResult = paySucResult;
    }
    //endregion
}
