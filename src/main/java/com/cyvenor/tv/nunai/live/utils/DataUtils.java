/*
 * Static helpers for the live module that look up channels and categories in a
 * CategoryChannelListModel, work out whether a slot is upcoming, playing or over, and reformat
 * time strings. They also turn channel, camera and carousel data into PlayBillModel and
 * LivePlayerData objects. Several methods read the category model or carousel play bill held by
 * the LiveDataProvider singleton rather than taking them as arguments. buildLinkedChannelList
 * flattens the categories and stamps each channel with its category id, and
 * getLiveChannelsNoRepeat and getNextNoVipChannel work from that flat list. Carousel play bills
 * are built item by item, and correctPlayingPosition then adjusts which item is marked playing.
 */
package com.cyvenor.tv.nunai.live.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONReader;
import com.cyvenor.tv.base.core.SharedPreferenceUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.nunai.live.data.LiveDataProvider;
import com.cyvenor.tv.nunai.live.data.model.ActivityLiveInfoModel;
import com.cyvenor.tv.nunai.live.data.model.CarouselLiveAuthModel;
import com.cyvenor.tv.nunai.live.data.model.CarouselPlayBillModel;
import com.cyvenor.tv.nunai.live.data.model.CategoryChannelListModel;
import com.cyvenor.tv.nunai.live.data.model.ChannelInfoModel;
import com.cyvenor.tv.nunai.live.data.model.ChannelQualityModel;
import com.cyvenor.tv.nunai.live.data.model.MgtvMediaId;
import com.cyvenor.tv.nunai.live.data.model.PlayBillModel;
import com.cyvenor.tv.nunai.live.data.model.RoomDetailResponseModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.RoomInfoModel;
import com.cyvenor.tv.nunai.live.player.LivePlayerData;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Has only static members and no instance state; shared data comes from the LiveDataProvider
 * singleton or from shared preferences.
 */
public class DataUtils {

    /**
     * Value of a user's isowner field that marks the owner whose uid getRoomInfo copies into the
     * room info.
     */
    private static final String IS_OWNER = "1";
    /**
     * Asset id that both getDefaultCategoryId overloads search for when the caller passes none.
     */
    private static final String DEFAULT_ASSETS_ID = "RollingBroadcast";
    /**
     * Padding character that formatStringAdd0 prepends.
     */
    private static final String STRING_ZERO = "0";
    /**
     * Full date-time pattern used to parse the begin and end fields of the channel, activity and
     * camera models; the shorter patterns are output formats or the carousel's time-of-day values.
     */
    public static final String FORMAT_YMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_MDHM = "MM-dd HH:mm";
    public static final String FORMAT_HM = "HH:mm";
    public static final String FORMAT_HMS = "HH:mm:ss";

    /**
     * Category id that getLiveCategoryBean looks for before it falls back to the last category.
     */
    private static final String DEFAULT_LIVE_CATEGORY_ID = "2000001";

    /**
     * Three-way result of the getPlayStatus overloads and getLivePlayStatus; each of them returns
     * STATUS_END for a null model or a zero time rather than throwing.
     */
    public enum LiveStatus {
        STATUS_END, STATUS_PLAYING, STATUS_NOT_START,
    }

    /**
     * Finds the channel bean the player is on. A match inside the player's own category is
     * returned at once; otherwise any id match elsewhere is used. Returns null when nothing
     * matches, when the id is flagged by StringUtils.equalsNull, or when either argument is null.
     */
    public static CategoryChannelListModel.CategoryBean.ChannelsBean getCurrentChannelBean(CategoryChannelListModel model, LivePlayerData livePlayerData) {
        if (livePlayerData == null || model == null) {
            return null;
        }
        CategoryChannelListModel.CategoryBean.ChannelsBean lastChannel = null;

        List<CategoryChannelListModel.CategoryBean> category = model.getCategory();

        if (category != null && category.size() > 0) {
            String categoryId = livePlayerData.getCategoryId();
            String channelId = livePlayerData.getChannelId();
            String activityId = livePlayerData.getActivityId();
            String id = channelId;
            // Activity-live entries are listed under their activity id, so that id is compared
            // instead of the channel id.
            if (LivePlayerData.isActivityLiveByChannelType(livePlayerData.getChannelType())) {
                id = activityId;
            }
            if (!StringUtils.equalsNull(id)) {
                for (CategoryChannelListModel.CategoryBean categoryBean : category) {
                    if (categoryBean == null) {
                        continue;
                    }
                    List<CategoryChannelListModel.CategoryBean.ChannelsBean> channels =
                            categoryBean.getChannels();
                    if (channels != null && channels.size() > 0) {
                        for (CategoryChannelListModel.CategoryBean.ChannelsBean channelsBean : channels) {
                            if (channelsBean == null) {
                                continue;
                            }
                            // Any id match is remembered, and a later one overwrites it, so
                            // without a hit in the player's category the result is the last
                            // occurrence across all categories.
                            if (id.equals(channelsBean.getId())) {
                                lastChannel = channelsBean;
                            }
                            if (id.equals(channelsBean.getId()) && !StringUtils.equalsNull(categoryId)
                                    && categoryId.equals(categoryBean.getCategory_id())) {
                                lastChannel = channelsBean;
                                return lastChannel;
                            }
                        }
                    } else {
                        // A category with a null or empty channel list is skipped.
                        continue;
                    }
                }
            }
        }
        return lastChannel;
    }

    /**
     * Returns the channel at index within the category at position, or null when either index is
     * past the end of its list. Only the upper bounds are checked, so callers must pass
     * non-negative indexes.
     */
    public static CategoryChannelListModel.CategoryBean.ChannelsBean getChannelBean(
            CategoryChannelListModel model, int position, int index) {
        if (model != null) {
            List<CategoryChannelListModel.CategoryBean> category = model.getCategory();
            if (category != null && category.size() > position) {
                CategoryChannelListModel.CategoryBean currentBean = category.get(position);
                if (currentBean != null) {
                    List<CategoryChannelListModel.CategoryBean.ChannelsBean> channels =
                            currentBean.getChannels();
                    if (channels != null && channels.size() > index) {
                        return channels.get(index);
                    }
                }

            }
        }
        return null;
    }

