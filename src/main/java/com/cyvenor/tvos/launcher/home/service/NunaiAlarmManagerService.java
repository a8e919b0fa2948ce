/*
 * Foreground service that schedules a repeating five-minute alarm and periodically fetches channel
 * tabs for registered pages. Creation arms the alarm. Each start request carrying
 * NUNAI_ALARM_RECEIVER_MSG, as NunaiAlarmReceiver sends, counts one period. For every channel-tab
 * registration whose update period divides the count, the service fetches channel data and hands a
 * non-empty result to the binder for delivery or caching. Clients bind to get the DataBinderImpl
 * holding the registrations.
 */
package com.cyvenor.tvos.launcher.home.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.annotation.Nullable;

import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tvos.api.ChannelTabApi;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.bridge.model.ChannelTabs;
import com.cyvenor.tvos.bridge.request.base.RequestParameter;
import com.cyvenor.tvos.share.R;

import java.util.List;

/**
 * 定时任务Service
 */
public class NunaiAlarmManagerService extends Service {
    private static String TAG = NunaiAlarmManagerService.class.getSimpleName();
    private static String ALARM_RECEIVER_ACTION = "com.cyvenor.mgui.ALARM_RECEIVER_ACTION";
    public static String NUNAI_ALARM_RECEIVER_MSG = "nunai_alarm_receiver_msg";
    /**
     * Shared by every client that binds, so all pages register into one list.
     */
    private DataBinder dataBinder = new DataBinderImpl();
    //已触发的定时周期数
    private long alarmTimeCount = 0;
    /**
     * 300000 ms, used as both the first delay and the repeat interval.
     */
    private long FIXED_PERIOD_FIVE_MIN_TIME = 1000 * 60 * 5;

    /**
     * 页面消息id
     */
    public static class NotifyPageId {
        public final static int HOME_PAGE_ID = 33;
    }

    /**
     * 页面对应的各种消息id
     */
    public static class NotifyMsgId {
        public final static int DATA_NOTIFY_CHECK_ID = 0;
        /**
         * The msgId that the periodic check and the binder's cache replay treat as channel-tab
         * data.
         */
        public final static int DATA_NOTIFY_CHANNEL_TAB_ID = 17;
    }

    public NunaiAlarmManagerService() {
    }

    @Override
    public void onCreate() {
        LogEx.i(TAG, "onCreate");
        super.onCreate();
        startAlarm();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogEx.i(TAG, "onBind");
        return dataBinder;
    }


    private void startAlarm() {
        Intent intent = new Intent(ALARM_RECEIVER_ACTION);//com.cyvenor.mgui.ALARM_RECEIVER_ACTION
        // Uses request code 0 and the same action as cancelAlarm, so both build PendingIntents
        // that AlarmManager.cancel matches.
        PendingIntent sendIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Clears any alarm already set with a matching intent before scheduling, so only one
        // repeating alarm exists.
        am.cancel(sendIntent);
        //ELAPSED_REALTIME:按开机后经过的时间触发，不唤醒设备。
        am.setRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + FIXED_PERIOD_FIVE_MIN_TIME, FIXED_PERIOD_FIVE_MIN_TIME, sendIntent);
    }

    /**
     * 取消定时唤醒
     */
    private void cancelAlarm() {
        Intent intent = new Intent(ALARM_RECEIVER_ACTION);
        PendingIntent sendIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.cancel(sendIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogEx.i(TAG, "onStartCommand");
        //保活设置
        startForeground(5258,
                new Notification.Builder(this).setContentTitle("NunaiAlarmManagerService").
                        setSmallIcon(R.drawable.ic_log_service).build());
        // Only starts carrying the alarm extra count as a period; a plain start or a restart with
        // a null intent just keeps the service in the foreground.
        if (intent != null && intent.hasExtra(NUNAI_ALARM_RECEIVER_MSG)) {
            this.parsefetchDatas();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onRebind(Intent intent) {
        LogEx.i(TAG, "onRebind");
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogEx.i(TAG, "onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the repeating alarm once the service is gone.
        cancelAlarm();
        stopForeground(false);
        LogEx.i(TAG, "onDestroy");
    }

    /**
     * 处理获取数据
     */
    private void parsefetchDatas() {
        LogEx.i(TAG, "~parsefetchDatas~");
        // Counted per service instance, so recreation restarts the count at zero. With the default
        // period of 72, the first fetch happens on the 72nd counted alarm, about six hours after
        // start.
        alarmTimeCount++;
        //检查定时任务是否存在，更新周期从接口字段取值
        List<DataNotifyListener> dataNotifyListenerList = dataBinder.getDataNotifyListenerList();

        if (dataNotifyListenerList == null) {
            LogEx.e(TAG, "getDataNotifyListenerList null.");
            return;
        }

        for (int k = 0; k < dataNotifyListenerList.size(); k++) {
            if (NotifyMsgId.DATA_NOTIFY_CHANNEL_TAB_ID == dataNotifyListenerList.get(k).getMsgId()) {
                int timeCount = dataNotifyListenerList.get(k).getUpdatePeriod();
                LogEx.i(TAG, "NotifyMsgId.DATA_NOTIFY_CHANNEL_TAB_ID getDefaultTime:" + timeCount);
                // Each channel-tab entry whose period divides the count triggers its own fetch, so
                // two such entries with period 72 cause two requests on alarm 72.
                if (timeCount > 0 && alarmTimeCount % timeCount == 0) {
                    //可以更新数据，并更新缓存，或者更新到视图Ui
                    fetchChannelTabs();
                }
            }
        }
    }

    /**
     * 请求获取频道信息
     */
    private void fetchChannelTabs() {
        LogEx.i(TAG, "fetchChannelTabs");
        ChannelTabApi channelTabApi = new ChannelTabApi(new TaskCallback<ChannelTabs>() {
            @Override
            public void onSuccess(ResultObject<ChannelTabs> responseObject) {
                // Empty or missing results are dropped, so pages keep their current data and
                // cache.
                if (responseObject == null || responseObject.getResult() == null
                        || responseObject.getResult().getVideoChannels() == null || responseObject.getResult().getVideoChannels().size() <= 0) {
                    LogEx.e(TAG, "fetchChannelTabs onSuccess error.");
                    return;
                }
                // The binder decides per page whether to deliver now or cache.
                dataBinder.notifyChannelData(NotifyMsgId.DATA_NOTIFY_CHANNEL_TAB_ID, responseObject.getResult());
            }

            @Override
            public void onFailure(ErrorObject errorObject, String s) {
                // Failures are only logged; the next matching period tries again.
                LogEx.e(TAG, "getChannelTabs()  onFailure:" + errorObject.toString());
            }
        }, new RequestParameter());
        channelTabApi.execute();
    }
}
