/*
 * Ties a two-level list together: a category adapter, a channel adapter, the LinkageView that
 * hosts them, and the model they show. updateData with positions stores the model, resolves the
 * playing channel id from the two indices, then refreshes the categories and the chosen category's
 * channels. A channel click either handles the channel already playing, by going full screen or
 * hiding the view, or switches channel. Switching optionally hides and reports, builds
 * LivePlayerData with the category id, and posts a switch event only if PlayCompatLogic did not
 * handle the play status. release drops every reference, so later calls find no adapter or model
 * to work with.
 */
package com.cyvenor.tv.nunai.live.ui.categorychannellistview;

import android.view.View;

import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.nunai.live.data.model.CategoryChannelListModel;
import com.cyvenor.tv.nunai.live.player.LivePlayerData;
import com.cyvenor.tv.nunai.live.player.PlayCompatLogic;
import com.cyvenor.tv.nunai.live.report.LiveReportController;
import com.cyvenor.tv.nunai.live.ui.LinkageView;
import com.cyvenor.tv.nunai.live.utils.DataUtils;
import com.cyvenor.tv.nunai.live.utils.LiveEventBusHelper;
import com.cyvenor.tv.sdk.recyclerview.TvRecyclerAdapter;
import com.cyvenor.tv.sdk.reporter.data.ActionEventModelProvider;

import java.util.List;

/**
 * Category Channel List View Controller
 *
 */
public class CCLVController {
    private static final String TAG = "CCLVController";
    private CategoryChannelListModel mData;
    private LinkageView mView;
    private TvRecyclerAdapter mCategoryListAdapter;
    private BaseChannelListAdapter mChannelListAdapter;

    public CCLVController(LinkageView view, TvRecyclerAdapter categoryListAdapter,
            BaseChannelListAdapter channelListAdapter, CategoryChannelListModel categoryChannelListModel) {
        mView = view;
        mCategoryListAdapter = categoryListAdapter;
        mChannelListAdapter = channelListAdapter;
        mData = categoryChannelListModel;
    }

    /**
     * 仅更新数据
     */
    public void updateData(CategoryChannelListModel data) {
        // Only the model is replaced; neither list is refreshed until refreshChannelList or
        // another update runs.
        mData = data;
    }

    /**
     * 同步更新，同时设置数据、更新View、设置播放的频道
     */
    public void updateData(CategoryChannelListModel data, int mainPosition, int subPosition) {
        if (data != null && mChannelListAdapter != null) {
            List<CategoryChannelListModel.CategoryBean> list = data.getCategory();
            // A null or empty category list makes the whole update a no-op, keeping the previous
            // model and views.
            if (list != null && list.size() > 0) {
                mData = data;
                // This is set before the channel list is refreshed, so the list finds the new
                // playing position. Out-of-range positions give a null playing id, which clears
                // the playing state.
                String playingId = getPlayingId(data, mainPosition, subPosition);
                // The id is set before the channel list is refreshed, because the adapter's
                // updateData uses it to find the playing position.
                mChannelListAdapter.setPlayingId(playingId);
                refreshCategoryList();
                refreshChannelList(mainPosition);
            }
        }
    }

    /**
     * 仅刷新一级子列表
     */
    private void refreshCategoryList() {
        if (mData != null && mCategoryListAdapter != null) {
            mCategoryListAdapter.updateData(getCategoryListData(mData));
        }
    }

    /**
     * 仅刷新二级列表
     *
     * @param mainPosition 一级列表的选中项索引
     */
    public void refreshChannelList(int mainPosition) {
        if (mData != null && mChannelListAdapter != null) {
            mChannelListAdapter.updateData(getChannelListData(mData, mainPosition));
        }
    }

    /**
     * With a null model the category adapter receives null.
     */
    private List<CategoryChannelListModel.CategoryBean> getCategoryListData(CategoryChannelListModel data) {
        return (data == null ? null : data.getCategory());
    }

    /**
     * Returns the channels of category index, or null when the model, the category list or that
     * category is missing, or when index is not below the size. For example, with 3 categories,
     * index 3 gives null.
     */
    private List<CategoryChannelListModel.CategoryBean.ChannelsBean> getChannelListData(CategoryChannelListModel data, int index) {
        List<CategoryChannelListModel.CategoryBean> category;
        CategoryChannelListModel.CategoryBean categoryBean;

        return (data != null && (category = data.getCategory()) != null
                && category.size() > index && (categoryBean = category.get(index)) != null ?
                categoryBean.getChannels() : null);
    }

