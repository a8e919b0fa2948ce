package com.cyvenor.nunai.hotfix.reporter;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.loader.shareutil.ShareConstants;

import java.io.File;
import java.util.List;

/**
 * 补丁合成过程的错误上报
 */
public class BasePatchReporter extends DefaultPatchReporter {

    public BasePatchReporter(Context context) {
        super(context);
    }

    /**
     * Tinker 包校验错误码 -> 上报码的个位数 (合成时 150+, 加载时 350+), 未知错误码为 -1000
     */
    static int packageCheckKey(int errorCode) {
        switch (errorCode) {
            case ShareConstants.ERROR_PACKAGE_CHECK_SIGNATURE_FAIL: return 0;
            case ShareConstants.ERROR_PACKAGE_CHECK_DEX_META_CORRUPTED: return 1;
            case ShareConstants.ERROR_PACKAGE_CHECK_LIB_META_CORRUPTED: return 2;
            case ShareConstants.ERROR_PACKAGE_CHECK_APK_TINKER_ID_NOT_FOUND: return 3;
            case ShareConstants.ERROR_PACKAGE_CHECK_PATCH_TINKER_ID_NOT_FOUND: return 4;
            case ShareConstants.ERROR_PACKAGE_CHECK_PACKAGE_META_NOT_FOUND: return 5;
            case ShareConstants.ERROR_PACKAGE_CHECK_TINKER_ID_NOT_EQUAL: return 6;
            case ShareConstants.ERROR_PACKAGE_CHECK_RESOURCE_META_CORRUPTED: return 7;
            case ShareConstants.ERROR_PACKAGE_CHECK_TINKERFLAG_NOT_SUPPORT: return 8;
            default: return -1000;
        }
    }

    @Override
    public void onPatchPackageCheckFail(File patchFile, int errorCode) {
        super.onPatchPackageCheckFail(patchFile, errorCode);
        HotFixReportDelegate.getInstance().onErrorReport(150 + packageCheckKey(errorCode));
    }

    @Override
    public void onPatchException(File patchFile, Throwable e) {
        super.onPatchException(patchFile, e);
        HotFixReportDelegate.getInstance().onErrorReport(120, e.getMessage());
    }

    @Override
    public void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable t) {
        super.onPatchDexOptFail(patchFile, dexFiles, t);
        HotFixReportDelegate.getInstance().onErrorReport(121, t.getMessage());
    }
}
