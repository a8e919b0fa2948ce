/*
 * Builds report parameter objects from pay jump parameters, server error beans and the cached page
 * info, and hands them to DataReporter or ErrorReporter. Every method is static and keeps no
 * state. The only outside state read is ReportCacheManager's current fpn and fpid and the
 * adapter's current user info. Each overload without an errorId passes "P" to the two-argument
 * form. A null input makes a method send nothing, and in the audit case return null.
 */
package com.cyvenor.tv.nunai.pay.util;

import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.adapter.userpay.userpayobserver.UserInfo;
import com.cyvenor.tv.base.core.ReportCacheManager;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.lib.network.ServerErrorObject;
import com.cyvenor.tv.sdk.paycenter.mgtv.bean.PayCenterBaseBean;
import com.cyvenor.tv.sdk.reporter.DataReporter;
import com.cyvenor.tv.sdk.reporter.ErrorReporter;
import com.cyvenor.tv.sdk.reporter.http.parameter.PVReportParameter;
import com.cyvenor.tv.sdk.reporter.http.parameter.PayOrderReportParamter;
import com.cyvenor.tv.sdk.reporter.http.parameter.PayReprotParameter;
import com.cyvenor.tv.sdk.reporter.http.parameter.TvOsClickParamter;
import com.cyvenor.tv.sdk.reporter.http.parameter.UserVipActionParamter;
import com.cyvenor.tv.sdk.usercenter.jump.PayJumperParams;
import com.cyvenor.tv.sdk.usercenter.system.bean.UserCenterBaseBean;
import com.cyvenor.tv.sdk.usercenter.system.util.UserInfoChangeUtil;

public class OttPayReprotUtil {

    /**
     * 订单上报
     *
     * @param msg   描述
     * @param value 上报值
     */
    public static void reportPayOrder(String msg, String value) {
        PayOrderReportParamter.Builder builder = new PayOrderReportParamter.Builder();
        builder.msg(msg);
        builder.value(value);
        // The source is whatever fpn ReportCacheManager holds at call time, so it reflects the
        // page that last set it rather than a value passed in by the caller.
        builder.source(ReportCacheManager.getInstance().getFpn());
        DataReporter.getInstance().report("http://audit.pay.example/buy_event.html", builder.build());
    }

    /**
     * 错误上报
     */
    public static void reportErrorObject(ErrorObject errorObject, String errorId) {
        // A null error object is dropped without any report being sent.
        if (errorObject != null) {
            ErrorReporter.getInstance().reportErrorInfo(errorId, errorObject, null);
        }
    }

    public static void reportErrorObject(ErrorObject errorObject) {
        reportErrorObject(errorObject, "P");
    }

    /**
     * 用户中心错误上报
     */
    public static void reportUserServerErrorObject(UserCenterBaseBean userCenterBaseBean, String errorId) {
        // The message, URL, server code and trace id come from the user-center bean, and the error
        // code is always the fixed "2010204". The ErrorObject argument is null, so the reporter
        // receives only the server error object.
        if (userCenterBaseBean != null) {
            ServerErrorObject.Builder builder = new ServerErrorObject.Builder();
            builder.buildErrorMessage(userCenterBaseBean.getMgtvUserCenterErrorMsg());
            builder.buildRequestUrl(userCenterBaseBean.getReportRequestUrl());
            builder.buildServerCode(userCenterBaseBean.getMgtvUserCenterErrorCode());
            builder.buildTraceId(userCenterBaseBean.getReportTraceId());
            builder.buildErrorCode("2010204");
            ErrorReporter.getInstance().reportErrorInfo(errorId, null, builder.build());
        }
    }

    public static void reportUserServerErrorObject(UserCenterBaseBean userCenterBaseBean) {
        reportUserServerErrorObject(userCenterBaseBean, "P");
    }

    /**
     * 支付中心错误日志上报
     */
    public static void reportServerErrorObject(PayCenterBaseBean payCenterBaseBean, String errorId) {
        if (payCenterBaseBean != null) {
            ServerErrorObject.Builder builder = new ServerErrorObject.Builder();
            builder.buildErrorMessage(payCenterBaseBean.getMgtvPayCenterErrorMsg());
            builder.buildRequestUrl(payCenterBaseBean.getReportRequestUrl());
            builder.buildServerCode(payCenterBaseBean.getMgtvPayCenterErrorCode());
            builder.buildTraceId(payCenterBaseBean.getReportTraceId());
            builder.buildErrorCode("2010204");
            // Unlike the user-center variant, this one also attaches the bean's base request
            // parameters to the error.
            builder.buildRquestParam(payCenterBaseBean.getBaseParameter());
            ErrorReporter.getInstance().reportErrorInfo(errorId, null, builder.build());
        }
    }

