/*
 * Compares two category/channel list models to decide whether the data changed, and checks whether
 * the currently playing program still exists in fresh data. The sketchy comparison goes model →
 * categories → channels in step, matching only list sizes and ids by position. The exact
 * comparison relies on the model's own equals. The existence check resolves the program's category
 * and channel positions through DataUtils.
 */
package com.cyvenor.tv.nunai.live.utils;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.nunai.live.data.model.CategoryChannelListModel;
import com.cyvenor.tv.nunai.live.data.model.CategoryChannelListModel.CategoryBean;
import com.cyvenor.tv.nunai.live.player.LivePlayerData;

import java.util.List;

/**
 * 分类频道数据比较辅助类
 *
 */
public class AssetsCompareUtils {

    /**
     * 分类频道数据粗略比较, 不严格，数据量比较少的时候可用
     * 为减少比较耗时,不进行递归比较
     * 仅进行 列表长度和分类、频道对应id 比较
     */
    public static boolean sketchyEquals(CategoryChannelListModel originModel, CategoryChannelListModel currentModel) {
        boolean isSame = false;

        if (originModel == null || currentModel == null) {
            return isSame;
        }

        List<CategoryBean> oCategoryBeanList = originModel.getCategory();
        List<CategoryBean> cCategoryBeanList = currentModel.getCategory();
        if (oCategoryBeanList == null || cCategoryBeanList == null) {
            return isSame;
        }

        int oSize = oCategoryBeanList.size(), cSize = cCategoryBeanList.size();
        // An empty category list on either side counts as "not equal", so two empty models return
        // false, unlike exactEquals where two nulls return true.
        if (oSize <= 0 || cSize <= 0 || oSize != cSize) {
            return isSame;
        }

        // The pairs are compared by index, so the same categories in a different order are
        // reported as different. The loop stops at the first mismatch, and isSame holds the last
        // pair's result.
        for (int i = 0; i < oSize; i++) {
            isSame = sketchyEqualsCategoryBean(oCategoryBeanList.get(i), cCategoryBeanList.get(i));

            if (!isSame) {
                break;
            }
        }

        return isSame;
    }


    private static boolean sketchyEqualsCategoryBean(CategoryBean oCategoryBean, CategoryBean cCategoryBean) {
        boolean isSame = false;

        if (oCategoryBean == null || cCategoryBean == null) {
            return isSame;
        }

        String oCategoryId = oCategoryBean.getCategory_id(), cCategoryId = cCategoryBean.getCategory_id();
        // Ids rejected by StringUtils.equalsNull make the pair unequal even when both sides have
        // the same such value.
        if (StringUtils.equalsNull(oCategoryId) || StringUtils.equalsNull(cCategoryId)) {
            return isSame;
        }

        if (!oCategoryId.equals(cCategoryId)) {
            return isSame;
        }

        List<CategoryBean.ChannelsBean> oChanelBeanList = oCategoryBean.getChannels();
        List<CategoryBean.ChannelsBean> cChanelBeanList = cCategoryBean.getChannels();
        if (oChanelBeanList == null || cChanelBeanList == null) {
            return isSame;
        }

        int oSize = oChanelBeanList.size(), cSize = cChanelBeanList.size();
        // The same size rules as for categories apply: a category with no channels never matches,
        // even against another empty one.
        if (oSize <= 0 || cSize <= 0 || oSize != cSize) {
            return isSame;
        }

        for (int i = 0; i < oSize; i++) {
            isSame = sketchyEqualsChannelBean(oChanelBeanList.get(i), cChanelBeanList.get(i));

            if (!isSame) {
                break;
            }
        }

        return isSame;
    }

    private static boolean sketchyEqualsChannelBean(CategoryBean.ChannelsBean oChannelBean, CategoryBean.ChannelsBean cChannelBean) {
        boolean isSame = false;

        if (oChannelBean == null || cChannelBean == null) {
            return isSame;
        }

        // Only channel ids are compared. Other channel fields may differ and the channels still
        // count as the same.
        String oChannelId = oChannelBean.getId(), cChannelId = cChannelBean.getId();
        if (StringUtils.equalsNull(oChannelId) || StringUtils.equalsNull(cChannelId)) {
            return isSame;
        }

        isSame = oChannelId.equals(cChannelId);

        return isSame;
    }


    /**
     * 分类频道数据精确比较，使用 equals 比较整个数据
     */
    public static boolean exactEquals(CategoryChannelListModel originModel, CategoryChannelListModel currentModel) {
        boolean isSame = false;

        // Both null means "no change" (true), and exactly one null means "changed" (false).
        if (originModel == null && currentModel == null) {//同为空，返回true
            return true;
        } else if (originModel == null || currentModel == null) {//只有一个为空，返回false
            return isSame;
        } else {
            // The result depends entirely on the model's equals implementation.
            return originModel.equals(currentModel);
        }
    }

    /**
     * 判断当前节目在新返回的数据中是否仍存在（不存在即节目被删去）
     */
    public static boolean isCurProgramExisted(CategoryChannelListModel currentModel, LivePlayerData livePlayerData) {
        // Missing input returns true, which reports the program as still present rather than
        // deleted.
        if (currentModel == null || livePlayerData == null) {
            return true;
        }

        String channelId = livePlayerData.getChannelId(), categoryId = livePlayerData.getCategoryId();
        // For activity-type live channels, the activity id is looked up in place of the channel
        // id.
        if (LivePlayerData.isActivityLiveByChannelType(livePlayerData.getChannelType())) {
            channelId = livePlayerData.getActivityId();
        }

        boolean categoryIsExist = false, programIsExist = false;
        int[] curIndexes = DataUtils.getCategoryAndChannelExactPosition(currentModel, categoryId, channelId);
        int categoryIndex = curIndexes[0], channelIndex = curIndexes[1];
        // A negative index from DataUtils means the category or channel was not found. Both flags
        // are set together, so the result is true only when both indexes are non-negative.
        if (categoryIndex >= 0 && channelIndex >= 0) {
            categoryIsExist = true;
            programIsExist = true;
        }

        return categoryIsExist && programIsExist;
    }

}
