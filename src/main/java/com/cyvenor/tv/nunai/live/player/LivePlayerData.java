package com.cyvenor.tv.nunai.live.player;

import com.cyvenor.tv.nunai.live.data.model.DrmInfoModel;
import com.cyvenor.tv.sdk.playerframework.player.data.IBasicVideoModel;

/**
 * 直播播放实体类，适用于常规直播、轮播台直播。
 *
 */
public class LivePlayerData implements IBasicVideoModel {
    /**
     * 轮播台直播.
     */
    public static final String CHANNEL_TYPE_CAROUSEL_LIVE = "channeltype_carousel_live";
    /**
     * 合作专区-视频直播.
     */
    public static final String CHANNEL_TYPE_ACTIVITY_LIVE = "channeltype_activity_live";
    /**
     * 视频直播-轮播直播
     */
    public static final String TYPE_CAROUSEL = "type_carousel";
    /**
     * 互动直播.
     */
    public static final String TYPE_INTERACTION = "type_interaction";
    /**
     * 普通直播.
     */
    public static final String TYPE_NORMAL_ACTIVITY = "type_normal_activity";
    /**
     * 视频直播-云央
     */
    public static final String TYPE_TV_LIVE = "type_tv_live";

    /**
     * 是否清晰度切换.
     */
    private boolean mIsChangeQuality;
    /**
     * 是否当前播放的是地方台直播
     */
    private boolean mIsLocalLive;
    /**
     * 地方台cameraId
     */
    private String mCameraId;
    /**
     * 直播地址(普通直播需求).
     */
    private String mPlayUrl;
    /**
     * 直播所属频道channelId(专区直播所需，是地址频道的channelId).
     */
    private String mChannelId;
    /**
     * 直播的二级分类的频道类别,channelType(从地址频道的频道分类点击进入专区直播所需，二级分类的频道类别).
     */
    private String mCategoryId;
    /**
     * 互动直播的activityId(用于获取视频直播播放地址).
     */
    private String mActivityId;
    /**
     * 频道的二级类别(channeltype_carousel_live:轮播台直播，channeltype_activity_live:视频直播).
     */
    private String mChannelType;
    /**
     * 直播的内容类型(type_interaction:互动直播,type_normal_activity:视频直播).
     */
    private String mType;
    /**
     * 清晰度.
     */
    private String mPlayQuality;
    /**
     * 重试次数.
     */
    private int mRetryTimes;

    /**
     * 上报源ID.
     */
    private String mSourceId;

    /**
     * 频道名称.
     */
    private String mChannelName;

    /**
     * 活动直播名称.
     */
    private String mActivityName;

    /**
     * 上次播放的清晰度
     */
    private String mPrePlayQuality;

    /**
     * 互动直播的part_id
     */
    private String mPartId;
    /**
     * Duration is kept as the string the caller supplies; this class never parses it.
     */
    private String mVideoDuration;

    /**
     * 是否自动播放，默认false
     */
    private boolean mIsAutoPlay;
    /**
     * drm信息.
     */
    private DrmInfoModel mDrmInfo;

    /**
     * 是否是互动直播.
     *
     * @param type 直播的playData.getType()的值.
     * @return true：是. false：否.
     */
    public static boolean isInteractionLiveByType(String type) {
        // Constant-first equals keeps a null type returning false instead of throwing.
        return LivePlayerData.TYPE_INTERACTION.equals(type);
    }

    /**
     * 是否是视频直播(包括互动直播和普通直播).
     *
     * @param type 直播的playData.getType()的值.
     * @return true：是. false：否.
     */
    public static boolean isActivityLiveByType(String type) {
        // True for interaction and normal activity types, but not for TV live or carousel types.
        return LivePlayerData.TYPE_INTERACTION.equals(type)
            || LivePlayerData.TYPE_NORMAL_ACTIVITY.equals(type);
    }

    /**
     * 是否为视频直播.
     *
     * @param channelType 直播的channelTypeId值.
     * @return true：是. false：否.
     */
    public static boolean isActivityLiveByChannelType(String channelType) {
        // Checks the channel type string, not the content type, so it answers a different question
        // from isActivityLiveByType.
        return LivePlayerData.CHANNEL_TYPE_ACTIVITY_LIVE.equals(channelType);
    }

    /**
     * 是否是视频直播.
     *
     * @param type 直播的playData.getType()的值.
     * @return true：是. false：否.
     */
    public static boolean isLiveByType(String type) {
        // Wider than isActivityLiveByType: TV live also counts here, while a carousel type returns
        // false.
        return LivePlayerData.TYPE_INTERACTION.equals(type)
            || LivePlayerData.TYPE_NORMAL_ACTIVITY.equals(type)
            || LivePlayerData.TYPE_TV_LIVE.equals(type);
    }

