package com.cyvenor.tv.nunai.personal.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.sdk.usercenter.system.util.UserInfoChangeUtil;

/**
 * 开机启动：根据ticket刷新用户信息（网络未就绪时 UserInfoChangeUtil 会延时重试）
 */
public class BootService extends Service {
    private static final String TAG = "UserPayBootService";

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MGLog.i(TAG, "onStartCommand");
        UserInfoChangeUtil.refreshUserInfo();
        stopSelf(startId);
        return Service.START_NOT_STICKY;
    }
}
