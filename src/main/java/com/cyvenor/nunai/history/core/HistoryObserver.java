/*
 * Reloads the history rows when the observed source notifies. update reads every history record
 * from HistoryManager and groups it into rows with DataUtils. On the UI thread it then replaces
 * the contents of the row list, refreshes the adapter, scrolls to the first row and requests
 * focus. Nothing happens until setInitModuleData has supplied a list, since update returns early
 * while either field is null.
 */
package com.cyvenor.nunai.history.core;

import com.cyvenor.nunai.history.DataUtils;
import com.cyvenor.nunai.history.bean.HistoryModuleBean;
import com.cyvenor.nunai.playhistory.HistoryManager;
import com.cyvenor.nunai.playhistory.core.bean.UnionHistoryBean;
import com.cyvenor.tv.base.core.HandlerUtils;
import com.cyvenor.tv.sdk.desktop.widget.VerticalRecyclerView;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Des: 观察者模式 历史记录变动后刷新界面UI
 */

public class HistoryObserver implements Observer {

    private VerticalRecyclerView mModuleRecyclerView; //外部传入
    private List<HistoryModuleBean> mModuleDataList; //外部传入

    public HistoryObserver(VerticalRecyclerView moduleRecyclerView) {
        mModuleRecyclerView = moduleRecyclerView;
    }

    public void setInitModuleData(List<HistoryModuleBean> moduleData) {
        mModuleDataList = moduleData;
    }


    @Override
    public void update(Observable observable, Object o) {
        // With no view or no row list there is nothing to refresh, so the notification is dropped.
        if (mModuleRecyclerView == null || mModuleDataList == null) {
            return;
        }

        List<UnionHistoryBean> allHistory = HistoryManager.getInstance().queryAllHistory();
        final List<HistoryModuleBean> moduleLists = DataUtils.distinguishCategory(allHistory);
        // Data is queried on the notifying thread, but the adapter list and view work must be
        // changed on the UI thread.
        HandlerUtils.getUiThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                // The list object was handed in by the caller, so it is changed in place rather
                // than reassigned, letting every holder of that same list see the new rows.
                mModuleDataList.clear(); //注意 需要替换mModuleDataList的值
                mModuleDataList.addAll(moduleLists);
                mModuleRecyclerView.getAdapter().notifyDataSetChanged();
                mModuleRecyclerView.scrollToPosition(0);//回到第一个模块
                mModuleRecyclerView.requestFocus();
            }
        });

    }
}