    /**
     * 是否是机顶盒（云央、轮播）.
     *
     * @param type 直播的playData.getType()的值.
     * @return true：是. false：否.
     */
    public static boolean isCarouselTvLiveByType(String type) {
        // Groups the two set-top channel flavours, TV live ("0") and carousel ("1"), as produced
        // by parseCarouselTvLiveType.
        return LivePlayerData.TYPE_CAROUSEL.equals(type) || LivePlayerData.TYPE_TV_LIVE.equals(type);
    }

    /**
     * 是否是轮播台直播.
     *
     * @param channelType 直播的channelTypeId值.
     * @return true：是. false：否.
     */
    public static boolean isCarouselTvLiveByChannelType(String channelType) {
        // A null or unknown channel type returns false.
        return LivePlayerData.CHANNEL_TYPE_CAROUSEL_LIVE.equals(channelType);
    }

    /**
     * 是否是轮播台直播.
     *
     * @param type 直播的playData.getType()的值.
     * @return true：是. false：否.
     */
    public static boolean isCarousel(String type) {
        // Only the carousel type matches, so TV live returns false here although
        // isCarouselTvLiveByType accepts it.
        return LivePlayerData.TYPE_CAROUSEL.equals(type);
    }

    /**
     * 根据频道列表中Parent返回的type字段，转成对应的channelType.
     *
     * @param type Parent返回的type字段
     * @return LivePlayerData的channelType字段对应的值
     */
    public static String parseChannelType(String type) {
        // Maps "1" to the carousel channel type and "2" to the activity channel type.
        if ("1".equals(type)) {
            return CHANNEL_TYPE_CAROUSEL_LIVE;
        } else if ("2".equals(type)) {
            return CHANNEL_TYPE_ACTIVITY_LIVE;
        }

        // Any other value, including null, yields null, so callers must handle a null channel
        // type.
        return null;
    }

    /**
     * 根据频道列表中Parent返回的live type字段，转成对应的type.
     *
     * @param channelFlag Parent返回的type字段
     * @return LivePlayerData的type字段对应的值
     */
    public static String parseCarouselTvLiveType(String channelFlag) {
        // Here "0" maps to TV live and "1" to carousel, unlike parseChannelType where "1" means
        // carousel.
        if ("0".equals(channelFlag)) {
            return TYPE_TV_LIVE;
        } else if ("1".equals(channelFlag)) {
            return TYPE_CAROUSEL;
        }

        // Unknown or null flags yield null rather than a default type.
        return null;
    }

    /**
     * 根据活动直播频道中，返回的type字段值，转成对应的type.
     *
     * @param activityType 活动直播的type字段
     * @return LivePlayerData的type字段对应的值
     */
    public static String parseActivityLiveType(String activityType) {
        // Maps "1" to interaction and "2" to normal activity; other values, including null, return
        // null.
        if ("1".equals(activityType)) {
            return TYPE_INTERACTION;
        } else if ("2".equals(activityType)) {
            return TYPE_NORMAL_ACTIVITY;
        }

        return null;
    }

    /**
     * 是否是清晰度切换.
     *
     * @return true: 是.false：否.
     */
    public boolean isChangeQuality() {
        return mIsChangeQuality;
    }

    /**
     * 清晰度切换标记.
     *
     * @param isChangeQuality true：切换. false：非切换.
     */
    public void setChangeQuality(boolean isChangeQuality) {
        this.mIsChangeQuality = isChangeQuality;
    }

    /**
     * 是否是地方台直播.
     *
     * @return true：是. false：否.
     */
    public boolean isLocalLive() {
        return mIsLocalLive;
    }

    /**
     * 设置当前播放是否是地方台直播.
     *
     * @param localLive true：是. false：否.
     */
    public void setLocalLive(boolean localLive) {
        mIsLocalLive = localLive;
    }

    /**
     * 获取地方台cameraId.
     *
     * @return cameraId
     */
    public String getCameraId() {
        return mCameraId;
    }

    /**
     * 地方台cameraId.
     *
     * @param cameraId cameraId
     */
    public void setCameraId(String cameraId) {
        this.mCameraId = cameraId;
    }

    /**
     * 获取直播地址(普通直播和地方台所需).
     *
     * @return 直播地址
     */
    @Override
    public String getPlayUrl() {
        return mPlayUrl;
    }

    /**
     * 设置直播地址.
     *
     * @param playUrl 播放地址
     */
    public void setPlayUrl(String playUrl) {
        this.mPlayUrl = playUrl;
    }

    /**
     * 此接口无意义.
     *
     * @return 0
     */
    @Override
    public int getPlayLength() {
        // A live stream has no fixed length, so the player framework always gets 0.
        return 0;
    }

    /**
     * 此接口无意义.
     *
     * @return 0
     */
    @Override
    public int getVideoPlayTime() {
        // Always 0, because live playback reports no elapsed play position here.
        return 0;
    }

    /**
     * 获取频道ID.
     *
     * @return channelId
     */
    public String getChannelId() {
        return mChannelId;
    }

