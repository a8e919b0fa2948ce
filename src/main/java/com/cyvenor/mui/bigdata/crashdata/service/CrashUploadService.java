/*
 * Uploads stored crash files on a background thread to the URL passed in the start Intent under
 * CRASH_URL. onCreate starts a HandlerThread. Each onStartCommand with a non-null intent records
 * the URL and, unless a pass is already running, posts one message to a handler bound to that
 * thread's looper. The handler uploads every file LogFileStorage returns, deletes each file whose
 * upload gives a non-empty response, then clears isRunning and stops the service. isRunning is
 * volatile because the main thread sets it and the worker thread clears it.
 */
package com.cyvenor.mui.bigdata.crashdata.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyvenor.mui.bigdata.crashdata.capture.LogFileStorage;
import com.cyvenor.mui.bigdata.crashdata.upload.HttpManager;
import com.cyvenor.tvos.base.utils.LogEx;

import java.io.File;
import java.io.IOException;

public class CrashUploadService extends Service {
    public static final String CRASH_URL = "crash_url";

    private static final String TAG = CrashUploadService.class.getCanonicalName();

    private volatile boolean isRunning = false;
    private HandlerThread mHandlerThread;
    /**
     * Static, so every instance of the service shares it; it is replaced on each upload request
     * and set to null in onDestroy.
     */
    private volatile static MyHandler mHandler;
    private volatile Looper mLooper;

    /**
     * The worker reads this when it uploads, so a start request that arrives before the pending
     * message is handled changes the target of that pass.
     */
    private String url;


    @Override
    public void onCreate() {
        LogEx.i(TAG, "onCreate~~~~");
        super.onCreate();

        mHandlerThread = new HandlerThread(TAG + ":HandlerThread");// 创建HandlerThread实例对象
        mHandlerThread.start(); // 开启一个线程
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogEx.i(TAG, "onStartCommand~~~~");

        if (intent != null) {
            String url = intent.getStringExtra(CRASH_URL);
            uploadLogFile(url);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        LogEx.i(TAG, "onDestroy~~~~");
        isRunning = false;
        // The worker thread's looper is quit here, so it ends after the service is destroyed.
        mHandler = null;
        mHandlerThread.quit();
        mHandlerThread = null;
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void uploadLogFile(String url) {
        LogEx.i(TAG, "uploadLogFile~~~~" + url);
        this.url = url;
        // getLooper waits until the thread started in onCreate has a looper, so this only works
        // after onCreate. Each call builds a new handler on the same looper.
        mLooper = mHandlerThread.getLooper();
        mHandler = new MyHandler(mLooper);
        // While a pass is running, a request only updates url and the handler and posts nothing,
        // so two quick starts lead to one upload pass.
        if (mHandlerThread != null && !isRunning) {
            mHandler.sendMessage(mHandler.obtainMessage());
            isRunning = true;
        }
    }

    private final class MyHandler extends Handler {
        public MyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // 执行耗时的操作
            File[] crashFiles = LogFileStorage.getInstance(CrashUploadService.this).getAllCrashFiles();
            // With no files the flag is cleared but stopSelf is not called, so the service stays
            // started.
            if (crashFiles == null || crashFiles.length == 0) {
                isRunning = false;
                return;
            }
            for (File file : crashFiles) {
                try {
                    // A file stays on disk when the response is empty or an IOException is thrown,
                    // so a later pass tries it again.
                    String response = HttpManager.uploadFile(url, file);
                    if (!TextUtils.isEmpty(response)) {
                        LogFileStorage.getInstance(CrashUploadService.this).deleteUploadLogFile(file.getAbsolutePath());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            isRunning = false;
            stopSelf();
        }
    }

}
