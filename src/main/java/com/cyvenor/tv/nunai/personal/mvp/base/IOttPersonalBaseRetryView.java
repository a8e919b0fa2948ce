/*
 * View that can also be told the user info has expired.
 */
package com.cyvenor.tv.nunai.personal.mvp.base;

public interface IOttPersonalBaseRetryView extends IOttPersonalBaseView {
    void onUserInfoExpired(String errorMsg,String errorCode);
}
