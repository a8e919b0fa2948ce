/*
 * Builds page-view and click reporting events and sends them through the DataReporter singleton to
 * a fixed dispatcher endpoint. reportPv combines the current page's fields from its arguments with
 * previous-page fields held by the ReportCacheManager singleton. reportClick finds the module that
 * contains the clicked item to fill in module id, type and positions, and takes the app package
 * from the item's jump value.
 */
package com.cyvenor.program.core.utils;

import com.cyvenor.program.core.bean.ItemBean;
import com.cyvenor.program.core.bean.ModuleBean;
import com.cyvenor.tv.base.core.ReportCacheManager;
import com.cyvenor.tv.lib.jumper.burrow.BurrowModel;
import com.cyvenor.tv.lib.jumper.burrow.ServerBurrowTools;
import com.cyvenor.tv.sdk.reporter.DataReporter;
import com.cyvenor.tv.sdk.reporter.http.parameter.ClickEventParameter;
import com.cyvenor.tv.sdk.reporter.http.parameter.PVReportParameter;

import java.util.List;

public class DataReportUtils {

    /**
     * Load type sent as lot with every page-view report.
     */
    private static final String LOAD_TYPE_FOR_DEFAULT = "1";

    /**
     * 页面PV上报
     *
     * @param stayTime 触发该页面事件的时间耗时
     * @param cpId     页面ID
     * @param cpn      页面类型 这里的是推荐页面
     */
    public static void reportPv(long stayTime, String cpId, String cpn) {
        // 给页面埋点
        ReportCacheManager reportCacheManager = ReportCacheManager.getInstance();
        PVReportParameter.Builder builder = new PVReportParameter.Builder();
        // 页面类别
        builder.setCpn(cpn);
        builder.setCpid(cpId);
        // Stay time is sent as a decimal string, e.g. 1500 becomes "1500".
        builder.setStaytime(String.valueOf(stayTime));
        // 页面信息
        builder.setFpn(reportCacheManager.getFpn());
        builder.setFpid(reportCacheManager.getFpid());
        builder.setFpt(reportCacheManager.getFpt());
        builder.setFpa(reportCacheManager.getFpa());
        builder.setLot(LOAD_TYPE_FOR_DEFAULT);
        DataReporter.getInstance().report("http://data.report.example/dispatcher.do", builder.build());
    }

    /**
     * 页面点击上报
     *
     * @param pageSource  页面源数据
     * @param clickTarget 点击的目标点
     * @param cpn         页面信息
     */
    public static void reportClick(List<ModuleBean> pageSource, ItemBean clickTarget, String cpn) {
        ClickEventParameter.Builder builder = new ClickEventParameter.Builder();
        builder.cpn(cpn);
        // 遍历获得当前的模块相关信息并上报
        for (ModuleBean moduleDataBean : pageSource) {
            // contains and indexOf rely on ItemBean equality; the first module holding the item
            // wins because of the break.
            if (moduleDataBean != null && moduleDataBean.getVideoList() != null && moduleDataBean.getVideoList().contains(clickTarget)) {
                // 因为是遍历集合 所以顺序应该是确定的可以获取当前
                int hPos = moduleDataBean.getVideoList().indexOf(clickTarget);
                int vPos = pageSource.indexOf(moduleDataBean);
                builder.mData(clickTarget.getReportData()).moduleType(moduleDataBean.getModuleType())
                        .moduleId(moduleDataBean.getModuleId()).hPos(hPos).vPos(vPos);
                break;
            }
        }
        // 当前的应用的包名获得
        BurrowModel burrowModel = ServerBurrowTools.parseData(clickTarget.getJumpKindValue());
        // aid is sent as an empty string when the jump value cannot be parsed.
        builder.aid(burrowModel != null ? burrowModel.getAppPkgName() : "");
        DataReporter.getInstance().report("http://data.report.example/dispatcher.do", builder.builder());
    }
}