    /**
     * Walks model, category mainPosition, channels, and entry subPosition, returning null as soon
     * as a level is missing or an index is not below its list size. For example, a category with 5
     * channels and subPosition 5 gives null.
     */
    private String getPlayingId(CategoryChannelListModel data, int mainPosition, int subPosition) {
        List<CategoryChannelListModel.CategoryBean> category;
        CategoryChannelListModel.CategoryBean categoryBean;
        List<CategoryChannelListModel.CategoryBean.ChannelsBean> channels;
        CategoryChannelListModel.CategoryBean.ChannelsBean channelBean;

        return (data != null && (category = data.getCategory()) != null
                && category.size() > mainPosition && (categoryBean = category.get(mainPosition)) != null
                && (channels = categoryBean.getChannels()) != null
                && channels.size() > subPosition && (channelBean = channels.get(subPosition)) != null ?
                channelBean.getId() : null);
    }

    /**
     * 处理节目点击事件
     *
     * @param mainPosition   一级列表
     * @param subPosition    二级列表
     * @param hideWhileClick 是否点击切换时隐藏view  true:点击切换时隐藏view  false：点击切换时不隐藏view
     */
    public void dealChannelItemClicked(int mainPosition, int subPosition, boolean hideWhileClick) {
        if (mChannelListAdapter != null) {
            List<CategoryChannelListModel.CategoryBean.ChannelsBean> channelsBeanList = mChannelListAdapter.getDataList();
            // The lookup uses the list the channel adapter currently holds, not mData. An
            // out-of-range subPosition is only logged.
            if (channelsBeanList != null && channelsBeanList.size() > subPosition) {
                CategoryChannelListModel.CategoryBean.ChannelsBean data = channelsBeanList.get(subPosition);
                if (data == null) {
                    MGLog.e(TAG, "channelsBean data error");
                    return;
                }
                String id = data.getId();
                // A null id never matches the playing id, so a channel without an id always goes
                // through switchChannel.
                if (id != null && id.equals(mChannelListAdapter.getPlayingId())) {
                    MGLog.d(TAG, "the checked program is playing");
                    if (!hideWhileClick) {
                        // 切换到全屏
                        postChangeToFullWindowEvent();
                    } else {
                        // 仅收起列表
                        if (mView != null) {
                            mView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // 切换频道
                    switchChannel(mainPosition, subPosition, data, id, hideWhileClick);
                }
            } else {
                MGLog.e(TAG, "channelBeanList data error");
            }
        }
    }

    /**
     * 切换频道
     *
     * @param mainPosition   一级列表选中项索引
     * @param subPosition    二级列表选中项索引
     * @param channelsBean   切换后的频道信息bean
     * @param id             切换后的频道id
     * @param hideWhileClick 是否点击切换时隐藏view  true:点击切换时隐藏view  false：点击切换时不隐藏view
     */
    private void switchChannel(int mainPosition, int subPosition,
            CategoryChannelListModel.CategoryBean.ChannelsBean channelsBean, String id, boolean hideWhileClick) {
        if (hideWhileClick) {
            // 隐藏列表view并上报
            mView.setVisibility(View.GONE);
            LiveReportController.getInstance()
                    .reportActionEvent(ActionEventModelProvider.ActionType.CHANNEL_LIST_HIDE_SWITCH);
        }

        // The category id comes from the category adapter's list at mainPosition, or null if it is
        // not there.
        String categoryId = getCurrentCategoryId(mainPosition);
        LivePlayerData liveData = DataUtils.getLivePlayerDataFromChannelBean(channelsBean, categoryId);

        // 播放状态逻辑未处理时才切换视频
        boolean statusHandled = PlayCompatLogic.getInstance().runPlayStatusLogic(liveData, true);
        if (!statusHandled) {
            if (mChannelListAdapter != null) {
                mChannelListAdapter.setPlayingId(id);
            }

            LiveEventBusHelper.postSwitchVideoEvent(liveData);
        }
    }

    /**
     * 刷新adapter
     *
     * @param adapter       adapter
     * @param mainPosition 一级列表的选中项索引
     */
    public void upDataSubRVData(TvRecyclerAdapter adapter, int mainPosition) {
        if (adapter != null) {
            // Fills the given adapter with the channels of category mainPosition from the current
            // model. If the model or the category is missing, the adapter receives null.
            adapter.updateData(getChannelListData(mData, mainPosition));
        }
    }

    private String getCurrentCategoryId(int mainPosition) {
        String currentID = null;
        // A negative mainPosition is rejected here, giving a null category id.
        if (mCategoryListAdapter != null && mainPosition >= 0) {
            List<CategoryChannelListModel.CategoryBean> datas = mCategoryListAdapter.getDataList();
            CategoryChannelListModel.CategoryBean bean;
            if (datas != null && datas.size() > mainPosition && (bean = datas.get(mainPosition)) != null) {
                currentID = bean.getCategory_id();
            }
        }

        return currentID;
    }

    private void postChangeToFullWindowEvent() {
        LiveEventBusHelper.postChangeWindowModeEvent(true);
    }

    /**
     * 释放资源
     */
    public void release() {
        // The controller keeps no other state, so after this the click and refresh methods do
        // nothing beyond their null checks.
        mCategoryListAdapter = null;
        mChannelListAdapter = null;
        mData = null;
        mView = null;
    }
}
