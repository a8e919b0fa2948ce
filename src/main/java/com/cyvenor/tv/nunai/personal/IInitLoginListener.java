/*
 * Contract a host supplies so LoginUtils can answer login-state and current-user queries.
 */
package com.cyvenor.tv.nunai.personal;

import com.cyvenor.tv.sdk.usercenter.common.UserInfo;

public interface  IInitLoginListener {

     boolean isLogin();

     UserInfo getUserInfo();

}
