/*
 * Builds upgrade analytics events and sends them through DataReportManager, with one method per
 * stage: request, free-space check, download, MD5 check and install. A single instance, created by
 * a holder class, shares static state across calls. That state is the application context, an
 * upgrade id reused until a failure creates a new one, and the request time used to measure
 * download duration. The MD5 and install methods also store version data through UpdateUtils, so
 * that a later upLoadInstEvent(Context) call running under a higher version code can report the
 * install once.
 */
package com.cyvenor.mgui.upgrade;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.cyvenor.mgui.upgrade.request.UpgradeModel;
import com.cyvenor.mgui.upgrade.utils.UpdateServiceLOG;
import com.cyvenor.mgui.upgrade.utils.UpdateUtils;
import com.cyvenor.mx.datareport.DataReportManager;
import com.cyvenor.mx.datareport.model.AppUpgradeEventModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.UUID;

public class UpgradeEventReporter {
    public static final String ACT_OSAPPUP = "osappup";

    public static final String UACT_TYPE_RQ = "rq";

    public static final String UACT_TYPE_DL = "dl";

    public static final String UACT_TYPE_MD5 = "md5";

    public static final String UACT_TYPE_INST = "inst";
    public static final String UACT_TYPE_CRC = "crc";
    public static final String UACT_TYPE_ISSP = "issp"; // 空间检测
    public static final String UACT_TYPE_PUP = "pup";//打点升级过程升级包替换升级

    public static final String UT_TYPE_MANUAL = "manual";  // 手动触发升级
    public static final String UT_TYPE_AUTO = "auto";  // 自动触发升级

    public static final String RES_TYPE_SUCCESS = "0";  //请求成功状态码
    public static final String RES_TYPE_FAILED = "1";  //请求失败状态码

    /**
     * upLoadMd5Event calls getPackageName on this directly, so initContext or
     * upLoadInstEvent(Context) must run first.
     */
    public static Context sContext = null;
    public static final String TAG = "UpgradeEventReporter";
    /**
     * Attached to every event. It is set in the constructor and replaced before each failed event
     * is built, so the failed event and all events after it carry the new id.
     */
    public static String mUpid = "";

    /**
     * Set to the current time in upLoadRqEvent, turned into seconds elapsed in upLoadDLEvent, and
     * saved as the upgrade time in upLoadMd5Event.
     */
    public static long mDownloadDuration = 0;//下载开始时间

    /**
     * The instance is created when this holder is first accessed, which the JVM does once, so
     * getInstance needs no locking.
     */
    public static class UpgradeEventReportHoder {
        public static UpgradeEventReporter _instance = new UpgradeEventReporter();
    }

    public static class UpgradeErrorCode {
        public static final String CODE_2010602 = "2010602";
        public static final String CODE_2010603 = "2010603";
        public static final String CODE_2010604 = "2010604";
        public static final String CODE_2010605 = "2010605";
        public static final String CODE_2010606 = "2010606";
        public static final String CODE_2010607 = "2010607";
    }

    public static UpgradeEventReporter getInstance() {
        return UpgradeEventReportHoder._instance;
    }

    public void initContext(Context context) {
        // Keeps the application context rather than the one passed in, so a short-lived context
        // such as an Activity is not retained.
        sContext = context.getApplicationContext();
    }

    private UpgradeEventReporter() {
        mUpid = UUID.randomUUID().toString();
    }

    public void upLoadRqEvent(int code, UpgradeModel upgradeBean) {

        if (null != upgradeBean) {
            String res = RES_TYPE_FAILED;  // 0 是成功 1 是失败
            String errorcode = "";
            String errmsg = "";
            // 200 and 206 count as success; any other status, e.g. 404, gives a failed event with
            // CODE_2010602.
            if (code == 200 || code == 206) {
                res = RES_TYPE_SUCCESS;
            } else {
                res = RES_TYPE_FAILED;
                errorcode = UpgradeErrorCode.CODE_2010602;
                errmsg = "请求升级地址失败";
            }
            int count = 0;

            Map<String, String> body = new HashMap<>(8);

            body.put("url", upgradeBean.getEncodeUrl());
            body.put("ctlg", upgradeBean.getSizeKb());
            body.put("isres", "0"); //是否断点续传
            body.put("hpcd", code + "");
            body.put("is_mas", "1");

            /*记录下载开始时间*/
            mDownloadDuration = System.currentTimeMillis();

            AppUpgradeEventModel eventModel = createUpgradeEventModel(res,
                    UACT_TYPE_RQ, upgradeBean.getType(), count, errorcode, errmsg, body);
            reportUpgradeEvent(eventModel);
        }
    }

