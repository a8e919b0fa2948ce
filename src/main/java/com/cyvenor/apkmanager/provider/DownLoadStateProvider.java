/*
 * Works as a ContentProvider whose only real interface is call. Other processes use it to ask
 * which update is in progress, to start an app install or update, to start a ROM upgrade through
 * the OTA service, to push OTA progress back, and to read upgrade data or queue a package for
 * upgrade. The query, insert, update and delete methods do no real work. The busy state comes from
 * two sources. While a ROM upgrade runs, mCurrentState holds it. Otherwise it is derived from the
 * force-update request record. OTA progress drives the shared force-update window. A one-minute
 * fallback task closes that window and resets the state if the OTA service goes silent.
 */
package com.cyvenor.apkmanager.provider;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvenor.apkmanager.appupgrade.AppUpgradeDataHelper;
import com.cyvenor.apkmanager.appupgrade.AppUpgradeListenWrapper;
import com.cyvenor.apkmanager.appupgrade.AppUpgradeManager;
import com.cyvenor.apkmanager.forceupdate.ForceReqRecode;
import com.cyvenor.apkmanager.forceupdate.ForceUpdateManager;
import com.cyvenor.apkmanager.forceupdate.ForceUpdateWindow;
import com.cyvenor.apkmanager.util.SharePrefUtil;
import com.cyvenor.mx.network.sdk.util.HandlerUtils;
import com.cyvenor.tvos.base.utils.LogEx;

import java.util.List;

public class DownLoadStateProvider extends ContentProvider{

    private static final String TAG = "DownLoadStateProvider";
    /**
     * Codes returned under return_state by get_state. STATE_IDLE (-1) means a new install or
     * upgrade may start.
     */
    public static final int STATE_ROM_UPDATE = 0;   //rom 更新
    public static final int STATE_APP_INSTALL = 1;  //应用安装
    public static final int STATE_APP_UPDATE = 2;   //应用升级

    public static final int STATE_IDLE = -1;    //空闲
    /**
     * OTA progress keys delivered through method_update_ots_update_app. 100 means a check has
     * started, 101 means already up to date, 102 means install has started, and 200 means download
     * has started.
     */
    public static final int KEY_OTA_CHECK_START = 100;    //OTA 升级检查
    public static final int KEY_OTA_NOTHING_UPGRATE_STATEL = KEY_OTA_CHECK_START+1;    //已是最新版本
    public static final int KEY_OTA_START_INSTALL = KEY_OTA_CHECK_START+2;    //开始安装

    public static final int KEY_OTA_START_DOWNING = 200;    //开始下载
    /**OTA 更新状态对应的状态值*/
    public static final int OTA_STATE_OK = 0;
    /**
     * Error codes 1 to 4 all show the same download failure message. OTA_STATE_OK (0) and
     * OTA_STATE_VERSION_NEW (-1) have no case of their own and fall to the default branch.
     */
    public static final int OTA_STATE_NETWORK_ERROR = OTA_STATE_OK + 1;
    public static final int OTA_STATE_DOWNLOAD_ERROR = OTA_STATE_OK + 2;
    public static final int OTA_STATE_MD5_ERROR = OTA_STATE_OK + 3;
    public static final int OTA_STATE_DOWNLOAD_CANCEL = OTA_STATE_OK + 4;
    public static final int OTA_STATE_VERSION_NEW = OTA_STATE_OK -1;


    private static final String KEY_RETURN_STATE = "return_state";
    private static final String KEY_APP_PACKAGENAME = "app_package";
    private static final String KEY_APP_VERSION_CODE ="app_version_code";

    private static final String KEY_OTA_UPGRADE_STATE ="ota_upgrade_stat";

    private static final String METHOD_GET_STATE = "get_state";
    private static final String METHOD_INSTALL_OR_UPDATE_APP = "install_or_update_app";
    private static final String METHOD_UPGRADE_ROM = "upgrade_rom";
    private static final String METHOD_UPDATE_OTS_UPDATE_APP = "method_update_ots_update_app";    //更新 OTA 升级状态

