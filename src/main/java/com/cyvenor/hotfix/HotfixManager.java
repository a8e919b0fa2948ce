/*
 * Connects the app to the hotfix SDK. init registers a listener and a reporter. The listener
 * stores an applied patch's update notes as JSON in shared preferences and raises a static install
 * flag. The reporter forwards SDK events to the data report service. updateHotfixNewPatch starts a
 * patch request whose device details come from ReqPatchParamsImpl. showUpdatePatchPic later reads
 * the stored notes back, while needInstallHotfixPatch and getUpdateNotes expose the flag and the
 * parsed notes. SDK callbacks reach these handlers only after init has registered them.
 */
package com.cyvenor.hotfix;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.cyvenor.mx.datareport.DataReportManager;
import com.cyvenor.mx.datareport.model.WrapperReportEvent;
import com.cyvenor.nunai.hotfix.HotfixListener;
import com.cyvenor.nunai.hotfix.HotfixSdkManager;
import com.cyvenor.nunai.hotfix.app.ApplicationHelper;
import com.cyvenor.nunai.hotfix.model.UpdateNotes;
import com.cyvenor.nunai.hotfix.network.IReqPatchParams;
import com.cyvenor.nunai.hotfix.reporter.IHotFixReporter;
import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.adapter.userpay.AdapterUserPayUtil;
import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.SharedPreferenceUtils;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tvos.bridge.utils.DeviceAdapter;
import com.tencent.tinker.lib.util.TinkerLog;

import java.util.Map;

/**
 * Desc : the class of hotfix manager
 */
public class HotfixManager {

    private static final String TAG = "HotfixManager";
    /**
     * Static, so it is shared by every caller. It is set true after a successful apply that
     * carries notes, or after a rollback, and nothing in this class sets it back to false.
     */
    private static boolean mNeedInstallPatch ;
    /**
     * 缓存更新说明的文件
     */
    public static final String HOTFIX_CACHE_FILE_NAME = "hotfix_cache";
    /**
     * 补丁更新说明
     */
    public static final String KEY_UPDATE_NOTES = "update_notes";
    /**
     * Created lazily on the first getInstance call.
     */
    private static HotfixManager sHotfixManager;
    private Context mContext;
    private UpdateNotes mUpdateNotes;

    private HotfixManager(){}
    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized HotfixManager getInstance()
    {

        if(sHotfixManager ==null)
        {
            sHotfixManager = new HotfixManager();
        }
        return sHotfixManager;
    }


