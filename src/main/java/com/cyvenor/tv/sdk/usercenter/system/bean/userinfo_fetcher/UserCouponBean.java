package com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher;

import com.cyvenor.tv.sdk.usercenter.system.bean.UserCenterBaseBean;

/**
 * 会员卡兑换结果：只带用户中心的返回码和信息
 */
public class UserCouponBean extends UserCenterBaseBean {
}