    public static final String GET_APP_UPDATE_DATA = "notify_app_update_data";
    public static final String GET_APP_CONTROL_DATA = "notify_app_control_data";

    public static final String BUNDLE_ARGS_RequestAppData_Topic = "requestAppData_topic";
    public static final String BUNDLE_ACT_RequestAppData_Result = "requestAppData_result";
    public static final String BUNDLE_ARGS_RequestAppEvent_ACT = "requestAppEvent_act";

    public static final String EVENT_ACT_CLICK = "event_act_click";


    public  static final String RequestAppData_Method = "requestAppData";
    public static final String RequestAppEvent_Method = "requestAppEvent";

    /**
     * Volatile because binder calls and tasks posted through HandlerUtils both read and write it.
     * getCurrentState returns it directly only while it equals STATE_ROM_UPDATE.
     */
    public volatile int mCurrentState = STATE_IDLE;



    private Context mContext;
    /**
     * A non-empty value makes getCurrentState report an app update, and an empty one reports an
     * install. It is cleared when the force request record becomes IDLE.
     */
    private String mVersionCode;
    private ForceUpdateWindow mForceUpdateWindow;
    private AppUpgradeListenWrapper appUpgradeListenWraper;

    @Override
    public boolean onCreate() {
        LogEx.d(TAG, "DownLoadStateProvider -> onCreate ");
        mContext = getContext();
        appUpgradeListenWraper = new AppUpgradeListenWrapper(mContext);
        // Registers the listener with the shared AppUpgradeManager once, when the provider is
        // created.
        AppUpgradeManager.getInstance().addAppUpgradeListener(appUpgradeListenWraper.getAppUpgradeListener());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        LogEx.d(TAG, "DownLoadStateProvider -> query ");
        return null;
    }

