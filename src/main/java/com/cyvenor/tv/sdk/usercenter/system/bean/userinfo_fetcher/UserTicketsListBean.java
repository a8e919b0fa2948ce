/*
 * Response bean for a user's coupons. Fastjson JSONField annotations map the snake-case keys onto
 * camel-case fields: three counts kept as strings, and the coupon list.
 */
package com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.tv.sdk.usercenter.system.bean.UserCenterBaseBean;

import java.util.ArrayList;

/**
 * 用户会员券列表实体类
 */
public class UserTicketsListBean extends UserCenterBaseBean {
    /**
     * The fields have no access modifier, so other classes in this package can reach them without
     * the getters.
     */
    @JSONField(name = "all_count")
    String allCount;
    @JSONField(name = "common_count")
    String commonCount;
    @JSONField(name = "special_count")
    String specialCount;
    /**
     * Declared as ArrayList rather than List, so setters and callers must use that concrete type.
     */
    @JSONField(name = "coupon_list")
    ArrayList<UserTicketsBean> couponList;

    public String getAllCount() {
        return allCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public String getCommonCount() {
        return commonCount;
    }

    public void setCommonCount(String commonCount) {
        this.commonCount = commonCount;
    }

    public String getSpecialCount() {
        return specialCount;
    }

    public void setSpecialCount(String specialCount) {
        this.specialCount = specialCount;
    }

    public ArrayList<UserTicketsBean> getCouponList() {
        return couponList;
    }

    public void setCouponList(ArrayList<UserTicketsBean> couponList) {
        this.couponList = couponList;
    }
}
