/*
 * Reports events by turning each model into a Bundle and passing it to a bound IChannelInterface
 * service. The constructor starts an asynchronous bind; once onServiceConnected stores the stub,
 * report() posts each Bundle to a thread pool for the remote call. Events reported while the stub
 * is still null are logged and dropped. On binder death the object unbinds and binds again through
 * a fresh ServiceConnection.
 */
package com.cyvenor.mx.datareport.biz;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.cyvenor.mx.datareport.api.IDataReport;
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
import com.cyvenor.mx.datareport.util.ReportUtils;
import com.cyvenor.mx.datareport.util.ThreadUtil;
import com.cyvenor.surveyor.IChannelInterface;

/*android上报数据的实体类，通过绑定的上报服务进行数据上报
 * */

public class DataReportImp implements IDataReport, IBinder.DeathRecipient {

    private static final String TAG = DataReportImp.class.getSimpleName();

    /**
     * Kept for Bundle building, for unbindService, and for binding again after the remote process
     * dies.
     */
    private Context mContext;

    //上报交互定义接口
    private IChannelInterface mSurveyorStub;

    //服务连接的回调
    private ServiceConnection mServiceConnection;

    /**
     * The bind finishes later on the main thread, so reports made right after construction find no
     * stub yet and are dropped.
     */
    public DataReportImp(Context context) {
        mContext = context;
        bindSurveyor(context);

    }

