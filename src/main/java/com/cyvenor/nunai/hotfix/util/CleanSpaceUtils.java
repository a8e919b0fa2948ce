/*
 * Frees storage by emptying outdated patch paths one at a time until enough space is free. Each
 * target gets a recursive delete of its contents, while the target path itself is kept. After each
 * target the free space is checked, and the loop stops as soon as it is enough.
 */
package com.cyvenor.nunai.hotfix.util;

import android.text.TextUtils;

import com.tencent.tinker.lib.util.TinkerLog;

import java.io.File;
import java.util.List;

/**
 * 清理patch 占用的空间，本地过时的补丁清理
 */

public class CleanSpaceUtils {
    public static final String TAG = "Tinker.CleanSpaceUtils";

    /**
     * 删除本地过期的patch
     */

    public static void  cleanSpecifiedStorageSpace (List<String> clearTargets) {
        try {
            // A null or empty list does nothing.
            if (clearTargets == null || clearTargets.size() == 0) {
                return;
            }

            for (String clearPatch : clearTargets) {
                File targetFile = new File(clearPatch);
                TinkerLog.d(TAG, "clean = " + targetFile.getAbsolutePath());
                if (targetFile != null && targetFile.exists()) {
                    deleteFolderFile(targetFile.getAbsolutePath() , false);
                } else {
                    // A missing target is only logged. The space check below still runs for it.
                    TinkerLog.w(TAG, "clearTargetDir ==null or not exists");
                }
                // 每次清理后检查一下空间（60MB）
                if (Utils.checkRomSpaceEnough(62914560L)) {
                    // The threshold is 62914560 bytes (60 × 1024 × 1024). Targets after the first
                    // one that satisfies the check are left untouched.
                    TinkerLog.i(TAG, "clear enough Space return ");
                    break;
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop, so the remaining targets are skipped.
            TinkerLog.w(TAG, "cleanSpecifiedStorageSpace error : " + e.getMessage());
        }
    }


    /**
     * delete file or directory,when deleteThisPath =false ,will not delete  path itself
     *
     * @param deleteThisPath
     */
    public static void deleteFolderFile(String filePath, boolean deleteThisPath) {
        // A null or empty path is ignored.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {
                    File files[] = file.listFiles();
                    if (files != null) {
                        for (int i = 0; i < files.length; i++) {
                            // Children are deleted depth-first with deleteThisPath true, so nested
                            // directories are emptied before their own removal is tried.
                            deleteFolderFile(files[i].getAbsolutePath(), true);
                        }
                    } else {
                        TinkerLog.w(TAG, "delete " + file.getAbsolutePath() + " error,listFiles ==null");
                    }
                }

                if (deleteThisPath) {
                    if (!file.isDirectory()) {//如果是文件，删除
                        TinkerLog.d(TAG, "delete " + file.getAbsolutePath());
                        file.delete();
                    } else {//目录
                        // A directory is removed only when empty, so a child that failed to delete
                        // keeps its parents in place.
                        if (file.listFiles().length == 0) {//目录下没有文件或者目录，删除
                            TinkerLog.d(TAG, "delete " + file.getAbsolutePath());
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                // Each recursive call has its own catch, so a failure on one entry does not stop
                // its siblings.
                e.printStackTrace();
            }
        }
    }
}
