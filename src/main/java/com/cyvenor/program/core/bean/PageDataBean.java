package com.cyvenor.program.core.bean;

import java.util.List;

/**
 * 聚合页数据
 */
public class PageDataBean {

    private String videoChannelTitle;

    private PageInfo pageInfo;

    private List<ModuleBean> modules;

    public String getVideoChannelTitle() {
        return videoChannelTitle;
    }

    public void setVideoChannelTitle(String videoChannelTitle) {
        this.videoChannelTitle = videoChannelTitle;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public List<ModuleBean> getModules() {
        return modules;
    }

    public void setModules(List<ModuleBean> modules) {
        this.modules = modules;
    }
}
