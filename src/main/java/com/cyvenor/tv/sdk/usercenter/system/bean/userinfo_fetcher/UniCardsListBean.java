/*
 * Response bean that wraps the card entries in its service list and inherits the common error and
 * report fields. The list is null until it is set.
 */
package com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher;

import com.cyvenor.tv.sdk.usercenter.system.bean.UserCenterBaseBean;

import java.util.List;

/**
 * 运营卡项列表
 */
public class UniCardsListBean extends UserCenterBaseBean {
    private List<UniCardsItemBean> service;

    public List<UniCardsItemBean> getService() {
        return service;
    }

    public void setService(List<UniCardsItemBean> service) {
        this.service = service;
    }
}