    /**
     * Compares the current time with the channel's current slot, parsed with FORMAT_YMDHMS.
     * Example: begin 20:00, end 22:00 and stream begin 19:50 give a start of 19:50. At 19:45 the
     * result is STATUS_NOT_START, at 19:55 it is STATUS_PLAYING, and at exactly 22:00 it is
     * STATUS_END.
     */
    public static LiveStatus getPlayStatus(CategoryChannelListModel.CategoryBean.ChannelsBean channelsBean) {
        LiveStatus currentStatus;
        if (channelsBean == null) {
            return LiveStatus.STATUS_END;
        }
        String streamBeginTime = channelsBean.getStream_begin_time();
        String beginTime = channelsBean.getCurr_begin_time();
        String endTime = channelsBean.getCurr_end_time();
        long streamStart = TimeUtils.transformToMillis(streamBeginTime, FORMAT_YMDHMS);
        long start = TimeUtils.transformToMillis(beginTime, FORMAT_YMDHMS);
        long end = TimeUtils.transformToMillis(endTime, FORMAT_YMDHMS);
        long now = TimeUtils.getCurrentTime();
        // The stream may open before the scheduled start, so when a stream begin time is set, the
        // earlier of the two times counts as the start. The end is exclusive.
        if (streamStart > 0) {
            start = Math.min(start, streamStart);
        }

        if (now < start) {
            currentStatus = LiveStatus.STATUS_NOT_START;
        } else {
            if (now >= start && now < end) {
                currentStatus = LiveStatus.STATUS_PLAYING;
            } else {
                currentStatus = LiveStatus.STATUS_END;
            }
        }

        return currentStatus;
    }


    /**
     * Same rule as the channel overload, but it reads the activity's begin_time and end_time. A
     * positive stream begin time again moves the start earlier only when it is the earlier of the
     * two.
     */
    public static LiveStatus getPlayStatus(ActivityLiveInfoModel.ActivityInfoBean activityInfoBean) {
        LiveStatus currentStatus;
        if (activityInfoBean == null) {
            return LiveStatus.STATUS_END;
        }
        String streamBeginTime = activityInfoBean.getStream_begin_time();
        String beginTime = activityInfoBean.getBegin_time();
        String endTime = activityInfoBean.getEnd_time();
        long streamStart = TimeUtils.transformToMillis(streamBeginTime, FORMAT_YMDHMS);
        long start = TimeUtils.transformToMillis(beginTime, FORMAT_YMDHMS);
        long end = TimeUtils.transformToMillis(endTime, FORMAT_YMDHMS);
        long now = TimeUtils.getCurrentTime();
        if (streamStart > 0) {
            start = Math.min(start, streamStart);
        }

        if (now < start) {
            currentStatus = LiveStatus.STATUS_NOT_START;
        } else {
            if (now >= start && now < end) {
                currentStatus = LiveStatus.STATUS_PLAYING;
            } else {
                currentStatus = LiveStatus.STATUS_END;
            }
        }

        return currentStatus;
    }

    /**
     * Has no stream begin time to consider, so the playing window is exactly begin_time inclusive
     * to end_time exclusive.
     */
    public static LiveStatus getPlayStatus(ChannelInfoModel channelInfoModel) {
        LiveStatus currentStatus;
        if (channelInfoModel == null) {
            return LiveStatus.STATUS_END;
        }
        String beginTime = channelInfoModel.getBegin_time();
        String endTime = channelInfoModel.getEnd_time();
        long start = TimeUtils.transformToMillis(beginTime, FORMAT_YMDHMS);
        long end = TimeUtils.transformToMillis(endTime, FORMAT_YMDHMS);
        long now = TimeUtils.getCurrentTime();

        if (now < start) {
            currentStatus = LiveStatus.STATUS_NOT_START;
        } else {
            if (now >= start && now < end) {
                currentStatus = LiveStatus.STATUS_PLAYING;
            } else {
                currentStatus = LiveStatus.STATUS_END;
            }
        }

        return currentStatus;
    }

    /**
     * Reads the category list held by the LiveDataProvider singleton. Returns null for a negative
     * or out-of-range index, for a null entry, or while the provider has no model.
     */
    public static String getCategoryIdByIndex(int categoryIndex) {
        String categoryId = null;
        CategoryChannelListModel categoryChannelListModel = LiveDataProvider.getInstance().getCategoryChannelListModel();
        if (categoryChannelListModel != null && categoryIndex >= 0) {
            List<CategoryChannelListModel.CategoryBean> category = categoryChannelListModel.getCategory();
            if (category != null && category.size() > categoryIndex) {
                CategoryChannelListModel.CategoryBean currentBean = category.get(categoryIndex);
                if (currentBean != null) {
                    categoryId = currentBean.getCategory_id();
                }
            }
        }
        return categoryId;
    }

    /**
     * Returns the category id of the first asset whose asset_id equals assetId, using
     * DEFAULT_ASSETS_ID when StringUtils.equalsNull flags assetId. If no asset matches, the first
     * asset's category id is used. Null comes back only when the model or its asset list is null
     * or empty. Example: assets [A→c1, RollingBroadcast→c2] with no assetId give c2, while assetId
     * X gives c1.
     */
    public static String getDefaultCategoryId(ChannelInfoModel channelInfoModel,
                                              String assetId) {
        String categoryId = null;
        if (StringUtils.equalsNull(assetId)) {
            assetId = DEFAULT_ASSETS_ID;
        }
        if (channelInfoModel != null) {
            List<ChannelInfoModel.AssetsBean> assets = channelInfoModel.getAssets();
            if (assets != null && assets.size() > 0) {
                for (ChannelInfoModel.AssetsBean assetsBean : assets) {
                    if (assetId.equals(assetsBean.getAsset_id())) {
                        return assetsBean.getCategory_id();
                    }
                }
                categoryId = assets.get(0).getCategory_id();
            }
        }
        return categoryId;
    }

    /**
     * Activity version of the lookup above, with the same fallbacks: first to the default asset
     * id, then to the first asset's category.
     */
    public static String getDefaultCategoryId(ActivityLiveInfoModel.ActivityInfoBean channelInfoModel,
                                              String assetId) {
        String categoryId = null;
        if (StringUtils.equalsNull(assetId)) {
            assetId = DEFAULT_ASSETS_ID;
        }
        if (channelInfoModel != null) {
            List<ActivityLiveInfoModel.ActivityInfoBean.AssetsBean> assets = channelInfoModel.getAssets();
            if (assets != null && assets.size() > 0) {
                for (ActivityLiveInfoModel.ActivityInfoBean.AssetsBean assetsBean : assets) {
                    if (assetId.equals(assetsBean.getAsset_id())) {
                        return assetsBean.getCategory_id();
                    }
                }
                categoryId = assets.get(0).getCategory_id();
            }
        }
        return categoryId;
    }

