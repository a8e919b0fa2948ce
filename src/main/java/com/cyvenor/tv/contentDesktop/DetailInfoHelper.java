/*
 * Fills a two-view ViewSwitcher with detail for the focused desktop item in two stages. loadDetail
 * writes the title and any app tip into the hidden view, flips to it, and for most origin types
 * schedules a DetailDisplayTask on the shared Handler, which asks the presenter to fetch full
 * detail after a delay. When the result reaches showDetailInfo, it is checked against the last
 * loaded item and written into the now-current view, with content chosen by the module type. mItem
 * and mModuleType hold that last item, so loadDetail must have run before showDetailInfo is
 * called.
 */
package com.cyvenor.tv.contentDesktop;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.ViewSwitcher;

import com.cyvenor.nunai.playhistory.HistoryManager;
import com.cyvenor.nunai.playhistory.core.bean.UnionHistoryBean;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.contentDesktop.core.presenter.DetailInfoPresenter;
import com.cyvenor.tv.contentDesktop.data.model.DetailDataBean;
import com.cyvenor.tv.contentDesktop.data.model.InfoDataBean;
import com.cyvenor.tv.contentDesktop.data.model.ItemDataBean;
import com.cyvenor.tv.contentDesktop.util.Constant;
import com.cyvenor.tv.lib.function.view.MgtvImageSpan;
import com.cyvenor.tv.sdk.desktop.bean.DataDetailBean;
import com.cyvenor.tv.sdk.desktop.view.DataDetailView;

/**
 * 电视剧/电影详情处理
 */
public class DetailInfoHelper {

    /**
     * Module type used by the one-argument loadDetail, so those items take whichever
     * showDetailInfo branch matches this value.
     */
    private static final String DEFAULT_TYPE = "-1";
    private DetailInfoPresenter mDetailInfoPresenter;
    private Handler mHandler;
    /**
     * A single reusable task; loadDetail removes it before reposting, so at most one delayed fetch
     * is pending at a time.
     */
    private DetailDisplayTask mTask = new DetailDisplayTask();
    /**
     * Last item passed to loadDetail; showDetailInfo checks responses against it and
     * lookHistoryInfo reads its history id.
     */
    private ItemDataBean mItem;
    private ViewSwitcher mDetailViewSwitcher;
    private String mModuleType = DEFAULT_TYPE;
    private Resources mResource;

    protected DetailInfoHelper(DetailInfoPresenter detailInfoPresenter, Handler handler, ViewSwitcher detailViewSwitcher) {
        mDetailInfoPresenter = detailInfoPresenter;
        mHandler = handler;
        mDetailViewSwitcher = detailViewSwitcher;
        mResource = ContextProvider.getApplicationContext().getResources();
    }

    /**
     * 加载详情
     *
     * @param itemDataBean
     */
    protected void loadDetail(final ItemDataBean itemDataBean) {
        loadDetail(itemDataBean, DEFAULT_TYPE);
    }

    /**
     * 加载详情数据
     *
     * @param itemDataBean
     * @param type
     */
    protected void loadDetail(final ItemDataBean itemDataBean, String type) {

        if (itemDataBean != null) {
            mItem = itemDataBean;
            mModuleType = type;

            // Cancel a fetch still waiting for an earlier item, so quick focus moves cause only
            // one request, for the item that stays focused past the delay.
            mHandler.removeCallbacks(mTask);
            DataDetailBean.Builder builder = new DataDetailBean.Builder();
            builder.title(itemDataBean.getItemTitle());
            // Write into the hidden view and then flip to it, so the previous detail stays visible
            // until the new basic data is in place.
            DataDetailView detailView = (DataDetailView) mDetailViewSwitcher.getNextView();
            filterDetailInfo(builder, itemDataBean);
            detailView.setData(builder.build());
            mDetailViewSwitcher.showNext();

            // 非0类型延迟请求详情
            int originType = itemDataBean.getOriginType();
            // Items of ORIGIN_TYPE_ALL_APP show only the basic data set above and never fetch full
            // detail.
            if (originType != ItemDataBean.ORIGIN_TYPE_ALL_APP) {
                mTask.setItemModel(itemDataBean);
                mHandler.postDelayed(mTask, Constant.DISPLAY_DETAIL_INFO_DELAY_TIME);
            }
        }
    }