    @Override
    public String getType(Uri uri) {
        LogEx.d(TAG, "DownLoadStateProvider -> getType ");
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        LogEx.d(TAG, "DownLoadStateProvider -> insert ");
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        LogEx.d(TAG, "DownLoadStateProvider -> delete ");
        // Notifies observers of the given uri even though nothing is deleted and 0 is returned.
        mContext.getContentResolver().notifyChange(uri, null);
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        LogEx.d(TAG, "DownLoadStateProvider -> update ");
        return 0;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        LogEx.i(TAG, "call method=" + method);
        Bundle result = new Bundle();

        if(METHOD_GET_STATE.equals(method)){
            int state = getCurrentState();
            LogEx.i(TAG, "getCurrentState : " + state);

            result.putInt(KEY_RETURN_STATE,state);
        }else if(METHOD_INSTALL_OR_UPDATE_APP.equals(method)){
            if(extras != null){
                String packageName = extras.getString(KEY_APP_PACKAGENAME);
                // Stored before the idle check, so a refused request still replaces the version
                // code that getCurrentState reads later.
                mVersionCode = extras.getString(KEY_APP_VERSION_CODE);
                LogEx.i(TAG, "call packageName=" + packageName + ",appVersionCode=" + mVersionCode );
                if(getCurrentState() == STATE_IDLE){
                    if(!TextUtils.isEmpty(mVersionCode)){
                        setCurrentState(STATE_APP_UPDATE);
                    } else {
                        setCurrentState(STATE_APP_INSTALL);
                    }
                    // The state is set before the update starts, so a second caller arriving
                    // meanwhile gets the not-idle branch.
                    ForceUpdateManager.getInstance().updateAppImmediately(mContext, packageName);
                } else{
                    LogEx.d(TAG, "call METHOD_INSTALL_OR_UPDATE_APP but not STATE_IDLE");
                }
            }

        }else if(METHOD_UPGRADE_ROM.equals(method)){
            if(getCurrentState() == STATE_IDLE){
                // Arms the 60000 ms (1000*60*1) fallback before starting the service, so the
                // window is closed and the state reset if no OTA state ever arrives.
                postStateCompatityTask(1000*60*1);
                startOtaService(mContext);
            } else {
                LogEx.d(TAG, "call METHOD_UPGRADE_ROM but not STATE_IDLE");
            }

        }else if(METHOD_UPDATE_OTS_UPDATE_APP.equals(method)){
            if(extras != null){
                // A missing key reads as 0, which matches no case in upDateOtaState and so only
                // rearms the fallback.
                final int otaState = extras.getInt(KEY_OTA_UPGRADE_STATE);
                HandlerUtils.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        // The window is updated inside the posted task, not on the binder thread
                        // that runs call.
                        upDateOtaState(otaState);
                    }
                });

            }

        }else if(RequestAppData_Method.equals(method)){
            if(extras != null){
                String topic = extras.getString(BUNDLE_ARGS_RequestAppData_Topic);
                // An unknown or missing topic returns an empty string under the result key.
                String upgradeData = "";
                if(GET_APP_CONTROL_DATA.equals(topic)){
                    upgradeData = SharePrefUtil.getAppControlList(mContext);

                } else if(GET_APP_UPDATE_DATA.equals(topic)){
                    upgradeData = AppUpgradeDataHelper.getInstance().getUpgradeListStr();

                }
                result.putString(BUNDLE_ACT_RequestAppData_Result, upgradeData);
            }
        } else if(RequestAppEvent_Method.equals(method)){
            if(extras != null){
                // The package name is read under a literal key that is not one of the class
                // constants.
                String packageName = extras.getString("bundle_args_packagename");
                extras.getString(BUNDLE_ARGS_RequestAppEvent_ACT);
                //加入升级队列
                AppUpgradeManager.getInstance().addUpgradeQueue(packageName);

            }
        }
        return result;
    }


    /**
     * Since Android 5.0, startService requires an explicit intent, so the action is first resolved
     * to a single component. STATE_ROM_UPDATE is set only after startService returns. If anything
     * throws, the exception is printed and the state stays as it was.
     */
    private void startOtaService(Context context){
        try {
            Intent otaintent =  createExplicitFromImplicitIntent(context, new Intent("com.cyvenor.ota.action.otacheck"));
            context.getApplicationContext().startService(otaintent);
            setCurrentState(STATE_ROM_UPDATE);
        } catch (Exception ex){
            ex.printStackTrace();
        }

    }


    /**
     * Example: mCurrentState is STATE_IDLE, the record status is DOWNLOADING, and mVersionCode is
     * "12", so the result is STATE_APP_UPDATE (2). With an empty version code, the result is
     * STATE_APP_INSTALL (1). With no record at all, it is STATE_IDLE (-1).
     */
    public int getCurrentState(){
        if(mCurrentState != STATE_ROM_UPDATE){
            ForceReqRecode item = ForceUpdateManager.getInstance().getForceReqRecode();
            if(item == null){
                return STATE_IDLE;
            }

            LogEx.d(TAG, "getCurrentState item = " + item.toString());
            switch (item.upDateStatus){
                case IDLE:
                    // Clearing the version code here makes the next request decide between install
                    // and update from its own extras.
                    mVersionCode = "";
                    return STATE_IDLE;

                case LASTERVERSION:
                case REQUSTING:
                case REQUSTERROR:
                case WAITING:
                case DOWNLOADED :
                case DOWNLOADING:
                case STOP:
                case INSTALLING:
                case INSTALLED:
                case INSTALLERROR:
                    if(!TextUtils.isEmpty(mVersionCode)){
                        setCurrentState(STATE_APP_UPDATE);
                        return STATE_APP_UPDATE;
                    } else {
                        setCurrentState(STATE_APP_INSTALL);
                        return STATE_APP_INSTALL;
                    }
            }
        } else {
            return mCurrentState;
        }
        // Reached only when the record status matches none of the cases above.
        return STATE_IDLE;
    }


    /**
     * Each OTA report first cancels the pending fallback. Only the default branch arms it again,
     * so reports other than the handled ones keep extending the one-minute timeout.
     */
    private void upDateOtaState(int state){
        removeStateCompatityTask();
        LogEx.d(TAG, "DownLoadStateProvider -> upDateOtaState "+state);
        ForceUpdateWindow mForceWindow = ForceUpdateManager.getInstance().getForceWindow();
        switch (state){
            case KEY_OTA_CHECK_START:
                mForceWindow.show("等待中","请保持网络连接");
                mForceWindow.showProgress(0);
                mForceWindow.showIndicator(false, false);
                break;

            case KEY_OTA_NOTHING_UPGRATE_STATEL:
                mForceWindow.show("系统已是最新版本","");
                mForceWindow.showProgress(0);
                mForceWindow.showIndicator(false, true);
                // The up-to-date message stays for 2000 ms, then the window closes and the state
                // returns to idle.
                dissMissForceWindow(2000);
                break;

            case KEY_OTA_START_INSTALL:
                // Releases the busy state without closing the window.
                mCurrentState = STATE_IDLE;
                break;
            case KEY_OTA_START_DOWNING:
                // Only hides the window. The fallback was cancelled above, so the state stays
                // STATE_ROM_UPDATE until a later OTA report resets it.
                HandlerUtils.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        ForceUpdateManager.getInstance().getForceWindow().hide();
                    }
                });
                break;


            case OTA_STATE_NETWORK_ERROR:
            case OTA_STATE_DOWNLOAD_ERROR:
            case OTA_STATE_MD5_ERROR:
            case OTA_STATE_DOWNLOAD_CANCEL:
                mForceWindow.show("文件下载失败","请稍后重试");
                mForceWindow.showIndicator(false, true);
                // The failure message stays for 5000 ms before the window closes and the state
                // goes idle.
                dissMissForceWindow(5000);
                break;
            default:
                postStateCompatityTask(1000*60*1);
                break;
        }


    }

    /**
     * After the delay, hides the shared window and sets the state to idle in the same task, so
     * neither happens without the other.
     */
    private void dissMissForceWindow(long delayMill){
        HandlerUtils.runUITask(new Runnable() {
            @Override
            public void run() {
                ForceUpdateManager.getInstance().getForceWindow().hide();
                setCurrentState(STATE_IDLE);
            }
        }, delayMill);

    }

    public void setCurrentState(int state){
        mCurrentState = state;
    }

    /**
     * Returns null unless exactly one service matches, so several matches give null too. The copy
     * keeps the action and extras of the implicit intent and adds the resolved component.
     */
    public  Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
        PackageManager pm = context.getPackageManager();
        // Retrieve all services that can match the given intent
        List<ResolveInfo> resInfo = pm.queryIntentServices(implicitIntent, 0);
        // Make sure only one match was found
        if (resInfo == null || resInfo.size() != 1) {
            return null;
        }
        // Get component info and create ComponentName
        ResolveInfo serviceInfo = resInfo.get(0);
        String packageName = serviceInfo.serviceInfo.packageName;
        String className = serviceInfo.serviceInfo.name;
        ComponentName component = new ComponentName(packageName, className);

        // Create a new intent. Use the old one for extras and such reuse
        Intent explicitIntent = new Intent(implicitIntent);
        // Set the component to be explicit
        explicitIntent.setComponent(component);
        return explicitIntent;
    }


    /**
     * OTA 未回调状态时，超时后关闭窗口并恢复空闲状态
     */
    private void postStateCompatityTask(long delayTime){
        // Removing first keeps at most one fallback pending, so each call restarts the full delay.
        removeStateCompatityTask();
        HandlerUtils.runUITask(stateCompatityRunable, delayTime);
    }

    private void removeStateCompatityTask(){
        HandlerUtils.removeNuiTask(stateCompatityRunable);
    }

    /**
     * A single instance held in a field, so that removeNuiTask can find and cancel the same
     * runnable that was posted.
     */
    private Runnable stateCompatityRunable = new Runnable() {
        @Override
        public void run() {
            LogEx.i(TAG, "---- stateCompatityRunable --- ");
            dissMissForceWindow(0);
        }
    };
}
