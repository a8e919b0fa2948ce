/*
 * Watches ACTION_CLOSE_SYSTEM_DIALOGS broadcasts and ends the app when the dialog was closed by
 * the home key, first broadcasting APP_EXIT_RECEIVER and then calling the Application's
 * onTerminate. A missing reason also counts when the device build ID matches the build-ID
 * constant, ignoring case. The flag mIsClearActivity, true by default, gates the exit and can be
 * turned off through setIsClearActivity.
 */
package com.cyvenor.tv.base.core.receiver;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.core.log.MGLog;

/**
 * 接收到home键广播时，发送应用退出广播并结束应用；可通过setIsClearActivity(false)关闭该行为。
 */

public class HomeWatcherReceiver extends BroadcastReceiver {

    private static final String TAG = "HomeWatcherReceiver";

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";// 这个字段表示关闭系统对话框的原因
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";// 表示用户按主页键的动作
    /**
     * Public so other components can register for this action and react before onTerminate runs.
     */
    public static final String APP_EXIT_RECEIVER ="com.cyvenor.tv.web.AppExit";

    private boolean mIsClearActivity = true;

    private static final String BUILD_ID_DANG_BEI_4_OS="DANGZHI";

    public void setIsClearActivity(boolean isClearActivity) {
        mIsClearActivity = isClearActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String intentAction = intent.getAction();
        MGLog.i(TAG,"intentAction =" + intentAction);
        // This action fires for several reasons, so the reason extra decides whether the home key
        // caused it.
        if (TextUtils.equals(intentAction, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {

            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
				
			/*reason为空且是党贝四代系统也应该退出*/
            boolean isDangBeiFourOs= BUILD_ID_DANG_BEI_4_OS.equalsIgnoreCase(SystemUtil.getBuildID());
                
            MGLog.i(TAG,"reason =" + reason);

            // The home reason exits on any device; the empty-reason case exits only when the
            // build-ID check above passed.
            if (TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_KEY, reason)|| (StringUtils.equalsNull(reason) && isDangBeiFourOs)) {
                if (mIsClearActivity) {
                    exitApp(context);
                }
            }
        }
    }

    /**
     * A null context does nothing. The Application comes from the context, with ContextProvider as
     * the fallback; if neither is an Application, only the broadcast is sent.
     */
    private void exitApp(Context context){
        if(context!=null){
            context.sendBroadcast(new Intent(APP_EXIT_RECEIVER));
            Application application = null;
            if (context.getApplicationContext() instanceof Application) {
                application = (Application) context.getApplicationContext();
            } else if (ContextProvider.getApplicationContext() instanceof Application) {
                application = (Application) ContextProvider.getApplicationContext();
            }
            if (application != null) {
                application.onTerminate();
            }

        }
    }
}
