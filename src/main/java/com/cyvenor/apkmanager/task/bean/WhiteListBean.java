package com.cyvenor.apkmanager.task.bean;

import java.util.List;

/**
 * The system boot white list file: {"applist": [package names]}.
 */
public class WhiteListBean {
    private List<String> applist;

    public List<String> getApplist() {
        return applist;
    }

    public void setApplist(List<String> applist) {
        this.applist = applist;
    }
}
