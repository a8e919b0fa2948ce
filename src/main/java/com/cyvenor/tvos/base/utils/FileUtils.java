/*
 * File helpers for an Android TV. The first pair finds a named file on mounted removable volumes
 * by parsing the output of the mount command; the others cover recursive deletion,
 * copy-then-delete moves, overwriting a file with a string and running chmod on a directory.
 * getAllExterSdcardPath supplies the candidate directories that checkLocalUpdateFile probes; the
 * other methods stand alone. Exceptions from I/O and process calls are caught and logged or
 * printed, not rethrown.
 */
package com.cyvenor.tvos.base.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Locale;

public class FileUtils {
    private final static String TAG = FileUtils.class.getSimpleName();

    /**
     * 检测U盘里是否有指定文件
     *
     * @param fileName 升级包
     * @return 存在结果
     */
    private static ArrayList<String> checkLocalUpdateFile(String fileName) {
        // Null is returned only for an empty fileName. Otherwise the list holds the full path of
        // every existing match and may be empty.
        ArrayList<String> filepath = null;
        if (TextUtils.isEmpty(fileName)) {
            return filepath;
        }
        filepath = new ArrayList<String>();
        ArrayList<String> exterpath = getAllExterSdcardPath();

        // getAllExterSdcardPath always appends /cache, so this list is never empty and /cache is
        // always probed.
        if (!exterpath.isEmpty()) {
            for (String path : exterpath) {
                if(path != null){
                    File file = new File(path + File.separator + fileName);
                    if (file.exists()) {
                        filepath.add(path + File.separator + fileName);
                    }
                }
            }
        }

        return filepath;
    }

    /**
     * 获取所有挂载设备，支持扩展支持多个外置存储器
     *
     * @return mounts 已挂载的存储器列表
     */
    private static ArrayList<String> getAllExterSdcardPath() {
        ArrayList<String> SdList = new ArrayList<String>();

        try {
            Runtime runtime = Runtime.getRuntime();
            // Runs mount without a shell and reads each mount-table line from its stdout.
            Process proc = runtime.exec("mount");
            InputStream is = proc.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String line;

            while ((line = br.readLine()) != null) {

                // Every filter below is a plain substring test on the whole line. A word such as
                // sys or data anywhere in the device, path or options therefore excludes that
                // mount.
                if (line.contains("proc") || line.contains("tmpfs"))
                    continue;
                if (line.contains("media"))
                    continue;
                if (line.contains("asec"))
                    continue;
                if (line.contains("secure"))
                    continue;
                if (line.contains("system") || line.contains("cache")
                        || line.contains("sys") || line.contains("data")
                        || line.contains("shell") || line.contains("root")
                        || line.contains("acct") || line.contains("misc")
                        || line.contains("obb")) {
                    continue;
                }

                if (line.contains("sdcard")) {
                    continue;
                }

                // Only lines mentioning fat, fuse or ntfs survive; that is how removable volumes
                // are recognised here.
                if (!(line.contains("fat") || line.contains("fuse") || line.contains("ntfs"))) {
                    continue;
                }

                // The second space-separated field is taken as the mount point, e.g.
                // "/dev/block/vold/8:1 /mnt/usb/sda1 vfat rw 0 0" gives /mnt/usb/sda1.
                String[] items = line.split(" ");
                if ((items != null) && (items.length > 1)) {
                    String path = items[1].toLowerCase(Locale.getDefault());
                    // add external sd card
                    if (path != null && !SdList.contains(path)) {
                        SdList.add(items[1]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Also search the cache partition
        SdList.add("/cache");
        // The cache partition has been appended after the scan, even when the mount command
        // failed.
        return SdList;
    }

    /**
     * 删除指定文件夹所有文件
     *
     * @param f 被检查的文件夹或文件
     */
    public static void deleteAllFilesOfDir(File f) {
        // A non-existent path is a no-op, and a null argument throws.
        if (!f.exists()) {
            return;
        }

        if (f.isFile()) {
            f.delete();
            return;
        }
        // Children are deleted first, because File.delete removes a directory only once it is
        // empty. listFiles returns null on an I/O error, in which case only the final delete is
        // attempted.
        File[] temp = f.listFiles();
        if (temp != null) {
            for (int i = 0; i < temp.length; i++) {
                deleteAllFilesOfDir(temp[i]);
            }
        }
        f.delete();
    }

    /**
     * 文件转移
     *
     * @param from_path 源文件
     * @param to_path   目标文件
     * @return true 成功;false 失败
     */
    public static boolean moveFileDelete(String from_path, String to_path) {
        // Copies in 1 KB chunks, then deletes the source. Returns false when either path can't be
        // opened or a read or write fails. Once the copy completes it returns true, whatever the
        // source delete reports.
        try {
            InputStream from_ips = new FileInputStream(from_path);
            OutputStream to_ips = new FileOutputStream(to_path);
            byte bt[] = new byte[1024];
            int c;

            try {
                while ((c = from_ips.read(bt)) != -1) {
                    to_ips.write(bt, 0, c);
                }
                from_ips.close();
                to_ips.flush();
                to_ips.close();
                new File(from_path).delete();

                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (FileNotFoundException ex) {
            LogEx.e(TAG, ex.getMessage());
        }
        return false;
    }

    /**
     * 写文件
     *
     * @param fileName   待写文件路径名
     * @param writestring 待写文件内容
     */
    public static void writeFile(String fileName, String writestring) {

        try {
            File file = new File(fileName);
            // Read and write permission are set only on a newly created file; an existing file
            // keeps its permissions.
            if (!file.exists()) {
                Log.e(TAG, "createFile");
                file.createNewFile();
                file.setWritable(true);
                file.setReadable(true);
            }
            // Opening without append mode truncates, so the file ends up holding exactly
            // writestring, encoded with the platform default charset.
            FileOutputStream fout = new FileOutputStream(new File(fileName));
            byte[] bytes = writestring.getBytes();
            fout.write(bytes);
            fout.close();
            LogEx.i(TAG,"success");
        } catch (Exception e) {
            LogEx.e(TAG,"Exception:"+e);
        }
    }

    /**
     * The array form of exec passes directory as one argument without a shell, so paths with
     * spaces need no quoting. waitFor blocks until chmod exits, and its status is only logged.
     */
    public static void chmodForDir(String directory) {
        try {
            LogEx.i(TAG, "start to exec chmod." + directory);
            // chmod 755 applies only to the directory itself, not recursively.
            Process p = Runtime.getRuntime().exec(new String[]{"chmod", "755", directory});
            /**
             * 结果       含义
            0      成功
            其他   失败
             */
            int status = p.waitFor();
            if (status == 0) {
                LogEx.i(TAG, "chmod complete." + status);
            } else {
                LogEx.i(TAG, "chmod failed." + status);
            }
        } catch (IOException ex) {
            LogEx.e(TAG, "chmod IOException :" + ex.toString());
        } catch (InterruptedException e) {
            LogEx.e(TAG, "chmod InterruptedException :" + e.toString());
        }
    }
}
