/*
 * Forwards every report request from the app to one IDataReport, a DataReportImp built on first
 * use, and serves the common report parameters from a static AbstractParamProvider. init stores
 * the provider and then creates the single instance, which starts binding to the reporting
 * service. Each instance method only hands its model to the implementation, or logs and drops it
 * when the implementation is absent. The static getters read the provider directly, so they return
 * fallback values until init has run.
 */
package com.cyvenor.mx.datareport;

import android.content.Context;
import android.os.Bundle;

import com.cyvenor.mx.datareport.api.AbstractParamProvider;
import com.cyvenor.mx.datareport.api.IDataReport;
import com.cyvenor.mx.datareport.biz.DataReportImp;
import com.cyvenor.mx.datareport.model.AppEventModel;
import com.cyvenor.mx.datareport.model.AppUpgradeEventModel;
import com.cyvenor.mx.datareport.model.BatchUpdateEventModel;
import com.cyvenor.mx.datareport.model.ErrorEventModel;
import com.cyvenor.mx.datareport.model.NtpEventModel;
import com.cyvenor.mx.datareport.model.OSAPPModel;
import com.cyvenor.mx.datareport.model.OTAModel;
import com.cyvenor.mx.datareport.model.PVModel;
import com.cyvenor.mx.datareport.model.ReportBaseModel;
import com.cyvenor.mx.datareport.model.SysEventModel;
import com.cyvenor.mx.datareport.model.WrapperReportEvent;
import com.cyvenor.mx.datareport.util.DataReportLOG;

/*用于数据上报服务的管理类。 */
public class DataReportManager {
    private static final String TAG = DataReportManager.class.getSimpleName();

    /**
     * The one implementation that every report method and release() forward to; it is set only in
     * the private constructor.
     */
    private IDataReport mReportImp;

    /**
     * Private, so the only instance is the one getInstance creates.
     */
    private DataReportManager(IDataReport iDataReport)
    {
        mReportImp = iDataReport;
    }

    /*初始化数据上报服务
     * param:
     * context:上下文环境
     * dataReportParam：数据上报参数的提供者
     *
     * */
    public static void init(Context context, AbstractParamProvider dataReportParam){
        // Store the provider before creating the instance, so the static getters see it from now
        // on; a later init replaces the provider but keeps the existing instance.
        mdataReportParam = dataReportParam;
        // Builds the singleton on the first call, which starts the service binding in
        // DataReportImp.
        getInstance(context);
    }

    //单例方式
    private static volatile DataReportManager sDataReportManager= null;
    //存放数据上报所需参数的参数提供者
    private static AbstractParamProvider mdataReportParam;

    /**
     * The Context is only used when the instance is first built; later calls return that same
     * instance whatever Context they pass.
     */
    public static DataReportManager getInstance(Context context){
        if(sDataReportManager== null){
            synchronized (DataReportManager.class) {
                sDataReportManager = new DataReportManager(new DataReportImp(context));
            }
        }
        return sDataReportManager;
    }

    /**
     * Passes the model through unchanged; DataReportImp's version does nothing with it.
     */
    public void updateReportModel(ReportBaseModel dataModel) {
        if(mReportImp !=null) {
            mReportImp.updateReportModel(dataModel);
        }else{
            DataReportLOG.e(TAG, "reportPV updateReportModel ==null");
        }

    }

    /**
     * Same pattern for every report method below: the model goes unchanged to the implementation,
     * and when it is null the event is only logged and then lost, with no exception.
     */
    public void reportPV(PVModel pvModel) {
        if(mReportImp !=null) {
            mReportImp.reportPV(pvModel);
        }else{
            DataReportLOG.e(TAG, "reportPV mReportImp ==null");
        }
    }
    public void reportOTA(OTAModel otaModel) {
        if(mReportImp !=null) {
            mReportImp.reportOTA(otaModel);
        }else{
            DataReportLOG.e(TAG, "reportPV mReportImp ==null");
        }
    }