    public static void reportServerErrorObject(PayCenterBaseBean payCenterBaseBean) {
        reportServerErrorObject(payCenterBaseBean, "P");
    }

    /**
     * 审计数据上报
     */
    public static PayReprotParameter getPayReprotParameterAndReprot(PayJumperParams payJumperParams) {
        // With null params nothing is reported. Otherwise the same object that was reported is
        // returned, so the caller can reuse it.
        if (payJumperParams == null) {
            return null;
        }
        PayReprotParameter.Builder builder = new PayReprotParameter.Builder();
        builder.pagename(payJumperParams.getFpn());
        builder.ovid(payJumperParams.getPartId());
        builder.oplid(payJumperParams.getVodId());
        builder.lcid(payJumperParams.getTvId());
        builder.olcid(payJumperParams.getSourceId());
        builder.def(payJumperParams.getQuality());
        builder.clocation(payJumperParams.getClocation());
        // vipid is set only when the adapter currently has user info; otherwise that field is left
        // unset on the builder.
        UserInfo userInfoFromProvider = AdapterUserPayUtil.getInstance().getUserInfo();
        if (userInfoFromProvider != null) {
            builder.vipid(userInfoFromProvider.getVipTag());
        }
        builder.actid(payJumperParams.getActid());
        builder.ftype(payJumperParams.getFtype());
        builder.psid(payJumperParams.getCurPlayId());
        builder.opsid(payJumperParams.getSrcPlayId());
        PayReprotParameter mTvOsAchievementParamter = builder.build();
        DataReporter.getInstance().report("http://audit.pay.example/audit.html", mTvOsAchievementParamter);
        return mTvOsAchievementParamter;
    }

    /**
     * 用户vip行为审计
     */
    public static void reportUserVipActionReachPv(PayJumperParams payJumperParams) {
        if (payJumperParams != null) {
            UserVipActionParamter.Builder builder = new UserVipActionParamter.Builder();
            builder.ptype(payJumperParams.getFtype());
            // unid falls back from tvId to actid, then to "vodId_partId". For example, with tvId
            // and actid both empty, vodId "12" and partId "34", unid becomes "12_34".
            String unid = payJumperParams.getTvId();
            if (StringUtils.equalsNull(unid)) {
                unid = payJumperParams.getActid();
            }
            if (StringUtils.equalsNull(unid)) {
                unid = payJumperParams.getVodId() + "_" + payJumperParams.getPartId();
            }
            builder.unid(unid);
            builder.act("reachpv");
            DataReporter.getInstance().report("http://audit.pay.example/audit_vip_bhv.html", builder.build());
        }
    }


    /**
     * 页面pv上报
     */
    public static void reportPayPV(String cpn, long staytime, boolean hasLot) {
        // The stay time is sent as a decimal string, and lot is "1" when hasLot is true and "2"
        // when false. fpn and fpid are read from the cache at call time.
        PVReportParameter.Builder builder = new PVReportParameter.Builder();
        builder.setCpn(cpn);
        builder.setFpn(ReportCacheManager.getInstance().getFpn());
        builder.setFpid(ReportCacheManager.getInstance().getFpid());
        builder.setStaytime(String.valueOf(staytime));
        builder.setLot(hasLot ? "1" : "2");
        DataReporter.getInstance().report("http://ott.data.example/dispatcher.do", builder.build());
    }

    /**
     * vip按钮点击上报
     */
    public static void reportVipBtnClick(String payType) {
        // A null or empty payType skips the report. Otherwise the value is mapped through
        // UserInfoChangeUtil.getValue, and the position is always 1.
        if (!StringUtils.equalsNull(payType)) {
            TvOsClickParamter.Builder builder = new TvOsClickParamter.Builder();
            builder.value(UserInfoChangeUtil.getValue(payType));
            builder.pos(1);
            DataReporter.getInstance().report("http://tvos.data.example/click.php", builder.build());
        }
    }


}
