/*
 * Shows a detail panel for the focused item in two steps. loadDetail flips the ViewSwitcher to its
 * other view showing just the title, then after a 200 ms delay asks the presenter for full
 * details. The presenter's reply comes back through showDetailInfo, which fills the now-current
 * view. A single reusable Runnable is posted on the main looper and cancelled on each new load, so
 * quick moves across items fetch only for the last one. loadDetail must run before showDetailInfo,
 * which reads the item that loadDetail stored.
 */
package com.cyvenor.program.core;

import android.os.Handler;
import android.os.Looper;
import android.widget.ViewSwitcher;

import com.cyvenor.program.core.bean.DetailBean;
import com.cyvenor.program.core.bean.InfoDataBean;
import com.cyvenor.program.core.bean.ItemBean;
import com.cyvenor.program.core.presenter.DetailInfoPresenter;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.sdk.desktop.bean.DataDetailBean;
import com.cyvenor.tv.sdk.desktop.view.DataDetailView;

public class DetailInfoHelper {
    /**
     * 没有数据类型时统一用-1
     */
    private static final String DEFAULT_TYPE = "-1";

    public static final int DISPLAY_DETAIL_INFO_DELAY_TIME = 200;

    private DetailInfoPresenter mDetailInfoPresenter;
    private ViewSwitcher mDetailViewSwitcher;
    private Handler mHandler;
    /**
     * The same task is reused for every load, so removeCallbacks on it cancels any fetch still
     * waiting.
     */
    private DetailDisplayTask mTask = new DetailDisplayTask();

    /**
     * Holds the last item passed to loadDetail; showDetailInfo checks each reply against it.
     */
    private ItemBean mItem;
    private DetailBean mDisplayDetailBean;

    public DetailInfoHelper(DetailInfoPresenter presenter, ViewSwitcher viewSwitcher) {
        mDetailInfoPresenter = presenter;
        mDetailViewSwitcher = viewSwitcher;
        mHandler = new Handler(Looper.getMainLooper());
    }

    protected void loadDetail(ItemBean item) {
        loadDetail(item, DEFAULT_TYPE);
    }

    public void loadDetail(ItemBean item, String type) {
        if (item == null) {
            return;
        }

        mItem = item;
        // Example: loading A and then B 100 ms later removes A's pending task, so only B's details
        // are fetched, 200 ms after B.
        mHandler.removeCallbacks(mTask);
        DataDetailBean.Builder builder = new DataDetailBean.Builder();
        builder.title(item.getVideoTitle());
        // The title goes to the hidden view first, and showNext then brings that view forward, so
        // the switcher moves from the old item to the new one.
        DataDetailView detailView = (DataDetailView) mDetailViewSwitcher.getNextView();
        detailView.setData(builder.build());
        mDetailViewSwitcher.showNext();

        mTask.setItemModel(item);
        mHandler.postDelayed(mTask, DISPLAY_DETAIL_INFO_DELAY_TIME);
    }

    private class DetailDisplayTask implements Runnable {
        private ItemBean mItemModel;

        public void setItemModel(ItemBean itemModel) {
            mItemModel = itemModel;
        }

        @Override
        public void run() {
            if (mItemModel == null) {
                return;
            }
            mDetailInfoPresenter.fetchDetailInfo(mItemModel.getDetailParam());
        }
    }

    public void showDetailInfo(DetailBean detailDataBean) {
        if (detailDataBean == null) {
            return;
        }

        if (detailDataBean.getInfo() == null) {
            return;
        }

        // Kept even when the reply belongs to an older item, so getDisplayDetailBean returns the
        // last reply received.
        mDisplayDetailBean = detailDataBean;
        // Drops replies whose video id is not part of the current item's detail parameter, that
        // is, replies for an item the focus has already left.
        if (StringUtils.equalsNull(mItem.getDetailParam()) ||
                !mItem.getDetailParam().contains(detailDataBean.getUniVideoId())) {
            return;
        }

        DataDetailBean.Builder builder = new DataDetailBean.Builder();
        builder.title(mItem.getVideoTitle());

        InfoDataBean info = detailDataBean.getInfo();
        builder.cpImage(info.getPayTypeChannelIcon())
                .awards(info.getAwards())
                .detail(info.getInfo())
                .detailImageEffect(info.getImgurlBigEffect())
                .detailImage(info.getImgurlBig());

        // The current view is the one loadDetail just showed, so the details replace its
        // title-only content.
        DataDetailView detailView = (DataDetailView) mDetailViewSwitcher.getCurrentView();
        detailView.setData(builder.build());
    }

    public DetailBean getDisplayDetailBean() {
        return mDisplayDetailBean;
    }
}
