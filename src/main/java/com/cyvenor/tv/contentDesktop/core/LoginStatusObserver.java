/*
 * Keeps one process-wide observer of user info that acts only on login transitions. Its starting
 * state comes from AdapterUserPayUtil when getInstance first builds it; a null update while logged
 * in counts as logout and clears local history, and a non-null update while logged out uploads
 * local history in a batch. Repeated updates in the same state change nothing.
 */
package com.cyvenor.tv.contentDesktop.core;

import com.cyvenor.nunai.playhistory.HistoryManager;
import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.adapter.userpay.userpayobserver.BaseObserver;
import com.cyvenor.tv.adapter.userpay.userpayobserver.UserInfo;
import com.cyvenor.tv.base.core.log.MGLog;

import java.util.Observable;

/**
 * 登录状态观察者
 */
public class LoginStatusObserver extends BaseObserver<UserInfo> {

    private static final String TAG = "LoginStatusObserver";
    private static LoginStatusObserver mInstance;
    private boolean mIsLogin;

    private LoginStatusObserver() {
        mIsLogin = AdapterUserPayUtil.getInstance().isLogin();
    }

    /**
     * Built lazily under a class lock, with a second null check so that threads racing past the
     * first check build only one instance.
     */
    public static LoginStatusObserver getInstance() {
        if (mInstance == null) {
            synchronized (LoginStatusObserver.class) {
                if (mInstance == null) {
                    mInstance = new LoginStatusObserver();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void onUpdate(Observable observable, UserInfo obj) {
        MGLog.i(TAG, "onUpdate has invoke,previously is login:" + mIsLogin + ",obj is null:" + (obj == null));
        if (mIsLogin && obj == null) {
            mIsLogin = false;
            //处于非登录状态，清除本地缓存记录
            MGLog.i(TAG, "login status has change,clear native history");
            HistoryManager.getInstance().clearNativeHistory();
        } else if (!mIsLogin && obj != null) {
            mIsLogin = true;
            //处于登录状态，批量上传历史记录
            MGLog.i(TAG, "login status has change,batch upload history");
            HistoryManager.getInstance().batchUploadHistory();
        }
    }
}
