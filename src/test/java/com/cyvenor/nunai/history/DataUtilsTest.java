package com.cyvenor.nunai.history;

import static org.junit.Assert.assertEquals;

import com.cyvenor.nunai.history.bean.HistoryModuleBean;
import com.cyvenor.nunai.playhistory.core.bean.UnionHistoryBean;
import com.cyvenor.tv.base.core.TimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** History rows are grouped into time buckets by their last watch time. */
@RunWith(RobolectricTestRunner.class)
public class DataUtilsTest {
    private static final long DAY = 24L * 3600;

    private static UnionHistoryBean watched(String clipId, String lastTimestamp) {
        UnionHistoryBean bean = new UnionHistoryBean();
        bean.setUniCpId("cp");
        bean.setImportClipId(clipId);
        bean.setLastTimestamp(lastTimestamp);
        return bean;
    }

    @Test
    public void rowsFallIntoTodayLastWeekAndEarlier() {
        long now = TimeUtils.getCurrentTime() / 1000;
        List<HistoryModuleBean> rows = DataUtils.distinguishCategory(Arrays.asList(
                watched("a", String.valueOf(now)), watched("b", String.valueOf(now - 3 * DAY)),
                watched("c", String.valueOf(now - 30 * DAY)), watched("d", "not a time")));

        assertEquals(3, rows.size());
        assertEquals("1", rows.get(0).getUniqueId());
        assertEquals("a", rows.get(0).getRowItemList().get(0).getImportClipId());
        assertEquals(1, rows.get(0).getRowItemList().size());
        assertEquals("b", rows.get(1).getRowItemList().get(0).getImportClipId());
        // an unreadable time counts as 0, the earliest bucket
        assertEquals(Arrays.asList(rows.get(2).getRowItemList().get(0).getImportClipId(),
                rows.get(2).getRowItemList().get(1).getImportClipId()), Arrays.asList("c", "d"));
        assertEquals(0, DataUtils.distinguishCategory(null).size());
    }
}
