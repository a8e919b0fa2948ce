/*
 * Bridges an Observable's change notifications to the detail page: each update posts a task that
 * refreshes the page layout's button text and ignores the notification's argument.
 */
package com.cyvenor.tv.detail.ui.listener;

import com.cyvenor.tv.base.core.HandlerUtils;
import com.cyvenor.tv.detail.ui.DetailPageLayout;

import java.util.Observable;
import java.util.Observer;

/**
 * 历史播放数据观察者 <p>
 *
 */
public class HistoryTextObserver implements Observer {

    public DetailPageLayout mPageLayout;

    public HistoryTextObserver(DetailPageLayout pageLayout) {
        this.mPageLayout = pageLayout;
    }

    @Override
    public void update(Observable o, final Object arg) {
        // The Observable calls update on its own thread, so the refresh is posted to the UI thread
        // handler.
        HandlerUtils.getUiThreadHandler().post(new Runnable() {
            @Override
            public void run() {
                if (mPageLayout != null) {
                    mPageLayout.showButtonText();
                }
            }
        });
    }
}
