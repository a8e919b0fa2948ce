package com.cyvenor.apkmanager.service;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.PersistableBundle;
import android.support.annotation.RequiresApi;

import com.cyvenor.apkmanager.util.NLog;

/**
 * 使用JobScheduler设置定时任务
 */
public class JobSchedulerUtil {

    private static final String TAG = "JobSchedulerUtil";

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void setJobScheduler(Context context, int jobId, long triggerAtMillis, PersistableBundle extras) {
        JobInfo.Builder builder;
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        ComponentName componentName = new ComponentName(context.getPackageName(), ApkManagerJobService.class.getName());
        builder = new JobInfo.Builder(jobId, componentName);
        // A trigger time already in the past becomes a 3 s delay; otherwise the delay is the
        // remaining wall-clock time, e.g. a trigger 60,000 ms ahead gives latency 60,000.
        long latency = triggerAtMillis<System.currentTimeMillis()?3*1000:triggerAtMillis-System.currentTimeMillis();
        // Persisting across reboot needs RECEIVE_BOOT_COMPLETED. The job waits for an unmetered
        // network until the deadline passes.
        builder.setPersisted(true).setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
        builder.setMinimumLatency(latency);
        // The deadline is 5 minutes after the earliest start, so the job runs by then even if the
        // network condition is unmet.
        builder.setOverrideDeadline(5*60*1000 + latency);
        if (extras != null) {
            builder.setExtras(extras);
        }
        int result = jobScheduler.schedule(builder.build());
        NLog.d(TAG, "JobScheduler result->" + result + ",Single JobScheduler：" + jobId);
    }


    /**
     * 设置周期性任务，周期小于15分钟时改为2分钟
     * @param context
     * @param jobId
     * @param triggerAtMillis
     * @param intervalMillis
     * @param extras
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void setRepeatJobScheduler(Context context, int jobId, long triggerAtMillis, long intervalMillis, PersistableBundle extras) {
        JobInfo.Builder builder;
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        ComponentName componentName = new ComponentName(context.getPackageName(), ApkManagerJobService.class.getName());
        builder = new JobInfo.Builder(jobId, componentName);
        builder.setPersisted(true);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
        // Any interval under 15 minutes becomes 120,000 ms, for example 10 minutes gives 2
        // minutes. Newer platforms raise periodic intervals below their minimum, so the effective
        // period may be longer.
        if(intervalMillis < 60*15*1000) {
            intervalMillis = 2*60*1000;
        }
        builder.setPeriodic(intervalMillis);
        if (extras != null) {
            builder.setExtras(extras);
        }
        // Scheduling with an existing jobId replaces that job's earlier JobInfo.
        int result = jobScheduler.schedule(builder.build());
        NLog.d(TAG, "JobScheduler result->" + result + ",Repeat JobScheduler:" + intervalMillis);
    }
}