    /**
     * Maps onto reportBatchUpdateEvent, whose name differs from this method's.
     */
    public void reportBatchUpdate(BatchUpdateEventModel batchModel) {
        if(mReportImp !=null) {
            mReportImp.reportBatchUpdateEvent(batchModel);
        }else{
            DataReportLOG.e(TAG, "reportPV mReportImp ==null");
        }

    }
    public void reportOSAPP(OSAPPModel osappModel) {
        if(mReportImp !=null) {
            mReportImp.reportOSAPP(osappModel);
        }else{
            DataReportLOG.e(TAG, "reportOSAPP mReportImp ==null");
        }
    }
    public void reportErrorEvent(ErrorEventModel errorEventModel) {
        if(mReportImp !=null) {
            mReportImp.reportErrorEvent(errorEventModel);
        }else{
            DataReportLOG.e(TAG, "reportErrorEvent mReportImp ==null");
        }
    }

    public void reportAppEvent(AppEventModel appEventModel) {
        if(mReportImp !=null) {
            mReportImp.reportAppEvent(appEventModel);
        }else{
            DataReportLOG.e(TAG, "reportAppEvent mReportImp ==null");
        }
    }

    public void reportNtpEvent(NtpEventModel ntpEventModel) {
        if(mReportImp !=null) {
            mReportImp.reportNtpEvent(ntpEventModel);
        }else{
            DataReportLOG.e(TAG, "reportNtpEvent mReportImp ==null");
        }
    }

    public void reportSysEvent(SysEventModel sysEventModel) {
        if(mReportImp !=null) {
            mReportImp.reportSysEvent(sysEventModel);
        }else{
            DataReportLOG.e(TAG, "reportSysEvent mReportImp ==null");
        }
    }

    public void reportAppUpgradeEvent(AppUpgradeEventModel appUpgradeEventModel) {
        if(mReportImp !=null) {
            mReportImp.reportAppUpgradeEvent(appUpgradeEventModel);
        }else{
            DataReportLOG.e(TAG, "reportAppUpgradeEvent mReportImp ==null");
        }
    }

    public void reportWrapperEvent(WrapperReportEvent wrapperReportEvent) {
        if(mReportImp !=null) {
            mReportImp.reportWrapperEvent(wrapperReportEvent);
        }else{
            DataReportLOG.e(TAG, "reportWrapperEvent mReportImp ==null");
        }
    }

    /**
     * The Bundle goes through as given, with no model and no Bundle building on the way.
     */
    public void reportBundleDirect(Bundle msg) {
        if(mReportImp !=null) {
            mReportImp.reportBundleDirect(msg);
        }else{
            DataReportLOG.e(TAG, "reportWrapperEvent mReportImp ==null");
        }
    }

    /*****************获取参数***************************************************/
    public static String getAppBusinessVersion() {
        // Empty string when init has not stored a provider; the same fallback holds for the next
        // three String getters.
        return mdataReportParam == null ? "" : mdataReportParam.getAppBusinessVersion();
    }

    public static String getSessionID() {
        return mdataReportParam == null ? "" : mdataReportParam.getSessionID();
    }

    public static String getLicense() {
        return mdataReportParam == null ? "" : mdataReportParam.getLicense();
    }

    public static String getAbTest() {
        return mdataReportParam == null ? "" : mdataReportParam.getAbTest();
    }

    public static boolean isDebugVersion() {
        // With no provider this falls back to true, so reports made before init are treated as
        // debug.
        return mdataReportParam == null ? true : mdataReportParam.isDebugVersion();
    }




    /**
     * Only unbinds the service; the static instance and provider stay, so getInstance later
     * returns this same object and does not bind again.
     */
    public void release(){
        if(mReportImp !=null){
            mReportImp.unbind();
        }else{
            DataReportLOG.e(TAG, "release faile, mReportImp ==null");
        }

    }
}