    public void upLoadIsspEvent(UpgradeModel upgradeBean) {
        if (null != upgradeBean) {
            String res = RES_TYPE_SUCCESS;  // 0 是成功 1 是失败
            String errorcode = "";
            String errmsg = "";

            try {
                // Both sides are in KB, e.g. "5120" against 10,000 free succeeds and against 4,000
                // free fails with CODE_2010606. If the size string is not an integer, valueOf
                // throws, the exception is ignored and res stays success.
                if (Integer.valueOf(upgradeBean.getSizeKb()) < getLocalFreeSize()) {
                    res = RES_TYPE_SUCCESS;
                } else {
                    res = RES_TYPE_FAILED;
                }
            } catch (Exception e) {

            }

            if (RES_TYPE_SUCCESS.equals(res)) {
                res = RES_TYPE_SUCCESS;
                String body = upgradeBean.getSizeKb();
            } else {
                res = RES_TYPE_FAILED;
                errorcode = UpgradeErrorCode.CODE_2010606;
                errmsg = "空间不足";
            }
            int count = 0;

            Map<String, String> body = new HashMap<>(8);

            body.put("url", upgradeBean.getUrl());
            // Free space is measured again here, so the reported value can differ from the one
            // compared above.
            body.put("frsp", getLocalFreeSize() + ""); //KB
            body.put("ctlg", upgradeBean.getSizeKb());

            AppUpgradeEventModel eventModel = createUpgradeEventModel(res, UACT_TYPE_ISSP,
                    upgradeBean.getType(), count, errorcode, errmsg, body);
            reportUpgradeEvent(eventModel);
        }
    }

    /**
     * code is compared with RES_TYPE_SUCCESS and hpcd is the HTTP status as text. On success ps is
     * the size in KB; on failure ps stays "0" and the exception text goes into errmsg.
     */
    public void upLoadDLEvent(String code, UpgradeModel upgradeBean, String ex, String hpcd) {
        if (null != upgradeBean) {
            String res = RES_TYPE_FAILED;  // 0 是成功 1 是失败
            String errorcode = "";
            String errmsg = "";
            String body = "0";
            if (RES_TYPE_SUCCESS.equals(code)) {
                res = RES_TYPE_SUCCESS;
                body = upgradeBean.getSizeKb();
            } else {
                res = RES_TYPE_FAILED;
                errorcode = UpgradeErrorCode.CODE_2010603;
                errmsg = "下载出错:" + ex;
            }
            int count = 0;

            Map<String, String> bodys = new HashMap<>(8);

            bodys.put("frsp", getLocalFreeSize() + ""); //KB
            bodys.put("ctlg", upgradeBean.getSizeKb()); //KB
            bodys.put("bs", upgradeBean.getSizeKb()); //bs: 文件大小
            bodys.put("ps", body);
            bodys.put("hpcd", hpcd);
            // Whole seconds since the last upLoadRqEvent, e.g. 45,300 ms gives "45". If no request
            // event ran in this process, the start time is 0.
            bodys.put("dt", ((System.currentTimeMillis() - mDownloadDuration) / 1000 + ""));
            bodys.put("isres", "0");

            AppUpgradeEventModel eventModel = createUpgradeEventModel(res, UACT_TYPE_DL,
                    upgradeBean.getType(), count, errorcode, errmsg, bodys);
            reportUpgradeEvent(eventModel);
        }
    }