    /*连接绑定上报服务
     * */
    private void bindSurveyor(Context context) {
        DataReportLOG.i(TAG, "bindSurveyor >>>");
        // The package is set as well as the action, which makes this an explicit service Intent;
        // Android rejects implicit Intents for bindService on newer versions.
        Intent mIntent = new Intent();
        mIntent.setAction("mgtv.surveyor.intent.action.CHANNEL");
        mIntent.setPackage("com.cyvenor.surveyor");
        // A new connection object on each bind replaces the field, and unbind releases whichever
        // one is stored there.
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName className, IBinder binder) {
                DataReportLOG.i(TAG, "onServiceConnected:" + className.toString());
                // The stub is stored before the death link, so reports can start even if
                // linkToDeath fails.
                mSurveyorStub = IChannelInterface.Stub.asInterface(binder);
                if (binder != null) {
                    try {
                        // Registers this object so binderDied runs when the service process dies.
                        binder.linkToDeath(DataReportImp.this, 0);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                if (mSurveyorStub == null) {
                    DataReportLOG.e(TAG, "mStub is null");
                } else {
                    DataReportLOG.i(TAG, "mSurveyorStub is OK!");
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                // Only logs; the stub field stays as it was.
                DataReportLOG.e(TAG, "onServiceDisconnected");
            }
        };

        try {
            // BIND_AUTO_CREATE starts the service if it is not running. Any exception thrown here,
            // such as a missing permission, is logged and leaves the stub unset.
            context.bindService(mIntent, mServiceConnection, Context.BIND_AUTO_CREATE);

        } catch (Exception e) {
            DataReportLOG.e(TAG, "bindService exception" + ":" + e.toString());
        }
    }
    /**
     * No-op, so the calls from report() and reportSysEvent have no effect.
     */
    @Override
    public void updateReportModel(ReportBaseModel reportBaseModel) {
        //此接口暂不使用
    }

    @Override
    public void reportPV(PVModel pvUdrReport){
        DataReportLOG.d(TAG,"reportPV:"+pvUdrReport.getCpn()+","+pvUdrReport.getCpid());
        Bundle bundle = ReportUtils.generatePVBundle(mContext, pvUdrReport);
        report(pvUdrReport,bundle);
    }

    @Override
    public void reportOTA(OTAModel otaUdrReport){
        DataReportLOG.d(TAG,"reportOTA:"+otaUdrReport.getAvUp()+","+otaUdrReport.getUrlUp());
        Bundle bundle = ReportUtils.generateOTABundle(mContext, otaUdrReport);
        report(otaUdrReport,bundle);
    }

    @Override
    public void reportOSAPP(OSAPPModel apkUdrReport){
        DataReportLOG.d(TAG,"reportOSAPP:"+apkUdrReport.getList());
        Bundle bundle = ReportUtils.generateOSAPPBundle(mContext, apkUdrReport);
        report(apkUdrReport,bundle);
    }

    @Override
    public void reportErrorEvent(ErrorEventModel errorEventModel){
        DataReportLOG.d(TAG,"reportErrorEvent:"+errorEventModel);
        Bundle bundle = ReportUtils.generateErrorEventBundle(mContext, errorEventModel);
        report(errorEventModel,bundle);
    }

    @Override
    public void reportAppEvent(AppEventModel appEventModel){
        DataReportLOG.d(TAG,"reportAppEvent:"+appEventModel);
        Bundle bundle = ReportUtils.generateAppEventBundle(mContext, appEventModel);
        report(appEventModel,bundle);
    }

    @Override
    public void reportNtpEvent(NtpEventModel ntpEventModel){
        DataReportLOG.d(TAG,"reportAppEvent:"+ntpEventModel);
        Bundle bundle = ReportUtils.generateNtpEventBundle(mContext, ntpEventModel);
        report(ntpEventModel,bundle);
    }

    @Override
    public void reportSysEvent(SysEventModel sysEventModel){
        DataReportLOG.d(TAG,"reportSysEvent:"+sysEventModel);
        // A null model is dropped here, so no Bundle is built for it.
        if(sysEventModel!=null) {
            Bundle bundle = ReportUtils.generateSysEventBundle(mContext, sysEventModel);
            report(sysEventModel, bundle);
            // report() above has already passed this model to the same no-op method.
            updateReportModel(sysEventModel);
        }
    }

    @Override
    public void reportAppUpgradeEvent(AppUpgradeEventModel appUpgradeEventModel) {
        DataReportLOG.d(TAG, "reportAppUpgradeEvent:" + appUpgradeEventModel);
        Bundle bundle = ReportUtils.generateAppUpgradeEventBundle(mContext, appUpgradeEventModel);
        report(appUpgradeEventModel, bundle);
    }


    @Override
    public void reportWrapperEvent(WrapperReportEvent wrapperReportEvent) {
        DataReportLOG.d(TAG, "reportWrapperEvent:" + wrapperReportEvent);

        // Built from the wrapper alone; no Context is used.
        Bundle bundle = ReportUtils.generateWrapperReportEventBundle(wrapperReportEvent);
        // The null model makes report() skip updateReportModel; the next two methods do the same.
        report(null, bundle);
    }

    @Override
    public void reportBatchUpdateEvent(BatchUpdateEventModel BatchUpdateEventModel){
        DataReportLOG.d(TAG,"reportBatchUpdateEvent:"+BatchUpdateEventModel);
        Bundle bundle = ReportUtils.generateBatchUpdateBundle(mContext, BatchUpdateEventModel);
        report(null,bundle);
    }

    @Override
    public void reportBundleDirect(Bundle msg) {
        DataReportLOG.d(TAG, "reportBundleDirect");
        report(null, msg);
    }

    /**
     * Common path for all report methods: pass the optional model to updateReportModel, then send
     * the Bundle only if the service is connected.
     */
    private void report(ReportBaseModel dataModel, final Bundle bundle){
        DataReportLOG.d(TAG,"report:"+dataModel);

        if(dataModel!=null) {
            updateReportModel(dataModel);
        }

        if (mSurveyorStub != null) {//已连接上报服务时，在线程池中进行上报

            DataReportLOG.d(TAG, "mSurveyorStub.dataReport");

            DataReportLOG.d(TAG,"report bundle:"+bundle.toString());

            // The remote call runs on a pool thread, so a slow or failing service never blocks the
            // caller; the Bundle is final so the Runnable can capture it.
            ThreadUtil.getThreadPoolObject().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The stub is read again when the task runs, not when it is queued; remote
                        // and other errors are only logged, and the event is lost.
                        mSurveyorStub.dataReport(bundle);
                    } catch (RemoteException e) {
                        DataReportLOG.e(TAG, "RemoteException :" + e.toString());
                    } catch (Exception e) {
                        DataReportLOG.e(TAG, "Exception :" + e.toString());
                    }
                }
            });
        } else {
            DataReportLOG.e(TAG, "mSurveyorStub == null");
        }
    }

    /**
     * Called on a binder thread when the service process dies. Unbinding first releases the old
     * connection, because bindSurveyor replaces the stored ServiceConnection.
     */
    @Override
    public void binderDied() {
        //如果断开试着重新连接。
        unbind();
        bindSurveyor(mContext);
    }

    //取消注册
    @Override
    public void unbind() {
        DataReportLOG.i(TAG, "~unbind~");
        if(mContext!=null) {
            try {
                // Releases the current connection; an exception such as a connection that was
                // never registered is only logged.
                mContext.unbindService(mServiceConnection);
            } catch (Exception e) {
                DataReportLOG.e(TAG, "unbind exception"+ ":" + e.toString());
            }
        }
    }


}