    /**
     * read the cached update notes and log them when they match the current patch version
     */
    public void showUpdatePatchPic(){
        try{
            // The key is the same one onApplySuccess writes, so this reads the notes of the last
            // applied patch, or the null default if none were stored.
            String updateNotes = SharedPreferenceUtils.getString(HOTFIX_CACHE_FILE_NAME, KEY_UPDATE_NOTES,null);
             // On success this overwrites the notes that getUpdateNotes returns. If parsing
             // throws, the assignment is skipped and the earlier value stays.
             mUpdateNotes = JSON.parseObject(updateNotes, UpdateNotes.class);
            // Notes are logged only when their patchVersion, parsed as an integer, equals the
            // SDK's current patch version and at least one picture path is listed. For example,
            // stored "3" with current version 3 and two paths logs size=2. A non-numeric
            // patchVersion throws NumberFormatException, which is caught below.
            if(mUpdateNotes!= null)
            {
                //判断更新补丁版本号和当前版本一致，才提示显示更新补丁说明
                if(HotfixSdkManager.getCurPatchVersion()== Integer.valueOf(mUpdateNotes.patchVersion)  && mUpdateNotes.picPaths != null
                        && mUpdateNotes.picPaths.size()>0)
                {
                    MGLog.i(TAG,"curPatchVersion="+HotfixSdkManager.getCurPatchVersion()+",updatePatchVersion="
                            +mUpdateNotes.patchVersion+",update image for patch size="+mUpdateNotes.picPaths.size());

                }
            }
        }catch (Exception e)
        {
            // All failures are only printed, so callers never see an exception from this method.
            e.printStackTrace();
        }
    }
     public void init(Context context)
    {
         // Kept for the reporter below, which drops every event while this is null.
         mContext = context;
         //set receiver of patch listener
         HotfixSdkManager.getInstance().setHotFixListener(new HotfixListener() {
             @Override
             public void onDownloadSuccess(String path) {
                 MGLog.i(TAG,"hotfix onDownloadSuccess");

             }

             @Override
             public void onDownloadFailure(String msg) {
                 MGLog.e(TAG,"hotfix onDownloadFailure");
             }

             @Override
             public void onPatchStart() {
                 TinkerLog.i(TAG,"hotfix onPatchStart");
             }

             @Override
             public void onApplySuccess(UpdateNotes updateNotes) {
                 MGLog.i(TAG,"hotfix onApplySuccess");
                 // Null notes are only logged: nothing is stored and the install flag is left
                 // unchanged.
                 if(updateNotes == null)
                 {
                     TinkerLog.e(TAG,"hotfix notes==null");
                 }else{
                     // Written to the same file and key that showUpdatePatchPic reads.
                     SharedPreferenceUtils.put(HOTFIX_CACHE_FILE_NAME,KEY_UPDATE_NOTES,JSON.toJSONString(updateNotes));
                     mNeedInstallPatch = true;
                 }
             }

             @Override
             public void onApplyFailure(String msg) {
                 TinkerLog.e(TAG,"hotfix onApplyFailure");
             }

             @Override
             public void onPatchRollback() {
                 MGLog.i(TAG,"hotfix onPatchRollback");
                 // A rollback also raises the flag, but stores no notes.
                 mNeedInstallPatch = true;
             }

         });

         //set reporter of reporter listener
         HotfixSdkManager.getInstance().setHotfixReporter(new IHotFixReporter() {
             @Override
             public void onEventReport(String event, Map<String, String> params) {
                 MGLog.i(TAG,"onEventReport:"+event+",mContext="+mContext);
                // Events that arrive before a non-null context is stored are logged and then
                // discarded.
                if(mContext != null){

                    // The SDK's params map becomes the event content, which is sent through
                    // DataReportManager to a fixed dispatcher URL.
                    WrapperReportEvent wrapperReportEvent = new WrapperReportEvent(mContext);
                    wrapperReportEvent.setContent(params);
                    wrapperReportEvent.setUrl("http://report.example/dispatcher.do");
                    DataReportManager.getInstance(mContext).reportWrapperEvent(wrapperReportEvent);
                }
             }

             @Override
             public void onErrorReport(String error, String msg) {
                 // Errors are only logged and are never sent to the report service.
                 MGLog.e(TAG,"onErrorReport error ="+error);
             }

             @Override
             public void onErrorReport(String error, Map<String, String> map) {
                MGLog.e(TAG,"onErrorReport event ="+error);
             }
         });

     }


    /**
     * ask the hotfix sdk to update to the newest patch
     */
    public void updateHotfixNewPatch(Context context)
    {
        // The patch request runs against the global application object, while the passed context
        // is used only by ReqPatchParamsImpl.getVersion.
        HotfixSdkManager.getInstance().updateNewPatchs(ApplicationHelper.application,new ReqPatchParamsImpl(context));
    }

    /**
     * need install patch or not
     */
    public boolean needInstallHotfixPatch(){
        // Reads the shared static flag, so the value can come from callbacks that fired at any
        // point after init.
        return mNeedInstallPatch;
    }

    /**
     * get the update notes last read from shared preference
     */
    public UpdateNotes getUpdateNotes(){
        // Stays null until showUpdatePatchPic has parsed stored notes.
        return mUpdateNotes;
    }

    /**
     * supplies the device parameters for the patch request
     */
    private class ReqPatchParamsImpl implements IReqPatchParams
    {

        /**
         * Used only by getVersion; getBaseVersion and getPackage use the application context from
         * ContextProvider instead.
         */
        private Context context;

        public ReqPatchParamsImpl(Context context)
        {
            this.context = context;
        }
        @Override
        public String getMacId() {
            // Each getter looks up its value whenever the SDK calls it, so the values are never
            // cached here.
            return SystemUtil.getMacAddress();
        }

        @Override
        public String getNetId() {
            return ServerSideConfigs.getNetId();
        }

        @Override
        public String getDevice() {
            return ServerSideConfigs.getDeviceId();
        }

        @Override
        public String getUUid() {
            return AdapterUserPayUtil.getInstance().getUuid();
        }

        @Override
        public String getVersion() {
            return DeviceAdapter.getMgtvAppVersionName(context);
        }

        @Override
        public String getBaseVersion() {
            return AppUtils.getVersionName(ContextProvider.getApplicationContext());
        }

        @Override
        public String getCode() {
            return AppUtils.getChannelName();
        }

        @Override
        public String getPackage() {
            return AppUtils.getPackageName(ContextProvider.getApplicationContext());
        }
    }
}
