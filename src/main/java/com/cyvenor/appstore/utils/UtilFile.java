package com.cyvenor.appstore.utils;

import java.io.File;

public class UtilFile {

    /**
     * Creates the folder and names the file in it; the download writes the file, so a finished
     * download whose file is gone is not taken for one whose file is there.
     */
    public static File createFile(String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, name);
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    public static boolean isExist(File file) {
        return file != null && file.exists();
    }
}
