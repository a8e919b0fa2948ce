package com.cyvenor.tv.adapter.config.bean;

/**
 * 终端能力集配置，support为仅包含数字的支持位串
 */
public class TerminalSettingsInfo {

    private String support;

    public String getSupport() {
        return support;
    }

    public void setSupport(String support) {
        this.support = support;
    }
}
