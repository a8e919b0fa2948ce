/*
 * Lazily builds and caches one instance of each of five overlay views, chosen by a PopupViewType
 * value, all built with the Context passed at construction. createPopupView builds the matching
 * view on its first request and returns that same instance on later requests. getPopupView only
 * reads the cache and yields null for a view not yet built. clearView drops every cached
 * reference, so the next createPopupView call builds fresh views. Without a Context neither lookup
 * creates or returns anything.
 */
package com.cyvenor.tv.nunai.live.ui.overlay;

import android.content.Context;

import com.cyvenor.tv.nunai.live.ui.ChannelInfoView;
import com.cyvenor.tv.nunai.live.ui.ChannelTipView;
import com.cyvenor.tv.nunai.live.ui.LiveImageTipView;
import com.cyvenor.tv.nunai.live.ui.categorychannellistview.CategoryChannelListView;
import com.cyvenor.tv.nunai.live.ui.playbillview.PlayBillView;

/**
 * 浮层视图创建工具类
 */

public class PopupViewCreateHelper {
    /**
     * Cache slots, one per enum value; each stays null until createPopupView builds it, and
     * becomes null again after clearView.
     */
    private CategoryChannelListView mCategoryChannelListView;
    private PlayBillView mPlayBillView;
    private ChannelInfoView mChannelInfoView;
    private ChannelTipView mChannelTipView;
    private LiveImageTipView mLiveImageTipView;
    private Context mContext;

    /**
     * Each constant selects exactly one cached slot in both lookup methods.
     */
    public enum PopupViewType {
        TAG_CATEGORY_CHANNEL_LIST_VIEW,
        TAG_PLAY_BILL_VIEW,
        TAG_CHANNEL_INFO_VIEW,
        TAG_CHANNEL_TIP_VIEW,
        TAG_IMAGE_TIP,
    }

    public PopupViewCreateHelper(Context context) {
        mContext = context;
    }

    /**
     * 获取浮层视图，不存在时创建
     * @param tag 需要获取的类型
     * @return 不同类型的浮层视图
     */
    public ILivePopupView createPopupView(PopupViewType tag) {
        ILivePopupView livePopupView = null;
        // With no Context no view can be constructed, so the lookup returns null instead of
        // building anything.
        if (null == mContext) {
            return livePopupView;
        }

        // Switching on a null tag throws NullPointerException, so callers must pass one of the
        // constants.
        switch (tag) {
            case TAG_CATEGORY_CHANNEL_LIST_VIEW:
                // Built only on the first request for this type; later calls hand back the same
                // object, so state set on it persists between requests.
                if (null == mCategoryChannelListView) {
                    mCategoryChannelListView = new CategoryChannelListView(mContext);
                }
                livePopupView = mCategoryChannelListView;
                break;
            case TAG_PLAY_BILL_VIEW:
                if (null == mPlayBillView) {
                    mPlayBillView = new PlayBillView(mContext);
                }
                livePopupView = mPlayBillView;
                break;
            case TAG_CHANNEL_INFO_VIEW:
                if (null == mChannelInfoView) {
                    mChannelInfoView = new ChannelInfoView(mContext);
                }
                livePopupView = mChannelInfoView;
                break;
            case TAG_CHANNEL_TIP_VIEW:
                if (null == mChannelTipView) {
                    mChannelTipView = new ChannelTipView(mContext);
                }
                livePopupView = mChannelTipView;
                break;
            case TAG_IMAGE_TIP:
                if (null == mLiveImageTipView) {
                    mLiveImageTipView = new LiveImageTipView(mContext);
                }
                livePopupView = mLiveImageTipView;
                break;
            default:
                break;
        }

        return livePopupView;
    }

    /**
     * 不创建视图，只获取视图
     * @param tag 需要获取的类型
     * @return 不同类型的浮层视图
     */
    public ILivePopupView getPopupView(PopupViewType tag) {
        ILivePopupView livePopupView = null;
        if (null == mContext) {
            return livePopupView;
        }

        // Reads the slot as it is: a type never requested through createPopupView, or cleared
        // since, gives null, so callers must check the result.
        switch (tag) {
            case TAG_CATEGORY_CHANNEL_LIST_VIEW:
                livePopupView = mCategoryChannelListView;
                break;
            case TAG_PLAY_BILL_VIEW:
                livePopupView = mPlayBillView;
                break;
            case TAG_CHANNEL_INFO_VIEW:
                livePopupView = mChannelInfoView;
                break;
            case TAG_CHANNEL_TIP_VIEW:
                livePopupView = mChannelTipView;
                break;
            case TAG_IMAGE_TIP:
                livePopupView = mLiveImageTipView;
                break;
            default:
                break;
        }

        return livePopupView;
    }

    /**
     * 清理浮层视图
     */
    public void clearView() {
        // Only the references are dropped; views already handed out are not touched here, and
        // getPopupView returns null for every type until createPopupView runs again.
        mCategoryChannelListView = null;
        mChannelInfoView = null;
        mChannelTipView = null;
        mLiveImageTipView = null;
        mPlayBillView = null;
    }
}
