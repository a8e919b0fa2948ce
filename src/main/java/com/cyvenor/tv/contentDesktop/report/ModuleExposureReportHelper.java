/*
 * Reports exposure of items in the horizontal rows of a vertical list, sending only the items that
 * newly became visible in each row. Focus and scroll events call horizontalExposureReport or
 * verticalExposureReport. With delay, these are debounced on the shared Handler so that only the
 * last request within one second runs. Both paths end in handleReport, which compares a row's
 * visible range with the range stored in mCache under that row's vertical position, reports the
 * difference through DataReporter and stores the new range. The vertical path also rebuilds mCache
 * so that it holds only rows now on screen.
 */
package com.cyvenor.tv.contentDesktop.report;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.contentDesktop.data.model.ItemDataBean;
import com.cyvenor.tv.contentDesktop.data.model.ModuleDataBean;
import com.cyvenor.tv.sdk.desktop.widget.HorizontalRecyclerView;
import com.cyvenor.tv.sdk.desktop.widget.RowListView;
import com.cyvenor.tv.sdk.desktop.widget.VerticalRecyclerView;
import com.cyvenor.tv.sdk.reporter.DataReporter;
import com.cyvenor.tv.sdk.reporter.http.parameter.ExposureEventParameter;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 模块上报曝光帮助类。
 *
 */
public class ModuleExposureReportHelper {
    /**
     * Marks a row range that has never been reported, so handleReport takes its first-time branch
     * and reports every visible item.
     */
    public static final int INVALID_POS = -1;
    //不能设太低，防止快速滑动也上报
    private final int delayTime = 1000;

    /**
     * Optional; when null, no extra parameters are added and the module fields from the row tag
     * are not added either.
     */
    private ReportDataJoinListener mDataJoinLister;
    private Handler mHandler;
    private VerticalRecyclerView mVerRecyclerView;
    /**
     * Keyed by the row's adapter position in the vertical list; each value is the last reported
     * visible item range of that row.
     */
    private Map<Integer, ModulePosInfoCache> mCache = new HashMap<>();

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

    public ModuleExposureReportHelper(Handler handler, VerticalRecyclerView recyclerView) {
        this(handler, recyclerView, null);
    }

    /**
     * 传入handler，和垂直列表和一个数据查询接口listener进来
     */
    public ModuleExposureReportHelper(Handler handler, VerticalRecyclerView recyclerView, ReportDataJoinListener listener) {
        mHandler = handler;
        mVerRecyclerView = recyclerView;
        mDataJoinLister = listener;
    }


    /**
     * 水平列表曝光上报
     * @param isNeedDelay 是否延迟上报
     */
    public void horizontalExposureReport(boolean isNeedDelay) {
        if (isNeedDelay) {
            // Removing before posting restarts the one-second wait on every call, so a burst of
            // calls produces a single report after the last one.
            mHandler.removeCallbacks(mHorizontalTask);
            mHandler.postDelayed(mHorizontalTask, delayTime);
        } else {
            handleHorizontalReportExposure();
        }
    }

    /**
     * 垂直列表滚动可能也需要更新一些曝光数据
     * @param isNeedDelay 是否延迟上报
     */
    public void verticalExposureReport(boolean isNeedDelay) {
        if (isNeedDelay) {
            mHandler.removeCallbacks(mVerticalTask);
            mHandler.postDelayed(mVerticalTask, delayTime);
        } else {
            handleVerticalExposureReport();
        }
    }

    /**
     * 注销的时候移除一些缓存数据
     */
    public void clearCache() {
        mHandler.removeCallbacks(mVerticalTask);
        // Without stored ranges, any row handled again is reported in full as if it were seen for
        // the first time.
        mCache.clear();
    }

    /**
     * 滚动后，有一些新的item进入了屏幕，需要重新做一下初始化处理
     */
    private void handleVerticalExposureReport() {
        if (mVerRecyclerView != null) {
            LinearLayoutManager manager = (LinearLayoutManager) mVerRecyclerView.getLayoutManager();
            int start = manager.findFirstVisibleItemPosition();
            int end = manager.findLastVisibleItemPosition();

            //新的map替换旧的map

            Map<Integer, ModulePosInfoCache> temp = new HashMap<>();
            // Rows already cached keep their range and are not reported again, while new rows are
            // reported from scratch. Rows that left the screen are dropped with the old map, so
            // scrolling back to them reports them again.
            for (int index = start; index <= end; index++) {
                if (!mCache.containsKey(index)) {
                    ModulePosInfoCache posInfoCache = moduleInitReportExposure(index);
                    temp.put(index, posInfoCache);
                } else {
                    temp.put(index, mCache.get(index));
                }
            }

            mCache = temp;
        }
    }

    /**
     * 更新焦点所在行的水平列表曝光
     */
    private void handleHorizontalReportExposure() {
        if (mVerRecyclerView != null) {
            // Only the focused row is updated, because horizontal movement happens in the row that
            // holds focus.
            View row = mVerRecyclerView.getFocusedChild();
            if (row != null) {
                RowListView rowListView = (RowListView) row;
                int vPos = mVerRecyclerView.getLayoutManager().getPosition(rowListView);
                ModulePosInfoCache posCache = handleReport(rowListView);
                mCache.put(vPos, posCache);
            }
        }
    }

