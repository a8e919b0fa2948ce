/*
 * Sends exposure reports for the items a user has seen on the detail page, a vertical list of rows
 * that each scroll horizontally. A cache keyed by row position holds the horizontal range last
 * reported for each row. Vertical scrolls report only rows newly on screen, and horizontal scrolls
 * in the focused row report only newly revealed items. Both entry points can be debounced through
 * the given Handler. handleReport builds one ExposureEventParameter per row and passes it to
 * DetailPageReporter, with the value from setPageId, null until set, as cpid.
 */
package com.cyvenor.tv.detail.ui.reporter;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.detail.R;
import com.cyvenor.tv.detail.ui.model.DetailUIModel;
import com.cyvenor.tv.sdk.desktop.widget.HorizontalRecyclerView;
import com.cyvenor.tv.sdk.desktop.widget.RowListView;
import com.cyvenor.tv.sdk.desktop.widget.VerticalRecyclerView;
import com.cyvenor.tv.sdk.reporter.http.parameter.ExposureEventParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 曝光上报帮助类
 */

public class DetailExposureReportHelper {

    /**
     * Maps row position to the last reported visible horizontal range, both ends inclusive.
     * Vertical reports replace the whole map with the rows now visible.
     */
    private Map<Integer, ModulePosInfoCache> mCache = new HashMap<>();
    private static final int INVALID_POS = -1;
    /**
     * Debounce delay in milliseconds for the delayed variants.
     */
    private final int delayTime = 1000;

    private Handler mHandler;
    private VerticalRecyclerView mVerRecyclerView;
    private String mPageId;

    private Runnable mHorizontalTask = new Runnable() {
        @Override
        public void run() {
            handleHorizontalReportExposure();
        }
    };

    private Runnable mVerticalTask = new Runnable() {
        @Override
        public void run() {
            handleVerticalExposureReport();
        }
    };

    /**
     * 水平滚动位置缓存类
     */
    private class ModulePosInfoCache {
        int start;
        int end;

        public ModulePosInfoCache() {
            start = INVALID_POS;
            end = INVALID_POS;
        }

