/*
 * Reports which news items have become visible in a two-level list: a vertical list of rows, each
 * holding its own horizontal list. For each row position it caches the first and last visible
 * horizontal positions and reports only items newly scrolled into view relative to that cache.
 * Vertical and horizontal checks can run at once or be debounced through the shared Handler, which
 * replaces any pending run of the same kind. Each report builds an exposure event from the items'
 * report data as a JSON array plus the row position and module fields. An optional listener can
 * extend it before it is sent through the reporter singleton.
 */
package com.cyvenor.tv.ott.newsprj.report;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.ott.newsprj.bean.NewsItemDataBean;
import com.cyvenor.tv.ott.newsprj.bean.NewsModuleDataBean;
import com.cyvenor.tv.sdk.desktop.widget.HorizontalRecyclerView;
import com.cyvenor.tv.sdk.desktop.widget.RowListView;
import com.cyvenor.tv.sdk.desktop.widget.VerticalRecyclerView;
import com.cyvenor.tv.sdk.reporter.DataReporter;
import com.cyvenor.tv.sdk.reporter.http.parameter.ExposureEventParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * 资讯列表曝光上报工具类
 */

public class OttNewsExposureReportHelper {

    public final static int INVALID_POS = -1;
    /**
     * Debounce delay in milliseconds, shared by both delayed checks.
     */
    private final int delayTime = 1000;
    private VerticalRecyclerView mVerRecyclerView;
    private Handler mHandler;
    /**
     * Keyed by adapter position in the vertical list; each entry holds the last reported visible
     * range of that row's horizontal list.
     */
    private Map<Integer, ModulePosInfoCache> mCache = new HashMap<>();
    private Runnable mHorizontalTask;
    private Runnable mVerticalTask;
    private ReportDataJoinListener mDataJoinLister;
    private String cpid;
    public interface ReportDataJoinListener{
        /**
         * 上报前参数补充
         * @param builder
         * @param data
         */
        void addExtraParamForExposure(ExposureEventParameter.Builder builder, NewsModuleDataBean data);
    }
    public  void setCpid(String cpid){
        this.cpid=cpid;
    }
    public OttNewsExposureReportHelper(Handler handler, VerticalRecyclerView verticalRecyclerView) {
        this(handler,verticalRecyclerView,null);
    }
    public OttNewsExposureReportHelper(Handler handler, VerticalRecyclerView verticalRecyclerView,ReportDataJoinListener joinListener) {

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

        mHandler=handler;
        mVerRecyclerView=verticalRecyclerView;
        mDataJoinLister=joinListener;
    }

    /**
     * 横向滚动时上报，可立即上报或延迟上报
     */
    public void horizontalExposureReport(boolean isNeedDelay) {


        if (isNeedDelay) {
            // Removing first collapses repeated calls within the delay into one check a second
            // after the last call.
            mHandler.removeCallbacks(mHorizontalTask);
            mHandler.postDelayed(mHorizontalTask, delayTime);
        } else {
            handleHorizontalReportExposure();
        }


    }


    /**
     *垂直滚动时可立即上报或延迟上报，视需求而定
     */
    public void verticalExposureReport(boolean isNeedDelay) {
        if (isNeedDelay) {
            mHandler.removeCallbacks(mVerticalTask);
            mHandler.postDelayed(mVerticalTask, delayTime);
        } else {
            handleVerticalExposureReport();
        }
    }
    /***
     * 清除所有内容
     */
    public void clearCache(){
        mHandler.removeCallbacks(mVerticalTask);
        // With the cache empty, the next check treats every visible item as new and reports it
        // again.
        mCache.clear();
    }

