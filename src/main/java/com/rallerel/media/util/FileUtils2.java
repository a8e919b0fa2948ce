/*
 * Null-tolerant file-system helpers for recursive deletion, directory creation and reset,
 * existence checks, and listing or counting files by name suffix. Most helpers catch exceptions,
 * print them and return false, null or 0 instead of throwing. resetDir chains deleteRecursively,
 * makeDirs and exists2 in that order.
 */
package com.rallerel.media.util;

import java.io.File;
import java.io.FilenameFilter;

public class FileUtils2 {

    public static boolean deleteRecursively(String dir) {
        boolean ret = false;
        try {
            ret = deleteRecursively(new File(dir));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static boolean deleteRecursively(File file) {
        boolean ret = false;
        if (file != null) {
            if (file.isDirectory()) {
                for (String child : file.list()) {
                    // Deletion stops at the first child that cannot be removed, returning false
                    // and leaving the remaining entries and this directory in place.
                    if (!deleteRecursively(new File(file, child))) {
                        return ret;
                    }
                }
            }
            // A directory is only removable here because the loop above has already emptied it.
            ret = file.delete();
        }
        return ret;
    }

    public static boolean makeDirs(String dir) {
        return makeDirs(new File(dir));
    }

    public static boolean resetDir(String dir) {
        // The delete result is ignored; success is judged only by whether the directory exists
        // afterwards.
        deleteRecursively(dir);
        return makeDirs(dir) && exists2(dir);
    }

    public static boolean exists2(String path) {
        boolean ret = false;
        if (path != null) {
            try {
                ret = new File(path).exists();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public static boolean makeDirs(File file) {
        // mkdirs returns false for a directory that already exists, so the isDirectory check
        // counts that as success; a path that is a regular file gives false.
        return (file != null) && (file.mkdirs() || file.isDirectory());
    }

    public static boolean deleteFile(File file) {
        return (file != null) && file.delete();
    }

    /**
     * 统计目录下文件数
     * 
     * @param dir 目录
     * @param suffix 需要统计的文件后缀 null表示全部统计
     */
    public static int countFiles(File dir, final String suffix) {
        int n = 0;
        String[] files = listFiles(dir, suffix);
        // A null listing, from a null directory or a caught exception, is counted as 0 files.
        if (files != null) {
            n = files.length;
        }
        return n;
    }

    /**
     * 获取目录下文件名
     * 
     * @param dir 目录
     * @param suffix 需要统计的文件后缀 null表示全部统计
     */
    public static String[] listFiles(File dir, final String suffix) {
        String[] files = null;
        if (dir != null) {
            try {
                if (suffix == null) {
                    files = dir.list();
                } else {
                    files = dir.list(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String filename) {
                            // The match is case-sensitive on the end of the name: suffix ".ts"
                            // accepts "a.ts" but not "a.TS".
                            return (filename != null) ? filename.endsWith(suffix) : false;
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return files;
    }

}
