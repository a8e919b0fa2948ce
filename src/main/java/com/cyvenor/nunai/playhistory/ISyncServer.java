package com.cyvenor.nunai.playhistory;

import com.cyvenor.nunai.playhistory.core.bean.UnionHistoryBean;

/**
 * Syncing between local play history and the server. Add and update block until the server
 * replies; delete does not.
 */
public interface ISyncServer {

    /**
     * 从服务器拉取历史数据
     */
    void fetchHistoryFromServer();

    /**
     * 批量上传历史数据到服务器
     */
    void batchUploadHistory();

    /**
     * 增加历史记录
     *
     * @param data 记录对象
     */
    void syncAddHistory(UnionHistoryBean data);

    /**
     * 删除历史记录
     *
     * @param data 记录对象
     */
    void syncDeleteHistory(UnionHistoryBean data);

    /**
     * 更新历史记录
     *
     * @param data 记录对象
     */
    void syncUpdateHistory(UnionHistoryBean data);
}
