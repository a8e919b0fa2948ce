/*
 * Reports exposure and clicks for the related-items list on a news detail page. Ids are given at
 * construction, recommendation fields through setRecInfo and the item list through setRelateList,
 * all before a report runs. reportDelayShow schedules one exposure check that compares the list's
 * visible range with the last one and reports only newly visible items. reportClick sends a
 * one-item click event at once, and both use a vertical position of 1 and the label "NI".
 */
package com.cyvenor.tv.ott.newsprj.report;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;

import com.cyvenor.tv.lib.jumper.burrow.BurrowModel;
import com.cyvenor.tv.lib.jumper.burrow.ServerBurrowTools;
import com.cyvenor.tv.ott.newsprj.bean.NewsItemDataBean;
import com.cyvenor.tv.ott.newsprj.view.OttNewsPrjBaseRecyclerView;
import com.cyvenor.tv.sdk.reporter.DataReporter;
import com.cyvenor.tv.sdk.reporter.http.parameter.ClickEventParameter;
import com.cyvenor.tv.sdk.reporter.http.parameter.ExposureEventParameter;

import java.util.List;

/**
 * 新闻的详情页信息上报
 */

public class OttNewsRelateReportUtil {

    private static final int DELAY = 1000;

    // 上报起始点的位置
    private int startReport = -1;
    /**
     * With startReport, holds the last handled visible range, inclusive at both ends; both are -1
     * before the first check.
     */
    private int endReport = -1;

    private List<NewsItemDataBean> relateList;
    private OttNewsPrjBaseRecyclerView relateView;
    private String cid, cpid, rcTag, rcType, mId, mType;

    private Handler mHandler;

    public OttNewsRelateReportUtil(String cid, String cpid, OttNewsPrjBaseRecyclerView view, Handler handler) {
        relateView = view;
        mHandler = handler;
        this.cid = cid;
        this.cpid = cpid;
    }

    /**
     * 设置推荐信息
     *
     * @param rcTag
     * @param rcType
     * @param mId
     * @param mType
     */
    public void setRecInfo(String rcTag, String rcType, String mId, String mType) {
        this.rcTag = rcTag;
        this.rcType = rcType;
        this.mId = mId;
        this.mType = mType;
    }

    /**
     * 设置相关专题列表
     *
     * @param list
     */
    public void setRelateList(List<NewsItemDataBean> list) {
        relateList = list;
    }

    /**
     * Reads relateList and relateView when it runs, so the list set last before the delay elapses
     * is the one reported.
     */
    private Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            reportShow(relateList, relateView);
        }
    };

    /**
     * 延迟上报
     *
     * @param offsetTime 相对当前时间的延迟时间，单位毫秒
     */
    public void reportDelayShow(int offsetTime) {
        // Passing null clears every pending callback and message on this handler, including any
        // posted by other code, before scheduling.
        mHandler.removeCallbacksAndMessages(null);
        // For example, offsetTime 500 runs the check 1500 ms later.
        mHandler.postDelayed(reportTask, offsetTime + DELAY);
    }

    /**
     * 上报点击
     */
    public void reportClick(NewsItemDataBean item, int posInSec) {
        if (null != item) {
            ClickEventParameter.Builder builder = new ClickEventParameter.Builder();
            OttNewsExposureReportHelper.ShowReportInfo showReportInfo = new OttNewsExposureReportHelper.ShowReportInfo();
            showReportInfo.addItem(item.getReportData());

            String aid = "";
            // aid is the package name parsed from the item's jump value, or empty when parsing
            // yields nothing.
            BurrowModel mModule = ServerBurrowTools.parseData(item.getJumpKindValue());
            if (mModule != null) {
                aid = mModule.getAppPkgName();
            }
            builder.mData(showReportInfo.toString())
                    .vPos(1)
                    .cpid(cpid)
                    .cid(cid)
                    .rcTag(rcTag)
                    .rcType(rcType)
                    .moduleId(mId)
                    .moduleType(mType)
                    .hPos(posInSec)
                    .cpn("NI")
                    .mData(showReportInfo.toString())
                    .aid(aid);

            DataReporter.getInstance().report("http://collector.example/dispatcher.do", builder.builder());
        }
    }

    private void reportShow(List<NewsItemDataBean> moduleList, OttNewsPrjBaseRecyclerView recyclerView) {
        if (null != moduleList && moduleList.size() != 0 && null != recyclerView && null != recyclerView.getLayoutManager()) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int mStartReport = layoutManager.findFirstVisibleItemPosition();
            int mEndReport = layoutManager.findLastVisibleItemPosition();

            // An unchanged first visible position reports nothing, and also covers the case where
            // both are -1.
            if (mStartReport == startReport) {
                return;
            }

            int startPolling;
            int endPolling;
            // Scrolling back from 5..9 to 2..6 reports 2..4, and to 0..3 reports 0..3. Scrolling
            // forward from 0..4 to 3..7 reports 5..7, and to 6..9 reports 6..9. On the first call
            // startReport is -1, so the else branch reports the whole visible range.
            if (mStartReport < startReport) {
                startPolling = mStartReport;
                endPolling = mEndReport - startReport < 0 ? mEndReport : startReport - 1;
            } else {
                startPolling = mStartReport - endReport > 0 ? mStartReport : endReport + 1;
                endPolling = mEndReport;
            }
            // The new range is stored before the bounds check, so a skipped range is not retried
            // later.
            startReport = mStartReport;
            endReport = mEndReport;
            // Skips when the range runs past the list or is empty, for example moving from 0..9 to
            // 3..8, which gives 10..8.
            if (moduleList.size() <= endPolling || endPolling < startPolling) {
                return;
            }

            OttNewsExposureReportHelper.ShowReportInfo showReportInfo = new OttNewsExposureReportHelper.ShowReportInfo();
            for (int i = startPolling; i <= endPolling; i++) {
                NewsItemDataBean module = moduleList.get(i);
                showReportInfo.addItem(module.getReportData());
            }

            ExposureEventParameter.Builder build = new ExposureEventParameter.Builder();
            build.mData(showReportInfo.toString()).vPos(1).cpid(cpid).cid(cid).rcTag(rcTag).rcType(rcType).mId(mId).mType(mType).cpn("NI").mData(showReportInfo.toString());
            DataReporter.getInstance().report("http://collector.example/dispatcher.do", build.build());
        }
    }
}
