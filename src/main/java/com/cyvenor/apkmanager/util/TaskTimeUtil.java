package com.cyvenor.apkmanager.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.cyvenor.apkmanager.Constants;
import com.cyvenor.apkmanager.service.ApkManagerService;
import com.cyvenor.apkmanager.service.JobSchedulerUtil;

/**
 * Schedules ApkManagerService actions: by AlarmManager before O, by ApkManagerJobService (through
 * JobSchedulerUtil) from O on, where a background app may not start services.
 */
public class TaskTimeUtil {

    /**
     * Starts ApkManagerService with the action at the wall-clock time; interval > 0 repeats it.
     */
    public static void startAlarmSchedule(Context context, String action, Bundle extras, int requestCode,
                                          long triggerAtMillis, long interval) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = servicePendingIntent(context, action, extras, requestCode);
        if (interval > 0) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtMillis, interval, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent);
        }
    }

    public static void startQueryEverydayUpdateConfig(Context context, long delay) {
        long trigger = System.currentTimeMillis() + delay;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JobSchedulerUtil.setJobScheduler(context, Constants.QUERY_EVERYDAY_UPDATE_CONFIG, trigger, null);
        } else {
            startAlarmSchedule(context, Constants.ACTION_QUERY_EVERYDAY_UPDATE_CONFIG, null,
                    Constants.QUERY_EVERYDAY_UPDATE_CONFIG, trigger, 0);
        }
    }

    public static void stopQueryEverydayUpdateConfig(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            scheduler.cancel(Constants.QUERY_EVERYDAY_UPDATE_CONFIG);
        } else {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(servicePendingIntent(context, Constants.ACTION_QUERY_EVERYDAY_UPDATE_CONFIG, null,
                    Constants.QUERY_EVERYDAY_UPDATE_CONFIG));
        }
    }

    private static PendingIntent servicePendingIntent(Context context, String action, Bundle extras, int requestCode) {
        Intent intent = new Intent(context, ApkManagerService.class);
        intent.setAction(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= 23) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getService(context, requestCode, intent, flags);
    }
}
