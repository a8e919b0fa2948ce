package com.cyvenor.tv.sdk.usercenter.system.bean.user_login;

import com.cyvenor.tv.sdk.usercenter.system.bean.UserCenterBaseBean;

/**
 * 扫码登录二维码的连接结果：只带用户中心的返回码和信息
 */
public class UserQrConnectBean extends UserCenterBaseBean {
}
