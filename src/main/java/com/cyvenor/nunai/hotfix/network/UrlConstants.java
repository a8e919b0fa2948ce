package com.cyvenor.nunai.hotfix.network;

/**
 * 热更新接口地址
 */
public class UrlConstants {
    private static final String DEFAULT_DOMAIN = "hotfix.api.example";
    private static final String PATCH_INFO_PATH = "/hotfix/patch/getPatchInfo";

    public static String getPatchInfoAddUrl() {
        return getPatchInfoAddUrl(DEFAULT_DOMAIN);
    }

    public static String getPatchInfoAddUrl(String domainName) {
        return "http://" + domainName + PATCH_INFO_PATH;
    }
}