    /**
     * 展示详情信息
     *
     * @param detailDataBean
     */
    protected void showDetailInfo(DetailDataBean detailDataBean) {
        // A null response or null info leaves the current view unchanged.
        if (detailDataBean != null && detailDataBean.getInfo() != null) {
            //过滤不一致的详情
            if (!StringUtils.equalsNull(mItem.getDetailParam()) && mItem.getDetailParam().contains(detailDataBean.getContentId())) {
                // Reached only when the last item's detail param contains the response's content
                // id; a late response for an item the user has moved past is dropped, as is every
                // response when the param is empty.
                DataDetailBean.Builder builder = new DataDetailBean.Builder();
                builder.title(mItem.getItemTitle());
                InfoDataBean infoDataBean = detailDataBean.getInfo();
                // Native app, custom app list and recently-updated modules show text and images
                // plus the app tip; recently-watched shows the channel icon, text, images and a
                // watch-history line; any other type shows icon, awards, text and images.
                switch (mModuleType) {
                    case Constant.TYPE_NATIVE_APP:
                    case Constant.TYPE_CUSTOM_APP_LIST:
                    case Constant.TYPE_RECENTLL_UPDATE:
                        builder.detail(infoDataBean.getInfo());
                        builder.detailImageEffect(infoDataBean.getImgurlBigEffect());
                        builder.detailImage(infoDataBean.getImgurlBig());
                        filterDetailInfo(builder, mItem);
                        break;
                    case Constant.TYPE_RECENTLY_INFO:
                        builder.cpImage(infoDataBean.getPayTypeChannelIcon());
                        builder.detail(infoDataBean.getInfo());
                        builder.detailImageEffect(infoDataBean.getImgurlBigEffect());
                        builder.detailImage(infoDataBean.getImgurlBig());
                        builder.extraInfo(lookHistoryInfo(detailDataBean));
                        break;
                    default:
                        builder.cpImage(infoDataBean.getPayTypeChannelIcon());
                        builder.awards(infoDataBean.getAwards());
                        builder.detail(infoDataBean.getInfo());
                        builder.detailImageEffect(infoDataBean.getImgurlBigEffect());
                        builder.detailImage(infoDataBean.getImgurlBig());
                        break;
                }
                // The current view is the one loadDetail flipped in, so the full detail replaces
                // its basic data.
                DataDetailView detailView = (DataDetailView) mDetailViewSwitcher.getCurrentView();
                detailView.setData(builder.build());
            }
        }
    }

