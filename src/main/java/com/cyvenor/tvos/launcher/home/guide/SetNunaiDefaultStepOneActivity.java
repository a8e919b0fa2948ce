package com.cyvenor.tvos.launcher.home.guide;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cyvenor.tvos.base.utils.SharedPrefUtils;
import com.cyvenor.tvos.bridge.constant.ResponseConstant;
import com.cyvenor.tvos.bridge.utils.DesktopUtil;
import com.cyvenor.tvos.launcher.home.R;

/**
 * 设置默认桌面引导：确认后让系统弹出桌面选择
 */
public class SetNunaiDefaultStepOneActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_default_launcher);
        int count = SharedPrefUtils.getIntSPFromLauncher(this, ResponseConstant.SharedPref.DEFAULT_LAUNCHER_SHOWED_COUNT);
        SharedPrefUtils.setIntSPToLauncher(this, ResponseConstant.SharedPref.DEFAULT_LAUNCHER_SHOWED_COUNT, count + 1);
        findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DesktopUtil.isSetOpenDefaultLauncherAlways(SetNunaiDefaultStepOneActivity.this)) {
                    // another home is the default: the fake home makes the system ask again
                    DesktopUtil.trytoShowClearDefaultLauncherSet(SetNunaiDefaultStepOneActivity.this);
                } else if (!DesktopUtil.startResolverActivity(SetNunaiDefaultStepOneActivity.this)) {
                    SharedPrefUtils.setBooleanSPToLauncher(SetNunaiDefaultStepOneActivity.this,
                            ResponseConstant.SharedPref.DEFAULT_LAUNCHER_SET_FAILED, true);
                }
                finish();
            }
        });
    }
}
