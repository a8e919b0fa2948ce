/*
 * Default hooks for a third-party host: every method is empty or returns a fixed value, so a
 * subclass overrides only what its host needs. The jumper is held in the protected field
 * facUserJumper, which getFacUserJumper returns; it stays null unless a subclass assigns it. The
 * asynchronous hooks take a DefaultFetchFacCallBack, and an override that returns true is expected
 * to report back through it later.
 */
package com.cyvenor.tv.adapter.userpay.facuser;

import android.content.Context;

import com.cyvenor.tv.base.core.activity.model.BaseJumpParams;

/**
 * 三方扩展接口
 */
public class BaseFacUserInfoManager {
    public static final int FAC_USER_STATUS_LOGOUT = 0;
    public static final int FAC_USER_STATUS_LOGIN = 1;

    protected BaseFacUserJumper facUserJumper;

    public BaseFacUserJumper getFacUserJumper() {
        return facUserJumper;
    }

    /**
     * 初始化
     */
    public void init() {

    }

    /**
     * 释放资源
     */
    public void release() {

    }

    //仅释放资源
    public void releaseWithoutKillProcess() {

    }

    /**
     * 获取 三方宿主APP 的 appId
     */
    public String getFacAppId() {
        // An empty string is the default, meaning no appId is supplied.
        return "";
    }

    /**
     * 支付前是否需要登录
     */
    public boolean isNeedLoginBeforePay() {
        // By default, payment proceeds without requiring a login first.
        return false;
    }

    /**
     * 是否支持登录成功后直接跳转
     */
    public boolean isCanJumpAfterLoginSuc() {
        return true;
    }

    /**
     * 获取用户登录信息，异步实现
     */
    public boolean refreshFacUserInfo(Context context, BaseJumpParams params, boolean isSilentLogin, String callBy) {
        // Returning false signals that no refresh was started, so callers get nothing back
        // asynchronously.
        return false;
    }

    /**
     * 密钥失效时 刷新后后在跳转的情况，异步实现
     * return true：拦截后续动作，需要待异步刷完数据后自行进行跳转
     * return false：不进行任何处理，由组件内部自行实现
     */
    public boolean onUserInfoExpired(DefaultFetchFacCallBack iFetchFacCallBack, Context context, BaseJumpParams params, String callBy) {
        return false;
    }

    /**
     * 获取登录参数，如若返回 true，组件将自行调用相关数据请求，再调用对应回调接口，异步实现
     */
    public boolean fetchFacLoginParams(DefaultFetchFacCallBack iFetchFacCallBack, Context context) {
        return false;
    }

    /**
     * 获取登录态数据,需返回 boolean数值，需要网络请求的，可开启异步，异步实现
     */
    public boolean fetchLoginStatus(DefaultFetchFacCallBack iFetchFacCallBack, Context context) {
        return false;
    }

}
