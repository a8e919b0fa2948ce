package com.cyvenor.tv.detail.ui.listener;

import com.cyvenor.tv.detail.ui.model.DetailUIListModel;

/**
 * 更多分集加载更多成功的回调 <p>
 *
 */
public interface ClipPartsLoadMoreListener {

    /**
     * 加载回调结果 <p>
     *
     * @param detailUIListModel 加载后的模块数据
     */
    void onResult(DetailUIListModel detailUIListModel);
}
