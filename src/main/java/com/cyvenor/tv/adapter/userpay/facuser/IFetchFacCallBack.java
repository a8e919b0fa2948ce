/*
 * Result channel for the asynchronous fetch hooks of BaseFacUserInfoManager. It reports tokens, a
 * login status with user info, a need-to-login signal carrying the jump params, or an error.
 */
package com.cyvenor.tv.adapter.userpay.facuser;

import com.cyvenor.tv.adapter.userpay.facuser.bean.FacUserInfoBean;
import com.cyvenor.tv.adapter.userpay.facuser.bean.FacUserPayErrorBean;
import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;

public interface IFetchFacCallBack {

    void onFetchAccessTokenAndOtherUserId(String accessToken,String otherUserId);

    void onFetchLoginStatusAndUserInfo(int loginStatus, FacUserInfoBean userInfoBean);

    void onNeedFacAccountLogin(BaseJumpParams params, String errorCode);

    void onError(FacUserPayErrorBean errorBean, String errorCode, String errorMsg);
}
