package com.cyvenor.nunai.hotfix.service;

import com.cyvenor.nunai.hotfix.HotfixSdkManager;
import com.cyvenor.nunai.hotfix.util.Utils;
import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.TinkerServiceInternals;

import java.io.File;

/**
 * 补丁合成结果: 通知 HotfixSdkManager; 设置了灭屏重启时, 合成成功后在灭屏时重启进程使补丁生效
 */
public class PatchResultService extends DefaultTinkerResultService {
    private static final String TAG = "Tinker.PatchResultService";

    @Override
    public void onPatchResult(PatchResult result) {
        if (result == null) {
            TinkerLog.e(TAG, "PatchResultService received null result!!!!");
            return;
        }
        TinkerLog.i(TAG, "PatchResultService receive result: " + result.toString());
        TinkerServiceInternals.killTinkerPatchServiceProcess(getApplicationContext());
        if (result.isSuccess) {
            deleteRawPatchFile(new File(result.rawPatchFilePath));
            HotfixSdkManager.getInstance().onApplySuccess(result);
            if (checkIfNeedKill(result) && HotfixSdkManager.sRestatOnScreenOff) {
                TinkerLog.i(TAG, "tinker wait screen to restart process");
                new Utils.ScreenState(getApplicationContext(), new Utils.ScreenState.IOnScreenOff() {
                    @Override
                    public void onScreenOff() {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
            }
        } else {
            HotfixSdkManager.getInstance().onApplyFailure(String.valueOf(result.e));
        }
    }
}
