/*
 * Process-wide singleton holding the current news playback data: the play address bean, the
 * first-level item bean and the detail bean, plus two random session ids and an ad display flag.
 * Setting the play bean recomputes the pay flag, so isPay reflects only the most recent
 * setNewsPlayBean call. The clip id, fpid and play URL getters return an empty string until their
 * bean is set.
 */
package com.cyvenor.tv.ott.newsprj.controller;

import com.cyvenor.tv.ott.newsprj.bean.NewsPlayBean;
import com.cyvenor.tv.ott.newsprj.bean.NewsTopicInfoBean;
import com.cyvenor.tv.ott.newsprj.bean.NewsTopicPlayItemBean;
import com.cyvenor.tv.ott.newsprj.util.OttNewsPlayUtils;

import java.util.UUID;

/**
 * 数据对象管理
 */
public class NewsPlayDataManager {

    /**
     * 播放地址数据
     */
    private NewsPlayBean newsPlayBean;

    /**
     * 一级页数据
     */
    private NewsTopicPlayItemBean topicPlayBean;

    /**
     * 视频详情页数据
     */
    private NewsTopicInfoBean newsTopicInfoBean;
    /**
     * 半屏播放器ssuid
     */
    private String mSsuid;
    /**
     * 半屏播放起自播放器ssuid
     */
    private String mSelfPlayerSsuid;

    /**
     * Cached result of getPayValue, refreshed only in setNewsPlayBean; false until a play bean
     * with VIP info is set.
     */
    private boolean isPay;

    /**
     * 广告展示
     */
    private String isad = "0";

    private static NewsPlayDataManager sInstance;

    private NewsPlayDataManager() {

    }

    /**
     * Lazily creates the instance under a class lock, checking twice so that calls after creation
     * skip the lock.
     */
    public static NewsPlayDataManager getInstance() {
        if (null == sInstance) {
            synchronized (NewsPlayDataManager.class) {
                if (null == sInstance) {
                    sInstance = new NewsPlayDataManager();
                }
            }
        }
        return sInstance;
    }

    public boolean isPay() {
        return isPay;
    }

    /**
     * False when the play bean or its VIP info is null; otherwise OttNewsPlayUtils.isNeedPay
     * decides from the current definition and VIP info.
     */
    private boolean getPayValue() {
        return null != newsPlayBean && null != newsPlayBean.getVipInfoOttBean() && OttNewsPlayUtils.isNeedPay(newsPlayBean.getCurDefinition(), newsPlayBean.getVipInfoOttBean());
    }

    public String getIsad() {
        return isad;
    }

    public void setIsad(String isad) {
        this.isad = isad;
    }

    public String getSsuid() {
        return mSsuid;
    }

    /**
     * A fresh random UUID on each call; getSsuid returns null until this has run once, and
     * OttNewsAdController sends that value with its ad requests.
     */
    public void updateSsuid() {
        mSsuid = UUID.randomUUID().toString();
    }

    public String getSelfPlayerSsuid() {
        return mSelfPlayerSsuid;
    }

    public void updateSelfPlayerSsuid() {
        mSelfPlayerSsuid = UUID.randomUUID().toString();
    }

    public NewsPlayBean getNewsPlayBean() {
        return newsPlayBean;
    }

    public void setNewsPlayBean(NewsPlayBean newsPlayBean) {
        this.newsPlayBean = newsPlayBean;
        this.isPay = getPayValue();
    }

    public NewsTopicPlayItemBean getTopicPlayBean() {
        return topicPlayBean;
    }

    public void setTopicPlayBean(NewsTopicPlayItemBean topicPlayBean) {
        this.topicPlayBean = topicPlayBean;
    }

    public NewsTopicInfoBean getNewsTopicInfoBean() {
        return newsTopicInfoBean;
    }

    public void setNewsTopicInfoBean(NewsTopicInfoBean newsTopicInfoBean) {
        this.newsTopicInfoBean = newsTopicInfoBean;
    }

    public String getClipId() {
        return null == newsTopicInfoBean ? "" : newsTopicInfoBean.getImportTopicId();
    }

    public String getFpid() {
        return null == newsTopicInfoBean ? "" : newsTopicInfoBean.getUniTopicId();
    }

    public String getPlayUrl() {
        return null == newsPlayBean ? "" : newsPlayBean.getUrl();
    }
}
