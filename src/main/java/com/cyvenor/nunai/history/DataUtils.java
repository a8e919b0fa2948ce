/*
 * Groups play-history entries into one module per DividePolicy constant, using each entry's last
 * timestamp to decide whether it falls into that policy's time range. Modules come out in enum
 * declaration order, and policies that match no entry are left out.
 */
package com.cyvenor.nunai.history;

import com.cyvenor.nunai.history.bean.HistoryModuleBean;
import com.cyvenor.nunai.history.core.policy.DividePolicy;
import com.cyvenor.nunai.playhistory.core.bean.UnionHistoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据处理工具
 */

public final class DataUtils {

    public static List<HistoryModuleBean> distinguishCategory(List<UnionHistoryBean> data) {
        List<HistoryModuleBean> list = new ArrayList<>();
        // Null or empty input yields an empty list.
        if (data != null && data.size() > 0) {
            DividePolicy[] policy = DividePolicy.values();
            for (DividePolicy role : policy) {
                HistoryModuleBean bean = new HistoryModuleBean();
                bean.setId(String.valueOf(role.getId()));
                bean.setTitle(role.getName());

                List<UnionHistoryBean> tmp = new ArrayList<>();
                for (UnionHistoryBean vodHis : data) {
                    if (vodHis != null) {
                        long lm = 0;
                        try {
                            // A timestamp that can't be parsed stays 0, so the entry lands only in
                            // a policy whose range covers 0.
                            lm = Long.valueOf(vodHis.getLastTimestamp());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The range includes its start and excludes its end, e.g. 1500 fits [1000,
                        // 2000) but 2000 does not.
                        if (lm >= role.getStartTime() && lm < role.getEndTime()) {
                            tmp.add(vodHis);
                        }
                    }
                }
                if (tmp.size() > 0) {
                    bean.setItemList(tmp);
                    list.add(bean);
                }
            }
        }
        return list;
    }
}
