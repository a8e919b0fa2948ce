/*
 * Base view that presenters use to show an error code and message.
 */
package com.cyvenor.tv.nunai.personal.mvp.base;

public interface IOttPersonalBaseView {
    void showErrorMsg(String errorCode, String errorMsg);
}