    /**
     * 设置频道ID.
     *
     * @param channelId channelId
     */
    public void setChannelId(String channelId) {
        this.mChannelId = channelId;
    }

    /**
     * 获取直播数据二级分类的频道类别.
     *
     * @return categoryId
     */
    public String getCategoryId() {
        return mCategoryId;
    }

    /**
     * 设置直播数据二级分类的频道类别.
     *
     * @param categoryId categoryId
     */
    public void setCategoryId(String categoryId) {
        this.mCategoryId = categoryId;
    }

    /**
     * 获取互动直播的activityId.
     *
     * @return activityId
     */
    public String getActivityId() {
        return mActivityId;
    }

    /**
     * 设置互动直播的activityId.
     *
     * @param activityId activityId
     */
    public void setActivityId(String activityId) {
        this.mActivityId = activityId;
    }

    /**
     * 获取频道二级分类(机顶盒直播、合作专区).
     *
     * @return channelType
     */
    public String getChannelType() {
        return mChannelType;
    }

    /**
     * 设置频道二级分类(机顶盒直播、合作专区).
     *
     * @param channelType channelType
     */
    public void setChannelType(String channelType) {
        this.mChannelType = channelType;
    }

    /**
     * 获取专区直播的类型标记(普通直播、互动直播).
     *
     * @return type
     */
    public String getType() {
        return mType;
    }

    /**
     * 设置专区直播的类型标记(普通直播、互动直播).
     *
     * @param type type
     */
    public void setType(String type) {
        this.mType = type;
    }

    /**
     * 获取清晰度.
     *
     * @return playQuality
     */
    public String getPlayQuality() {
        return mPlayQuality;
    }

    /**
     * 设置清晰度.
     *
     * @param playQuality playQuality
     */
    public void setPlayQuality(String playQuality) {
        this.mPlayQuality = playQuality;
    }

    /**
     * 获取重试次数.
     *
     * @return RetryTimes
     */
    public int getRetryTimes() {
        return mRetryTimes;
    }

    /**
     * 设置重试次数.
     *
     * @param retryTimes retryTimes
     */
    public void setRetryTimes(int retryTimes) {
        this.mRetryTimes = retryTimes;
    }

    /**
     * 获取上报源ID.
     *
     * @return sourceId
     */
    public String getSourceId() {
        return mSourceId;
    }

    /**
     * 设置上报源ID.
     *
     * @param sourceId sourceId
     */
    public void setSourceId(String sourceId) {
        this.mSourceId = sourceId;
    }

    /**
     * 获取频道名称.
     *
     * @return channelName
     */
    public String getChannelName() {
        return mChannelName;
    }

    /**
     * 设置频道名称.
     *
     * @param channelName channelName
     */
    public void setChannelName(String channelName) {
        this.mChannelName = channelName;
    }

    /**
     * 获取活动直播名称.
     *
     * @return activityName
     */
    public String getActivityName() {
        return mActivityName;
    }

    /**
     * 设置活动直播名称.
     *
     * @param activityName activityName
     */
    public void setActivityName(String activityName) {
        this.mActivityName = activityName;
    }

    /**
     * 获取 上次播放的清晰度.
     *
     * @return prePlayQuality
     */
    public String getPrePlayQuality() {
        return mPrePlayQuality;
    }

    /**
     * 设置 上次播放的清晰度.
     *
     * @param prePlayQuality prePlayQuality
     */
    public void setPrePlayQuality(String prePlayQuality) {
        this.mPrePlayQuality = prePlayQuality;
    }

    /**
     * 获取 互动直播的part_id.
     *
     * @return partId
     */
    public String getPartId() {
        return mPartId;
    }

    /**
     * 设置 互动直播的part_id.
     *
     * @param partId partId
     */
    public void setPartId(String partId) {
        this.mPartId = partId;
    }

    /**
     * 获取 直播的时长.
     *
     * @return videoDuration
     */
    public String getVideoDuration() {
        return mVideoDuration;
    }

    /**
     * 设置 直播的时长.
     *
     * @param videoDuration videoDuration
     */
    public void setVideoDuration(String videoDuration) {
        this.mVideoDuration = videoDuration;
    }

    /**
     * 是否自动播放
     *
     * @return true：自动播放 false：非自动播放
     */
    public boolean isAutoPlay() {
        return mIsAutoPlay;
    }

    /**
     * 设置自动播放的状态
     *
     * @param autoPlay 是否自动播放
     */
    public void setAutoPlay(boolean autoPlay) {
        mIsAutoPlay = autoPlay;
    }

    /**
     * May be null when the stream carries no DRM info.
     */
    public DrmInfoModel getDrmInfo() {
        return mDrmInfo;
    }

    public void setDrmInfo(DrmInfoModel drmInfo) {
        this.mDrmInfo = drmInfo;
    }
}
