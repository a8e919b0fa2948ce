/*
 * Collects device details and recent log files, zips the logs, and posts everything as one
 * multipart feedback request, then reports the result on the main thread. submitFeedBack stores
 * its arguments in fields and hands the work to a pool thread. There getParamsData reads those
 * fields, gathers the files and builds SubmitFeedbackParams. The request itself is started through
 * the main-thread handler, and the same handler later carries SUCCESS_FEEDBACK or ERROR_FEEDBACK
 * messages to the view.
 */
package com.cyvenor.mui.feedbackui.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.cyvenor.mui.feedbackapi.model.FeedbackResponseBean;
import com.cyvenor.mui.feedbackapi.model.SubmitFeedbackParams;
import com.cyvenor.mui.feedbackui.contract.IFeedbackContract;
import com.cyvenor.mui.feedbackui.contract.NetworkFeedbackContracts;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.base.utils.NetUtil;
import com.cyvenor.tvos.base.utils.OTAUtils;
import com.cyvenor.tvos.base.utils.SharedPrefUtils;
import com.cyvenor.tvos.base.utils.ThreadUtil;
import com.cyvenor.tvos.base.utils.ZipUtils;
import com.cyvenor.tvos.bridge.utils.DeviceAdapter;
import com.cyvenor.tvos.middle.databiz.DeviceInfoManager;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FeedbackPresenter implements IFeedbackContract.Presenter {


    private final static String TAG = "FeedbackPresenter";
    private IFeedbackContract.View view;
    private Context mContext;
    private static final int SUCCESS_FEEDBACK = 1;
    private static final int ERROR_FEEDBACK = 2;
    /**
     * Set by submitFeedBack before the background task starts, and read by getParamsData on the
     * pool thread.
     */
    private String problem;
    private String phone;
    private int serviceCode;

    /**
     * Filled in by getParamsData from the launcher's log_path preference; the zip is written into
     * that same log directory.
     */
    String upload_path = "";
    String upload_filename = "upload_log.zip";
    String upload_fullpath = "";
    private static final String ANR_FILE_PATH = "/data/anr/traces.txt";

    public FeedbackPresenter(IFeedbackContract.View view, Activity context) {
        this.view = view;
        mContext = context;
    }

    @Override
    public void submitFeedBack(String problem, String phone, int serviceCode) {
        // Stored before the task is queued because getParamsData takes these values from the
        // fields, not from parameters.
        this.problem = problem;
        this.phone = phone;
        this.serviceCode = serviceCode;

        ThreadUtil.getThreadPoolObject().submit(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("submitFeedBack-thread");
                // Reading device info and zipping logs does file and /proc I/O, so this runs on
                // the pool thread rather than the caller's thread.
                SubmitFeedbackParams params = getParamsData();

                LogEx.i(TAG, "submitFeedBack => uid: " + params.getUid());
                RequestParams map = new RequestParams();
                map.put(NetworkFeedbackContracts.DEVICE_ID, params.getDeviceId());
                map.put(NetworkFeedbackContracts.APP_VSRSION, params.getAppVersion());
                map.put(NetworkFeedbackContracts.OS_VERSION, params.getOsVersion());
                map.put(NetworkFeedbackContracts.PLATFORM_VERISON, params.getPlatformVersion());
                map.put(NetworkFeedbackContracts.PLATFORM_TYPE, params.getPlatformType());
                map.put(NetworkFeedbackContracts.ACCOUNT, params.getAccount());
                map.put(NetworkFeedbackContracts.UID, params.getUid());
                map.put(NetworkFeedbackContracts.CPU_INFO, params.getCpuInfo());
                map.put(NetworkFeedbackContracts.MODEL, params.getModel());
                map.put(NetworkFeedbackContracts.NETWORK_TYPE, params.getNetworkType());
                map.put(NetworkFeedbackContracts.PLAY_HISTORY, params.getPlayHistory());
                map.put(NetworkFeedbackContracts.QUESTION_DESC, params.getQuestionDesc()); // 问题描述
                map.put(NetworkFeedbackContracts.QUESTION_INFO, params.getQuestionInfo());
                map.put(NetworkFeedbackContracts.UP_TIME, params.getUptime());
                map.put(NetworkFeedbackContracts.GUID, params.getGuid());
                // Contact info is sent only when the user entered something; an empty phone leaves
                // the field out of the form.
                if (!TextUtils.isEmpty(params.getContactInfo())) {
                    map.put(NetworkFeedbackContracts.CONTACT_INFO, params.getContactInfo());
                }

                // If getParamsData attached no log zip, this put fails, and the catch lets the
                // feedback go out without a log file.
                try {
                    map.put(NetworkFeedbackContracts.APP_LOG, params.getAppLog(), "zip");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                final AsyncHttpClient httpClient = new AsyncHttpClient();
                // setTimeout sets both limits to 600000 ms (ten minutes). The next line then
                // lowers only the connect limit to 15000 ms, so the read side keeps the long limit
                // for a large zip.
                httpClient.setTimeout(10 * 60 * 1000);
                httpClient.setConnectTimeout(15 * 1000);
                // AsyncHttpClient takes no system proxy by itself; the device's http proxy carries the upload too.
                if (!TextUtils.isEmpty(System.getProperty("http.proxyHost"))) {
                    // Only the host is required; a missing http.proxyPort falls back to port 80.
                    httpClient.setProxy(System.getProperty("http.proxyHost"), Integer.parseInt(System.getProperty("http.proxyPort", "80")));
                }
                // The post is started from the main thread: a client pool thread posts to the
                // main-looper handler, which then calls httpClient.post. The response handler is
                // therefore created on the main thread, and its callbacks arrive there.
                httpClient.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                httpClient.post(NetworkFeedbackContracts.SUBMIT_FEEDBACK_URL, map,
                                        new TextHttpResponseHandler() {

                                            @Override
                                            public void onFailure(int arg0, Header[] arg1, String response, Throwable arg3) {
                                                LogEx.e(TAG, "onFailure:" + response);
                                                if (handler != null) {
                                                    handler.sendEmptyMessage(FeedbackPresenter.ERROR_FEEDBACK);
                                                }
                                            }

                                            @Override
                                            public void onSuccess(int arg0, Header[] arg1, String response) {

                                                // The parsed bean may be null or have no data. Only
                                                // the log line depends on that, and SUCCESS_FEEDBACK
                                                // is sent either way, possibly carrying a null bean.
                                                FeedbackResponseBean responseBean = JSON.parseObject(response, FeedbackResponseBean.class);
                                                if (responseBean != null && responseBean.getData() != null) {
                                                    String deviceId = responseBean.getData().getDeviceid();
                                                    String id = responseBean.getData().getId();
                                                    LogEx.i(TAG, "DataManager4FeedBack onSuccess;" + "deviceId :" + deviceId + " ;feedbakId:" + id);
                                                }
                                                if (handler != null) {
                                                    Message msg = Message.obtain();
                                                    msg.what = SUCCESS_FEEDBACK;
                                                    msg.obj = responseBean;
                                                    handler.sendMessage(msg);
                                                }
                                            }
                                        });

                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Builds the request body from the current problem, phone and serviceCode fields. As a side
     * effect, it writes upload_log.zip into the launcher log directory.
     */
    private SubmitFeedbackParams getParamsData() {
        RequestParams requestParams = new RequestParams();
        SubmitFeedbackParams params = new SubmitFeedbackParams();
        // The MAC address serves as the device id and is stored again as mac. Platform type,
        // account and play history are sent as the fixed string "0".
        params.setDeviceId(DeviceInfoManager.getInstance(mContext).getDeviceMacAddress());
        params.setAppVersion(DeviceAdapter.getMgtvAppVersionName(mContext)); // app的版本号
        params.setOsVersion(OTAUtils.getROMCurrentVersion()); // os版本号
        params.setPlatformVersion(DeviceInfoManager.getInstance(mContext).getOSVersion());
        params.setPlatformType("0");
        params.setAccount("0");
        params.setUid("");
        // cpuInfo carries both /proc/cpuinfo and /proc/meminfo, each followed by " ; ".
        params.setCpuInfo(OTAUtils.getProcInfo("/proc/cpuinfo")
                + " ; " + OTAUtils.getProcInfo("/proc/meminfo") + " ; ");
        params.setModel(OTAUtils.getSystemPropertyFromProp("ro.device.hw"));
        params.setNetworkType(NetUtil.getCurrentNetType(mContext));
        params.setPlayHistory("0");
        params.setQuestionDesc(problem); // 问题描述
        params.setQuestionInfo(problem);
        // Milliseconds since boot, not counting deep sleep, sent as text; guid carries serviceCode
        // as text.
        params.setUptime(String.valueOf(SystemClock.uptimeMillis()));
        params.setGuid(String.valueOf(serviceCode));
        params.setContactInfo(phone);
        params.setMac(DeviceInfoManager.getInstance(mContext).getDeviceMacAddress());

        upload_path = SharedPrefUtils.getStringSPFromLauncher(mContext, "log_path") + File.separator;
        upload_fullpath = upload_path + upload_filename;
        List<File> uploadfilesList = new ArrayList<File>();

        File file = new File(upload_path);
        List<File> logFileList = new ArrayList<File>();
        // Only .log files directly inside that directory are picked. upload_log.zip itself never
        // matches the suffix, so an earlier zip is not zipped again.
        if (file.exists()) {
            File[] tempList = file.listFiles();
            if (tempList != null) {
                for (File f : tempList) {
                    if (f.getName().endsWith(".log")) {
                        logFileList.add(f);
                    }
                }
            }
        }

        List<File> txtFileList = new ArrayList<File>();
        // App-private logs live in files/logf and must be named like log_<timestamp>.txt to be
        // picked.
        String fileDir = mContext.getFilesDir().getAbsolutePath();// 文件存放路径：/data/user/0/applicationPackageName/files/
        fileDir = fileDir + File.separator + "logf";
        File appFileDir = new File(fileDir);
        if (appFileDir.exists()) {
            File[] tempList = appFileDir.listFiles();
            for (File f : tempList) {
                if (f.getName().endsWith(".txt") && f.getName().startsWith("log_")) {
                    txtFileList.add(f);
                }
            }
        }

        // Both lists are sorted oldest first by the timestamp in the file name, using exchange
        // passes that swap whenever an earlier slot holds a later time. A name that does not parse
        // throws, the error is logged, and that pair stays in place.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HHmmss");
        if (null != logFileList && logFileList.size() > 0) {
            for (int i = 0; i < logFileList.size(); i++) {
                for (int j = i + 1; j < logFileList.size(); j++) {
                    try {
                        // For a name shaped yyyy-MM-dd-HHmmss.log, the part before .log is the
                        // timestamp that gets parsed and compared.
                        if (format.parse(logFileList.get(i).getName().split(".log")[0]).getTime()
                                > format.parse(logFileList.get(j).getName().split(".log")[0]).getTime()) {
                            File temp = logFileList.get(i);
                            logFileList.set(i, logFileList.get(j));
                            logFileList.set(j, temp);
                        }
                    } catch (Exception e1) {
                        Log.e(TAG, "feedback.java parse log fail");
                        LogEx.i(TAG, e1.toString());
                    }
                }
            }
        }

        if (null != txtFileList && txtFileList.size() > 0) {
            for (int i = 0; i < txtFileList.size(); i++) {
                for (int j = i + 1; j < txtFileList.size(); j++) {
                    try {
                        // getFileNameWithoutExtension drops the log_ prefix and the extension,
                        // leaving the timestamp part to parse.
                        if (format.parse(getFileNameWithoutExtension(txtFileList.get(i).getName())).getTime()
                                > format.parse(getFileNameWithoutExtension(txtFileList.get(j).getName())).getTime()) {
                            File temp = txtFileList.get(i);
                            txtFileList.set(i, txtFileList.get(j));
                            txtFileList.set(j, temp);
                        }
                    } catch (Exception e1) {
                        Log.e(TAG, "feedback.java parse txt fail");
                        LogEx.i(TAG, e1.toString());
                    }
                }
            }
        }

        if (null != logFileList) {
            // Walks from the newest end and stops at three files, so at most the three latest .log
            // files go in.
            for (int i = logFileList.size() - 1; i >= 0 && uploadfilesList.size() < 3; i--) {
                uploadfilesList.add(logFileList.get(i));
            }
        }

        if (null != txtFileList) {
            // The .txt files fill the list up to five in total. With three .log files that means
            // two .txt files; with one .log file, up to four.
            for (int i = txtFileList.size() - 1; i >= 0 && uploadfilesList.size() < 5; i--) {
                uploadfilesList.add(txtFileList.get(i));
            }
        }

        // Added after both cap checks, so the ANR trace can become a sixth file.
        File anrFile = new File(ANR_FILE_PATH);
        if (null != anrFile && anrFile.exists()) {
            LogEx.i(TAG, "add anr file success:" + anrFile.getAbsolutePath());
            uploadfilesList.add(anrFile);
        }

        File upload_log_file = new File(upload_fullpath);
        try {
            LogEx.i(TAG, uploadfilesList.size() + "size");
            // With nothing to add, no zip is written. The put below then succeeds only if
            // upload_log.zip already exists at that path. When the put throws
            // FileNotFoundException (an IOException), setAppLog is skipped and appLog stays unset.
            if (uploadfilesList.size() > 0) {
                ZipUtils.zipFiles(uploadfilesList, upload_log_file);
            }

            requestParams.put(NetworkFeedbackContracts.APP_LOG, upload_log_file, "zip");
            params.setAppLog(upload_log_file);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Built on the main looper, so view callbacks run on the UI thread whichever thread sends the
     * message. Errors reach the view with a null message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SUCCESS_FEEDBACK:
                    FeedbackResponseBean responseBean = (FeedbackResponseBean) msg.obj;
                    view.feedbackSuccess(responseBean);
                    break;
                case ERROR_FEEDBACK:
                    view.feedbackError(null);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Strips the first four characters and everything from the first dot, e.g. log_ABC.txt gives
     * ABC. Names of four characters or fewer give an empty string, which then fails to parse in
     * the sort.
     */
    private String getFileNameWithoutExtension(String fileName) {
        if (TextUtils.isEmpty(fileName) || fileName.length() <= 4) {
            return "";
        }
        return fileName.substring(4, fileName.indexOf("."));
    }
}
