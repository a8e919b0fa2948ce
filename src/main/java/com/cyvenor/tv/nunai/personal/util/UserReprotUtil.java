/*
 * Builds report parameters and passes them to DataReporter or ErrorReporter for passport events,
 * page views, VIP button clicks and failed user-center requests. Network failures pass their
 * ErrorObject straight through. Server-side errors carried in a UserCenterBaseBean are rewrapped
 * into a ServerErrorObject under one fixed error code. Both error paths log the page name and
 * request URL first, and both PV methods take fpn and fpid from ReportCacheManager.
 */
package com.cyvenor.tv.nunai.personal.util;

import com.cyvenor.tv.base.core.ReportCacheManager;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.sdk.reporter.DataReporter;
import com.cyvenor.tv.sdk.reporter.ErrorReporter;
import com.cyvenor.tv.sdk.reporter.http.parameter.PVReportParameter;
import com.cyvenor.tv.sdk.reporter.http.parameter.TvOsClickParamter;
import com.cyvenor.tv.sdk.reporter.http.parameter.UserPassportParamter;
import com.cyvenor.tv.sdk.usercenter.system.bean.UserCenterBaseBean;
import com.cyvenor.tv.sdk.usercenter.system.util.UserInfoChangeUtil;

public class UserReprotUtil {


    /**
     * 埋点上报
     * @param action 行为
     * @param event 结果
     * @param duration 耗时，毫秒
     * @param httpcode HTTP协议返回结果
     * @param retcode 返回内容中的retcode字段
     * @param type 类型
     */
    public static void reportPassport(String action, String event, long duration, String httpcode, String retcode, String type) {
        UserPassportParamter.Builder builder = new UserPassportParamter.Builder();
        builder.action(action);
        builder.event(event);
        // The duration is sent as a decimal string, so 350 ms becomes "350".
        builder.duration(duration+"");
        builder.httpcode(httpcode);
        builder.retcode(retcode);
        builder.type(type);
        DataReporter.getInstance().report("http://log.passport.example/passport/biu", builder.build());
    }

    /**
     * 网络请求异常上报
     * @param errorObject
     */
    public static void reportErrorObject(ErrorObject errorObject, String pageName) {
        // A null error object is skipped without logging.
        if(errorObject!=null) {
            MGLog.d("UserReprotUtil", "reportErrorObject-pageName-" + pageName + "-" + errorObject.getRequestUrl());
            ErrorReporter.getInstance().reportErrorInfo(pageName, errorObject, null);
        }
    }

    public static void reportServerErrorObject(UserCenterBaseBean bean, String pageName) {
        if(bean!=null) {
            MGLog.d("UserReprotUtil", "reportServerErrorObject-pageName-" + pageName + "-" + bean.getReportRequestUrl());
            ServerErrorObject.Builder sb = new ServerErrorObject.Builder();
            sb.buildErrorMessage(bean.getMgtvUserCenterErrorMsg());
            sb.buildRequestUrl(bean.getReportRequestUrl());
            sb.buildServerCode(bean.getMgtvUserCenterErrorCode());
            sb.buildTraceId(bean.getReportTraceId());
            // Every server error carries this same error code, and the server's own code goes into
            // the server code field.
            sb.buildErrorCode("2010204");
            sb.buildRquestParam(bean.getBaseParameter());
            // The network-error argument is null here, which mirrors reportErrorObject passing
            // null for the server object.
            ErrorReporter.getInstance().reportErrorInfo(pageName, null, sb.build());
        }
    }


    /**
     * 上报用户pv
     */
    public static void reportUserPV(String cpn, String cpid, long staytime, boolean isFirst) {
        PVReportParameter.Builder builder = new PVReportParameter.Builder();
        builder.setCpn(cpn);
        builder.setCpid(cpid);
        builder.setFpn(ReportCacheManager.getInstance().getFpn());
        builder.setFpid(ReportCacheManager.getInstance().getFpid());
        builder.setStaytime(String.valueOf(staytime));
        // lot is "1" for the first report and "2" for any later one.
        builder.setLot(isFirst ? "1" : "2");
        DataReporter.getInstance().report("http://pv.data.example/dispatcher.do",
                builder.build());
    }

    /**
     * 上报用户fragmentpv
     */
    public static void reportFragmentPV(String cpid, long staytime, boolean isFirst) {
        PVReportParameter.Builder builder = new PVReportParameter.Builder();
        // Fragment PVs always use cpn "O", while reportUserPV takes its cpn from the caller.
        builder.setCpn("O");
        //cpid为空的时候以1表示
        builder.setCpid(StringUtils.equalsNull(cpid) ? "1" : cpid);
        builder.setFpn(ReportCacheManager.getInstance().getFpn());
        builder.setFpid(ReportCacheManager.getInstance().getFpid());
        builder.setStaytime(String.valueOf(staytime));
        builder.setLot(isFirst ? "1" : "2");
        DataReporter.getInstance().report("http://pv.data.example/dispatcher.do",
                builder.build());
    }

    /**
     * VIP按钮点击上报
     * @param type  上报值对应的类型，pos固定为3
     */
    public static void reportVipBtnClick(String type) {
        // A null or empty type skips the report. Otherwise the type is mapped through
        // UserInfoChangeUtil.getValue, and pos is always 3.
        if (!StringUtils.equalsNull(type)) {
            TvOsClickParamter.Builder builder = new TvOsClickParamter.Builder();
            builder.value(UserInfoChangeUtil.getValue(type));
            builder.pos(3);
            DataReporter.getInstance().report("http://click.data.example/click.php", builder.build());
        }
    }
}
