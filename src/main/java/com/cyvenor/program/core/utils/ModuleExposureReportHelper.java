/*
 * Reports exposure of home-page modules and of their visible items, avoiding repeat reports by
 * keeping each row's last visible item range in mCache, keyed by the row's vertical adapter
 * position. Vertical scrolling rebuilds the cache for the rows now visible and reports only the
 * rows that are newly seen; horizontal scrolling reports newly shown items in the focused row.
 * Either path can be debounced: the pending task is removed and posted again with a 1000 ms delay,
 * so only the last call in a burst runs. handleReport works out the newly exposed item range and
 * sends one exposure event with the items' report data as a JSON array.
 */
package com.cyvenor.program.core.utils;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.cyvenor.program.core.bean.ItemBean;
import com.cyvenor.program.core.bean.ModuleBean;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.sdk.desktop.widget.HorizontalRecyclerView;
import com.cyvenor.tv.sdk.desktop.widget.RowListView;
import com.cyvenor.tv.sdk.desktop.widget.VerticalRecyclerView;
import com.cyvenor.tv.sdk.reporter.DataReporter;
import com.cyvenor.tv.sdk.reporter.http.parameter.ExposureEventParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页模块曝光上报helper
 */
public class ModuleExposureReportHelper {
    //首页模块垂直itemView无效状态
    public static final int INVALID_POS = -1;

    /**
     * Created once so removeCallbacks can match the exact instance that was posted earlier.
     */
    private Runnable mHorizontalTask;
    private Runnable mVerticalTask;

    //延迟上报时间
    private final int delayTime = 1000;

    /**
     * Last reported visible item range per row, keyed by vertical adapter position.
     */
    private Map<Integer, ModulePosInfoCache> mCache = new HashMap<>();
    private Handler mHandler;
    private ReportDataJoinListener mDataJoinLister;
    private VerticalRecyclerView mVerRecyclerView;

    public ModuleExposureReportHelper(Handler handler, VerticalRecyclerView verticalRecyclerView, ReportDataJoinListener listener) {
        mHorizontalTask = new Runnable() {
            @Override
            public void run() {
                handleHorizontalReportExposure();
            }
        };
        mVerticalTask = new Runnable() {
            @Override
            public void run() {
                handleVerticalExposureReport();
            }
        };
        mHandler = handler;
        mVerRecyclerView = verticalRecyclerView;
        mDataJoinLister = listener;
    }

    /**
     * 水平方向滚动的时候需要延迟上报
     *
     * @param needDelay 是否需要延迟刷新
     */
    public void horizontalExposureReport(boolean needDelay) {
        if (needDelay) {
            // Removing first restarts the countdown, e.g. calls at 0 ms and 600 ms yield one
            // report at 1600 ms.
            mHandler.removeCallbacks(mHorizontalTask);
            mHandler.postDelayed(mHorizontalTask, delayTime);
        } else {
            handleHorizontalReportExposure();
        }
    }

    /**
     * 垂直方向滚动的时候，需要上报首页的显示的组件曝光
     */
    public void verticalExposureReport(boolean needDelay) {
        if (needDelay) {
            mHandler.removeCallbacks(mVerticalTask);
            mHandler.postDelayed(mVerticalTask, delayTime);
        } else {
            handleVerticalExposureReport();
        }
    }

