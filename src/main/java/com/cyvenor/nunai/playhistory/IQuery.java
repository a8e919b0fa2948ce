/*
 * Declares the local read operations over stored play-history records.
 */
package com.cyvenor.nunai.playhistory;

import com.cyvenor.nunai.playhistory.core.bean.UnionHistoryBean;

import java.util.List;

public interface IQuery {

    /**
     * Upper bound on rows passed to queryHistory for one batch upload.
     */
    int MAX_UPLOAD_NUM = 60;

    List<UnionHistoryBean> queryHistory(int num);

    List<UnionHistoryBean> queryAllHistory();

    UnionHistoryBean queryByPidForCp(String pid, String cpid);

    UnionHistoryBean queryById(String localId);

    UnionHistoryBean queryByVidForCp(String vid, String cpid);
}
