/*
 * No-op implementation of IFetchFacCallBack, so callers can subclass it and override only the
 * results they care about. Any callback that is not overridden, including errors, is silently
 * dropped.
 */
package com.cyvenor.tv.adapter.userpay.facuser;

import com.cyvenor.tv.adapter.userpay.facuser.bean.FacUserInfoBean;
import com.cyvenor.tv.adapter.userpay.facuser.bean.FacUserPayErrorBean;
import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;

public class DefaultFetchFacCallBack implements IFetchFacCallBack {

    @Override
    public void onFetchAccessTokenAndOtherUserId(String accessToken, String otherUserId) {

    }

    @Override
    public void onFetchLoginStatusAndUserInfo(int loginStatus, FacUserInfoBean userInfoBean) {

    }

    @Override
    public void onNeedFacAccountLogin(BaseJumpParams params, String errorCode) {

    }

    @Override
    public void onError(FacUserPayErrorBean errorBean, String errorCode, String errorMsg) {

    }
}
