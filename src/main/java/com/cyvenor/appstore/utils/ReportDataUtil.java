/*
 * Turns an app's upgrade or listing record into a DownloadRequest and hands it, with a state
 * string, to the AppStatisEvent singleton as a download statistics event. Each of the eight static
 * methods copies the same fields from either an AppUpgradeInfo or a Data object, marks the request
 * as manual, derives a type tag from getDownType, and makes one reportAppDownLoadEvent call. The
 * variants differ only in the source type and in whether the first reporter argument is a
 * caller-supplied code or the fixed "0". Nothing is kept between calls, so they can be made in any
 * order.
 */
package com.cyvenor.appstore.utils;

import com.cyvenor.apkmanager.appupgrade.AppUpgradeInfo;
import com.cyvenor.apkmanager.download.DownloadRequest;
import com.cyvenor.apkmanager.statistics.AppStatisEvent;
import com.cyvenor.appstore.data.Data;

public class ReportDataUtil {
    /**
     * 下载行为上报
     *
     * @param update
     * @param state
     */
    public static void reportDownloadEvent(AppUpgradeInfo update, String state) {
        // A null record reports nothing and returns silently, with no log and no exception.
        if (update != null) {
            DownloadRequest downloadRequest = new DownloadRequest();
            downloadRequest.appName = update.getAppTitle();
            downloadRequest.appVerCode = update.getNewAppCode();
            downloadRequest.downBackUrl = update.getDownBackUrl();
            // getDownType must be a decimal integer string: null, blank or text such as "a" makes
            // Integer.parseInt throw NumberFormatException, which escapes this method before
            // anything is reported. A leading zero or sign is accepted, so "02" parses to 2.
            downloadRequest.downloadType = Integer.parseInt(update.getDownType());
            downloadRequest.downloadUrl = update.getNewDownUrl();
            // Every request built here is marked manual, whatever started the download.
            downloadRequest.isManual = true;
            downloadRequest.md5 = update.getNewAppMd5();
            downloadRequest.packageName = update.getPackName();

            // dataIf repeats the down type only for exactly "1", "2" or "3". Any other value that
            // still parsed, such as "4" or "02", leaves it empty while downloadType holds 4 or 2.
            // The case-insensitive compare makes no difference for digit strings.
            String dataIf = "";
            if ("1".equalsIgnoreCase(update.getDownType()))
                dataIf = "1";
            else if ("2".equalsIgnoreCase(update.getDownType()))
                dataIf = "2";
            else if ("3".equalsIgnoreCase(update.getDownType()))
                dataIf = "3";
            // The first argument is fixed at "0" here. The overloads that take code pass it in
            // that slot instead, and the second argument is "0" in every variant.
            AppStatisEvent.getInstance().reportAppDownLoadEvent("0", "0", state, dataIf, downloadRequest);
        }
    }


    /**
     * 下载行为上报
     *
     * @param update
     * @param state
     * @param code   错误编码
     */
    public static void reportDownloadEvent(AppUpgradeInfo update, String state, String code) {
        // Same as the two-argument version, except that code reaches the reporter as the first
        // argument unchanged, null included.
        if (update != null) {
            DownloadRequest downloadRequest = new DownloadRequest();
            downloadRequest.appName = update.getAppTitle();
            downloadRequest.appVerCode = update.getNewAppCode();
            downloadRequest.downBackUrl = update.getDownBackUrl();
            downloadRequest.downloadType = Integer.parseInt(update.getDownType());
            downloadRequest.downloadUrl = update.getNewDownUrl();
            downloadRequest.isManual = true;
            downloadRequest.md5 = update.getNewAppMd5();
            downloadRequest.packageName = update.getPackName();

            String dataIf = "";
            if ("1".equalsIgnoreCase(update.getDownType()))
                dataIf = "1";
            else if ("2".equalsIgnoreCase(update.getDownType()))
                dataIf = "2";
            else if ("3".equalsIgnoreCase(update.getDownType()))
                dataIf = "3";
            AppStatisEvent.getInstance().reportAppDownLoadEvent(code, "0", state, dataIf, downloadRequest);
        }
    }


