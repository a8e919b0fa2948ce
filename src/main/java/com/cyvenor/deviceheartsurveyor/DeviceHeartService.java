package com.cyvenor.deviceheartsurveyor;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.cyvenor.mx.datareport.DataReportManager;
import com.cyvenor.mx.datareport.model.SysEventModel;

/**
 * 设备心跳：启动后每 5 分钟向数据上报通道发送一次心跳（pos 0 为机顶盒）
 */
public class DeviceHeartService extends Service {
    private static final long HEART_INTERVAL = 5 * 60 * 1000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mHeartRunnable = new Runnable() {
        @Override
        public void run() {
            SysEventModel model = new SysEventModel();
            model.setAct("heartbeat");
            model.setPos("0");
            DataReportManager.getInstance(DeviceHeartService.this).reportSysEvent(model);
            mHandler.postDelayed(this, HEART_INTERVAL);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // a repeated start keeps one heartbeat running
        mHandler.removeCallbacks(mHeartRunnable);
        mHandler.post(mHeartRunnable);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacks(mHeartRunnable);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
