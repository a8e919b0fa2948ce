/*
 * View that receives the logged-in UserInfo, plus base error display.
 */
package com.cyvenor.tv.nunai.personal.mvp.base;

import com.cyvenor.tv.sdk.usercenter.common.UserInfo;

public interface IOttPersonalLoginBaseView extends IOttPersonalBaseView {
    void onLoginSuc(UserInfo userInfo);
}
