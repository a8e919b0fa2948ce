package com.cyvenor.mgui.upgrade;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.text.TextUtils;

import com.cyvenor.mgui.upgrade.request.UpgradeApi;
import com.cyvenor.mgui.upgrade.request.UpgradeModel;
import com.cyvenor.mgui.upgrade.utils.ApkFileUtil;
import com.cyvenor.mgui.upgrade.utils.EncryptUtil;
import com.cyvenor.mgui.upgrade.utils.UpdateServiceLOG;
import com.cyvenor.setting.ui.AllMainItemFragment;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.base.network.ResultObject;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

import java.io.File;

/**
 * Self-upgrade of the launcher: asks the update server (UpgradeApi) for a newer version, downloads
 * it (DownloadAsyncTask, which checks the MD5) and offers it for install. Started by the
 * application at start-up (a check of its own) and bound by the settings' "check update" item
 * through UpgradeBinder. A forced version opens the launcher's upgrade dialog; any other is handed
 * to the bound client's readytoInstall.
 */
public class UpgradeMyselfService extends Service implements IUpgradeListener {
    public static boolean DEBUG = true;
    public static final String TAG = UpgradeMyselfService.class.getSimpleName();
    private static final String LAUNCHER_HOME = "com.cyvenor.tvos.launcher.HomeActivity";

    private UpgradeModel mUpgradeModel;
    private DownloadAsyncTask mDownloadTask;

    private final UpgradeBinder mBinder = new UpgradeBinder() {
        @Override
        public void checkUpgrade() {
            UpgradeMyselfService.this.checkUpgrade();
        }

        @Override
        public boolean toDownload() {
            if (mUpgradeModel == null
                    || (mDownloadTask != null && mDownloadTask.getStatus() != AsyncTask.Status.FINISHED)) {
                return false;
            }
            mDownloadTask = new DownloadAsyncTask(UpgradeMyselfService.this, mUpgradeModel);
            mDownloadTask.execute();
            return true;
        }

        @Override
        public boolean toInstall(UpgradeModel upgradeModel) {
            return ApkFileUtil.toInstall(UpgradeMyselfService.this, upgradeModel);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        UpgradeEventReporter.getInstance().initContext(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        checkUpgrade();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private void checkUpgrade() {
        UpdateServiceLOG.i(TAG, "checkUpgrade");
        new UpgradeApi(new TaskCallback<UpgradeModel>() {
            @Override
            public void onSuccess(ResultObject<UpgradeModel> resultObject) {
                UpgradeModel model = resultObject == null ? null : resultObject.getResult();
                UpdateServiceLOG.i(TAG, "checkUpgrade result:" + model);
                if (model != null && !TextUtils.isEmpty(model.getUrl())) {
                    mUpgradeModel = model;
                    // A version already downloaded whose MD5 matches is offered without a download.
                    File apk = new File(ApkFileUtil.getAndCreateDownloadDir(UpgradeMyselfService.this),
                            ApkFileUtil.getDownloadFileName(UpgradeMyselfService.this));
                    if (apk.exists() && !TextUtils.isEmpty(model.getApkmd5())
                            && model.getApkmd5().equalsIgnoreCase(EncryptUtil.getFileMD5(apk))) {
                        model.setLocalDownloadPath(apk.getAbsolutePath());
                        checkResult(model);
                        return;
                    }
                    mBinder.toDownload();
                }
            }

            @Override
            public void onFailure(ErrorObject errorObject, String s) {
                UpdateServiceLOG.e(TAG, "checkUpgrade failed:" + s);
            }
        }, new MgtvParameterWrapper()).execute();
    }

    @Override
    public void downloadStart() {
        UpgradeEventReporter.mDownloadDuration = System.currentTimeMillis();
        if (mBinder.getUpgradeListener() != null) {
            mBinder.getUpgradeListener().downloadStart();
        }
    }

    @Override
    public void downloadProgress(int progress) {
        if (mBinder.getUpgradeListener() != null) {
            mBinder.getUpgradeListener().downloadProgress(progress);
        }
    }

    @Override
    public void downloadComplete(File file) {
        UpgradeEventReporter.mDownloadDuration = System.currentTimeMillis() - UpgradeEventReporter.mDownloadDuration;
        if (mBinder.getUpgradeListener() != null) {
            mBinder.getUpgradeListener().downloadComplete(file);
        }
    }

    @Override
    public void downloadFail(int result) {
        UpdateServiceLOG.e(TAG, "downloadFail:" + result);
        if (mBinder.getUpgradeListener() != null) {
            mBinder.getUpgradeListener().downloadFail(result);
        }
    }

    /**
     * The package is downloaded and its MD5 matches; a listener may still turn it down.
     */
    @Override
    public boolean checkResult(UpgradeModel upgradeModel) {
        IUpgradeListener listener = mBinder.getUpgradeListener();
        if (listener != null && !listener.checkResult(upgradeModel)) {
            return false;
        }
        if (upgradeModel.isForceType()) {
            Intent intent = new Intent();
            intent.setClassName(getPackageName(), LAUNCHER_HOME);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(AllMainItemFragment.UPGRADE_MODEL_ENTRY, upgradeModel);
            startActivity(intent);
        }
        if (mBinder.getUpgradeClientListener() != null) {
            mBinder.getUpgradeClientListener().readytoInstall(upgradeModel);
        }
        return true;
    }
}
