/*
 * Serializable bean holding one upgrade record: version, description, primary and backup download
 * URLs, multicast details, checksum and size, all kept as strings. Apart from plain accessors,
 * isForceType reads the type field and getEncodeUrl percent-encodes the URL. localDownloadPath is
 * filled in separately after a download and is the path ApkFileUtil.toInstall passes to the
 * installer.
 */
package com.cyvenor.mgui.upgrade.request;

import android.text.TextUtils;
import android.util.Log;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UpgradeModel implements Serializable {
    private String apkmd5;
    private String desc;
    /**
     * Local file path of the downloaded package; toString does not print it.
     */
    private String localDownloadPath;
    private String multicast_pid;
    private String multicast_url;
    private String operators;
    private String state;
    /**
     * Upgrade kind; only the exact, case-sensitive value "force" counts as a forced upgrade.
     */
    private String type;
    private String update_time;
    private String upgrade_passage;
    private String url;
    private String url_backup;
    private String ver;

    public String getState() {
        return this.state;
    }

    /**
     * Comparing from the literal side means a null type gives false instead of throwing.
     */
    public boolean isForceType() {
        return "force".equals(this.type);
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl_backup() {
        return this.url_backup;
    }

    public void setUrl_backup(String url_backup) {
        this.url_backup = url_backup;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getVer() {
        return this.ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getOperators() {
        return this.operators;
    }

    public void setOperators(String operators) {
        this.operators = operators;
    }

    public String getUpdate_time() {
        return this.update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getUpgrade_passage() {
        return this.upgrade_passage;
    }

    public void setUpgrade_passage(String upgrade_passage) {
        this.upgrade_passage = upgrade_passage;
    }

    public String getMulticast_pid() {
        return this.multicast_pid;
    }

    public void setMulticast_pid(String multicast_pid) {
        this.multicast_pid = multicast_pid;
    }

    public String getMulticast_url() {
        return this.multicast_url;
    }

    public void setMulticast_url(String multicast_url) {
        this.multicast_url = multicast_url;
    }

    public String getApkmd5() {
        return this.apkmd5;
    }

    public void setApkmd5(String apkmd5) {
        this.apkmd5 = apkmd5;
    }

    public String getSizeKb() {
        return this.sizeKb;
    }

    public void setSizeKb(String sizeKb) {
        this.sizeKb = sizeKb;
    }

    /**
     * Declared after its accessors and, like localDownloadPath, left out of toString.
     */
    private String sizeKb;

    public String getEncodeUrl() {
        String encodedUrl = "";
        if (!TextUtils.isEmpty(this.url)) {
            try {
                return URLEncoder.encode(this.url.toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e("UpgradeModel", "UnsupportedEncodingException:" + e.toString());
                return encodedUrl;
            }
        }
        return encodedUrl;
    }

    public String getLocalDownloadPath() {
        return this.localDownloadPath;
    }

    public void setLocalDownloadPath(String localDownloadPath) {
        this.localDownloadPath = localDownloadPath;
    }

    @Override
    public String toString() {
        // Prints twelve fields; sizeKb and localDownloadPath are not included.
        return "UpgradeModel{state='" + this.state + "', url='" + this.url + "', url_backup='" + this.url_backup + "', type='" + this.type + "', desc='" + this.desc + "', ver='" + this.ver + "', operators='" + this.operators + "', update_time='" + this.update_time + "', upgrade_passage='" + this.upgrade_passage + "', multicast_pid='" + this.multicast_pid + "', multicast_url='" + this.multicast_url + "', apkmd5='" + this.apkmd5 + "'}";
    }
}
