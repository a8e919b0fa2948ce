package com.cyvenor.nunai.hotfix.reporter;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.loader.shareutil.ShareConstants;

import java.io.File;

/**
 * 补丁加载过程的错误上报
 */
public class BaseLoadReporter extends DefaultLoadReporter {

    public BaseLoadReporter(Context context) {
        super(context);
    }

    @Override
    public void onLoadPatchListenerReceiveFail(File patchFile, int errorCode) {
        super.onLoadPatchListenerReceiveFail(patchFile, errorCode);
        int key;
        switch (errorCode) {
            case ShareConstants.ERROR_PATCH_DISABLE: key = 71; break;
            case ShareConstants.ERROR_PATCH_RUNNING: key = 72; break;
            case ShareConstants.ERROR_PATCH_INSERVICE: key = 73; break;
            case ShareConstants.ERROR_PATCH_NOTEXIST: key = 74; break;
            case BasePatchListener.ERROR_PATCH_ROM_SPACE: key = 76; break;
            case ShareConstants.ERROR_PATCH_ALREADY_APPLY: key = 77; break;
            case ShareConstants.ERROR_PATCH_RETRY_COUNT_LIMIT: key = 79; break;
            case ShareConstants.ERROR_PATCH_JIT: key = 81; break;
            default: return;
        }
        HotFixReportDelegate.getInstance().onErrorReport(key);
    }

    @Override
    public void onLoadException(Throwable e, int errorCode) {
        super.onLoadException(e, errorCode);
        switch (errorCode) {
            case ShareConstants.ERROR_LOAD_EXCEPTION_DEX:
                HotFixReportDelegate.getInstance().onErrorReport(252, e.getMessage());
                break;
            case ShareConstants.ERROR_LOAD_EXCEPTION_RESOURCE:
                HotFixReportDelegate.getInstance().onErrorReport(254, e.getMessage());
                break;
            case ShareConstants.ERROR_LOAD_EXCEPTION_UNCAUGHT:
                HotFixReportDelegate.getInstance().onErrorReport(251);
                break;
            default:
                HotFixReportDelegate.getInstance().onErrorReport(250, e.getMessage());
                break;
        }
    }

    @Override
    public void onLoadFileMd5Mismatch(File file, int fileType) {
        super.onLoadFileMd5Mismatch(file, fileType);
        switch (fileType) {
            case ShareConstants.TYPE_DEX: HotFixReportDelegate.getInstance().onErrorReport(300); break;
            case ShareConstants.TYPE_LIBRARY: HotFixReportDelegate.getInstance().onErrorReport(301); break;
            case ShareConstants.TYPE_RESOURCE: HotFixReportDelegate.getInstance().onErrorReport(302); break;
            default: break;
        }
    }

    @Override
    public void onLoadFileNotFound(File file, int fileType, boolean isDirectory) {
        super.onLoadFileNotFound(file, fileType, isDirectory);
        switch (fileType) {
            case ShareConstants.TYPE_DEX_OPT: HotFixReportDelegate.getInstance().onErrorReport(307); break;
            case ShareConstants.TYPE_DEX: HotFixReportDelegate.getInstance().onErrorReport(303); break;
            case ShareConstants.TYPE_LIBRARY: HotFixReportDelegate.getInstance().onErrorReport(304); break;
            case ShareConstants.TYPE_PATCH_INFO: HotFixReportDelegate.getInstance().onErrorReport(306); break;
            case ShareConstants.TYPE_RESOURCE: HotFixReportDelegate.getInstance().onErrorReport(308); break;
            default: break;
        }
    }

    @Override
    public void onLoadPatchInfoCorrupted(String oldVersion, String newVersion, File patchInfoFile) {
        super.onLoadPatchInfoCorrupted(oldVersion, newVersion, patchInfoFile);
        HotFixReportDelegate.getInstance().onErrorReport(309);
    }

    @Override
    public void onLoadPackageCheckFail(File patchFile, int errorCode) {
        super.onLoadPackageCheckFail(patchFile, errorCode);
        int key = BasePatchReporter.packageCheckKey(errorCode);
        // at load time "TINKER_ID not equal" is 355 and "package_meta not found" 356, the other way round from patch time
        if (key == 5 || key == 6) {
            key = 11 - key;
        }
        HotFixReportDelegate.getInstance().onErrorReport(350 + key);
    }

    @Override
    public void onLoadInterpret(int type, Throwable e) {
        super.onLoadInterpret(type, e);
        if (type == ShareConstants.TYPE_INTERPRET_GET_INSTRUCTION_SET_ERROR) {
            HotFixReportDelegate.getInstance().onErrorReport(450, e.getMessage());
        } else if (type == ShareConstants.TYPE_INTERPRET_COMMAND_ERROR) {
            HotFixReportDelegate.getInstance().onErrorReport(451, e.getMessage());
        }
    }
}