    /**
     * Data counterpart of reportDownloadEvent(AppUpgradeInfo, String). It reads the same getters
     * from a Data object and reports with "0" as the first argument.
     */
    public static void reportDownloadEvent(Data update, String state) {
        if (update != null) {
            DownloadRequest downloadRequest = new DownloadRequest();
            downloadRequest.appName = update.getAppTitle();
            downloadRequest.appVerCode = update.getNewAppCode();
            downloadRequest.downBackUrl = update.getDownBackUrl();
            downloadRequest.downloadType = Integer.parseInt(update.getDownType());
            downloadRequest.downloadUrl = update.getNewDownUrl();
            downloadRequest.isManual = true;
            downloadRequest.md5 = update.getNewAppMd5();
            downloadRequest.packageName = update.getPackName();

            String dataIf = "";
            if ("1".equalsIgnoreCase(update.getDownType()))
                dataIf = "1";
            else if ("2".equalsIgnoreCase(update.getDownType()))
                dataIf = "2";
            else if ("3".equalsIgnoreCase(update.getDownType()))
                dataIf = "3";
            AppStatisEvent.getInstance().reportAppDownLoadEvent("0", "0", state, dataIf, downloadRequest);
        }
    }


    /**
     * 下载行为上报
     *
     * @param update
     * @param state
     * @param code   错误编码
     */
    public static void reportDownloadEvent(Data update, String state, String code) {
        // Data counterpart of the code-carrying AppUpgradeInfo variant. The same parseInt
        // precondition on getDownType applies.
        if (update != null) {
            DownloadRequest downloadRequest = new DownloadRequest();
            downloadRequest.appName = update.getAppTitle();
            downloadRequest.appVerCode = update.getNewAppCode();
            downloadRequest.downBackUrl = update.getDownBackUrl();
            downloadRequest.downloadType = Integer.parseInt(update.getDownType());
            downloadRequest.downloadUrl = update.getNewDownUrl();
            downloadRequest.isManual = true;
            downloadRequest.md5 = update.getNewAppMd5();
            downloadRequest.packageName = update.getPackName();

            String dataIf = "";
            if ("1".equalsIgnoreCase(update.getDownType()))
                dataIf = "1";
            else if ("2".equalsIgnoreCase(update.getDownType()))
                dataIf = "2";
            else if ("3".equalsIgnoreCase(update.getDownType()))
                dataIf = "3";
            AppStatisEvent.getInstance().reportAppDownLoadEvent(code, "0", state, dataIf, downloadRequest);
        }
    }

    /**
     * 更新行为上报
     *
     * @param update
     * @param state
     */
    public static void reportAppVerifyEvent(AppUpgradeInfo update, String state) {
        // Builds and sends the same request, with the same arguments, as
        // reportDownloadEvent(AppUpgradeInfo, String). Any difference between a download and an
        // update event must come from the state value the caller passes.
        if (update != null) {
            DownloadRequest downloadRequest = new DownloadRequest();
            downloadRequest.appName = update.getAppTitle();
            downloadRequest.appVerCode = update.getNewAppCode();
            downloadRequest.downBackUrl = update.getDownBackUrl();
            downloadRequest.downloadType = Integer.parseInt(update.getDownType());
            downloadRequest.downloadUrl = update.getNewDownUrl();
            downloadRequest.isManual = true;
            downloadRequest.md5 = update.getNewAppMd5();
            downloadRequest.packageName = update.getPackName();

            String dataIf = "";
            if ("1".equalsIgnoreCase(update.getDownType()))
                dataIf = "1";
            else if ("2".equalsIgnoreCase(update.getDownType()))
                dataIf = "2";
            else if ("3".equalsIgnoreCase(update.getDownType()))
                dataIf = "3";
            AppStatisEvent.getInstance().reportAppDownLoadEvent("0", "0", state, dataIf, downloadRequest);
        }
    }