    /**
     * 初始化的时候触发
     * 滚动可能也需要触发
     */
    private ModulePosInfoCache moduleInitReportExposure(int vPos) {
        ModulePosInfoCache cache;

        if (mVerRecyclerView == null) {
            cache = new ModulePosInfoCache();
        } else {
            // Returns null when no view is laid out at that position; an empty range is then
            // cached, so a later handleReport on this row still takes the first-time branch.
            View row = mVerRecyclerView.getLayoutManager().findViewByPosition(vPos);
            if (row == null) {
                cache = new ModulePosInfoCache();
            } else {
                cache = handleReport((RowListView) row);
            }
        }
        return cache;
    }

    private ModulePosInfoCache handleReport(RowListView row) {
        ModulePosInfoCache cache = new ModulePosInfoCache();
        if (row == null) {
            return cache;
        }

        HorizontalRecyclerView recyclerView = row.getHorizontailRecyclerView();
        if (recyclerView == null) {
            return cache;
        }

        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = manager.findFirstVisibleItemPosition();
        int last = manager.findLastVisibleItemPosition();
        int vPos = mVerRecyclerView.getChildAdapterPosition(row);

        if (mCache.containsKey(vPos)) {
            // The cached object is mutated in place below, so the entry in mCache already holds
            // the new range before the caller stores it again.
            cache = mCache.get(vPos);
        }

        int start;
        int end;
        // Example: first time with first 2 and last 5 gives the loop 2..5. Next, first 3 and last
        // 6 with cached 2..5 goes right and gives start 6 and end 7, reporting only item 6. Then
        // first 1 and last 4 goes left and gives start 1 and end 2, reporting only item 1.
        if (cache.start == INVALID_POS) {
            //第一次列表
            start = first;
            end = last + 1;
        } else {
            // An unchanged first position counts as no movement, so the stored range is not
            // refreshed even if the last position changed.
            if (first == cache.start) {
                return cache;
            } else if (first < cache.start) {
                //向左
                start = first;
                end = cache.start;
            } else {
                //向右
                start = cache.end + 1;
                end = last + 1;
            }
        }

        //记录当前可见范围
        cache.start = first;
        cache.end = last;

        //没有新曝光的item
        if (start == end) {
            return cache;
        }

        ShowReportInfo reportInfo = new ShowReportInfo();
        for (int i = start; i < end; i++) {
            // The child index is the adapter position minus the first visible position, which
            // relies on children being laid out in order from the first visible item. Items
            // without an ItemDataBean tag add nothing.
            View itemView = recyclerView.getChildAt(i - first);

            if (itemView != null && itemView.getTag() != null) {
                Object tag = itemView.getTag();
                if (tag instanceof ItemDataBean) {
                    ItemDataBean itemDataBean = (ItemDataBean) tag;
                    reportInfo.addItem(itemDataBean.getReportData());
                }
            }
        }

        ExposureEventParameter.Builder builder = new ExposureEventParameter.Builder();
        // All newly visible items of the row go into one event as a JSON array string.
        builder.mData(reportInfo.toString()).vPos(vPos);

        //外部可能需要添加一些其他数据进去
        if (mDataJoinLister != null) {
            Object tag = row.getTag();
            ModuleDataBean moduleDataBean = null;
            // Module fields are set only when the row tag is a ModuleDataBean, but the listener is
            // still called with a null bean otherwise.
            if (tag != null && tag instanceof ModuleDataBean) {
                moduleDataBean = (ModuleDataBean) tag;
                builder.mId(moduleDataBean.getModuleId()).mType(moduleDataBean.getModuleType()).rcTag(moduleDataBean.getRcTag())
                        .rcType(moduleDataBean.getRcType());
            }

            mDataJoinLister.addExtraParamForExposure(builder,moduleDataBean);
        }

        //执行真正的上报操作

        String urlAddress = "http://report.data.example/dispatcher.do";

        // One event is sent per call, even when no item had report data and mData is an empty JSON
        // array.
        DataReporter.getInstance().report(urlAddress, builder.build());
        return cache;
    }

    /**
     * Lets the owner add extra fields to each exposure event before it is built.
     */
    public interface ReportDataJoinListener {
        void addExtraParamForExposure(ExposureEventParameter.Builder builder, ModuleDataBean moduleDataBean);
    }

    private class ModulePosInfoCache {
        /**
         *左闭，右开，到时候会+1
         */
        int start = INVALID_POS;
        /**
         * end stores the last visible position itself, and handleReport adds one when it forms the
         * exclusive loop bound.
         */
        int end = INVALID_POS;

        public ModulePosInfoCache() {

        }

        public ModulePosInfoCache(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    public static class ShowReportInfo {
        private JSONArray mDataPack;

        public ShowReportInfo() {
            mDataPack = new JSONArray();
        }

        /**
         * Entries for which StringUtils.equalsNull is true are skipped; returns this so that calls
         * can be chained.
         */
        public ShowReportInfo addItem(String data) {
            if (!StringUtils.equalsNull(data)) {
                mDataPack.add(data);
            }
            return this;
        }

        @Override
        public String toString() {
            return mDataPack.toJSONString();
        }
    }
}
