/*
 * Catches exceptions that no thread handles. It writes each crash as a JSON report to internal
 * storage and notifies MuiBigData, then passes the exception on to the handler that was installed
 * before. init installs it only when LogCollectorUtility grants permission. fomatCrashInfo builds
 * the report from the stack trace, the current time, the bid held by CrashCollector and device
 * values from DeviceInfoManager.
 */
package com.cyvenor.mui.bigdata.crashdata.capture;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.cyvenor.mui.bigdata.MuiBigData;
import com.cyvenor.mui.bigdata.crashdata.CrashCollector;
import com.cyvenor.mui.bigdata.crashdata.bean.CrashReportBean;
import com.cyvenor.mui.bigdata.crashdata.utils.Constants;
import com.cyvenor.mui.bigdata.crashdata.utils.LogCollectorUtility;
import com.cyvenor.tvos.base.utils.AppUtils;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.middle.databiz.DeviceInfoManager;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>
 * <b>Note:</b> must initialization before any thread, and only must use once application
 * context, unless you can guarantee only on thread use the instance of the {@link CrashHandler}.
 * </p>
 *
 */
public class CrashHandler  implements Thread.UncaughtExceptionHandler  {
    private static final String TAG = CrashHandler.class.getName();
    private static CrashHandler sInstance;
    private Thread.UncaughtExceptionHandler mDefaultCrashHandler;

    private static final String CHARSET = "UTF-8";
    private Context mContext;

    private CrashHandler(final Context context) {
        this.mContext = context.getApplicationContext();
    }

    /**
     * A null context logs an error and returns null without creating the instance.
     */
    public static CrashHandler getInstance(final Context context) {
        if (context == null) {
          LogEx.e(TAG, "Context is null");
          return null;
        }

        if (sInstance == null) {
            sInstance = new CrashHandler(context);
        }

        return sInstance;
    }

    /**
     * The old default handler is kept before this one replaces it, so crashes can be passed on;
     * without permission nothing is installed.
     */
    public void init() {
        LogEx.i(TAG,"init~~~~");
        if (mContext != null) {
            final boolean b = LogCollectorUtility.hasPermission(mContext);
            if (b) {
                mDefaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
                Thread.setDefaultUncaughtExceptionHandler(this);
            }
        }
    }

    /**
     * The report is saved first, while the process still runs, then the previous handler gets the
     * exception; if there was none, the process is killed here.
     */
    @Override
    public void uncaughtException(final Thread thread, final Throwable ex) {
        handleException(ex);
        ex.printStackTrace();
        if (mDefaultCrashHandler != null) {
            mDefaultCrashHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * Storing the JSON lets a later CrashCollector upload pass find and send it.
     */
    private void handleException(final Throwable ex) {
        String s = fomatCrashInfo(ex);
        LogEx.i(TAG,"handleException~~~~~" + s);
        LogFileStorage.getInstance(mContext).saveLogFile2Internal(s);
        MuiBigData.getInstance().reportCrashinCatch(mContext);

    }

    private String fomatCrashInfo(final Throwable ex) {
        CrashReportBean crashReportBean = new CrashReportBean();
        String  act = "crash";
        String ec ;
        if (Constants.DEBUG){
            ec = "-2001";
        }else{
            ec = "-1001";
        }

        crashReportBean.setAct(act);
        crashReportBean.setEc(ec);
        final String edStr = Log.getStackTraceString(ex);
        // Base64 keeps the multi-line trace inside one JSON string; Base64.DEFAULT also breaks its
        // output into lines of 76 characters.
        String edBase64 = Base64.encodeToString(edStr.getBytes(), Base64.DEFAULT);
        crashReportBean.setEd(edBase64);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis()); // get current time
        String et = formatter.format(curDate);
        crashReportBean.setEt(et);

        // Null until CrashCollector.init has set it, and then setBid leaves the field null.
        String bid = CrashCollector.getInstance(mContext).getBid();
        crashReportBean.setBid(bid);

        String did = DeviceInfoManager.getInstance(mContext).getDeviceMacAddress();
        // A null or empty MAC is left as is, and setDid ignores it.
        if (!TextUtils.isEmpty(did))
          did = did.toLowerCase();
        LogEx.i(TAG,"mac:" + did);
        crashReportBean.setDid(did);

        String av = DeviceInfoManager.getInstance(mContext).getOSVersion();
        crashReportBean.setAv(av);

        String sv = Build.VERSION.RELEASE;
        crashReportBean.setSv(sv);

        // For package com.example.app this gives "tvos_com.example.app".
        String apN = "tvos_" + AppUtils.getPackageName(mContext);
        crashReportBean.setApN(apN);

        String pn = DeviceInfoManager.getInstance(mContext).getDeviceModel();
        crashReportBean.setPn(pn);
        // If conversion throws, null is returned and passed to saveLogFile2Internal.
        String result = null;
        try {
          result = JSON.toJSONString(crashReportBean);
          LogEx.i(TAG,"result:" + result);
        } catch (Exception e) {
          e.printStackTrace();
        }
        return result;
    }
}