    public void upLoadMd5Event(String code, UpgradeModel upgradeBean, String apkmd5) {
        if (null != upgradeBean) {
            String res = RES_TYPE_FAILED;  // 0 是成功 1 是失败
            String errorcode = "";
            String errmsg = "";

            // The result comes only from comparing the two digests, ignoring case; apkmd5 is
            // dereferenced, so a null digest throws.
            res = apkmd5.equalsIgnoreCase(upgradeBean.getApkmd5()) ? RES_TYPE_SUCCESS
                    : RES_TYPE_FAILED;
            if (RES_TYPE_SUCCESS.equals(res)) {
                res = RES_TYPE_SUCCESS;
            } else {
                res = RES_TYPE_FAILED;
                errorcode = UpgradeErrorCode.CODE_2010607;
                errmsg = "MD5不匹配";
            }
            int count = 0;

            Map<String, String> body = new HashMap<>(8);

            body.put("pn", sContext.getPackageName());
            body.put("aver1", upgradeBean.getVer());
            body.put("md5_std", upgradeBean.getApkmd5());
            body.put("md5_cal", apkmd5); //计算出来的md5
            body.put("is_mas", "1");

            AppUpgradeEventModel eventModel = createUpgradeEventModel(res, UACT_TYPE_MD5,
                    upgradeBean.getType(), count, errorcode, errmsg, body);
            reportUpgradeEvent(eventModel);

            String curVersionName = UpdateUtils.getVersionName(sContext, sContext.getPackageName());
            int curVerSion = UpdateUtils.getVersionCode(sContext, sContext.getPackageName());
            String lastVerName = UpdateUtils.getLastPkgVerName(sContext);
            int lastVerCode = UpdateUtils.getLastPkgVersionCode(sContext);

            UpdateServiceLOG.d(TAG, " ------- upLoadMd5Event--------- lastVerCode = " + lastVerCode + " curVerSion = " + curVerSion + " curVersionName = " + curVersionName + " lastVerName = " + lastVerName);
            // 判断是否为上个版本该版本不是新装
            if (lastVerCode == 0 || lastVerName.equalsIgnoreCase(curVersionName)) {
                UpdateServiceLOG.d(TAG, "------- upLoadMd5Event---------");
                UpdateUtils.saveCurPkgVerName(sContext, curVersionName);
                UpdateUtils.saveVersonCode(sContext, curVerSion);
                UpdateUtils.saveUpgradeApkTime(sContext, mDownloadDuration);
                UpdateUtils.saveAver(sContext, upgradeBean.getVer());
            }
        }
    }

    /**
     * install is "1" on success and "2" on failure; a failure also reuses CODE_2010607.
     */
    public void upLoadInstEvent(String code, UpgradeModel upgradeBean) {

        if (null != upgradeBean) {
            String res = RES_TYPE_FAILED;  // 0 是成功 1 是失败
            String errorcode = "";
            String errmsg = "";
            String install = "1";

            if (RES_TYPE_SUCCESS.equals(code)) {
                res = RES_TYPE_SUCCESS;
                install = "1";
            } else {
                res = RES_TYPE_FAILED;
                errorcode = UpgradeErrorCode.CODE_2010607;
                errmsg = "Apk安装失败";
                install = "2";
            }
            int count = 0;

            Map<String, String> body = new HashMap<>(8);

            body.put("aver1", upgradeBean.getVer());
            body.put("install", install);

            AppUpgradeEventModel eventModel = createUpgradeEventModel(res, UACT_TYPE_INST,
                    upgradeBean.getType(), count, errorcode, errmsg, body);
            reportUpgradeEvent(eventModel);
        }
    }

    public void upLoadInstEvent(Context context) {
        // Sets sContext only if it is missing, then compares the record stored by upLoadMd5Event
        // with the running version. Example: saved code 10, running code 11, saved 3,600 s ago
        // sends an event with the saved target version and resets the record.
        if (sContext == null) {
            sContext = context.getApplicationContext();
        }

        UpdateServiceLOG.d(TAG, "------- upLoadInstEvent---------");

        String res = RES_TYPE_SUCCESS;
        String errorcode = "";
        String errmsg = "";
        String install = "1";
        String lastVerName = UpdateUtils.getLastPkgVerName(sContext);
        int lastVerCode = UpdateUtils.getLastPkgVersionCode(sContext);
        String curVerName = UpdateUtils.getVersionName(sContext, sContext.getPackageName());
        int curVerCode = UpdateUtils.getVersionCode(sContext, sContext.getPackageName());
        long getUpgradeTime = UpdateUtils.getUpgradeTime(sContext);
        long duration = (System.currentTimeMillis() - getUpgradeTime) / 1000;

        UpdateServiceLOG.d(TAG, " lastVerName = " + lastVerName + " lastVerCode = " + lastVerCode + " curVerName = " +
                curVerName + " curVerCode = " + curVerCode + " duration = " + duration);
        // 满足条件:1.当前升级包用户安装过（存在备份），2.当前版本>备份版本，3 相差时间小于20个小时（72000s）
        if ((lastVerCode != 0) && (curVerCode > lastVerCode) && (duration < 72000)) {

            int count = 0;

            Map<String, String> body = new HashMap<>(8);

            body.put("aver1", UpdateUtils.getAver(sContext));
            body.put("install", install);

            AppUpgradeEventModel eventModel = createUpgradeEventModel(res, UACT_TYPE_INST,
                    UT_TYPE_MANUAL, count, errorcode, errmsg, body);
            reportUpgradeEvent(eventModel);
            UpdateServiceLOG.d(TAG, "------- upLoadInstEvent start---------");
            String cur = UpdateUtils.getVersionName(sContext, sContext.getPackageName());

            // Saving code 0 makes the first condition fail on later calls, so each install is
            // reported at most once.
            UpdateUtils.saveCurPkgVerName(sContext, cur);
            UpdateUtils.saveVersonCode(sContext, 0);
            UpdateUtils.saveUpgradeApkTime(sContext, System.currentTimeMillis());
            UpdateUtils.saveAver(sContext, "");
        }
    }

