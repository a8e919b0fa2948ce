/*
 * Holds the app shown in a recommended-app dialog, bound by fastjson from keys such as apptitle,
 * appid, downnum and contro_type, and turns it into a DetailDataBean for the detail view.
 * transfromModel puts the background image, the app id and the text from buildDetailInfo into that
 * bean. That text fills a string resource template with the download count, the app type, a
 * control label chosen from controlType, and the summary. Resources are read from
 * ContextProvider's application context, once at class load and again on each conversion.
 */
package com.cyvenor.tv.contentDesktop.data.model;

import android.content.res.Resources;

import com.alibaba.fastjson.annotation.JSONField;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.contentDesktop.R;

import java.io.Serializable;

/**
 * 推荐应用弹框信息
 */
public class RecommendAppInfo implements Serializable {

    private static final int TYPE_FOR_REMOTE_CONTROLLER = 1;
    private static final int TYPE_FOR_REMOTE_MOUSE = 2;
    private static final int TYPE_FOR_HAND_SHARK = 3;
    private static final int TYPE_FOR_SENSOR = 4;
    /**
     * This is read once in the static initializer. The application context must therefore exist
     * before the class is first used, and the text stays in whatever language was active at that
     * moment.
     */
    private static final String DEFAULT_APP_TYPE = ContextProvider.getApplicationContext().getResources()
            .getString(R.string.desktop_home_app_type);


    /**
     * 应用TITLE
     */
    @JSONField(name = "apptitle")
    private String appTitle;
    /**
     * 应用ID
     */
    @JSONField(name = "appid")
    private String appid;
    /**
     * 应用评分
     */
    private String score;
    /**
     * 下载次数
     */
    @JSONField(name = "downnum")
    private String downloadNum;

    /**
     * 应用类型
     */
    private String appType = DEFAULT_APP_TYPE;

    /**
     * 应用控制器类型
     */
    @JSONField(name = "contro_type")
    private int controlType;

    /**
     *  应用简介
     */
    @JSONField(name = "summary")
    private String summary;

    /**
     * 应用详情
     */
    @JSONField(name = "appbg")
    private String detailImgUrl;

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getDownloadNum() {
        return downloadNum;
    }

    public void setDownloadNum(String downloadNum) {
        this.downloadNum = downloadNum;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public int getControlType() {
        return controlType;
    }

    public void setControlType(int controlType) {
        this.controlType = controlType;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDetailImgUrl() {
        return detailImgUrl;
    }

    public void setDetailImgUrl(String detailImgUrl) {
        this.detailImgUrl = detailImgUrl;
    }

    /**
     * 将推荐应用的信息格式化后传入DetailDataBean
     */
    public DetailDataBean transfromModel() {
        DetailDataBean detailDataBean = new DetailDataBean();
        InfoDataBean infoDataBean = new InfoDataBean();
        infoDataBean.setImgurlBig(detailImgUrl);
        infoDataBean.setInfo(buildDetailInfo());
        detailDataBean.setInfo(infoDataBean);
        // The app id becomes the content id, the field that DetailDataBean maps to the JSON key
        // uniVideoId.
        detailDataBean.setContentId(appid);
        return detailDataBean;
    }

    private String buildDetailInfo() {
        Resources res = ContextProvider.getApplicationContext().getResources();
        String useType = res.getString(R.string.desktop_home_app_control_type_remote);
        // useType starts as the remote-control label, so controlType 1
        // (TYPE_FOR_REMOTE_CONTROLLER), 0 or any unlisted value keeps it. For example, 3 selects
        // the hand-shake label and 4 the sensor label.
        switch (controlType) {
            case TYPE_FOR_REMOTE_MOUSE:
                useType = res.getString(R.string.desktop_home_app_control_type_remote_mouse);
                break;
            case TYPE_FOR_HAND_SHARK:
                useType = res.getString(R.string.desktop_home_app_control_type_hand_shake);
                break;
            case TYPE_FOR_SENSOR:
                useType = res.getString(R.string.desktop_home_app_control_type_sensor);
                break;
            default:
                break;
        }
        // The template receives downloadNum, appType, useType and summary in that order, so its
        // placeholders must follow the same order.
        return res.getString(R.string.desktop_home_app_detail_template, downloadNum, appType, useType, summary);
    }

}
