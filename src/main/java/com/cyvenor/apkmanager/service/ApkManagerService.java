package com.cyvenor.apkmanager.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import com.cyvenor.apkmanager.appupgrade.AppUpgradeDataHelper;
import com.cyvenor.apkmanager.forceupdate.ForceUpdateManager;
import com.cyvenor.apkmanager.task.AppUpgradeListTask;
import com.cyvenor.apkmanager.task.CommandExecuteTask;
import com.cyvenor.apkmanager.task.EverydayConfigTask;
import com.cyvenor.apkmanager.taskflows.TaskManager;
import com.cyvenor.apkmanager.util.AppStateUtil;
import com.cyvenor.apkmanager.util.NLog;

import java.util.Random;

/**
 * 通过AlarmManager定时启动本服务来执行每日配置、升级信息查询等任务，
 * 并监听应用安装、替换和卸载广播
 */
public class ApkManagerService extends GrayService {

    public static final  String TAG = "APKMS";

    public  static final int REQUESTCODE_APKS_BROADCAST = 1234;
    //定时请求数据的基础间隔（分钟），实际间隔再加上0-240分钟的随机值
    public static final int TIME_INTERVAL_POLLING_DATA = 60*8;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NLog.d(TAG, "ApkManagerService onCreate");
         NLog.d(TAG, "startPollingBroadcast....");
        // Base 480 minutes plus 0 to 239 random minutes, so the first run falls between 8 and
        // about 12 hours after creation. Both actions share the same interval.
        int timeInterval = TIME_INTERVAL_POLLING_DATA+new Random().nextInt(240);
        // Both alarms use the same request code but differ by action, so each gets its own
        // PendingIntent and neither replaces the other.
        startPollingBroadcast(this, timeInterval, "com.cyvenor.apkmanager.action_query_everyday_update_config");
        startPollingBroadcast(this, timeInterval, "com.cyvenor.apkservice.action_query_upgrade_data");
        registerAppChangeRecevier();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only intents that carry a non-empty action are dispatched; null or action-less starts
        // just fall through to the superclass.
        NLog.d(TAG, "onStartCommand->" + (intent != null && !TextUtils.isEmpty(intent.getAction())? intent.getAction():"null"));
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            doTask(intent);
            return super.onStartCommand(intent, flags, startId);
        }
        return  super.onStartCommand(intent, flags, startId);
    }


    /**
     * 后台任务响应
     * @param intent
     */
    private void doTask(Intent intent) {
        String message = intent.getAction();
        // Unknown actions are ignored. The stop action cancels both alarms before stopSelf so they
        // cannot restart the service later.
        switch (message) {
            case "com.cyvenor.apkmanager.action_query_everyday_update_config":
                TaskManager.runOnWorkerThread(new EverydayConfigTask(getApplicationContext()));
                break;
            case "com.cyvenor.apkmanager.action_stop_self":
                stopPollingBroadcast(this, "com.cyvenor.apkmanager.action_query_everyday_update_config");
                stopPollingBroadcast(this, "com.cyvenor.apkservice.action_query_upgrade_data");
                stopSelf();
                break;
            case "com.cyvenor.apkmanager.action_execute_command":
                TaskManager.runOnWorkerThread(new CommandExecuteTask(getApplicationContext()));
                break;
            case "com.cyvenor.apkservice.action_query_upgrade_data":
                ForceUpdateManager.getInstance().executeUpgradeInfoTask(getApplicationContext());
                TaskManager.runOnWorkerThread(new AppUpgradeListTask(getApplicationContext()));
                break;
        }
    }

    private void testForegroudApi(Intent intent) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                while (true) {
                    try {
                        Thread.sleep(2 * 1000);
                        NLog.d("CBF", " doTask getForegroundApp = %s", AppStateUtil.getForegroundApp(ApkManagerService.this));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * AlarmManager定时启动本服务执行指定动作
     *
     * @param context
     * @param minutes
     * @param name
     */
    public static void startPollingBroadcast(Context context, int minutes, String name) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, ApkManagerService.class);
        intent.setAction(name);
        PendingIntent pendingIntent = PendingIntent.getService(context, REQUESTCODE_APKS_BROADCAST, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        long timeNow = SystemClock.elapsedRealtime();
        // Minutes are multiplied in int arithmetic before widening to long; 480 minutes is
        // 28,800,000 ms, well within int range.
        long intervalTime = minutes * 60 * 1000;
        // On M and above the alarm fires even in Doze. From KITKAT on, setExact fires only once,
        // so a repeat relies on onCreate scheduling again. Before KITKAT, setRepeating first fires
        // at once and then every interval.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, timeNow + intervalTime, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, timeNow + intervalTime, pendingIntent);
        } else {
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, timeNow, intervalTime, pendingIntent);
        }
    }

    /**
     * The intent must match startPollingBroadcast in component, action and request code; otherwise
     * cancel finds no matching alarm.
     */
    public static void stopPollingBroadcast(Context context, String name) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, ApkManagerService.class);
        intent.setAction(name);
        PendingIntent pendingIntent = PendingIntent.getService(context, REQUESTCODE_APKS_BROADCAST, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        NLog.d(TAG, "ApkManagerService onDestory");
        // The receiver registered in onCreate is unregistered here; skipping this would leak the
        // receiver.
        unregisterReceiver(mInstallReceiver);
    }

    /**
     * 注册接收应用安装广播
     */
    private void registerAppChangeRecevier() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        registerReceiver(mInstallReceiver, filter);
    }

    /**
     * 升级后安装广播接收器
     */
    BroadcastReceiver mInstallReceiver =  new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Added and replaced both clear the pending upgrade record and the downloaded apk for
            // that package. The data URI is package:<name>, so the scheme-specific part is the
            // package name.
            if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)
                    ||intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
                String packageName = intent.getData().getSchemeSpecificPart();
                AppUpgradeDataHelper.getInstance().checkAndRemoveByPkg(packageName);
                ForceUpdateManager.getInstance().deleteApkFileByPkg(context, packageName);
            }
            if(intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                String packageName = intent.getData().getSchemeSpecificPart();
                // 如果有卸载了，则终止升级
                AppUpgradeDataHelper.getInstance().removeItemByPkg(packageName);
            }
        }
    };
}
