package com.cyvenor.tv.sdk.usercenter.system.bean.user_login;

import com.cyvenor.tv.sdk.usercenter.system.bean.UserCenterBaseBean;

/**
 * 手机验证码下发结果：只带用户中心的返回码和信息
 */
public class IdentifyCodeBean extends UserCenterBaseBean {
}