    /**
     * Copies the chat key and chat flag into a new RoomInfoModel and takes the uid from the first
     * user whose isowner equals IS_OWNER. A null user list makes the whole result null. A list
     * with no owner still returns the model, just without a uid.
     */
    public static RoomInfoModel getRoomInfo(RoomDetailResponseModel detailResponseModel) {
        if (detailResponseModel == null) {
            return null;
        }
        RoomInfoModel roomInfoModel = new RoomInfoModel();
        roomInfoModel.setChatKey(detailResponseModel.getChatKey());
        roomInfoModel.setChatFlag(detailResponseModel.getChatFlag());
        List<RoomDetailResponseModel.UsersBean> users = detailResponseModel.getUsers();
        if (users == null) {
            return null;
        }
        for (RoomDetailResponseModel.UsersBean usersBean : users) {
            if (usersBean == null) {
                continue;
            }
            if (IS_OWNER.equals(usersBean.getIsowner())) {
                roomInfoModel.setUid(usersBean.getUid());
                return roomInfoModel;
            }
        }
        return roomInfoModel;
    }


    /**
     * Parses a FORMAT_YMDHMS timestamp to milliseconds and formats it again as FORMAT_MDHM,
     * dropping the year and seconds.
     */
    public static String getMDHMDateString(String beforeStr) {
        String ret = null;
        ret = TimeUtils.transformToString(
                TimeUtils.transformToMillis(beforeStr, FORMAT_YMDHMS), FORMAT_MDHM);
        return ret;
    }

    /**
     * Same round trip through milliseconds as getMDHMDateString, keeping only hour and minute.
     */
    public static String getHMDateString(String beforeStr) {
        String ret = null;
        ret = TimeUtils.transformToString(
                TimeUtils.transformToMillis(beforeStr, FORMAT_YMDHMS), FORMAT_HM);
        return ret;
    }

    /**
     * Keeps hour, minute and second; isProgramPlaying uses this to reduce the carousel request
     * timestamp to a time of day.
     */
    public static String getHMSDateString(String beforeStr) {
        String ret = null;
        ret = TimeUtils.transformToString(
                TimeUtils.transformToMillis(beforeStr, FORMAT_YMDHMS), FORMAT_HMS);
        return ret;
    }

    /**
     * Turns an HH:mm:ss string into HH:mm. When StringUtils.equalsNull flags the input, it returns
     * null without parsing.
     */
    public static String getHMDateStringFromHMS(String beforeStr) {
        String ret = null;
        if (StringUtils.equalsNull(beforeStr)) {
            return ret;
        }
        ret = TimeUtils.transformToString(
                TimeUtils.transformToMillis(beforeStr, FORMAT_HMS), FORMAT_HM);
        return ret;
    }

    /**
     * Returns {categoryIndex, channelIndex} for the channel id, starting from {-1, -1}. A match
     * inside the category whose id equals categoryId returns at once; otherwise the first match
     * anywhere is kept. Example: id listed in categories 1 and 3 with categoryId naming 3 gives
     * {3, j}, and an unknown categoryId gives {1, j}.
     */
    public static int[] getCategoryAndChannelPosition(CategoryChannelListModel model,
                                                      String categoryId, String id) {
        int[] ret = new int[2];
        ret[0] = -1;
        ret[1] = -1;
        if (model != null && !StringUtils.equalsNull(id)) {
            List<CategoryChannelListModel.CategoryBean> category = model.getCategory();
            if (category != null && category.size() > 0) {
                for (int i = 0, m = category.size(); i < m; i++) {
                    CategoryChannelListModel.CategoryBean categoryBean = category.get(i);
                    if (categoryBean == null) {
                        continue;
                    }
                    List<CategoryChannelListModel.CategoryBean.ChannelsBean> channels =
                            categoryBean.getChannels();
                    if (channels != null && channels.size() > 0) {
                        for (int j = 0, n = channels.size(); j < n; j++) {
                            CategoryChannelListModel.CategoryBean.ChannelsBean channelsBean =
                                    channels.get(j);
                            if (channelsBean == null) {
                                continue;
                            }
                            if (id.equals(channelsBean.getId()) && categoryId != null
                                    && categoryId.equals(categoryBean.getCategory_id())) {
                                ret[0] = i;
                                ret[1] = j;
                                return ret;
                            }
                            // The ret[0] == -1 test keeps the earliest fallback match, unlike
                            // getCurrentChannelBean, which keeps the last one.
                            if (id.equals(channelsBean.getId()) && ret[0] == -1) {
                                ret[0] = i;
                                ret[1] = j;
                            }
                        }
                    }
                }
            }
        }
        return ret;
    }


    /**
     * Same search with no fallback: only a channel inside the category named by categoryId counts.
     * Otherwise, including when categoryId is flagged by StringUtils.equalsNull, the result stays
     * {-1, -1}.
     */
    public static int[] getCategoryAndChannelExactPosition(CategoryChannelListModel model,
                                                           String categoryId, String id) {
        int[] ret = new int[2];
        ret[0] = -1;
        ret[1] = -1;
        if (model != null && !StringUtils.equalsNull(id) && !StringUtils.equalsNull(categoryId)) {
            List<CategoryChannelListModel.CategoryBean> category = model.getCategory();
            if (category != null && category.size() > 0) {
                for (int i = 0, m = category.size(); i < m; i++) {
                    CategoryChannelListModel.CategoryBean categoryBean = category.get(i);
                    if (categoryBean == null) {
                        continue;
                    }
                    List<CategoryChannelListModel.CategoryBean.ChannelsBean> channels =
                            categoryBean.getChannels();
                    if (channels != null && channels.size() > 0) {
                        for (int j = 0, n = channels.size(); j < n; j++) {
                            CategoryChannelListModel.CategoryBean.ChannelsBean channelsBean =
                                    channels.get(j);
                            if (channelsBean == null) {
                                continue;
                            }
                            if (id.equals(channelsBean.getId()) && categoryId.equals(categoryBean.getCategory_id())) {
                                ret[0] = i;
                                ret[1] = j;
                                return ret;
                            }
                        }
                    }
                }
            }
        }
        return ret;
    }


    /**
     * Index of the first category whose id equals categoryId, skipping null entries; -1 when none
     * matches or either argument is missing.
     */
    public static int getCategoryIndex(CategoryChannelListModel model, String categoryId) {
        int ret = -1;

        if (model != null && !StringUtils.equalsNull(categoryId)) {
            List<CategoryChannelListModel.CategoryBean> category = model.getCategory();
            if (category != null && category.size() > 0) {
                for (int i = 0, m = category.size(); i < m; i++) {
                    CategoryChannelListModel.CategoryBean categoryBean = category.get(i);
                    if (categoryBean == null) {
                        continue;
                    }
                    if (categoryId.equals(categoryBean.getCategory_id())) {
                        ret = i;
                        return ret;
                    }
                }
            }
        }

        return ret;
    }

