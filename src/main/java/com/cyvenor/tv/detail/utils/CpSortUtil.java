/*
 * Reorders a list of PlayCpClipsBean entries in place and returns that same list. Entries with
 * more clicks come first, and among equal counts the one with the larger click time comes first.
 * sortCpList runs a bubble sort whose comparison finds each entry's click record by package name
 * and ranks the pair with compareCpRecord. Entries with no record sink behind those that have one.
 * Equal ranks keep their order, because only a strictly higher rank causes a swap.
 */
package com.cyvenor.tv.detail.utils;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.detail.network.bean.playDetail.PlayCpClipsBean;
import com.cyvenor.tv.sdk.nunai.jumper.record.AppClickRecord;
import com.cyvenor.tv.sdk.nunai.jumper.record.JumpRecordUtils;

import java.util.Iterator;
import java.util.List;

public class CpSortUtil {
    public static List<PlayCpClipsBean> sortCpList(List<PlayCpClipsBean> list) {
        if (list == null) {
            return null;
        }
        // A null click list leaves nothing to rank by, so the input is returned unsorted.
        List<AppClickRecord> appRecordList = JumpRecordUtils.getAppClickList();
        if (appRecordList == null) {
            return list;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // Each inner pass walks from the end down to i, bubbling the highest-ranked remaining
            // entry into slot i. Example: for [A(2 clicks), B(5 clicks)], j=1 finds that B
            // outranks A, so the list becomes [B, A].
            for (int j = size - 1; j > i; j--) {
                PlayCpClipsBean info1 = list.get(j - 1);
                PlayCpClipsBean info2 = list.get(j);
                AppClickRecord record1;
                AppClickRecord record2;
                // The later entry's record is passed first, so a true result means the later entry
                // outranks the earlier one and moves forward.
                record1 = findRecordForCp(info2);
                record2 = findRecordForCp(info1);
                boolean needSwitch = compareCpRecord(record1, record2);
                if (needSwitch) {
                    info1 = list.get(j - 1);
                    list.set(j - 1, info2);
                    list.set(j, info1);
                }
            }
        }
        return list;
    }

    /**
     * 根据cp的包名，查找cp点击记录
     *
     * @param vipTypeInfo vipTypeInfo
     * @return 返回命中的cp点击记录
     */
    private static AppClickRecord findRecordForCp(PlayCpClipsBean vipTypeInfo) {
        if (vipTypeInfo == null
                || StringUtils.equalsNull(vipTypeInfo.getCpAppPackName())) {
            return null;
        }
        AppClickRecord resultClickRecord = null;
        String pkgName = vipTypeInfo.getCpAppPackName();
        List<AppClickRecord> appRecordList = JumpRecordUtils.getAppClickList();
        if (appRecordList != null) {
            for (AppClickRecord appClickRecord : appRecordList) {
                if (appClickRecord == null) {
                    continue;
                }
                if (pkgName.equals(appClickRecord.getPkgName())) {
                    resultClickRecord = appClickRecord;
                    break;
                }
            }
        }
        return resultClickRecord;
    }

    /**
     * 比较两个cp的点击记录的优先级。
     * 1：先比较点击次数，点击次数高的优先
     * 2：再比较点击时间，点击时间近的优先
     *
     * @param record1 record1
     * @param record2 record2
     * @return 返回record1，的点击次数和时间是否比record2高
     */
    private static boolean compareCpRecord(AppClickRecord record1, AppClickRecord record2) {
        // A missing record never outranks anything, and any record outranks a missing one. Equal
        // counts with equal times return false, so such entries are never swapped.
        if ((record1 == null && record2 == null)
                || (record1 == null && record2 != null)) {
            return false;
        }
        if (record1 != null && record2 == null) {
            return true;
        }
        if (record1.getClickCount() > record2.getClickCount()) {
            return true;
        } else if (record1.getClickCount() == record2.getClickCount()) {
            if (record1.getClickTime() > record2.getClickTime()) {
                return true;
            }
        }
        return false;
    }
}