        public ModulePosInfoCache(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * Collects report strings into a JSON array whose toString gives its JSON text, e.g.
     * ["a","b"]. Strings that StringUtils.equalsNull flags are dropped.
     */
    public static class ShowReportInfo {
        private JSONArray mDataPack;

        public ShowReportInfo() {
            mDataPack = new JSONArray();
        }

        public ShowReportInfo addItem(String str) {
            if (!StringUtils.equalsNull(str)) {
                mDataPack.add(str);
            }
            return this;
        }

        @Override
        public String toString() {
            return mDataPack.toJSONString();
        }
    }

    public DetailExposureReportHelper(Handler handler, VerticalRecyclerView verticalRecyclerView) {
        mHandler = handler;
        mVerRecyclerView = verticalRecyclerView;
    }

    public void setPageId(String pageId) {
        mPageId = pageId;
    }

    /**
     * 水平滚动曝光上报
     */
    public void horizontalExposureReport(boolean isNeedDelay) {
        // Removing the pending task before posting makes this a debounce: a burst of calls within
        // a second produces one report, one second after the last call.
        if (isNeedDelay) {
            mHandler.removeCallbacks(mHorizontalTask);
            mHandler.postDelayed(mHorizontalTask, delayTime);
        } else {
            handleHorizontalReportExposure();
        }
    }

    /**
     * 垂直滚动曝光上报
     */
    public void verticalExposureReport(boolean isNeedDelay) {
        if (isNeedDelay) {
            //先清除任务队列，再重新延迟一秒执行
            mHandler.removeCallbacks(mVerticalTask);
            mHandler.postDelayed(mVerticalTask, delayTime);
        } else {
            handleVerticalExposureReport();
        }
    }

    private void handleVerticalExposureReport() {
        if (mVerRecyclerView != null) {
            LinearLayoutManager lm = (LinearLayoutManager) mVerRecyclerView.getLayoutManager();
            int first = lm.findFirstVisibleItemPosition();
            int last = lm.findLastVisibleItemPosition();

            Map<Integer, ModulePosInfoCache> itemPosMap = new HashMap<Integer, ModulePosInfoCache>();
            // Rows already in the cache keep their entry and are not reported again. New rows get
            // a full report of their visible items.
            for (int i = first; i <= last; i++) {
                //如果已经上报过则不再上报
                boolean containsKey = mCache.containsKey(i);
                if (!containsKey) {
                    ModulePosInfoCache info = moduleInitReportExposure(i);
                    itemPosMap.put(i, info);
                } else {
                    itemPosMap.put(i, mCache.get(i));
                }
            }
            // Swapping in the new map drops rows that left the screen, so a row scrolled off and
            // back is reported afresh.
            mCache = itemPosMap;
        }
    }

    private void handleHorizontalReportExposure() {
        if (mVerRecyclerView != null) {
            // Only the focused row is handled, and the focused child must be a RowListView.
            View v = mVerRecyclerView.getFocusedChild();
            if (v != null) {
                RowListView rowItem = (RowListView) v;
                int vPos = mVerRecyclerView.getLayoutManager().getPosition(rowItem);

                ModulePosInfoCache xPosInfo = handleReport(rowItem);
                // Storing the returned range lets the next horizontal report for this row send
                // only what is newly visible.
                mCache.put(vPos, xPosInfo);
            }
        }
    }

    private ModulePosInfoCache moduleInitReportExposure(int vPos) {
        // This local variable is separate from the mCache field, which stays untouched here.
        ModulePosInfoCache mCache;
        if (mVerRecyclerView == null) {
            mCache = new ModulePosInfoCache();
        } else {
            View itemLayout = mVerRecyclerView.getLayoutManager().findViewByPosition(vPos);
            // A row that is not laid out gets an empty range entry and no report.
            if (itemLayout == null) {
                mCache = new ModulePosInfoCache();
            } else {
                mCache = handleReport((RowListView) itemLayout);
            }
        }
        return mCache;
    }

    private ModulePosInfoCache handleReport(RowListView rowItem) {
        if (rowItem == null) {
            return new ModulePosInfoCache();
        }

        HorizontalRecyclerView mRecycler = rowItem.getHorizontailRecyclerView();
        if (mRecycler == null) {
            return new ModulePosInfoCache();
        }

        int hPosStart;
        int hPosEnd;
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
        int hPosFirst = linearLayoutManager.findFirstVisibleItemPosition();
        int hPosLast = linearLayoutManager.findLastVisibleItemPosition();
        // The cache key is the row's adapter position.
        int vPos = mVerRecyclerView.getChildAdapterPosition(rowItem);
        ModulePosInfoCache cacheInfo = new ModulePosInfoCache();
        if (mCache.containsKey(vPos)) {
            cacheInfo = mCache.get(vPos);
        }

        // Example: with no entry, first=0 and last=4 reports items 0 to 4. With entry 3..7 and now
        // 1..5, it reports 1 and 2. With entry 0..4 and now 2..6, it reports 5 and 6.
        if (cacheInfo.start == INVALID_POS) {
            hPosStart = hPosFirst;
            hPosEnd = hPosLast + 1;
        } else {
            if (hPosFirst == cacheInfo.start) {
                //没滚过不上报
                return cacheInfo;
            } else if (hPosFirst < cacheInfo.start) {
                //水平向后滚动
                hPosStart = hPosFirst;
                hPosEnd = cacheInfo.start;
            } else {
                //水平向前滚动
                hPosStart = cacheInfo.end + 1;
                hPosEnd = hPosLast + 1;
            }
        }
        //刷新缓存数据
        cacheInfo.start = hPosFirst;
        cacheInfo.end = hPosLast;

        // An empty range sends no report.
        if (hPosStart == hPosEnd) {
            return cacheInfo;
        }

        String rcType = null;
        String rcTag = null;
        ShowReportInfo result = new ShowReportInfo();
        for (int i = hPosStart; i < hPosEnd; i++) {
            // Child indexes count from the first visible item, so adapter position i maps to child
            // i minus hPosFirst.
            View itemView = mRecycler.getChildAt(i - hPosFirst);
            // Only children tagged with a DetailUIModel contribute.
            if (itemView != null && itemView.getTag(R.id.tag_detail_item_data) != null && itemView
                    .getTag(R.id.tag_detail_item_data) instanceof DetailUIModel) {
                DetailUIModel model = (DetailUIModel) itemView
                        .getTag(R.id.tag_detail_item_data);
                if (!StringUtils.equalsNull(model.getRcType())) {
                    rcType = model.getRcType();
                }
                if (!StringUtils.equalsNull(model.getRcTag())) {
                    rcTag = model.getRcTag();
                }
                result.addItem(model.getReportData());
            }
        }

        // One report per row, carrying all item payloads as a JSON array, the row position, the
        // page id as cpid and a fixed cpn.
        ExposureEventParameter.Builder param = new ExposureEventParameter.Builder();
        param.mData(result.toString())
                .vPos(vPos)
                .rcType(rcType)
                .rcTag(rcTag)
                .cpn("OCD")
                .cpid(mPageId);
        DetailPageReporter.reportExposure(param.build());
        return cacheInfo;
    }
}
