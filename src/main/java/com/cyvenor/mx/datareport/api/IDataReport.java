package com.cyvenor.mx.datareport.api;

import android.os.Bundle;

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

/*
1. 提供的上报接口包括如下。

 1.1 IDataReport 提供了界面上需要需要上报的方式。
 1.2 IDataReport 可根据实际使用情况去实现相应的上报方式。但必须保证DataReportManager中定义的函数被调用且传入的类可用

2. 该接口的实现类需要对DataReportManager中定义的数据进行包装，最终由IChannelInterface上报。

2.1 错误事件上报            void reportErrorEvent(ErrorEventModel errorEventModel);
2.2 页面PV上报              void reportPV(PVModel pvModel);
2.3 应用事件上报            void reportAppEvent(AppEventModel appEventModel);
2.4 OTA上报                 void reportOTA(OTAModel otaModel);
2.5 系统事件上报            void reportSysEvent(SysEventModel sysEventModel);
2.6 应用信息上报            void reportOSAPP(OSAPPModel osappModel)
2.7 批量升级上报            void reportBatchUpdateEvent(BatchUpdateEventModel mBatchUpdateModel)
2.8 校时上报                void reportNtpEvent(NtpEventModel ntpEventModel)
2.9 APP升级事件上报          void reportAppUpgradeEvent(AppUpgradeEventModel model)

2.10 包装上报数据            void reportWrapperEvent(WrapperReportEvent wrapperReportEvent)
2.11 直接书写上报数据        void reportBundleDirect(Bundle msg)                                     上报字段直接由业务方确定

*/
public interface IDataReport {

    //更新上报界面的关键信息。
    void updateReportModel(ReportBaseModel reportBaseModel);

    /**
     * Implementations turn each model into a Bundle and send it through IChannelInterface.
     */
    void reportPV(PVModel pvUdrReport);

    void reportOTA(OTAModel otaUdrReport);

    void reportOSAPP(OSAPPModel apkUdrReport);

    void reportErrorEvent(ErrorEventModel errorEventModel);

    void reportAppEvent(AppEventModel appEventModel);

    void reportNtpEvent(NtpEventModel ntpEventModel);

    void reportSysEvent(SysEventModel sysEventModel);

    void reportAppUpgradeEvent(AppUpgradeEventModel appUpgradeEventModel);

    /**
     * The batch model is only packed into the bundle and is not passed on as a ReportBaseModel.
     */
    void reportBatchUpdateEvent(BatchUpdateEventModel mBatchUpdateModel);

    /**
     * The wrapper event supplies its own fields and needs no context-derived data.
     */
    void reportWrapperEvent(WrapperReportEvent wrapperReportEvent);

    /**
     * The caller decides the bundle contents, and the bundle is sent unchanged.
     */
    void reportBundleDirect(Bundle msg);

    /**
     * Releases the service binding. It is called from DataReportManager.release.
     */
    void unbind();
}
