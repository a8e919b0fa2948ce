/*
 * Single-method callback that hands back a UserInfo result; unlike the ticket callbacks, it has no
 * failure method.
 */
package com.cyvenor.tv.adapter.userpay.callback;

import com.cyvenor.tv.adapter.userpay.userpayobserver.UserInfo;

public interface IGetUserInfoCallBack {
    void onGetResult(UserInfo info);
}
