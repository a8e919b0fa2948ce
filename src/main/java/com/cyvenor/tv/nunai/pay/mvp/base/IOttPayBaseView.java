/*
 * Callback that a payment screen implements so that presenters can pass it an error code and
 * message for display.
 */
package com.cyvenor.tv.nunai.pay.mvp.base;

public interface IOttPayBaseView {

    void showErrorMsg(String errorCode, String errorMsg);
}