    /**
     * 更新行为上报
     *
     * @param update
     * @param state
     */
    public static void reportAppVerifyEvent(AppUpgradeInfo update, String state, String code) {
        // Mirrors reportDownloadEvent(AppUpgradeInfo, String, String): code becomes the first
        // reporter argument.
        if (update != null) {
            DownloadRequest downloadRequest = new DownloadRequest();
            downloadRequest.appName = update.getAppTitle();
            downloadRequest.appVerCode = update.getNewAppCode();
            downloadRequest.downBackUrl = update.getDownBackUrl();
            downloadRequest.downloadType = Integer.parseInt(update.getDownType());
            downloadRequest.downloadUrl = update.getNewDownUrl();
            downloadRequest.isManual = true;
            downloadRequest.md5 = update.getNewAppMd5();
            downloadRequest.packageName = update.getPackName();

            String dataIf = "";
            if ("1".equalsIgnoreCase(update.getDownType()))
                dataIf = "1";
            else if ("2".equalsIgnoreCase(update.getDownType()))
                dataIf = "2";
            else if ("3".equalsIgnoreCase(update.getDownType()))
                dataIf = "3";
            AppStatisEvent.getInstance().reportAppDownLoadEvent(code, "0", state, dataIf, downloadRequest);
        }
    }


    /**
     * Same request and call as reportDownloadEvent(Data, String).
     */
    public static void reportAppVerifyEvent(Data update, String state) {
        if (update != null) {
            DownloadRequest downloadRequest = new DownloadRequest();
            downloadRequest.appName = update.getAppTitle();
            downloadRequest.appVerCode = update.getNewAppCode();
            downloadRequest.downBackUrl = update.getDownBackUrl();
            downloadRequest.downloadType = Integer.parseInt(update.getDownType());
            downloadRequest.downloadUrl = update.getNewDownUrl();
            downloadRequest.isManual = true;
            downloadRequest.md5 = update.getNewAppMd5();
            downloadRequest.packageName = update.getPackName();

            String dataIf = "";
            if ("1".equalsIgnoreCase(update.getDownType()))
                dataIf = "1";
            else if ("2".equalsIgnoreCase(update.getDownType()))
                dataIf = "2";
            else if ("3".equalsIgnoreCase(update.getDownType()))
                dataIf = "3";
            AppStatisEvent.getInstance().reportAppDownLoadEvent("0", "0", state, dataIf, downloadRequest);
        }
    }

    /**
     * 更新行为上报
     *
     * @param update
     * @param state
     */
    public static void reportAppVerifyEvent(Data update, String state, String code) {
        // Same request and call as reportDownloadEvent(Data, String, String), with code passed
        // through as the first argument.
        if (update != null) {
            DownloadRequest downloadRequest = new DownloadRequest();
            downloadRequest.appName = update.getAppTitle();
            downloadRequest.appVerCode = update.getNewAppCode();
            downloadRequest.downBackUrl = update.getDownBackUrl();
            downloadRequest.downloadType = Integer.parseInt(update.getDownType());
            downloadRequest.downloadUrl = update.getNewDownUrl();
            downloadRequest.isManual = true;
            downloadRequest.md5 = update.getNewAppMd5();
            downloadRequest.packageName = update.getPackName();

            String dataIf = "";
            if ("1".equalsIgnoreCase(update.getDownType()))
                dataIf = "1";
            else if ("2".equalsIgnoreCase(update.getDownType()))
                dataIf = "2";
            else if ("3".equalsIgnoreCase(update.getDownType()))
                dataIf = "3";
            AppStatisEvent.getInstance().reportAppDownLoadEvent(code, "0", state, dataIf, downloadRequest);
        }
    }
}
