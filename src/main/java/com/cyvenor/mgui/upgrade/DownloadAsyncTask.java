/*
 * Downloads the upgrade package described by an UpgradeModel on a background thread and reports
 * each stage to UpgradeMyselfService through a weak reference, so a destroyed service is not kept
 * alive and its callbacks are skipped. onPreExecute signals the start. doInBackground streams the
 * HTTP body into a file in the download directory and publishes whole-percent progress.
 * onPostExecute either checks the file's MD5 against the model and hands the model on, or reports
 * a failure code. Request, free-space, download and MD5 events go to UpgradeEventReporter along
 * the way.
 */
package com.cyvenor.mgui.upgrade;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.cyvenor.mgui.upgrade.request.UpgradeModel;
import com.cyvenor.mgui.upgrade.utils.ApkFileUtil;
import com.cyvenor.mgui.upgrade.utils.EncryptUtil;
import com.cyvenor.mgui.upgrade.utils.UpdateServiceLOG;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载的异步任务类
 */

public class DownloadAsyncTask extends AsyncTask<Void, Integer, File> {
    private static String TAG = DownloadAsyncTask.class.getSimpleName();
    /**
     * Read again in every callback; a null result means the service is gone, and that callback's
     * calls to the service are skipped.
     */
    private WeakReference<UpgradeMyselfService> updateServiceWeakReference;
    private UpgradeModel mUpgradeModel;
    /**
     * Last percentage sent; an update is posted only when the integer percentage changes.
     */
    private int publishProgress;

    public DownloadAsyncTask(UpgradeMyselfService upgradeMyselfService, UpgradeModel myUpdateBean) {
        this.updateServiceWeakReference = new WeakReference<>(upgradeMyselfService);
        this.mUpgradeModel = myUpdateBean;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        UpgradeMyselfService upgradeMyselfService = updateServiceWeakReference.get();
        if (upgradeMyselfService != null) {
            upgradeMyselfService.downloadStart();
        }
    }

