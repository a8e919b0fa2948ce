/*
 * Removes files left by a previously recorded patch once Tinker has loaded a different one.
 * onExecute reads the stored "patchId&&md5" record from HotfixSharePref and compares it with the
 * current Tinker id. When they differ, it deletes matching subdirectories of Tinker's patch
 * directory, the pictures listed in that patch's update notes, and the patch's own folder under
 * FileUtil.getPatchsDir. The two private helpers split the record into its id and md5 halves. When
 * Tinker is not loaded, nothing is touched.
 */
package com.cyvenor.nunai.hotfix.task;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.nunai.hotfix.HotfixSdkManager;
import com.cyvenor.nunai.hotfix.app.HotfixSharePref;
import com.cyvenor.nunai.hotfix.model.PatchVersionUtil;
import com.cyvenor.nunai.hotfix.model.UpdateNotes;
import com.cyvenor.nunai.hotfix.util.FileUtil;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.shareutil.SharePatchFileUtil;

import java.io.File;

/**
 * 清除上一个补丁遗留的文件夹
 */
public class CleanInvalidPatchTask extends Task {

    private final String TAG = "Tinker.CleanInvalidPatch";
    private Context mContext;
    /**
     * Md5 half of the previous patch record. It stays empty unless the record names a patch other
     * than the current one, and an empty value skips every deletion below.
     */
    private String deleteDirSubStr = "";

    public CleanInvalidPatchTask(Context context) {
        mContext = context;
    }

    @Override
    protected void onExecute() throws Exception {
        if (HotfixSdkManager.isTinkerLoad()) {
            final String curTinkerId = HotfixSdkManager.getNewTinkerId();
            String preMd5Id = HotfixSharePref.getPrePatchIdAndMd5(mContext);
            // The record counts as the current patch when it merely contains the current Tinker
            // id, so "p7&&abc" with id "p7" deletes nothing.
            if (!TextUtils.isEmpty(preMd5Id) && !TextUtils.isEmpty(curTinkerId) && !preMd5Id.contains(curTinkerId)) {
                String preMd5 = getMd5formStr(preMd5Id);
                if (!TextUtils.isEmpty(preMd5)) {
                    deleteDirSubStr = preMd5;
                }
            }
            TinkerLog.d(TAG, "preMd5Id = " + preMd5Id
                            + " curTinkerId = " + curTinkerId +
                            " deleteDirSubStr = " + deleteDirSubStr
            );
            if (!TextUtils.isEmpty(deleteDirSubStr)) {
                File patchDir = SharePatchFileUtil.getPatchDirectory(mContext);
                if (patchDir != null && patchDir.isDirectory()) {
                    File[] subDirs = patchDir.listFiles();
                    // Requires more than one entry, so a patch directory holding a single entry is
                    // never cleaned here.
                    if (subDirs != null && subDirs.length > 1) {
                        for (File subDir : subDirs) {
                            // Matching is by substring of the md5: with md5 "abc123", a
                            // subdirectory named "abc1" or "abc123" is deleted.
                            if (subDir.isDirectory() && deleteDirSubStr.contains(subDir.getName())) {
                                SharePatchFileUtil.deleteDir(subDir);
                            }
                        }
                    }
                }
                // The same stored record supplies the patch id used for the update-note lookup and
                // for the folder name below.
                String clearPatchId = getPatchIdformStr(preMd5Id);
                UpdateNotes updateNote = PatchVersionUtil.getUpdateNote(mContext, clearPatchId);
                if (updateNote != null) {
                    for (String picStr : updateNote.picPaths) {
                        TinkerLog.d(TAG, "delete pic = " + picStr);
                        SharePatchFileUtil.deleteDir(picStr);
                    }
                }

                File oldPatchDir = new File(FileUtil.getPatchsDir(mContext), clearPatchId);
                if (oldPatchDir != null) {
                    TinkerLog.d(TAG, "delete oldPatchDir  = " + oldPatchDir.getAbsolutePath());
                    SharePatchFileUtil.deleteDir(oldPatchDir);
                }
            }
        } else {
            TinkerLog.d(TAG, "Tinker not Loaded  ");
        }
    }

    // preMd5Id 存储格式为 patchId&&md5
    private String getMd5formStr(String md5AndId) {
        String md5 = "";
        if (!TextUtils.isEmpty(md5AndId)) {
            // With "p7&&abc", arr is ["p7", "abc"] and the md5 is "abc". A value without "&&"
            // yields an empty string.
            String[] arr = md5AndId.split("&&");
            if (arr != null && arr.length > 1) {
                md5 = arr[1];
            }
        }
        return md5;
    }

    /**
     * Mirrors getMd5formStr but takes the part before the first "&&", so "p7&&abc" gives "p7" and
     * "p7" alone gives "".
     */
    private String getPatchIdformStr(String md5AndId) {
        String patchId = "";
        if (!TextUtils.isEmpty(md5AndId)) {
            String[] arr = md5AndId.split("&&");
            if (arr != null && arr.length > 1) {
                patchId = arr[0];
            }
        }
        return patchId;
    }
}
