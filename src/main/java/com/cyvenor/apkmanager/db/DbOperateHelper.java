/*
 * Updates a command's stored state after it runs and schedules its next attempt. The success and
 * failure paths save through the CommandProvider singleton. Retry scheduling uses TaskTimeUtil
 * below Android O and JobSchedulerUtil from O on; both carry the command id under "id" so the
 * handler can reload the row.
 */
package com.cyvenor.apkmanager.db;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.cyvenor.apkmanager.service.JobSchedulerUtil;
import com.cyvenor.apkmanager.task.bean.CommandBean;
import com.cyvenor.apkmanager.util.TaskTimeUtil;

/**
 * 描述:执行某个command时需要更新数据库操作
 */
public class DbOperateHelper {
    /**
     * 执行成功
     */
    public static void onSuccessUpdateCommandBean(Context appContext, CommandBean commandBean) {
        if (commandBean != null) {
            // queryNeedSetAlarmButAd excludes rows with isSuccess set, so once this is saved the
            // command is no longer picked for alarm setup.
            commandBean.isSuccess = true;
            CommandProvider.getInstance().saveOrUpdate(commandBean);
        }
    }

    /**
     * 执行失败设置重复任务
     */
    public static void onFailedSetRepeatTask(Context appContext, CommandBean command) {
        if (command != null) {
            if (command.isRepeat) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", command.id);
                //不足20分钟设置为20分钟
                long delayTime = command.delayTime < 20 * 60 * 1000 ? 20 * 60 * 1000 : command.delayTime;

                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    // The pre-O path passes command.id as its request key, while the O+ path below
                    // passes cmdCode.
                    TaskTimeUtil.startAlarmSchedule(appContext, "com.cyvenor.apkmanager.action_execute_command",
                            bundle, command.id, System.currentTimeMillis() + delayTime, 0);
                } else {
                    PersistableBundle persistableBundle = new PersistableBundle();
                    persistableBundle.putInt("id", command.id);
                    JobSchedulerUtil.setJobScheduler(appContext, command.cmdCode, System.currentTimeMillis() + delayTime, persistableBundle);

                }
            }
            // Saved whether or not a retry was scheduled, so any changes the caller made to the
            // bean are persisted.
            CommandProvider.getInstance().saveOrUpdate(command);
        }
    }

    /**
     * 从数据库清除命令
     */
    public static void clearCmdCommand(Context appContext, CommandBean baseCommand) {
        if (baseCommand != null) {
            // Deletes only when a stored row with that id exists; otherwise nothing happens.
            CommandBean commandBean = CommandProvider.getInstance().getDataById(baseCommand.id);
            if (commandBean != null) {
                CommandProvider.getInstance().deleteById(commandBean.id);
            }
        }
    }

    /**
     * 网络失败-设置间隔为一个小时，不累计retry
     */
    public static void onNetwokFailedSetRepeatTask(Context appContext, CommandBean baseCommand) {
        if (baseCommand != null) {
            CommandBean commandBean = CommandProvider.getInstance().getDataById(baseCommand.id);
            if (commandBean != null) {

                // The stored row only decides whether to schedule; the id and cmdCode used below
                // come from the passed bean.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", baseCommand.id);
                    // The fixed delay is 3,600,000 ms, one hour. Nothing is saved here, so
                    // retryCount and the other stored fields stay unchanged.
                    TaskTimeUtil.startAlarmSchedule(appContext, "com.cyvenor.apkmanager.action_execute_command",
                            bundle, baseCommand.id, System.currentTimeMillis() + 3600000L, 0);
                } else {
                    PersistableBundle persistableBundle = new PersistableBundle();
                    persistableBundle.putInt("id", baseCommand.id);
                    JobSchedulerUtil.setJobScheduler(appContext, baseCommand.cmdCode, System.currentTimeMillis() + 3600000L, persistableBundle);

                }
            }
        }
    }
}
