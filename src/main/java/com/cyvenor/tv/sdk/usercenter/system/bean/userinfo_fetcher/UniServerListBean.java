/*
 * Response bean that wraps the benefit entries in its service list, with the common error and
 * report fields inherited. The list is null until it is set.
 */
package com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher;

import com.cyvenor.tv.sdk.usercenter.system.bean.UserCenterBaseBean;

import java.util.List;

/**
 * 运营权益列表
 */
public class UniServerListBean extends UserCenterBaseBean {
    private List<UniServerItemBean> service;

    public List<UniServerItemBean> getService() {
        return service;
    }

    public void setService(List<UniServerItemBean> service) {
        this.service = service;
    }
}