    /**
     * A failed result replaces mUpid before it is set on the model. Body entries are copied one by
     * one; a null or empty map adds none.
     */
    private AppUpgradeEventModel createUpgradeEventModel(String res, String uact, String ut,
            int count, String errorcode, String errmsg, Map<String, String> body) {
        AppUpgradeEventModel eventModel = new AppUpgradeEventModel();
        if (res == RES_TYPE_FAILED) {
            mUpid = UUID.randomUUID().toString();
        }
        eventModel.setUact(uact);
        eventModel.setUpid(mUpid);
        eventModel.setRes(res);
        eventModel.setUt(ut);
        eventModel.setCount(count);
        eventModel.setErrorcode(errorcode);
        eventModel.setErrmsg(errmsg);

        if (null != body && !body.isEmpty()) {
            Set<Entry<String, String>> entrys = body.entrySet();
            Iterator<Entry<String, String>> iterator = entrys.iterator();
            Entry<String, String> entry;
            while (iterator.hasNext()) {
                entry = iterator.next();
                eventModel.addBodyItem(entry.getKey(), entry.getValue());
            }

        }
        return eventModel;
    }

    private void reportUpgradeEvent(AppUpgradeEventModel eventModel) {
        // Every event goes through DataReportManager with the shared static context.
        DataReportManager.getInstance(sContext).reportAppUpgradeEvent(eventModel);
    }

    private String eventModel2String(AppUpgradeEventModel eventModel) {
        // Formats the model's fields as one line, in the order uact, res, upid, ut, errmsg,
        // errorcode, body.
        StringBuilder builder = new StringBuilder();
        builder.append("AppUpgradeEventModel{");
        builder.append("uact='").append(eventModel.getUact()).append("', ");
        builder.append("res='").append(eventModel.getRes()).append("', ");
        builder.append("upid='").append(eventModel.getUpid()).append("', ");
        builder.append("ut='").append(eventModel.getUt()).append("', ");
        builder.append("Errmsg='").append(eventModel.getErrmsg()).append("', ");
        builder.append("Errorcode='").append(eventModel.getErrorcode()).append("', ");
        builder.append("body='").append(eventModel.getBody()).append("'}");
        return builder.toString();
    }

    /**
     * Returns free space in KB, or 0 if anything throws. The default path is external storage.
     * When that storage is removable but not mounted, the path under the data directory is used
     * instead.
     */
    public static long getLocalFreeSize() {
        long size = 0;
        try {
            String path = Environment.getExternalStorageDirectory().getAbsolutePath();
            if(Build.VERSION.SDK_INT < 9) {
                path = Environment.getExternalStorageDirectory().getAbsolutePath();
            } else if (Build.VERSION.SDK_INT >= 9) {
                if (Environment.isExternalStorageRemovable()) {
                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                        // 可移除的sdcard
                        path = Environment.getExternalStorageDirectory().getAbsolutePath();
                    } else {
                        path = Environment.getDataDirectory() + "/data/";
                    }
                }
            }
            StatFs statFs = new StatFs(path);
            long blockSizeLong = statFs.getBlockSize();   //单个数据块的大小,一个字节为单位
            long availableBlocksLong = statFs.getAvailableBlocks();   //可用数据块的数量

            // Example: 4096-byte blocks times 250,000 available blocks is 1,024,000,000 bytes,
            // which gives 1,000,000 KB.
            size = (blockSizeLong * availableBlocksLong) / 1024;  // KB为空间单位

        } catch (Exception e) {
        }
        return size;
    }
}
