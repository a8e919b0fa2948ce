/*
 * Static helpers that send the detail page's page-view, exposure, click and error reports through
 * the shared DataReporter and ErrorReporter singletons, tagged with the same "OCD" page name.
 */
package com.cyvenor.tv.detail.ui.reporter;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.detail.network.param.DetailVipClickReportParameter;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.sdk.reporter.DataReporter;
import com.cyvenor.tv.sdk.reporter.ErrorReporter;
import com.cyvenor.tv.sdk.reporter.http.parameter.ClickEventParameter;
import com.cyvenor.tv.sdk.reporter.http.parameter.ExposureEventParameter;
import com.cyvenor.tv.sdk.reporter.http.parameter.PVReportParameter;

/**
 * detail详情页面上报 <p>
 * 
 */

public class DetailPageReporter {
    /**
     * 页面上报 <p>
     *
     * @param pageId               当前页面id
     * @param fullPageName         来源页面名称
     * @param fpid                 来源页面id
     * @param staytime             页面停留时间
     * @param isActiveReportFinish 页面是否是首次打开
     */
    public static void reportPV(String pageId, String fullPageName, String fpid, long staytime, boolean isActiveReportFinish) {
        // The optional ids are set only when non-empty, so blank values are left out of the
        // report.
        PVReportParameter.Builder builder = new PVReportParameter.Builder();
        builder.setCpn("OCD");

        // 当前页面id
        if (!StringUtils.equalsNull(pageId)) {
            builder.setCpid(pageId);
        }

        // 来源页面信息
        if (!StringUtils.equalsNull(fullPageName)) {
            builder.setFpn(fullPageName);
        }

        // 来源页面ID
        if (!StringUtils.equalsNull(fpid)) {
            builder.setFpid(fpid);
        }

        // 页面停留时间
        builder.setStaytime(String.valueOf(staytime));

        // 打开类型，是否首次打开
        builder.setLot(isActiveReportFinish ? "1" : "2");

        // Stay time goes out as its decimal string, and lot is "1" when isActiveReportFinish is
        // true and "2" otherwise. For example, 3500 and false give staytime "3500" and lot "2".
        DataReporter.getInstance().report("http://pv.reporter.example/dispatcher.do", builder.build());
    }

    public static void reportError(ErrorObject service, ServerErrorObject server) {
        ErrorReporter.getInstance().reportErrorInfo("OCD", service, server);
    }

    /**
     * Exposure and click parameters go to the same dispatcher endpoint as reportPV.
     */
    public static void reportExposure(ExposureEventParameter param) {
        DataReporter.getInstance().report("http://pv.reporter.example/dispatcher.do", param);
    }

    /**
     * This overload takes a click event parameter and sends it the same way as an exposure.
     */
    public static void reportExposure(ClickEventParameter baseEventParam) {
        DataReporter.getInstance().report("http://pv.reporter.example/dispatcher.do", baseEventParam);
    }

    // 点击会员购买按钮统计
    public static void reportVipBtnClick(DetailVipClickReportParameter vipClickReportParameter) {
        // VIP button clicks go to a separate click endpoint.
        DataReporter.getInstance().report("http://click.reporter.example/click.php", vipClickReportParameter);
    }

}
