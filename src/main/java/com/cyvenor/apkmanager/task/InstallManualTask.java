/*
 * Installs a cached upgrade package described by a JSON result string and reports the outcome to
 * an optional listener. If the JSON gives no bean or no package name, success is reported at once
 * and nothing is installed. Otherwise the APK path is built from cache directory 0 plus the last
 * segment of the download URL. That path is passed to ApkUtil.install, and success is reported
 * after the call returns.
 */
package com.cyvenor.apkmanager.task;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.apkmanager.forceupdate.IInstallListener;
import com.cyvenor.apkmanager.task.bean.BackUpdateBean;
import com.cyvenor.apkmanager.taskflows.Task;
import com.cyvenor.apkmanager.util.ApkUtil;
import com.cyvenor.apkmanager.util.FileUtil;
import com.cyvenor.apkmanager.util.JsonUtil;
import com.cyvenor.apkmanager.util.NLog;

import java.io.File;

public class InstallManualTask extends Task {
    private static final String TAG = "InstallTask";
    private Context mContext;
    private String mResultMsg;
    private String mPkgName;
    private BackUpdateBean mUpdateBean;
    private IInstallListener mListener;

    /**
     * The listener may be null; both notify methods check for it before calling.
     */
    public InstallManualTask(Context context, String resultMsg, String pkgName,IInstallListener listener) {
        mContext = context;
        mResultMsg = resultMsg;
        mPkgName = pkgName;
        mListener = listener;
    }

    @Override
    protected void onExecute() throws Exception {

        //安装相关响应
        mUpdateBean = JsonUtil.parseJsonStringToBean(mResultMsg, BackUpdateBean.class);

        // A parse failure and a missing package name are both treated as "no upgrade needed" and
        // reported as success.
        if (mUpdateBean == null||TextUtils.isEmpty(mUpdateBean.getPackName())){
            //无需升级，直接通知成功
            notifyInstallSuccess();
            NLog.d(TAG,"mUpdateBean ==null or no need force upgrade");
            return;
        }

        String dirPath = FileUtil.getFileCachePath(mContext, 0);
        // Only the file name is taken from the URL; for example, "a/b/app.apk" maps to "app.apk"
        // inside the cache directory.
        String fileName = urlToName(mUpdateBean.getDownUrl());
        File apkFile = new File(dirPath + File.separator + fileName);
        //安装缓存目录中的升级包
        handleInstall(apkFile.getAbsolutePath());

    }

    /**
     * 通知监听者安装完成
     */
    private void notifyInstallSuccess() {
        if (mListener != null) {
            mListener.onInstallSuccess(mPkgName);
        }
    }

    /**
     * 通知监听者安装失败
     * @param errorMsg 错误原因
     */
    private void notifyInstallfailed(String errorMsg) {
        if (mListener != null) {
            mListener.onInstallFailed(mPkgName, errorMsg);
        }
    }


    private void handleInstall(String filePath) {
        // Success is signalled once ApkUtil.install returns without throwing; its result is not
        // examined here.
        ApkUtil.install(mContext, filePath, mPkgName, getInstallType(""));
        notifyInstallSuccess();
    }

    /**
     * 将url转化为name
     *
     * @param url 下载地址
     * @return 转化后的name
     */
    public static String urlToName(String url) {
        // lastIndexOf returns -1 when there is no separator, so the +1 returns the whole string; a
        // null url throws.
        return url.substring(url.lastIndexOf(File.separator) + 1);
    }

    private static boolean removeFile(File file) {
        boolean result = false;
        if (file == null || !file.exists()) {// 判断文件是否存在
            return result;
        }
        if (file.isFile()) {// 是文件则删除
            result = file.delete();
        } else {
            for (File files : file.listFiles()) {// 循环删除所有文件
                removeFile(files);
            }
            result = file.delete();// 文件夹自身删除
        }
        return result;
    }

    /**
     * Returns install type 1 for any path.
     */
    private int getInstallType(String filePath) {
        return 1;
    }
}