    /**
     * Index of the first channel in a single category whose id equals id, skipping null entries;
     * -1 when there is none.
     */
    public static int getChannelIndex(CategoryChannelListModel.CategoryBean model, String id) {
        int ret = -1;
        if (model != null && !StringUtils.equalsNull(id)) {
            List<CategoryChannelListModel.CategoryBean.ChannelsBean> channels =
                    model.getChannels();
            if (channels != null && channels.size() > 0) {
                for (int j = 0, n = channels.size(); j < n; j++) {
                    CategoryChannelListModel.CategoryBean.ChannelsBean channelsBean =
                            channels.get(j);
                    if (channelsBean == null) {
                        continue;
                    }
                    if (id.equals(channelsBean.getId())) {
                        ret = j;
                        return ret;
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Same bounds rules as the overload without a model, but it works on the model passed in
     * instead of the provider's.
     */
    public static String getCategoryIdByIndex(CategoryChannelListModel model, int categoryIndex) {
        String categoryId = null;
        if (model != null && categoryIndex >= 0) {
            List<CategoryChannelListModel.CategoryBean> category = model.getCategory();
            if (category != null && category.size() > categoryIndex) {
                CategoryChannelListModel.CategoryBean currentBean = category.get(categoryIndex);
                if (currentBean != null) {
                    categoryId = currentBean.getCategory_id();
                }
            }
        }
        return categoryId;
    }

    /**
     * Left-pads with "0" until the length reaches lengthFormat; longer strings are never cut.
     * Example: "7" with 2 gives "07", and "123" with 2 stays "123". Returns null when
     * StringUtils.equalsNull flags the input.
     */
    public static String formatStringAdd0(String string, int lengthFormat) {
        String ret = null;
        if (StringUtils.equalsNull(string)) {
            return ret;
        }
        int length = string.length();
        StringBuffer stringBuffer = new StringBuffer(string);
        for (int i = length; i < lengthFormat; i++) {
            stringBuffer.insert(0, STRING_ZERO);
        }
        ret = stringBuffer.toString();
        return ret;
    }

    /**
     * Returns "" whenever StringUtils.equalsNull flags str, and str itself otherwise.
     */
    public static String nullToEmptyStr(String str) {
        String ret = str;
        if (StringUtils.equalsNull(ret)) {
            ret = "";
        }
        return ret;
    }

    /**
     * Reads a JSON object of three key/value pairs with fastjson's streaming JSONReader. The three
     * values are passed to MgtvMediaId in the order they appear; key names are never compared, so
     * the pair order alone decides the mapping. Null or empty input gives null. So does any parse
     * error, which is printed.
     */
    public static MgtvMediaId parseMgtvMediaId(String mediaId) {
        MgtvMediaId mediaIdInfo = null;
        if (TextUtils.isEmpty(mediaId)) {
            return mediaIdInfo;
        }
        try {
            JSONReader reader = new JSONReader(new StringReader(mediaId));
            reader.startObject();
            // keys are skipped, only the values are kept
            reader.readString();
            String pValue = reader.readString();
            reader.readString();
            String vValue = reader.readString();
            reader.readString();
            String tValue = reader.readString();
            reader.endObject();
            mediaIdInfo = new MgtvMediaId(pValue, vValue, tValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mediaIdInfo;
    }

    /**
     * Returns the category whose id equals DEFAULT_LIVE_CATEGORY_ID, or the last category when
     * none does. The scan stops at the first null entry, so a null placed before the live category
     * leads to the last-category fallback. The model itself must not be null; a null or empty
     * category list gives null.
     */
    public static CategoryChannelListModel.CategoryBean getLiveCategoryBean(CategoryChannelListModel categoryChannelListModel) {
        CategoryChannelListModel.CategoryBean liveCategoryBean = null;
        List<CategoryChannelListModel.CategoryBean> categoryBeanList = categoryChannelListModel.getCategory();

        if (categoryBeanList != null && categoryBeanList.size() > 0) {
            for (CategoryChannelListModel.CategoryBean categoryBean : categoryBeanList) {
                if (categoryBean == null) {
                    break;
                }
                if (DEFAULT_LIVE_CATEGORY_ID.equals(categoryBean.getCategory_id())) {
                    liveCategoryBean = categoryBean;
                    break;
                }
            }
        } else {
            return null;
        }

        if (liveCategoryBean == null) {
            liveCategoryBean = categoryBeanList.get(categoryBeanList.size() - 1);
        }

        return liveCategoryBean;
    }

    /**
     * Flattens the provider's model, keeps the channels accepted by isLiveChannel and drops
     * repeats through a LinkedHashSet, which keeps first-seen order. Repeats are judged by
     * ChannelsBean's equals and hashCode. Returns null when the flattened list is empty.
     */
    public static List<CategoryChannelListModel.CategoryBean.ChannelsBean> getLiveChannelsNoRepeat() {
        CategoryChannelListModel categoryChannelListModel = LiveDataProvider.getInstance().getCategoryChannelListModel();
        List<CategoryChannelListModel.CategoryBean.ChannelsBean> list = DataUtils.buildLinkedChannelList(categoryChannelListModel);

        // 用临时set来去重
        Set<CategoryChannelListModel.CategoryBean.ChannelsBean> tempSet = new LinkedHashSet<>();
        if (list != null && list.size() > 0) {
            for (CategoryChannelListModel.CategoryBean.ChannelsBean channelsBean : list) {
                if (channelsBean != null && isLiveChannel(channelsBean)) {
                    // 将需要加入tempSet的元素加入
                    tempSet.add(channelsBean);
                }
            }
            // 在将去重完的结果set加入到完整的list
            List<CategoryChannelListModel.CategoryBean.ChannelsBean> newList = new ArrayList<>();
            newList.addAll(tempSet);
            return newList;
        }
        return null;
    }

    /**
     * Accepts type "2" beans, and type "1" beans only when channel_flag is "0"; every other bean,
     * including null, is rejected.
     */
    private static boolean isLiveChannel(CategoryChannelListModel.CategoryBean.ChannelsBean channelsBean) {
        if (channelsBean != null) {
            boolean isActivityLive = "2".equals(channelsBean.getType());
            boolean isTvLive = "1".equals(channelsBean.getType())
                    && "0".equals(channelsBean.getChannel_flag());
            if (isActivityLive || isTvLive) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the channel id of the first camera only; null for a null or empty list or a null
     * first entry.
     */
    public static String getCameraId(List<ActivityLiveInfoModel.CameraBean> cameraBeanList) {
        String cameraId = null;
        if (cameraBeanList != null && cameraBeanList.size() > 0) {
            ActivityLiveInfoModel.CameraBean cameraBean = cameraBeanList.get(0);
            if (cameraBean != null) {
                cameraId = cameraBean.getChannel_id();
            }
        }
        return cameraId;
    }

    /**
     * Inserts a colon after the first two characters and ignores anything past the fourth, so
     * "0930" and "093015" both give "09:30". Null input or input shorter than four characters
     * gives null.
     */
    public static String getHmTimeStr(String curTime) {
        String hm = null;
        if (curTime != null && curTime.length() >= 4) {
            hm = curTime.substring(0, 2) + ":" + curTime.substring(2, 4);
        }
        return hm;
    }

    /**
     * Same slicing with seconds: "093015" gives "09:30:15". convertToPlayBillModel passes each
     * carousel item's begin value through this.
     */
    public static String getHmsTimeStr(String curTime) {
        String hms = null;
        if (curTime != null && curTime.length() >= 6) {
            hms = curTime.substring(0, 2) + ":" + curTime.substring(2, 4) +
                    ":" + curTime.substring(4, 6);
        }
        return hms;
    }

    /**
     * Works on millisecond values the caller has already parsed, and any zero argument means
     * STATUS_END. Unlike the getPlayStatus overloads, the end is inclusive here: now equal to
     * endTime still gives STATUS_PLAYING.
     */
    public static LiveStatus getLivePlayStatus(long now, long startTime, long endTime) {
        LiveStatus currentStatus;
        if (now == 0 || startTime == 0 || endTime == 0) {
            return LiveStatus.STATUS_END;
        }
        if (now < startTime) {
            currentStatus = LiveStatus.STATUS_NOT_START;
        } else {
            if (now >= startTime && now <= endTime) {
                currentStatus = LiveStatus.STATUS_PLAYING;
            } else {
                currentStatus = LiveStatus.STATUS_END;
            }
        }
        return currentStatus;
    }


    /**
     * Returns the first program whose begin-inclusive, end-exclusive range contains the current
     * time. When none does, the last program is returned whether or not it has ended. Null comes
     * back only for a null or empty list.
     */
    public static CategoryChannelListModel.CategoryBean.ChannelsBean.ProgromsBean getCurrentRealProgramBean(
            List<CategoryChannelListModel.CategoryBean.ChannelsBean.ProgromsBean> programsBeanList) {
        if (programsBeanList != null && programsBeanList.size() > 0) {
            long currentMills = TimeUtils.getCurrentTime();
            for (CategoryChannelListModel.CategoryBean.ChannelsBean.ProgromsBean programsBean : programsBeanList) {
                long programBeginMills =
                        TimeUtils.transformToMillis(programsBean.getBegin_time(), FORMAT_YMDHMS);
                long programEndMills =
                        TimeUtils.transformToMillis(programsBean.getEnd_time(), FORMAT_YMDHMS);

                if (currentMills >= programBeginMills && currentMills < programEndMills) {
                    return programsBean;
                }
            }
            int size = programsBeanList.size();
            return programsBeanList.get(size - 1);
        }
        return null;
    }

    /**
     * Starts from the channel's curr_program text and replaces it with the name of the program
     * chosen by getCurrentRealProgramBean whenever the program list is non-empty.
     */
    public static String getCurrentRealProgramTitle(CategoryChannelListModel.CategoryBean.ChannelsBean channelsBean) {
        if (channelsBean == null) {
            return null;
        }
        String title = channelsBean.getCurr_program();
        CategoryChannelListModel.CategoryBean.ChannelsBean.ProgromsBean currentProgramBean = getCurrentRealProgramBean(channelsBean.getProgroms());
        if (currentProgramBean != null) {
            title = currentProgramBean.getName();
        }
        return title;
    }

    /**
     * Builds the player data with no category id.
     */
    public static LivePlayerData getLivePlayerDataFromChannelBean(CategoryChannelListModel.CategoryBean.ChannelsBean channelsBean) {
        return getLivePlayerDataFromChannelBean(channelsBean, null);
    }

    /**
     * Maps a channel bean to LivePlayerData, with the channel type taken from
     * LivePlayerData.parseChannelType. A null bean gives null, and so does a type that is neither
     * carousel/TV nor activity, which is also logged.
     */
    public static LivePlayerData getLivePlayerDataFromChannelBean(CategoryChannelListModel.CategoryBean.ChannelsBean channelsBean,
                                                                  String categoryId) {
        LivePlayerData livePlayerData = null;

        if (channelsBean == null) {
            return null;
        }

        livePlayerData = new LivePlayerData();
        livePlayerData.setCategoryId(categoryId);
        livePlayerData.setChannelName(channelsBean.getName());
        String type = channelsBean.getType();
        String channelFlag = channelsBean.getChannel_flag();
        livePlayerData.setChannelType(LivePlayerData.parseChannelType(type));
        String id = channelsBean.getId();
        // The branch follows the parsed type just stored: carousel/TV channels get the id as
        // channel id plus a type parsed from channel_flag, and activity channels get it as
        // activity id. The other id field stays unset.
        if (LivePlayerData.isCarouselTvLiveByChannelType(livePlayerData.getChannelType())) {
            livePlayerData.setType(LivePlayerData.parseCarouselTvLiveType(channelFlag));
            livePlayerData.setChannelId(id);
        } else if (LivePlayerData.isActivityLiveByChannelType(livePlayerData.getChannelType())) {
            livePlayerData.setActivityId(id);
        } else {
            MGLog.e("getLivePlayerDataFromChannelBean", "channelsBean type error");
            return null;
        }

        return livePlayerData;
    }

    /**
     * Returns source_id of the first non-null definition entry whose definition equals the
     * requested one. Null when none matches, the model is null, or StringUtils.equalsNull flags
     * the definition.
     */
    public static String getSourceId(ChannelQualityModel channelQualityModel, String definition) {
        String sourceId = null;
        if (channelQualityModel == null || StringUtils.equalsNull(definition)) {
            return sourceId;
        }
        List<ChannelQualityModel.DefinitionsBean> definitions = channelQualityModel.getDefinitions();
        if (definitions != null && definitions.size() > 0) {
            for (ChannelQualityModel.DefinitionsBean definitionsBean : definitions) {
                if (definitionsBean == null) {
                    continue;
                }
                if (definition.equals(definitionsBean.getDefinition())) {
                    sourceId = definitionsBean.getSource_id();
                    break;
                }
            }
        }
        return sourceId;
    }

    /**
     * Parses part_id of the first play-list entry as an int. Returns 0 for a null or empty list
     * and for text that Integer.parseInt rejects, including null; the NumberFormatException is
     * printed.
     */
    public static int getPartId(List<CarouselLiveAuthModel.PlayListBean> carouselPlayBeanList) {
        int partId = 0;
        if (carouselPlayBeanList != null && carouselPlayBeanList.size() > 0) {
            String partIdStr = carouselPlayBeanList.get(0).getPart_id();
            try {
                partId = Integer.parseInt(partIdStr);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return partId;
    }

    /**
     * Flattens every category into one list in category order and stamps each channel bean with
     * its category's id through setCategotyId. A channel listed in several categories appears once
     * per category. If the same bean instance sits in two categories, it keeps the id of the later
     * one. Never returns null; the list is empty for a null model.
     */
    public static List<CategoryChannelListModel.CategoryBean.ChannelsBean> buildLinkedChannelList(
            CategoryChannelListModel channellistModel) {
        List<CategoryChannelListModel.CategoryBean.ChannelsBean> channelsBeanList =
                new ArrayList<>();
        if (channellistModel != null) {
            List<CategoryChannelListModel.CategoryBean> categoryBeanList =
                    channellistModel.getCategory();
            if (categoryBeanList != null && categoryBeanList.size() > 0) {
                for (CategoryChannelListModel.CategoryBean categoryBean : categoryBeanList) {
                    if (categoryBean != null) {
                        String categoryId = categoryBean.getCategory_id();
                        List<CategoryChannelListModel.CategoryBean.ChannelsBean> beanList =
                                categoryBean.getChannels();
                        if (beanList != null && categoryBeanList.size() > 0) {
                            for (CategoryChannelListModel.CategoryBean.ChannelsBean bean : beanList) {
                                if (bean != null) {
                                    bean.setCategotyId(categoryId);
                                    channelsBeanList.add(bean);
                                }
                            }
                        }
                    }
                }
            }
        }
        return channelsBeanList;
    }

    /**
     * Finds the player's entry in the flattened list by category id and id, then returns the first
     * later entry that is free and of type "1". If there is no such entry after it, or the current
     * entry is never found, it falls back to the first free type "1" entry of the whole list,
     * which may be null. Example: [A free, B current, C paid, D free], all type "1", gives D; with
     * B last it gives A.
     */
    public static CategoryChannelListModel.CategoryBean.ChannelsBean getNextNoVipChannel(
            CategoryChannelListModel model, LivePlayerData player) {
        CategoryChannelListModel.CategoryBean.ChannelsBean handleBean = null;
        if (player == null || model == null) {
            return null;
        }
        List<CategoryChannelListModel.CategoryBean.ChannelsBean> channelsBeanList =
                buildLinkedChannelList(model);
        if (channelsBeanList != null) {
            CategoryChannelListModel.CategoryBean.ChannelsBean firstChannel = null;
            String categoryId = player.getCategoryId();
            String id = null;
            if (LivePlayerData.isActivityLiveByChannelType(player.getChannelType())) {
                id = player.getActivityId();
            } else {
                id = player.getChannelId();
            }
            // Becomes true once the current entry has been passed and stays true, so every later
            // entry is a candidate.
            boolean hasCurrent = false;
            for (int i = 0, n = channelsBeanList.size(); i < n; i++) {
                handleBean = channelsBeanList.get(i);
                if (handleBean == null) {
                    continue;
                }

                boolean isFree = isChannelFree(handleBean);
                boolean isCarousel = isCarouselOrTvLiveChannel(handleBean);
                if (firstChannel == null && isFree && isCarousel) {
                    firstChannel = handleBean;
                }

                if (isCurrentChannel(categoryId, id, handleBean)) {
                    hasCurrent = true;
                } else {
                    if (isFree && hasCurrent && isCarousel) {
                        return handleBean;
                    }
                }
            }
            handleBean = firstChannel;
        }
        return handleBean;
    }

    /**
     * Only a payicon of exactly "0" counts as free; null or any other value is treated as paid.
     */
    public static boolean isChannelFree(CategoryChannelListModel.CategoryBean.ChannelsBean channelsBean) {
        return channelsBean != null && "0".equals(channelsBean.getPayicon());
    }

    /**
     * Checks type "1" alone; unlike isLiveChannel, channel_flag is not looked at.
     */
    public static boolean isCarouselOrTvLiveChannel(CategoryChannelListModel.CategoryBean.ChannelsBean channelsBean) {
        return channelsBean != null && "1".equals(channelsBean.getType());
    }

    /**
     * Returns the id of the first channel in the first category. Null when either is missing; it
     * does not look past a null or empty first category.
     */
    public static String getDefaultChannelId(CategoryChannelListModel model) {
        String channelId = null;
        if (model != null) {
            List<CategoryChannelListModel.CategoryBean> categoryBeanList = model.getCategory();
            if (categoryBeanList != null && categoryBeanList.size() > 0) {
                CategoryChannelListModel.CategoryBean categoryBean = categoryBeanList.get(0);
                if (categoryBean != null) {
                    List<CategoryChannelListModel.CategoryBean.ChannelsBean> beanList =
                            categoryBean.getChannels();
                    if (beanList != null && beanList.size() > 0) {
                        CategoryChannelListModel.CategoryBean.ChannelsBean bean = beanList.get(0);
                        if (bean != null) {
                            channelId = bean.getId();
                        }
                    }
                }
            }
        }
        return channelId;
    }

    /**
     * Requires both the category id and the id to match, so the same channel listed under another
     * category is not the current one; any null argument gives false.
     */
    private static boolean isCurrentChannel(String categoryId, String channelId,
                                            CategoryChannelListModel.CategoryBean.ChannelsBean handleBean) {
        return categoryId != null && channelId != null && handleBean != null
                && categoryId.equals(handleBean.getCategoryId())
                && channelId.equals(handleBean.getId());
    }

    /**
     * Turns the carousel schedule into one flat item list covering every day in order. Each item's
     * begin becomes HH:mm:ss via getHmsTimeStr, and its end is that begin parsed with FORMAT_HMS
     * plus time_len seconds, formatted back. Example: begin "093000" and time_len "1800" give
     * 09:30:00 to 10:00:00. The can_play value becomes the carousel status, or -1 when it is not a
     * number. Returns null for a null model or no days.
     */
    public static PlayBillModel convertToPlayBillModel(CarouselPlayBillModel carouselPlayBillModel, String title) {
        PlayBillModel playBillModel = null;
        if (carouselPlayBillModel == null) {
            return playBillModel;
        }
        List<CarouselPlayBillModel.DayBean> dayBeanList = carouselPlayBillModel.getDay();
        if (dayBeanList != null && dayBeanList.size() > 0) {
            List<PlayBillModel.PlayBillItemModel> itemList = new ArrayList<>();
            // Counts items across all days, so originalPlayIndex is a position in the flat
            // itemList rather than within one day.
            int index = 0;
            int originalPlayIndex = -1;
            for (CarouselPlayBillModel.DayBean dayBean : dayBeanList) {
                List<CarouselPlayBillModel.DayBean.ItemBean> itemBeanList =
                        dayBean.getItem();
                if (itemBeanList != null && itemBeanList.size() > 0) {
                    for (int i = 0, n = itemBeanList.size(); i < n; i++) {
                        CarouselPlayBillModel.DayBean.ItemBean itemBean = itemBeanList.get(i);
                        PlayBillModel.PlayBillItemModel itemModel =
                                new PlayBillModel.PlayBillItemModel();
                        itemModel.setId(itemBean.getId());
                        itemModel.setCarouselBeginTime(getHmsTimeStr(itemBean.getBegin()));
                        long endTimeMills =
                                TimeUtils.transformToMillis(itemModel.getCarouselBeginTime(),
                                        FORMAT_HMS) + getMillisFromStr(itemBean.getTime_len());
                        itemModel.setCarouselEndTime(TimeUtils.transformToString(endTimeMills,
                                FORMAT_HMS));
                        itemModel.setProgramText(itemBean.getText());
                        itemModel.setImgUrl(itemBean.getImg());
                        itemModel.setPayStyle(itemBean.getPayicon());
                        itemModel.setPartId(itemBean.getPart_id());
                        itemModel.setChannelType("channeltype_carousel_live");
                        int status = -1;
                        try {
                            status = Integer.parseInt(itemBean.getCan_play());
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        // Only the first item reporting STATUS_PLAYING is remembered; later ones
                        // keep their own status unless correctPlayingPosition changes them.
                        if (status == PlayBillModel.STATUS_PLAYING && originalPlayIndex == -1) {
                            originalPlayIndex = index;
                        }
                        itemModel.setCarouselPlayStatus(status);
                        itemList.add(itemModel);
                        index++;
                    }
                }
            }

            // Runs before the list is wrapped, so the returned model already carries the adjusted
            // statuses.
            correctPlayingPosition(itemList, originalPlayIndex);

            playBillModel = new PlayBillModel();
            playBillModel.setItemList(itemList);
            playBillModel.setTitle(title);
            playBillModel.setType(PlayBillModel.PlayBillType.TYPE_CAROUSEL);
        }

        return playBillModel;
    }

    /**
     * 修复playingItem错位问题
     *
     * @param itemList      itemList
     * @param playingIndex  playingIndex
     */
    private static void correctPlayingPosition(List<PlayBillModel.PlayBillItemModel> itemList, int playingIndex) {
        // Checks the neighbours of the marked playing item with isProgramPlaying, and the left one
        // is tested first, so it wins when both qualify. If the left one is playing, it becomes
        // STATUS_PLAYING, and the marked and right items become STATUS_NOT_START. Otherwise, if
        // the right one is playing, the left and marked items become STATUS_END and the right one
        // STATUS_PLAYING. If neither is playing, nothing changes. An index of 0, or -1 when no
        // item was marked, returns at once.
        if (itemList == null || playingIndex <= 0) {
            return;
        }

        int size = itemList.size();
        if (size <= 0 || size <= playingIndex) {
            return;
        }

        int leftPosition = playingIndex - 1;
        int rightPosition = playingIndex + 1;
        PlayBillModel.PlayBillItemModel leftPlayingItem = null;
        PlayBillModel.PlayBillItemModel rightPlayingItem = null;
        PlayBillModel.PlayBillItemModel originPlayingItem = itemList.get(playingIndex);

        if (0 <= leftPosition && leftPosition < size) {
            leftPlayingItem = itemList.get(leftPosition);
        }

        if (0 <= rightPosition && rightPosition < size) {
            rightPlayingItem = itemList.get(rightPosition);
        }

        if (isProgramPlaying(leftPlayingItem)) {
            MGLog.d("RollController", "leftPosition is Playing");
            leftPlayingItem.setCarouselPlayStatus(PlayBillModel.STATUS_PLAYING);
            if (originPlayingItem != null) {
                originPlayingItem.setCarouselPlayStatus(PlayBillModel.STATUS_NOT_START);
            }

            if (rightPlayingItem != null) {
                rightPlayingItem.setCarouselPlayStatus(PlayBillModel.STATUS_NOT_START);
            }
        } else if (isProgramPlaying(rightPlayingItem)) {
            MGLog.d("RollController", "rightPosition is Playing");
            if (leftPlayingItem != null) {
                leftPlayingItem.setCarouselPlayStatus(PlayBillModel.STATUS_END);
            }

            if (originPlayingItem != null) {
                originPlayingItem.setCarouselPlayStatus(PlayBillModel.STATUS_END);
            }

            rightPlayingItem.setCarouselPlayStatus(PlayBillModel.STATUS_PLAYING);
        }
    }

    /**
     * Compares the item's HH:mm:ss range with the carousel request time kept by LiveDataProvider,
     * not with the device clock. That timestamp is formatted with FORMAT_YMDHMS, cut to HH:mm:ss
     * and parsed, so only times of day are compared. Begin is inclusive and end exclusive; a null
     * item is never playing.
     */
    private static boolean isProgramPlaying(PlayBillModel.PlayBillItemModel playingItem) {
        if (playingItem != null) {
            long beginTime = LiveTimeUtils.transformToDefaultMillis(playingItem.getCarouselBeginTime(), FORMAT_HMS);
            long endTime = LiveTimeUtils.transformToDefaultMillis(playingItem.getCarouselEndTime(), FORMAT_HMS);
            String nowTime = DataUtils.getHMSDateString(
                    LiveTimeUtils.transformToDefaultString(LiveDataProvider
                            .getInstance()
                            .getCarouselRequestUrlTime(), FORMAT_YMDHMS));
            long nowTimeMills = LiveTimeUtils.transformToDefaultMillis(nowTime, FORMAT_HMS);
            MGLog.d("RollController", "currentTime:" + nowTime + "beginTime:"
                    + playingItem.getCarouselBeginTime() + "endTime:" + playingItem.getCarouselEndTime());
            if (beginTime <= nowTimeMills && endTime > nowTimeMills) {
                return true;
            }
        }
        return false;
    }

    /**
     * Converts seconds text to milliseconds: "90" gives 90000. Text flagged by
     * StringUtils.equalsNull or not numeric gives 0, so such a carousel item's end equals its
     * begin.
     */
    private static long getMillisFromStr(String timeStr) {
        long time = 0;
        if (!StringUtils.equalsNull(timeStr)) {
            try {
                time = Long.parseLong(timeStr) * 1000;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    /**
     * Builds a TV-live play bill with one item per channel and a status from getLivePlayStatus,
     * whose end is inclusive. Returns null for a null or empty list.
     */
    public static PlayBillModel convertToPlayBillModelFromChannels(List<CategoryChannelListModel.CategoryBean.ChannelsBean> channels, String title) {
        PlayBillModel playBillModel = null;

        if (channels != null && channels.size() > 0) {
            List<PlayBillModel.PlayBillItemModel> itemList = new ArrayList<>();
            for (CategoryChannelListModel.CategoryBean.ChannelsBean channel : channels) {
                // Uses stream_begin_time whenever it is set, even if it is later than
                // curr_begin_time, unlike getPlayStatus, which takes the earlier of the two. The
                // shown begin and the status both use this value.
                String beginTime = StringUtils.equalsNull(channel.getStream_begin_time()) ?
                        channel.getCurr_begin_time() :
                        channel.getStream_begin_time();
                PlayBillModel.PlayBillItemModel itemModel =
                        new PlayBillModel.PlayBillItemModel();
                itemModel.setId(channel.getId());
                itemModel.setImgUrl(channel.getChannel_image());
                itemModel.setPayStyle(channel.getPayicon());
                itemModel.setLiveTitle(channel.getName());
                itemModel.setLiveBeginTime(beginTime);
                itemModel.setLiveEndTime(channel.getCurr_end_time());
                itemModel.setChannelType(LivePlayerData.parseChannelType(channel.getType()));

                long currentTime = TimeUtils.getCurrentTime();
                long startTime = TimeUtils.transformToMillis(beginTime, FORMAT_YMDHMS);
                long endTime = TimeUtils.transformToMillis(channel.getCurr_end_time(),
                        FORMAT_YMDHMS);
                itemModel.setLiveStatus(getLivePlayStatus(currentTime, startTime, endTime));
                itemList.add(itemModel);
            }

            playBillModel = new PlayBillModel();
            playBillModel.setItemList(itemList);
            playBillModel.setTitle(title);
            playBillModel.setType(PlayBillModel.PlayBillType.TYPE_TV_LIVE);
        }

        return playBillModel;
    }

    /**
     * Builds an activity-live play bill with one item per camera, keyed by the camera's channel
     * id; payicon is stored through String.valueOf. Each status comes from the camera's own begin
     * and end times via getLivePlayStatus. Returns null for a null or empty list.
     */
    public static PlayBillModel convertToPlayBillModel(List<ActivityLiveInfoModel.CameraBean> cameraList, String title) {
        PlayBillModel playBillModel = null;

        if (cameraList != null && cameraList.size() > 0) {
            List<PlayBillModel.PlayBillItemModel> itemList = new ArrayList<>();
            for (ActivityLiveInfoModel.CameraBean cameraBean : cameraList) {
                PlayBillModel.PlayBillItemModel itemModel =
                        new PlayBillModel.PlayBillItemModel();
                itemModel.setId(cameraBean.getChannel_id());
                itemModel.setImgUrl(cameraBean.getChannel_image());
                itemModel.setPayStyle(String.valueOf(cameraBean.getPayicon()));
                itemModel.setCameraText(cameraBean.getChannel_name());
                itemModel.setLiveBeginTime(cameraBean.getBegin_time());
                itemModel.setLiveEndTime(cameraBean.getEnd_time());
                itemModel.setChannelType("channeltype_activity_live");
                itemModel.setPartId(cameraBean.getPart_id());

                long currentTime = TimeUtils.getCurrentTime();
                long startTime = TimeUtils.transformToMillis(cameraBean.getBegin_time(),
                        FORMAT_YMDHMS);
                long endTime = TimeUtils.transformToMillis(cameraBean.getEnd_time(),
                        FORMAT_YMDHMS);

                itemModel.setLiveStatus(getLivePlayStatus(currentTime, startTime, endTime));
                itemList.add(itemModel);
            }

            playBillModel = new PlayBillModel();
            playBillModel.setItemList(itemList);
            playBillModel.setTitle(title);
            playBillModel.setType(PlayBillModel.PlayBillType.TYPE_ACTIVITY_LIVE);
        }

        return playBillModel;
    }

    /**
     * Looks for the playing item in the carousel play bill cached by LiveDataProvider.
     */
    public static PlayBillModel.PlayBillItemModel getCurrentPlayingProgram() {
        PlayBillModel playBillModel = LiveDataProvider.getInstance().getCarouselPlayBillModel();
        return getCurrentPlayingProgram(playBillModel);
    }

    /**
     * Returns the first non-null item whose carousel status equals STATUS_PLAYING. Null when the
     * model is null or no item is playing; the model's item list must not be null.
     */
    public static PlayBillModel.PlayBillItemModel getCurrentPlayingProgram(PlayBillModel playBillModel) {
        if (playBillModel != null) {
            List<PlayBillModel.PlayBillItemModel> itemModelList = playBillModel.getItemList();
            for (PlayBillModel.PlayBillItemModel item : itemModelList) {
                if (item == null) {
                    continue;
                }
                // 2 marks the item that is currently playing
                if (PlayBillModel.STATUS_PLAYING == item.getCarouselPlayStatus()) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Rebuilds the last played selection from the live module's shared preferences and always
     * returns a new object. Missing keys leave the ids null and lead to the non-activity branch.
     */
    public static LivePlayerData getLivePlayerDataFromSP() {
        String categoryId = SharedPreferenceUtils.getString("mgtv_live_module", "last_program_category_id", null);
        String id = SharedPreferenceUtils.getString("mgtv_live_module", "last_program_id", null);
        String cameraId = SharedPreferenceUtils.getString("mgtv_live_module", "last_program_camera_id", null);
        boolean isActivityLive = SharedPreferenceUtils.getBoolean("mgtv_live_module", "last_program_is_activity_live", false);
        LivePlayerData livePlayerData = new LivePlayerData();
        livePlayerData.setCategoryId(categoryId);
        // With the activity-live flag set, the stored id is the activity id and is paired with the
        // stored camera id; otherwise it is used as a carousel channel id.
        if (isActivityLive) {
            livePlayerData.setActivityId(id);
            livePlayerData.setCameraId(cameraId);
            livePlayerData.setChannelType("channeltype_activity_live");
        } else {
            livePlayerData.setChannelId(id);
            livePlayerData.setChannelType("channeltype_carousel_live");
        }
        return livePlayerData;
    }
}
