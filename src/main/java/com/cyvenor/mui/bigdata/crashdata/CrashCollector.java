/*
 * Saves nothing itself; it sends crash logs already on disk to a server from a background
 * HandlerThread. A caller gets the single instance, calls init with the upload url, then calls one
 * of the upload methods. init installs CrashHandler and caches the version and hardware values.
 * Each upload with saved logs and no pass running posts one message with a CrashReportBean. The
 * handler sends every stored file through HttpManager, deletes each one the server answers, then
 * clears isRunning.
 */
package com.cyvenor.mui.bigdata.crashdata;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.cyvenor.mui.bigdata.crashdata.bean.CrashReportBean;
import com.cyvenor.mui.bigdata.crashdata.capture.CrashHandler;
import com.cyvenor.mui.bigdata.crashdata.capture.LogFileStorage;
import com.cyvenor.mui.bigdata.crashdata.upload.HttpManager;
import com.cyvenor.mui.bigdata.crashdata.utils.Constants;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.base.utils.OTAUtils;
import com.cyvenor.tvos.middle.databiz.DeviceInfoManager;

import java.io.File;
import java.io.IOException;

public class CrashCollector {
  private static final String TAG = CrashCollector.class.getSimpleName();
  private CrashHandler crashHandler;
  private Context context;
  private HandlerThread mHandlerThread;
  private Handler mHandler;
  /**
   * Set true by the calling thread when a pass is posted and back to false on the handler thread
   * when the pass ends; volatile because both threads touch it.
   */
  private volatile boolean isRunning = false;
  private final static int MSG_CRAHS_BEAN = 4096;
  private final static int MSG_CRAHS_DEFAULT = 4097;
  private static String mLauncherVersion;
  private static String mDeviceHW;
  private static CrashCollector mSingleton = null;
  private String bid;
  private String url;

  private CrashCollector(Context context) {
    this.context = context.getApplicationContext();
    mHandlerThread = new HandlerThread("crashcollector:HandlerThread");
    mHandlerThread.start();
  }


  /**
   * Synchronized so concurrent first calls create just one instance and one HandlerThread; the
   * context given to later calls is ignored.
   */
  public static synchronized CrashCollector getInstance(Context context) {
    if (mSingleton == null) {
      mSingleton = new CrashCollector(context);
    }
    return mSingleton;
  }


  /**
   * Call before any upload and early in the app: CrashHandler reads the bid from this instance for
   * each crash, so a crash before init yields a report with a null bid.
   */
  public void init(String url) {
    crashHandler = CrashHandler.getInstance(context);
    crashHandler.init();
    //TODO bid写死
    setBid("43.13.20.1");
    setUrl(url);
    mLauncherVersion = DeviceInfoManager.getInstance(context).getOSVersion();
    mDeviceHW = OTAUtils.getSystemPropertyFromProp("ro.device.hw");
  }

  public String getBid() {
    return bid;
  }

  public void setBid(String bid) {
    this.bid = bid;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public static boolean hasCrashLogs(Context c) {
    return LogFileStorage.getInstance(c).hasCrashLog();
  }


  /**
   * Changes the shared flag that CrashHandler reads to choose the error code of each new report.
   */
  public void setDebugMode(boolean isDebug) {
    Constants.DEBUG = isDebug;
  }


  /**
   * Tags the report with the values cached by init, so before init they are null. Does nothing
   * when no log is stored or a pass is already running.
   */
  public void upload() {
    boolean hasCrashLog = hasCrashLogs(context);
    CrashReportBean bean = new CrashReportBean();
    bean.setAv(mLauncherVersion);
    bean.setPn(mDeviceHW);
    if (hasCrashLog) {
      Looper mLooper = mHandlerThread.getLooper();
      mHandler = new MyHandler(mLooper, context);
      // The isRunning check keeps a second call from queuing another pass over the same files.
      if (mHandlerThread != null && !isRunning) {
        Message msg = mHandler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putSerializable("crash_report", bean);
        msg.setData(bundle);
        msg.what = MSG_CRAHS_BEAN;
        mHandler.sendMessage(msg);
        isRunning = true;
      }
    }

  }

  /**
   * Like upload() but with caller values; a null or empty av or pn leaves that bean field null,
   * since the bean setters ignore empty input.
   */
  public void upload(@Nullable String av, @Nullable String pn) {
    LogEx.i("crashCollector", "av:" + av + ",pn:" + pn);
    CrashReportBean bean = new CrashReportBean();
    bean.setAv(av);
    bean.setPn(pn);
    boolean hasCrashLog = hasCrashLogs(context);
    if (hasCrashLog) {
      Looper mLooper = mHandlerThread.getLooper();
      mHandler = new MyHandler(mLooper, context);
      if (mHandlerThread != null && !isRunning) {
        Message msg = mHandler.obtainMessage();
        Bundle bundle = new Bundle();
        bundle.putSerializable("crash_report", bean);
        msg.setData(bundle);
        msg.what = MSG_CRAHS_BEAN;
        mHandler.sendMessage(msg);
        isRunning = true;
      }
    }

  }

  private final class MyHandler extends Handler {
    private Context context;

    public MyHandler(Looper looper, Context context) {
      super(looper);
      this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {

        case MSG_CRAHS_BEAN:
          uploadFile(msg);
          break;
        case MSG_CRAHS_DEFAULT:
          // Sends files without a bean; an IOException on one file is printed and the loop moves
          // on, leaving that file for a later pass.
          File[] logFiles = LogFileStorage.getInstance(context).getAllCrashFiles();
          if (logFiles == null || logFiles.length == 0) {
            isRunning = false;
            return;
          }
          for (File logFile : logFiles) {
            String result = null;
            try {
              result = HttpManager.uploadFile(CrashCollector.this.getUrl(), logFile);
              // Any non-empty response counts as success and deletes the file; a null or empty one
              // keeps it on disk.
              if (!TextUtils.isEmpty(result)) {
                LogFileStorage.getInstance(context).deleteUploadLogFile(logFile.getAbsolutePath());
              }
            } catch (IOException e) {
              e.printStackTrace();
            }

          }
          isRunning = false;
          break;
        default:
      }
    }

    private void uploadFile(Message msg) {
      CrashReportBean bean = null;
      try {
        LogEx.i(TAG, "uploadFile:" + msg.toString());
        // If reading the bean fails it stays null and the files are still sent with it.
        bean = (CrashReportBean) msg.getData().getSerializable("crash_report");
      } catch (Exception e) {
        e.printStackTrace();
      }
      File[] logFiles = LogFileStorage.getInstance(context).getAllCrashFiles();
      if (logFiles == null || logFiles.length == 0) {
        isRunning = false;
        return;
      }
      for (File logFile : logFiles) {
        String result = HttpManager.uploadFile(CrashCollector.this.getUrl(), logFile, bean);
        if (!TextUtils.isEmpty(result)) {
          LogFileStorage.getInstance(context).deleteUploadLogFile(logFile.getAbsolutePath());
        }
      }
      isRunning = false;
    }
  }
}