    @Override
    protected File doInBackground(Void... params) {
        File destFile = null;
        HttpURLConnection httpURLConnection = null;
        InputStream in = null;
        FileOutputStream fileOutputStream = null;
        publishProgress = 0;
        String downloadUrl = mUpgradeModel.getUrl();
        int code = 0;
        // May already be null here; it is passed unchanged to ApkFileUtil to choose the directory
        // and file name.
        UpgradeMyselfService upgradeMyselfService = updateServiceWeakReference.get();
        File destDir = ApkFileUtil.getAndCreateDownloadDir(upgradeMyselfService);
        destFile = new File(destDir, ApkFileUtil.getDownloadFileName(upgradeMyselfService));
        if (UpgradeMyselfService.DEBUG) {
            UpdateServiceLOG.i(TAG, "download url is " + downloadUrl);
            UpdateServiceLOG.i(TAG, "download apk cache at " + destFile.getAbsolutePath() + "");
        }
        File downDir = destFile.getParentFile();
        // A missing directory is created and given permissions; an existing one is handed to
        // ApkFileUtil.clearOldFiles instead.
        if (!downDir.exists()) {
            downDir.mkdirs();
            ApkFileUtil.chmodForDir(downDir.getAbsolutePath());
        } else {
            ApkFileUtil.clearOldFiles(downDir);
        }
        try {
            URL url = new URL(downloadUrl);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            // Connect and read each wait at most 20 seconds; a timeout throws, and the catch block
            // reports it as a failed download.
            httpURLConnection.setConnectTimeout(20 * 1000);
            httpURLConnection.setReadTimeout(20 * 1000);
            if (UpgradeMyselfService.DEBUG) {
                UpdateServiceLOG.i(TAG, "download status code: " + httpURLConnection.getResponseCode() + ",content-Length=" + httpURLConnection.getContentLength());
            }
            if (mUpgradeModel != null) {
                // Size in KB by integer division, e.g. 5,242,880 bytes gives "5120"; an unknown
                // length of -1 gives "0".
                mUpgradeModel.setSizeKb(httpURLConnection.getContentLength() / 1024 + "");
                // These events are sent before the status check, so they also go out for non-200
                // responses.
                UpgradeEventReporter.getInstance().upLoadRqEvent(httpURLConnection.getResponseCode(), mUpgradeModel);
                UpgradeEventReporter.getInstance().upLoadIsspEvent(mUpgradeModel);
            }
            boolean check = httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK;
            // Any status other than 200 returns null, which onPostExecute turns into
            // downloadFail(0); the final DL event is not sent on this path.
            if (!check) {
                return null;
            }
            code = httpURLConnection.getResponseCode();
            int currentSize = 0;
            int totalSize = httpURLConnection.getContentLength();
            // Percent per byte: with totalSize 2,000,000 each byte adds 0.00005, so after
            // 1,000,000 bytes nowProgress is 50.
            float everyProgress = 100 * 1.0f / totalSize;
            if (destFile.exists()) {
                if (UpgradeMyselfService.DEBUG) {
                    UpdateServiceLOG.i(TAG, "delete exists file is: " + downloadUrl);
                }
                // Deleting and recreating the file ensures that bytes left from an earlier run
                // never mix with the new download.
                destFile.delete();
            }
            destFile.createNewFile();
            Log.i(TAG, "chmod targetFile:" + destFile.getPath());
            ApkFileUtil.chmodForDir(destFile.getPath());
            //apk文件创建完成，准备进行下载
            in = httpURLConnection.getInputStream();
            fileOutputStream = new FileOutputStream(destFile, false);
            byte buffer[] = new byte[1024 * 4];
            int readSize;
            // Ends when read returns -1 at end of stream, or 0.
            while ((readSize = in.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, readSize);
                currentSize = currentSize + readSize;
                int nowProgress = (int) (currentSize * everyProgress);
                // Posting only changed values gives about one UI update per percent instead of one
                // per 4 KB buffer.
                if (nowProgress != publishProgress) {
                    publishProgress(nowProgress);
                }
                publishProgress = nowProgress;
            }
        } catch (Exception e) {
            // Any exception, such as a bad URL or an I/O error, sends a failed DL event if the
            // service is still alive. The event carries the last HTTP code read, or 0 if the code
            // was never stored, and the method returns null.
            UpdateServiceLOG.i(UpgradeMyselfService.TAG, "down Exception:" + e.toString());
            if (updateServiceWeakReference.get() != null) {
                UpgradeEventReporter.getInstance().upLoadDLEvent(UpgradeEventReporter.RES_TYPE_FAILED, mUpgradeModel, e.toString(), code + "");
            }
            return null;
        } finally {
            // Runs on every return path; errors while closing are only printed and do not change
            // the result.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after the whole stream was read, so the code reported here is always 200.
        if (mUpgradeModel != null) {
            UpgradeEventReporter.getInstance().upLoadDLEvent(UpgradeEventReporter.RES_TYPE_SUCCESS, mUpgradeModel, "", code + "");
        }
        return destFile;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (UpgradeMyselfService.DEBUG) {
            UpdateServiceLOG.i(TAG, "current progress is " + values[0]);
        }
        UpgradeMyselfService upgradeMyselfService = updateServiceWeakReference.get();
        if (upgradeMyselfService != null) {
            upgradeMyselfService.downloadProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);
        if (UpgradeMyselfService.DEBUG) {
            UpdateServiceLOG.i(TAG, "onPostExecute file:" + file);
        }
        // The file is announced with downloadComplete before its MD5 is checked. A matching MD5
        // stores the path in the model and calls checkResult. A mismatch, or an empty expected
        // MD5, gives downloadFail(1).
        UpgradeMyselfService upgradeMyselfService = updateServiceWeakReference.get();
        if (upgradeMyselfService != null) {
            if (file != null && file.exists()) {
                upgradeMyselfService.downloadComplete(file);
                String md5 = EncryptUtil.getFileMD5(file);
                if (!TextUtils.isEmpty(mUpgradeModel.getApkmd5())) {
                    if (UpgradeMyselfService.DEBUG) {
                        UpdateServiceLOG.i(TAG, "md5Check: md51=" + mUpgradeModel.getApkmd5() + ",md52="
                                + md5);
                    }
                    // The comparison ignores case, so upper- and lower-case hex forms of the same
                    // digest match.
                    if (mUpgradeModel.getApkmd5().equalsIgnoreCase(md5)) {
                        UpdateServiceLOG.i(TAG, "success: md51=checkMD5");
                        mUpgradeModel.setLocalDownloadPath(file.getAbsolutePath());
                        upgradeMyselfService.checkResult(mUpgradeModel);
                    } else {
                        UpdateServiceLOG.i(TAG, "sorry,md51!=checkMD5");
                        upgradeMyselfService.downloadFail(1);
                    }
                } else {
                    upgradeMyselfService.downloadFail(1);
                }
                // Sent for every existing file whatever the check gave; upLoadMd5Event derives its
                // own result from the two digests.
                UpgradeEventReporter.getInstance().upLoadMd5Event(UpgradeEventReporter.RES_TYPE_FAILED, mUpgradeModel, md5);
            } else {
                // A null result or a missing file maps to failure code 0.
                upgradeMyselfService.downloadFail(0);
            }
        }
    }

}