    /**
     * 垂直滚动
     */
    private void handleVerticalExposureReport() {
        if (mVerRecyclerView != null) {
            // The cast assumes the vertical list uses a LinearLayoutManager.
            LinearLayoutManager manager = (LinearLayoutManager) mVerRecyclerView.getLayoutManager();
            int firstVisibleItem = manager.findFirstVisibleItemPosition();
            int lastVisibleItem = manager.findLastVisibleItemPosition();
            Map<Integer, ModulePosInfoCache> cacheTemp = new HashMap<>();
            //曝光当前View布局模块内容
            //计算当前View的横坐标轴上的曝光数据，并做首页数据上报
            for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
                if (!mCache.containsKey(i)) {
                    //表明该条模块是新刷出来的
                    ModulePosInfoCache cache = moduleInitReportExposure(i);
                    cacheTemp.put(i, cache);
                } else {
                    ModulePosInfoCache cache = mCache.get(i);
                    cacheTemp.put(i, cache);
                }
            }
            mCache = cacheTemp;
        }
    }

    /**
     * 将焦点View的数据进行上报
     */
    private void handleHorizontalReportExposure() {
        if (mVerRecyclerView != null) {
            View view = mVerRecyclerView.getFocusedChild();

            if (view == null) {
                return;
            }

            // The focused child is assumed to be a RowListView.
            RowListView rowListView = (RowListView) view;
            int position = mVerRecyclerView.getLayoutManager().getPosition(rowListView);

            ModulePosInfoCache cache = handleReport(rowListView);
            mCache.put(position, cache);
        }
    }

    private ModulePosInfoCache moduleInitReportExposure(int pos) {

        ModulePosInfoCache cache;

        if (mVerRecyclerView == null) {
            cache = new ModulePosInfoCache();
            return cache;
        }

        // A row with no laid-out view gets an empty cache and no report.
        View view = mVerRecyclerView.getLayoutManager().findViewByPosition(pos);
        if (view != null) {
            RowListView rowListView = (RowListView) view;
            cache = handleReport(rowListView);
        } else {
            cache = new ModulePosInfoCache();
        }
        return cache;
    }

    private ModulePosInfoCache handleReport(RowListView rowListView) {

        ModulePosInfoCache cache = new ModulePosInfoCache();

        if (rowListView == null) {
            return cache;
        }

        HorizontalRecyclerView mRecycler = rowListView.getHorizontailRecyclerView();
        if (mRecycler == null) {
            return cache;
        }

        LinearLayoutManager lm = (LinearLayoutManager) mRecycler.getLayoutManager();
        int firstVisibleItem = lm.findFirstVisibleItemPosition();
        int lastVisibleItem = lm.findLastVisibleItemPosition();

        // The row's vertical position is both the cache key and the vPos of the report.
        int vPos = mVerRecyclerView.getChildAdapterPosition(rowListView);
        // An existing cache object is reused and changed in place below, so mCache sees the new
        // range.
        if (mCache.containsKey(vPos)) {
            cache = mCache.get(vPos);
        }

        int start;
        int end;

        // First sighting reports all visible items; the same first position reports nothing.
        // Scrolling left reports from the new first up to the old start; scrolling right reports
        // from the old end + 1 through the new last, e.g. cached 0..3, now 2..5, reports items 4
        // and 5.
        if (cache.start == INVALID_POS) {
            start = firstVisibleItem;
            end = lastVisibleItem + 1;
        } else if (firstVisibleItem == cache.start) {
            return cache;
        } else if (firstVisibleItem < cache.start) {
            start = firstVisibleItem;
            end = cache.start;
        } else {
            start = cache.end + 1;
            end = lastVisibleItem + 1;
        }

        // The range is stored before the empty check, so it is remembered even when nothing new is
        // reported.
        cache.start = firstVisibleItem;
        cache.end = lastVisibleItem;

        if (start == end) {
            return cache;
        }

        ShowReportInfo showReportInfo = new ShowReportInfo();
        for (int i = start; i < end; i++) {
            // Adapter position i maps to child index i − firstVisibleItem among the attached
            // children.
            View item = mRecycler.getChildAt(i - firstVisibleItem);
            // Only children tagged with an ItemBean add report data.
            if (item != null && item.getTag() != null && item.getTag() instanceof ItemBean) {
                ItemBean itemData = (ItemBean) item.getTag();
                showReportInfo.addItem(itemData.getReportData());
            }
        }

        ExposureEventParameter.Builder builder = new ExposureEventParameter.Builder();

        Object data = rowListView.getTag();
        // Module id, type and listener extras are added only when the row is tagged with a
        // ModuleBean.
        if (data != null && data instanceof ModuleBean) {
            ModuleBean module = (ModuleBean) data;
            builder.mId(module.getModuleId()).mType(module.getModuleType());

            if (mDataJoinLister != null) {
                mDataJoinLister.addExtraParamForExposure(builder, module);
            }
        }

        builder.mData(showReportInfo.toString()).vPos(vPos);
        DataReporter.getInstance().report("http://data.report.example/dispatcher.do", builder.build());
        return cache;
    }

    private class ModulePosInfoCache {
        /**
         * A new cache starts with an unset range, which makes handleReport treat the row as seen
         * for the first time.
         */
        int start = INVALID_POS;
        int end = INVALID_POS;

        public ModulePosInfoCache() {

        }

        public ModulePosInfoCache(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    /**
     * 首页垂直RecyclerView本身获取不到水平模块的信息<br>
     * 所以这个方法用于添加额外的数据，用于曝光上报
     */
    public interface ReportDataJoinListener {

        /**
         * 为模块曝光添加额外的数据
         *
         * @param builder 当前曝光的构建者
         * @param module  当前模块的数据
         */
        void addExtraParamForExposure(ExposureEventParameter.Builder builder, ModuleBean module);

    }

    /**
     * 页面上报埋点用于聚合上报数据
     */
    public static class ShowReportInfo {

        /**
         * Collects report strings into a JSON array, skipping empty ones; toString yields text
         * such as ["a","b"].
         */
        private JSONArray mDataPack = new JSONArray();

        public ShowReportInfo addItem(String reportData) {

            if (!StringUtils.equalsNull(reportData)) {
                mDataPack.add(reportData);
            }
            return this;
        }

        @Override
        public String toString() {
            return mDataPack.toJSONString();
        }
    }
}