    /**
     * 详情定制化
     *
     * @param builder
     * @param itemDataBean
     */
    private void filterDetailInfo(DataDetailBean.Builder builder, ItemDataBean itemDataBean) {
        // Only origin types with the lowest bit set get a tip; the three recognised types each
        // pick a string resource and any other such type gets an empty tip.
        if (itemDataBean != null && (itemDataBean.getOriginType() & 1) == 1) {
            Resources resources = ContextProvider.getApplicationContext().getResources();

            String detailNoAppVersion = "";
            if (ItemDataBean.ORIGIN_TYPE_APP == itemDataBean.getOriginType()) {
                detailNoAppVersion = resources.getString(R.string.desktop_home_app_operation_tips);
            } else if (ItemDataBean.ORIGIN_TYPE_NEED_UPDATE == itemDataBean.getOriginType()) {
                detailNoAppVersion = resources.getString(R.string.desktop_home_app_operation_update_tips);
            } else if (ItemDataBean.ORIGIN_RECENTLY_APP == itemDataBean.getOriginType()) {
                detailNoAppVersion = resources.getString(R.string.desktop_home_app_operation_recently_app_tips);
            }
            SpannableString spannableString = new SpannableString(detailNoAppVersion);
            Drawable drawable = resources.getDrawable(R.drawable.desktop_home_icon_menu);
            // The bracketed part, brackets included, is drawn as the menu icon: for "Press [menu]
            // to open" the span runs from index 6 to 12. Without both brackets, or without the
            // drawable, the text stays plain.
            if (detailNoAppVersion.contains("[") && detailNoAppVersion.contains("]") && drawable != null) {
                ImageSpan imageSpan = new MgtvImageSpan(drawable);
                spannableString.setSpan(imageSpan, detailNoAppVersion.indexOf('['), detailNoAppVersion.indexOf(']') + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            builder.extraInfo(spannableString);
        }
    }

    /**
     * Runs on the Handler after the display delay; recommend-app items are fetched by detail URL,
     * the other listed origin types by detail param, and unlisted types fetch nothing.
     */
    private class DetailDisplayTask implements Runnable {
        private ItemDataBean mItemModel;

        public void setItemModel(ItemDataBean itemModel) {
            mItemModel = itemModel;
        }

        @Override
        public void run() {
            if (mItemModel != null) {
                switch (mItemModel.getOriginType()) {
                    case ItemDataBean.ORIGIN_TYPE_RECOMMEND_APP:
                        mDetailInfoPresenter.fetchRecommendDetailInfo(mItemModel.getDetailUrl());
                        break;
                    case ItemDataBean.ORIGIN_TYPE_DEFAULT:
                        mDetailInfoPresenter.fetchDetailInfo(mItemModel.getDetailParam());
                        break;
                    case ItemDataBean.ORIGIN_TYPE_NEED_UPDATE:
                        mDetailInfoPresenter.fetchDetailInfo(mItemModel.getDetailParam());
                        break;
                    case ItemDataBean.ORIGIN_RECENTLY_APP:
                        mDetailInfoPresenter.fetchDetailInfo(mItemModel.getDetailParam());
                        break;
                    case ItemDataBean.ORIGIN_TYPE_APP:
                        mDetailInfoPresenter.fetchDetailInfo(mItemModel.getDetailParam());
                        break;
                }
            }
        }
    }


    /**
     * Builds the watch-history line for recently-watched items, or returns null when there is no
     * play record or nothing to show.
     */
    private String lookHistoryInfo(DetailDataBean detailDataBean) {
        String extraInfo = null;

        UnionHistoryBean playRecord = HistoryManager.getInstance().queryById(mItem.getHistoryId());
        if (playRecord != null) {
            InfoDataBean infoDataBean = detailDataBean.getInfo();
            String progress = null;
            try {
                int duration = Integer.valueOf(playRecord.getDuration());
                int watchTime = Integer.valueOf(playRecord.getWatchTime());
                // Integer percentage watched: 900 of 3600 gives 25 and shows "25%", while under
                // one percent gives 0 and no progress. A non-numeric value or a zero duration
                // throws, is caught, and leaves progress null.
                watchTime = watchTime * 100 / duration;
                if (watchTime > 0) {
                    progress = watchTime + "%";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // showMode为3时只显示进度
            if ("3".equals(infoDataBean.getShowMode())) {
                // In this show mode a record with no progress yields null.
                if (!StringUtils.equalsNull(progress)) {
                    extraInfo = String.format(mResource.getString(R.string.desktop_home_history_detail_info_text), progress);
                }
            } else {
                // Otherwise the watch explanation gets the prefix and, by subtitle type, the
                // series suffix for "1" or "4" or the number suffix for "2", each added only when
                // the text does not already have it; an empty explanation yields null.
                String watchTime = playRecord.getWatchExplain();
                if (!StringUtils.equalsNull(watchTime)) {
                    String prefix = mResource.getString(R.string.desktop_home_history_detail_info_prefix);
                    String seriseSuffix = mResource.getString(R.string.desktop_home_history_detail_info_serise_suffix);
                    String numSuffix = mResource.getString(R.string.desktop_home_history_detail_info_num_suffix);

                    StringBuilder sBuilder = new StringBuilder();
                    if (!watchTime.startsWith(prefix)) {
                        sBuilder.append(prefix);
                    }
                    sBuilder.append(watchTime);
                    if ("1".equals(infoDataBean.getSubtitleType()) || "4".equals(infoDataBean.getSubtitleType())) {
                        if (!watchTime.endsWith(seriseSuffix)) {
                            sBuilder.append(seriseSuffix);
                        }
                    } else if ("2".equals(infoDataBean.getSubtitleType())) {
                        if (!watchTime.endsWith(numSuffix)) {
                            sBuilder.append(numSuffix);
                        }
                    }

                    // With progress the two-argument progress template is used; without it, the
                    // one-argument plain template.
                    if (!StringUtils.equalsNull(progress)) {
                        String str = mResource.getString(R.string.desktop_home_history_detail_info_progress_text);
                        extraInfo = String.format(str, sBuilder.toString(), progress);
                    } else {
                        String str = mResource.getString(R.string.desktop_home_history_detail_info_text);
                        extraInfo = String.format(str, sBuilder.toString());
                    }
                }
            }
        }

        return extraInfo;
    }
}
