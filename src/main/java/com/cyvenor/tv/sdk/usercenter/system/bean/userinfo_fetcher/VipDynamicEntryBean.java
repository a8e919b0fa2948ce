/*
 * Response bean for a dynamic membership-center entry: profile and button texts, a promotion image
 * at three resolutions, link data and lists of report URLs, plus a local timestamp. The field
 * names are written in snake case, and no JSONField annotations are used here, unlike the order
 * and coupon beans.
 */
package com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher;

import com.cyvenor.tv.sdk.usercenter.system.bean.UserCenterBaseBean;

import java.util.List;

/**
 * @Description: 会员中心动态化入口实体类
 */
public class VipDynamicEntryBean extends UserCenterBaseBean {
    /**
     * Most fields are strings and stay null when absent; the int and long fields fall back to 0
     * instead.
     */
    private String user_profile_text;
    private String buy_button_text;
    /**
     * An int flag, so a missing value reads as 0, the same as an explicit 0.
     */
    private int is_show_promotion_img;
    /**
     * The base image, with 2x and 3x variants below; choosing among them is left to callers.
     */
    private String promotion_img;
    private String promotion_img_2x;
    private String promotion_img_3x;
    private String promotion_url;
    private String disp_time;
    /**
     * The three report URL lists are kept separately, one for each user action, and are null when
     * absent, not empty.
     */
    private List<String> close_report_urls;
    /**
     * The only camel-case name among the payload fields; it defaults to 0 when absent.
     */
    private int actId;
    private String title;
    private String text;
    private String url;
    private String url_type;
    private List<String> show_report_urls;
    private List<String> click_report_urls;
    /**
     * A long that stays 0 until setTimStamp is called, so 0 means it was never stamped.
     */
    private long timStamp;//数据更新 时间戳

    public String getUser_profile_text() {
        return user_profile_text;
    }

    public void setUser_profile_text(String user_profile_text) {
        this.user_profile_text = user_profile_text;
    }


    public String getBuy_button_text() {
        return buy_button_text;
    }

    public void setBuy_button_text(String buy_button_text) {
        this.buy_button_text = buy_button_text;
    }

    public int getIs_show_promotion_img() {
        return is_show_promotion_img;
    }

    /**
     * Accepts any int. No range is enforced on the flag.
     */
    public void setIs_show_promotion_img(int is_show_promotion_img) {
        this.is_show_promotion_img = is_show_promotion_img;
    }

    public String getPromotion_img_2x() {
        return promotion_img_2x;
    }

    public void setPromotion_img_2x(String promotion_img_2x) {
        this.promotion_img_2x = promotion_img_2x;
    }

    public String getPromotion_img_3x() {
        return promotion_img_3x;
    }

    public void setPromotion_img_3x(String promotion_img_3x) {
        this.promotion_img_3x = promotion_img_3x;
    }

    public String getPromotion_url() {
        return promotion_url;
    }

    public void setPromotion_url(String promotion_url) {
        this.promotion_url = promotion_url;
    }

    public String getDisp_time() {
        return disp_time;
    }

    public void setDisp_time(String disp_time) {
        this.disp_time = disp_time;
    }

    public List<String> getClose_report_urls() {
        return close_report_urls;
    }

    public void setClose_report_urls(List<String> close_report_urls) {
        this.close_report_urls = close_report_urls;
    }

    public int getActId() {
        return actId;
    }

    public void setActId(int actId) {
        this.actId = actId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl_type() {
        return url_type;
    }

    public void setUrl_type(String url_type) {
        this.url_type = url_type;
    }

    public List<String> getShow_report_urls() {
        return show_report_urls;
    }

    public void setShow_report_urls(List<String> show_report_urls) {
        this.show_report_urls = show_report_urls;
    }

    public List<String> getClick_report_urls() {
        return click_report_urls;
    }

    public void setClick_report_urls(List<String> click_report_urls) {
        this.click_report_urls = click_report_urls;
    }

    public String getPromotion_img() {
        return promotion_img;
    }

    public void setPromotion_img(String promotion_img) {
        this.promotion_img = promotion_img;
    }

    public long getTimStamp() {
        return timStamp;
    }

    public void setTimStamp(long timStamp) {
        // Stores the value unchanged. Nothing in this class sets it automatically.
        this.timStamp = timStamp;
    }
}
