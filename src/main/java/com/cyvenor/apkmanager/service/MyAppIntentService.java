package com.cyvenor.apkmanager.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.Log;

import com.cyvenor.apkmanager.ApkManagerFacade;

/**
 * Runs each request on IntentService's single worker thread, one after another, and stops itself
 * once the queue is empty.
 */
public class MyAppIntentService extends IntentService {

    public static final String ACTION_KEY = "action";
    public static final String DATA_KEY = "data";

    public static final String ACTION = "com.cyvenor.myAppIntentService";


    /**
     * The action and data travel as extras under a fixed intent action; onHandleIntent ignores
     * intents that carry any other action.
     */
    public static void startMyAppService(Context context, String action, String data) {
        Intent intent = new Intent(context, MyAppIntentService.class);
        intent.setAction(MyAppIntentService.ACTION);
        intent.putExtra(MyAppIntentService.ACTION_KEY, action);
        intent.putExtra(MyAppIntentService.DATA_KEY, data);
        context.startService(intent);
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public MyAppIntentService() {
        super("MyAppIntentService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            if (MyAppIntentService.ACTION.equals(action)) {
                final String params = intent.getStringExtra(ACTION_KEY);
                final String data = intent.getStringExtra(DATA_KEY);
                handleAction(params, data);
            }
        }
    }

    /**
     * 初始化ApkManagerFacade
     * @param params 动作类型
     * @param data  数据信息
     */
    private void handleAction(String params, String data) {
        Log.d(ApkManagerService.TAG,"-----MyAppIntentService--- handleAction");
        ApkManagerFacade.init(getApplicationContext(), null, 80000L);
    }
}
