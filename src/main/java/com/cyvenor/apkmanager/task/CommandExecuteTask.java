/*
 * Reads every stored command, logs each one that has non-empty command text, then asks
 * CommandProvider for commands marked for clearing and removes each through DbOperateHelper.
 * Cleanup runs even when the first query returns null.
 */
package com.cyvenor.apkmanager.task;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.apkmanager.db.CommandProvider;
import com.cyvenor.apkmanager.db.DbOperateHelper;
import com.cyvenor.apkmanager.task.bean.CommandBean;
import com.cyvenor.apkmanager.taskflows.Task;
import com.cyvenor.apkmanager.util.NLog;

import java.util.List;

public class CommandExecuteTask extends Task {
    private static final String TAG = "CommandExecuteTask";
    private Context mContext;

    public CommandExecuteTask(Context context) {
        mContext = context;
    }

    @Override
    protected void onExecute() throws Exception {
        // A null result skips the loop, and the cleanup step below still runs.
        List<CommandBean> cmds = CommandProvider.getInstance().getAllData();
        if (cmds != null) {
            for (final CommandBean commandBean : cmds) {
                if (commandBean == null) {
                    continue;
                }
                //读取command
                String enCommandStr = commandBean.command;
                if (!TextUtils.isEmpty(enCommandStr)) {
                    // Exceptions are caught for each command, so one bad entry does not stop the
                    // loop or the cleanup.
                    try {
                        NLog.d(TAG, "deCommandStr为:%s" + commandBean.command);

                        switch (commandBean.cmdCode) {
                            case 5500011:
                            case 5500022:
                                break;
                            default:
                                NLog.v(TAG, "commandBean.cmdCod 不存在:%s" + commandBean.cmdCode);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        //清除数据库中需要清理的命令
        List<CommandBean> cleancmds = CommandProvider.getInstance().queryNeedClearCommand();
        // Null entries in the clear list are skipped; every other entry is handed to
        // clearCmdCommand.
        for (CommandBean bean : cleancmds) {
            if (bean != null) {
                NLog.v(TAG, "clean  commandBean = %s", bean.toString());
                DbOperateHelper.clearCmdCommand(mContext, bean);
            }
        }
    }
}
