/*
 * Holds the playback details for one video: the stream url, server ip, DRM token, flag and cid,
 * the list of available definitions, and a VIP info JSON string. Two setters derive extra state.
 * setVipInfoOtt parses the JSON into a NewsVipInfoOttBean, and setDefinitions picks the current
 * definition from the list. The derived getters therefore reflect data only after those setters
 * have run.
 */
package com.cyvenor.tv.ott.newsprj.bean;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tv.base.core.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 播放信息
 */
public class NewsPlayBean implements Serializable {
    private String url;
    private String svrip;
    private String drmToken;
    private String drmFlag;
    private String drmCid;
    private String vipInfoOtt;
    private List<NewsDefinitionBean> definitions;

    /**
     * Parsed form of vipInfoOtt. It has no setter of its own and is filled only by setVipInfoOtt.
     */
    private NewsVipInfoOttBean vipInfoOttBean;
    /**
     * Chosen by setDefinitions, unless it is replaced directly through setCurDefinitionBean.
     */
    private NewsDefinitionBean curDefinitionBean;//当前清晰度

    public NewsVipInfoOttBean getVipInfoOttBean() {
        return vipInfoOttBean;
    }

    public String getVipInfoOtt() {
        return vipInfoOtt;
    }

    public void setVipInfoOtt(String vipInfoOtt) {
        this.vipInfoOtt = vipInfoOtt;
        // Input that StringUtils.equalsNull reports as null-like skips parsing, so any previously
        // parsed bean stays in place.
        if (!StringUtils.equalsNull(vipInfoOtt)) {
            try {
                this.vipInfoOttBean = JSON.parseObject(vipInfoOtt, NewsVipInfoOttBean.class);
            } catch (Exception e) {
                // A string fastjson cannot parse is printed and not rethrown. vipInfoOttBean keeps
                // its earlier value, which may be null, so callers of getVipInfoOttBean must
                // handle null.
                e.printStackTrace();
            }
        }
    }

    public String getCurDefinition() {
        // Returns an empty string when no current definition has been chosen. Otherwise it returns
        // whatever the chosen bean holds.
        return curDefinitionBean != null ? curDefinitionBean.getDefinition() : "";
    }

    public NewsDefinitionBean getCurDefinitionBean() {
        return curDefinitionBean;
    }

    public void setCurDefinitionBean(NewsDefinitionBean curDefinitionBean) {
        this.curDefinitionBean = curDefinitionBean;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSvrip() {
        return svrip;
    }

    public void setSvrip(String svrip) {
        this.svrip = svrip;
    }

    public String getDrmToken() {
        return drmToken;
    }

    public void setDrmToken(String drmToken) {
        this.drmToken = drmToken;
    }

    public String getDrmFlag() {
        return drmFlag;
    }

    public void setDrmFlag(String drmFlag) {
        this.drmFlag = drmFlag;
    }

    public String getDrmCid() {
        return drmCid;
    }

    public void setDrmCid(String drmCid) {
        this.drmCid = drmCid;
    }

    public List<NewsDefinitionBean> getDefinitions() {
        return definitions;
    }

    public void setDefinitions(List<NewsDefinitionBean> definitions) {
        this.definitions = definitions;
        // The selection runs on every call, so replacing the list picks the current definition
        // again. If the new list has no entry marked current, the previous choice is kept.
        setCurDefinitionBeanByList(definitions);
    }

    private void setCurDefinitionBeanByList(List<NewsDefinitionBean> definitions) {
        if (definitions != null) {
            for (int i = 0; i < definitions.size(); i++) {
                NewsDefinitionBean bean = definitions.get(i);
                // The first entry whose current value is the string "1" wins. For current values
                // ["0","1","1"], the second entry is chosen and the loop stops there. Null entries
                // are skipped.
                if (bean != null && "1".equals(bean.getCurrent())) {
                    this.curDefinitionBean = bean;
                    break;
                }
            }
        }
    }
}