    private void handleVerticalExposureReport() {
        if (null != mVerRecyclerView) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mVerRecyclerView.getLayoutManager();
            int start = layoutManager.findFirstVisibleItemPosition();
            int last = layoutManager.findLastVisibleItemPosition();
            Map<Integer, ModulePosInfoCache> reportMap = new HashMap<>();
            // Uncached rows are reported in full; cached rows keep their stored range and are not
            // re-checked for horizontal scroll here.
            for (int i = start; i <= last; i++) {
                if (!mCache.containsKey(i)) {
                    ModulePosInfoCache posInfo = moduleInitReportExposure(i);
                    reportMap.put(i, posInfo);
                } else {
                    reportMap.put(i, mCache.get(i));
                }
            }
            // Replacing the map drops rows that scrolled out of view, so they are reported afresh
            // when they return.
            mCache = reportMap;
        }

    }


    private void handleHorizontalReportExposure() {
        if (null != mVerRecyclerView) {
            View view = mVerRecyclerView.getFocusedChild();
            if (view != null) {
                // Only the focused row is re-checked; the cast throws if the focused child is not
                // a RowListView.
                RowListView rowListView = (RowListView) view;
                int pos = mVerRecyclerView.getLayoutManager().getPosition(rowListView);
                ModulePosInfoCache posInfo = handleReport(rowListView);
                mCache.put(pos, posInfo);
            }
        }
    }

    private ModulePosInfoCache moduleInitReportExposure(int pos) {
        if (null == mVerRecyclerView) {
            return new ModulePosInfoCache();
        }else{
            // A visible position with no attached view gets an empty entry, so that row is
            // reported in full on a later check.
            View view = mVerRecyclerView.getLayoutManager().findViewByPosition(pos);
            if (view == null) {
                return new ModulePosInfoCache();
            } else {
               return  handleReport((RowListView) view);
            }
        }
    }
    private ModulePosInfoCache handleReport(RowListView rowListView){
        ModulePosInfoCache posInfo=new ModulePosInfoCache();
        if (null == rowListView) {
            return posInfo;
        }
        HorizontalRecyclerView mRecycler = rowListView.getHorizontailRecyclerView();
        if (null == mRecycler) {
            return posInfo;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecycler.getLayoutManager();
        int top = layoutManager.findFirstVisibleItemPosition();
        int bottom = layoutManager.findLastVisibleItemPosition();

        // The row's adapter position serves both as the cache key and as the reported vertical
        // position.
        int vPos = mVerRecyclerView.getChildAdapterPosition(rowListView);

        int realStart, realEnd;
        if (mCache.containsKey(vPos)) {
            // The cached object is reused, so the updates below change the entry held in mCache
            // directly.
            posInfo = mCache.get(vPos);
        }
        // realEnd is exclusive. A new row showing 0..3 reports items 0 to 3. With a cached range
        // of 2..5, a new range of 0..3 reports 0 and 1, and 4..7 reports 6 and 7. An unchanged
        // first position reports nothing, even if the last position moved.
        if (posInfo.start == INVALID_POS) {
            realStart = top;
            realEnd = bottom + 1;
        } else if (top == posInfo.start) {
            return posInfo;
        }else if (top < posInfo.start) {
            realStart = top;
            realEnd = posInfo.start;
        } else {
            realStart = posInfo.end + 1;
            realEnd = bottom + 1;
        }
        posInfo.start = top;
        posInfo.end = bottom;
        // An empty range still records the new bounds before returning.
        if (realStart == realEnd) {
            return posInfo;
        }


        ShowReportInfo reportInfo = new ShowReportInfo();
        for (int i = realStart; i < realEnd; i++) {
            // Adapter position i maps to child index i minus the first visible position, which
            // relies on children being laid out in order from the first visible item.
            View child = mRecycler.getChildAt(i - top);
            if (null != child && null != child.getTag() && child.getTag() instanceof NewsItemDataBean) {
                NewsItemDataBean itemData = (NewsItemDataBean) child.getTag();
                reportInfo.addItem(itemData.getReportData());
            }
        }
        ExposureEventParameter.Builder build = new ExposureEventParameter.Builder();
        // cpn is fixed at "OA" for list exposures.
        build.mData(reportInfo.toString()).vPos(vPos).cpid(cpid).cpn("OA");
        if(mDataJoinLister!=null){
            // The module bean comes from the row's tag; without one, no module fields are added
            // and the listener still runs with null.
            Object object=rowListView.getTag();
            NewsModuleDataBean bean=null;
            if(object!=null&&object instanceof NewsModuleDataBean){
                bean=(NewsModuleDataBean)object;
                build.mId(bean.getModuleId()).mType(bean.getModuleType())
                        .rcTag(bean.getRcTag()).rcType(bean.getRcType());
            }
            mDataJoinLister.addExtraParamForExposure(build,bean);
        }
        // The event is sent even when no item had report data, carrying an empty array.
        DataReporter.getInstance().report("http://collector.example/dispatcher.do", build.build());
        return posInfo;

    }

    /**
     * Collects report-data strings into a JSON array; strings rejected by StringUtils.equalsNull
     * are skipped. addItem returns this for chaining, and toString yields the array's JSON text.
     */
    public static class ShowReportInfo {
        private JSONArray mDataPack;

        public ShowReportInfo() {
            mDataPack = new JSONArray();
        }

        public ShowReportInfo addItem(String data) {
            if (!StringUtils.equalsNull(data)) {
                mDataPack.add(data);
            }
            return this;
        }


        public String toString() {
            return mDataPack.toJSONString();
        }
    }
    /**
     * Visible horizontal range of one row, inclusive at both ends; INVALID_POS in start marks a
     * row not yet reported.
     */
    private class ModulePosInfoCache
    {
        public ModulePosInfoCache(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public ModulePosInfoCache(){
            this.start=INVALID_POS;
            this.end=INVALID_POS;
        }
        int start;
        int end;
    }
}
