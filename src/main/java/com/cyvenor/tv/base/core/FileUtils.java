package com.cyvenor.tv.base.core;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class FileUtils {

    private static final String CHARSET = "UTF-8";

    public static boolean deleteFile(String path) {
        return !StringUtils.equalsNull(path) && deleteFile(new File(path));
    }

    /**
     * Deletes a file, or a directory with all it holds.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static boolean isFileExist(String path) {
        return !StringUtils.equalsNull(path) && new File(path).exists();
    }

    public static File getInternalCacheDir(Context context) {
        return context.getCacheDir();
    }

    /**
     * Falls back to the internal cache when there is no external storage.
     */
    public static File getExternalCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    public static File getInternalCacheFile(Context context, String name) {
        return new File(getInternalCacheDir(context), name);
    }

    public static File getExternalCacheFile(Context context, String name) {
        return new File(getExternalCacheDir(context), name);
    }

    /**
     * Creates the parent directories and the empty file when missing.
     */
    public static void makeFilePath(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (!file.exists()) {
            file.createNewFile();
        }
    }

    /**
     * Replaces the file's content; false when it cannot be written.
     */
    public static boolean write(String content, String path) {
        if (content == null || StringUtils.equalsNull(path)) {
            return false;
        }
        OutputStream out = null;
        try {
            out = IOUtils.openOutputStream(new File(path));
            out.write(content.getBytes(CHARSET));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtils.closeStream(out);
        }
    }

    /**
     * The file's content, or null when it cannot be read.
     */
    public static String read(String path) {
        if (!isFileExist(path)) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString(CHARSET);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            IOUtils.closeStream(in);
        }
    }

    /**
     * Writes a Serializable under the app's files directory; path is relative to it.
     */
    public static boolean writeObject(Object object, String path) {
        ObjectOutputStream out = null;
        try {
            File file = new File(ContextProvider.getApplicationContext().getFilesDir(), path);
            out = new ObjectOutputStream(IOUtils.openOutputStream(file));
            out.writeObject(object);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtils.closeStream(out);
        }
    }

    public static Object readObjectByAbsolutePath(String path) {
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(path));
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            IOUtils.closeStream(in);
        }
    }

    /**
     * The files of a directory, oldest first; null when it is not a directory.
     */
    public static File[] orderByDate(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        if (files != null) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File f1, File f2) {
                    long diff = f1.lastModified() - f2.lastModified();
                    return diff > 0 ? 1 : diff < 0 ? -1 : 0;
                }
            });
        }
        return files;
    }

    public static byte[] zlibDecompress(byte[] data) throws DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        byte[] buffer = new byte[1024];
        try {
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, count);
            }
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }

    /**
     * Free bytes of external storage, 0 when it is not mounted.
     */
    public static long getExternalStorageSpareQuantity() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        return getSpare(Environment.getExternalStorageDirectory());
    }

    public static long getDataSpareQuantity() {
        return getSpare(Environment.getDataDirectory());
    }

    private static long getSpare(File dir) {
        try {
            StatFs stat = new StatFs(dir.getPath());
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            return 0;
        }
    }
}
