/*
 * Keeps a small persisted history of launches of other apps and reports the apps launched
 * repeatedly. init works out a cache file path and loads the saved history on a background thread.
 * Until that load ends, hasInit stays false and both public methods do nothing. processClickRecord
 * pushes each accepted click onto the front of a fixed ten-slot array and saves the whole array
 * asynchronously, while getAppClickList counts entries per package. The synchronized static
 * methods share the class lock, so a pending save waits for any running click update or list
 * build.
 */
package com.cyvenor.tv.sdk.nunai.jumper.record;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tv.base.core.AppUtils;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.IOUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.ThreadUtils;
import com.cyvenor.tv.base.core.TimeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class JumpRecordUtils {

    private static final int MAX_NUM = 10;
    private static final String FILE_NAME = "click_record";
    private static String filePath;
    /**
     * Newest click is at index 0 and unused slots are null. The array holds at most MAX_NUM
     * entries, and the oldest falls off the end.
     */
    private static RecordItem[] sRecordList = new RecordItem[MAX_NUM];
    /**
     * Set true only inside readRecordFromFile, whether or not a saved file existed or parsed.
     */
    private static boolean hasInit;

    public static void init() {
        if (!hasInit) {
            Context context = ContextProvider.getApplicationContext();
            String fileDir = context.getCacheDir().toString();
            filePath = fileDir + File.separator + FILE_NAME;
            // The file is read off the calling thread, so clicks reported right after init are
            // dropped while hasInit is still false.
            ThreadUtils.startRunInThread(new Runnable() {
                @Override
                public void run() {
                    readRecordFromFile();
                }
            });
        }
    }

    public static synchronized void processClickRecord(String pkgName) {
        if (StringUtils.equalsNull(pkgName)) {
            return;
        }

        if (!hasInit) {
            return;
        }
        Context context = ContextProvider.getApplicationContext();
        if (pkgName.equals(AppUtils.getPackageName(context))) {
            return;
        }
        // A click is ignored when any stored entry for the same package is at most two minutes old
        // (needChange false), so quick repeat launches count once.
        for (int i = 0; i < sRecordList.length; i++) {
            RecordItem record = sRecordList[i];
            if (null != record && pkgName.equals(record.getPkgName())) {
                if (!record.needChange()) {
                    return;
                }
            }
        }

        // Shifts every entry one slot to the right and discards the one at index 9, freeing index
        // 0 for the new click. For example, [A,B,...,J] becomes [new,A,...,I].
        System.arraycopy(sRecordList, 0, sRecordList, 1, sRecordList.length - 1);
        sRecordList[0] = new RecordItem(pkgName, TimeUtils.getCurrentTime());

        // The write also needs the class lock, so it can only proceed once this method returns. It
        // then saves the shared array as it is at that moment, possibly including later clicks.
        ThreadUtils.startRunInThread(new Runnable() {
            @Override
            public void run() {
                writeRecordToFile(sRecordList);
            }
        });
    }

    /**
     * Builds one AppClickRecord per distinct package but returns only packages found at least
     * twice. Trace for stored [A, B, A]: A starts the list with count 1. B matches nothing, so it
     * is added after the last index is checked. The second A matches, goes into destList and
     * reaches count 2. The result is [A(2)].
     */
    public static synchronized List<AppClickRecord> getAppClickList() {
        List<AppClickRecord> list = new ArrayList<>();
        List<AppClickRecord> destList = new ArrayList<>();
        if (!hasInit) {
            return list;
        }

        for (int i = 0; i < sRecordList.length; i++) {
            RecordItem item = sRecordList[i];
            AppClickRecord tmp;
            if (null != item) {
                tmp = null;
                if (list.size() == 0) {
                    tmp = createAppClickRecord(item);
                    list.add(tmp);
                } else {
                    for (int j = 0; j < list.size(); j++) {
                        AppClickRecord record = list.get(j);
                        if (record.getPkgName().equals(item.getPkgName())) {
                            // A record enters destList on its first repeat. The contains check
                            // keeps later repeats from adding it again, while its count keeps
                            // rising through the same object.
                            if (!destList.contains(record)) {
                                destList.add(record);
                            }
                            record.incrementCount();
                            if (record.getClickTime() < item.getClickTime()) {
                                record.setClickTime(item.getClickTime());
                            }
                            break;
                        } else {
                            // The item is known to be a new package only after it fails to match
                            // the last list element.
                            if (j == list.size() - 1) {
                                tmp = createAppClickRecord(item);
                                continue;
                            }
                        }
                    }

                    if (null != tmp) {
                        list.add(tmp);
                    }
                }
            }
        }
        return destList;
    }

    private static AppClickRecord createAppClickRecord(RecordItem item) {
        AppClickRecord tmp = new AppClickRecord();
        tmp.setPkgName(item.getPkgName());
        tmp.setClickTime(item.getClickTime());
        tmp.incrementCount();
        return tmp;
    }

    /**
     * Replaces the file with the JSON form of the whole array, encoded with the platform default
     * charset. Failures are only printed, which can leave the file missing after the delete.
     */
    private static synchronized void writeRecordToFile(RecordItem[] list) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
        String result = JSON.toJSONString(list);
        OutputStream out = null;
        try {
            out = IOUtils.openOutputStream(file);
            out.write(result.getBytes());
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeStream(out);
        }
    }

    private static synchronized void readRecordFromFile() {
        File file = new File(filePath);
        if (!file.exists()) {
            hasInit = true;
            return;
        }
        // The buffer is sized to the whole file and filled by a single read call.
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = null;
        try {
            in = IOUtils.openInputStream(file);
            in.read(data);

            String str = new String(data);
            if (StringUtils.equalsNull(str)) {
                // Empty content leaves the array as it was, and the finally block still marks init
                // as done.
                return;
            }
            List<RecordItem> list = JSON.parseArray(str, RecordItem.class);
            // Up to ten parsed items are copied into sRecordList, and per List.toArray the slot
            // after the last item is set to null. More than ten items go into a new array, and
            // sRecordList stays unchanged.
            list.toArray(sRecordList);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeStream(in);
            hasInit = true;
        }
    }
}
