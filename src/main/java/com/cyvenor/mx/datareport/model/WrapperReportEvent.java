package com.cyvenor.mx.datareport.model;

import android.content.Context;

import com.cyvenor.mx.datareport.DataReportManager;

import java.util.Map;

/**
 * Description: 包装上报数据，地址和正文由业务方给出；默认 post、立即上报、本应用包名和版本
 */
public class WrapperReportEvent {
    private String url;
    private String action = "post";
    private String delay = "0";
    private String packagename;
    private String version;
    private Map<String, String> content;

    public WrapperReportEvent(Context context) {
        packagename = context.getPackageName();
        version = DataReportManager.getAppBusinessVersion();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAction() {
        return action;
    }

    public String getDelay() {
        return delay;
    }

    public String getPackagename() {
        return packagename;
    }

    public String getVersion() {
        return version;
    }

    public Map<String, String> getContent() {
        return content;
    }

    public void setContent(Map<String, String> content) {
        this.content = content;
    }
}
