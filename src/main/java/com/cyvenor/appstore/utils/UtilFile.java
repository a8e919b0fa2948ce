package com.cyvenor.appstore.utils;

import java.io.File;
import java.io.IOException;

public class UtilFile {

    /**
     * Creates the folder and an empty file in it (an existing file is kept); null on failure.
     */
    public static File createFile(String dir, String name) {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, name);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }

    public static boolean isExist(File file) {
        return file != null && file.exists();
    }
}
