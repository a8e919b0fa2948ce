package com.cyvenor.tvos.launcher.home.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.bridge.utils.DesktopUtil;
import com.cyvenor.tvos.launcher.home.R;

import java.util.List;

/**
 * 退出桌面：列出其他桌面，选中后启动它
 */
public class QuitNunaiLauncherActivity extends Activity {
    private static final String TAG = QuitNunaiLauncherActivity.class.getSimpleName();

    public static void startActivityByResolveInfo(Context context, ResolveInfo resolveInfo) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogEx.e(TAG, "startActivityByResolveInfo:" + e.toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quit_launcher);
        LinearLayout list = (LinearLayout) findViewById(R.id.launcher_list);
        List<ResolveInfo> launchers = DesktopUtil.getFilterLauncherInstalled(this, ServerSideConfigs.getOSGLauncherHidePackNames());
        for (final ResolveInfo info : launchers) {
            Button item = new Button(this);
            item.setText(info.loadLabel(getPackageManager()));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityByResolveInfo(QuitNunaiLauncherActivity.this, info);
                    finish();
                }
            });
            list.addView(item);
        }
    }
}
