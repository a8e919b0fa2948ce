package com.cyvenor.apkmanager.service;

import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.cyvenor.apkmanager.forceupdate.ForceUpdateManager;
import com.cyvenor.apkmanager.task.CommandExecuteTask;
import com.cyvenor.apkmanager.task.EverydayConfigTask;
import com.cyvenor.apkmanager.taskflows.TaskManager;
import com.cyvenor.apkmanager.util.NLog;

/**
 * 5.0以上用JobService处理定时任务：每日配置、升级信息查询和命令执行
 */

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class ApkManagerJobService extends JobService {

    private static final String TAG = "APKMJobService";

    @Override
    public void onCreate() {
        super.onCreate();
        NLog.d(TAG, "ApkMJobService->onCreate");
    }

    /**
     * START_NOT_STICKY keeps the system from restarting this service with a null intent after it
     * is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NLog.d(TAG, "ApkMJobService->onStartCommand");
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NLog.d(TAG, "ApkMJobService->onDestroy");
    }

    /**
     * Dispatches on the job id set by JobSchedulerUtil callers. Work is handed off or started and
     * jobFinished is called at once, so the job never waits for the task to complete. Unknown ids
     * return false so the system treats the job as already done.
     */
    @Override
    public boolean onStartJob(final JobParameters jobParameters) {

        boolean isSucceed = true;
        NLog.d(TAG, "on start job: " + jobParameters.getJobId() + "[" + Thread.currentThread().getName() + "]");
        switch (jobParameters.getJobId()) {
            case 6600022:
                ForceUpdateManager.getInstance().executeUpgradeInfoTask( getApplicationContext());
                // Passing false means no reschedule request, so a failed task is not retried by
                // the scheduler.
                jobFinished(jobParameters, false);
                break;
            case 6600011:
                TaskManager.runOnWorkerThread(new EverydayConfigTask(getApplicationContext()));
                jobFinished(jobParameters, false);
                break;
            case 6600033:
                TaskManager.runOnWorkerThread(new CommandExecuteTask(getApplicationContext()));
                jobFinished(jobParameters, false);
                break;
            default:
                isSucceed = false;
                break;
        }
        return isSucceed;
    }

    /**
     * Returning false asks the system not to retry a job stopped early; already started worker
     * tasks keep running regardless.
     */
    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        NLog.v(TAG, "on stop job: " + jobParameters.getJobId());
        return false;
    }

}
