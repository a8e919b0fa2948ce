/*
 * Builds Bundles that describe report requests. Each generator turns an event model into a
 * key/value map with its changeObject2Map, flattens that map into a URL-encoded query string under
 * the "c" key, and adds the target endpoint, HTTP method, delay flag, caller package name and
 * business version under single-letter keys. The fixed-endpoint generators differ only in the
 * endpoint, the get/post choice, and whether the delay flag is fixed at "0" or taken from the
 * model's isReportNow. The wrapper generator takes every field from the event instead. Nothing is
 * sent here; the Bundles are returned to the caller.
 */
package com.cyvenor.mx.datareport.util;

import android.content.Context;
import android.os.Bundle;

import com.cyvenor.mx.datareport.DataReportManager;
import com.cyvenor.mx.datareport.model.AppEventModel;
import com.cyvenor.mx.datareport.model.AppUpgradeEventModel;
import com.cyvenor.mx.datareport.model.BatchUpdateEventModel;
import com.cyvenor.mx.datareport.model.ErrorEventModel;
import com.cyvenor.mx.datareport.model.NtpEventModel;
import com.cyvenor.mx.datareport.model.OSAPPModel;
import com.cyvenor.mx.datareport.model.OTAModel;
import com.cyvenor.mx.datareport.model.PVModel;
import com.cyvenor.mx.datareport.model.SysEventModel;
import com.cyvenor.mx.datareport.model.WrapperReportEvent;

import java.util.Iterator;
import java.util.Map;

public class ReportUtils {

    //请求携带的参数常量  u（代表URL）,a(get/post),d(是否延时),p(包名),v(版本),c(上报正文)
    private static final String URL = "u";
    /**
     * Public, unlike the other keys, so code outside this class can read or replace the encoded
     * body by the same key.
     */
    public static final String CONTENT = "c";
    private static final String ACTION = "a";
    private static final String DELAY = "d";
    private static final String PACKAGE = "p";
    private static final String VERSION = "v";

    /**
     * 装载PV上报所需要的参数，其中不包括上报的字段，将上报字段写在Bundle中的C里面，功能：获得可以直接使用的Bundle
     *
     * @param context      传入进来的上下文
     * @param pvEventModel 上报事件的实体
     * @return 装载完毕的Bundle
     */
    public static Bundle generatePVBundle(Context context, PVModel pvEventModel) {
        // The model builds its field map with the context; the map's iteration order fixes the
        // order of the pairs in the "c" string.
        Map<String, String> contentMap = pvEventModel.changeObject2Map(context);
        Bundle bundle = new Bundle();
        bundle.putString(URL, "http://stats-a.example/pv.php");
        bundle.putString(ACTION, "get");
        // PV, OTA, batch-update and OS-app reports always carry delay "0"; these models are not
        // asked for a per-event choice.
        bundle.putString(DELAY, "0");
        bundle.putString(PACKAGE, context.getPackageName());
        bundle.putString(VERSION, DataReportManager.getAppBusinessVersion());
        // Values are URL-encoded into one query string; a null map from the model becomes "".
        bundle.putString(CONTENT, mapToString(contentMap));

        return bundle;
    }

    /**
     * OTA reports go by GET to their own endpoint, with the same fixed delay and version fields as
     * PV.
     */
    public static Bundle generateOTABundle(Context context, OTAModel otaModel) {
        Map<String, String> contentMap = otaModel.changeObject2Map(context);
        Bundle bundle = new Bundle();
        bundle.putString(URL, "http://stats-a.example/update.php");
        bundle.putString(ACTION, "get");
        bundle.putString(DELAY, "0");
        bundle.putString(PACKAGE, context.getPackageName());
        bundle.putString(VERSION, DataReportManager.getAppBusinessVersion());
        bundle.putString(CONTENT, mapToString(contentMap));

        return bundle;
    }

    /**
     * Batch-update events are sent by POST rather than GET, to the same collector endpoint that
     * app-upgrade events use.
     */
    public static Bundle generateBatchUpdateBundle(Context context, BatchUpdateEventModel batchUpdateEventModel) {
        Map<String, String> contentMap = batchUpdateEventModel.changeObject2Map(context);
        Bundle bundle = new Bundle();
        bundle.putString(URL, "http://collector-b.example/dispatcher.do");
        bundle.putString(ACTION, "post");
        bundle.putString(DELAY, "0");
        bundle.putString(PACKAGE, context.getPackageName());
        bundle.putString(VERSION, DataReportManager.getAppBusinessVersion());
        bundle.putString(CONTENT, mapToString(contentMap));

        return bundle;
    }


    /**
     * OS-app reports share the GET endpoint of generateAppEventBundle; the two differ only in the
     * model used and in how the delay flag is set.
     */
    public static Bundle generateOSAPPBundle(Context context, OSAPPModel osappModel) {
        Map<String, String> contentMap = osappModel.changeObject2Map(context);
        Bundle bundle = new Bundle();
        bundle.putString(URL, "http://stats-a.example/apk.php");
        bundle.putString(ACTION, "get");
        bundle.putString(DELAY, "0");
        bundle.putString(PACKAGE, context.getPackageName());
        bundle.putString(VERSION, DataReportManager.getAppBusinessVersion());
        bundle.putString(CONTENT, mapToString(contentMap));

        return bundle;
    }

    public static Bundle generateErrorEventBundle(Context context, ErrorEventModel errorEventModel) {
        Map<String, String> contentMap = errorEventModel.changeObject2Map(context);
        Bundle bundle = new Bundle();
        bundle.putString(URL, "http://faults-c.example/dispatcher.do");
        bundle.putString(ACTION, "post");
        // The delay flag is "0" when the model asks to report now and "1" otherwise; the app, NTP,
        // system and upgrade generators below use the same rule.
        bundle.putString(DELAY, errorEventModel.isReportNow() ? "0" : "1");
        bundle.putString(PACKAGE, context.getPackageName());
        bundle.putString(VERSION, DataReportManager.getAppBusinessVersion());
        bundle.putString(CONTENT, mapToString(contentMap));

        return bundle;
    }


    /**
     * App events go by GET, with the delay taken from isReportNow.
     */
    public static Bundle generateAppEventBundle(Context context, AppEventModel appEventModel) {
        Map<String, String> contentMap = appEventModel.changeObject2Map(context);
        Bundle bundle = new Bundle();
        bundle.putString(URL, "http://stats-a.example/apk.php");
        bundle.putString(ACTION, "get");
        bundle.putString(DELAY, appEventModel.isReportNow() ? "0" : "1");
        bundle.putString(PACKAGE, context.getPackageName());
        bundle.putString(VERSION, DataReportManager.getAppBusinessVersion());
        bundle.putString(CONTENT, mapToString(contentMap));

        return bundle;
    }

    /**
     * NTP events go by GET to their own endpoint, with the delay taken from isReportNow.
     */
    public static Bundle generateNtpEventBundle(Context context, NtpEventModel ntpEventModel) {
        Map<String, String> contentMap = ntpEventModel.changeObject2Map(context);
        Bundle bundle = new Bundle();
        bundle.putString(URL, "http://stats-a.example/ntp.php");
        bundle.putString(ACTION, "get");
        bundle.putString(DELAY, ntpEventModel.isReportNow() ? "0" : "1");
        bundle.putString(PACKAGE, context.getPackageName());
        bundle.putString(VERSION, DataReportManager.getAppBusinessVersion());
        bundle.putString(CONTENT, mapToString(contentMap));

        return bundle;
    }

    /**
     * System events go by GET to their own endpoint, with the delay taken from isReportNow.
     */
    public static Bundle generateSysEventBundle(Context context, SysEventModel sysEventModel) {
        Map<String, String> contentMap = sysEventModel.changeObject2Map(context);
        Bundle bundle = new Bundle();
        bundle.putString(URL, "http://stats-a.example/sys.php");
        bundle.putString(ACTION, "get");
        bundle.putString(DELAY, sysEventModel.isReportNow() ? "0" : "1");
        bundle.putString(PACKAGE, context.getPackageName());
        bundle.putString(VERSION, DataReportManager.getAppBusinessVersion());
        bundle.putString(CONTENT, mapToString(contentMap));

        return bundle;
    }

    /**
     * App-upgrade events are sent by POST, with the delay taken from isReportNow.
     */
    public static Bundle generateAppUpgradeEventBundle(Context context, AppUpgradeEventModel appUpgradeEventModel) {
        Map<String, String> contentMap = appUpgradeEventModel.changeObject2Map(context);
        Bundle bundle = new Bundle();
        bundle.putString(URL, "http://collector-b.example/dispatcher.do");
        bundle.putString(ACTION, "post");
        bundle.putString(DELAY, appUpgradeEventModel.isReportNow() ? "0" : "1");
        bundle.putString(PACKAGE, context.getPackageName());
        bundle.putString(VERSION, DataReportManager.getAppBusinessVersion());
        bundle.putString(CONTENT, mapToString(contentMap));

        return bundle;
    }

    /**
     * Copies every field from the event as it is, so a null URL, action or delay from the event is
     * stored as null. No Context is needed because the package name and version also come from the
     * event.
     */
    public static Bundle generateWrapperReportEventBundle(WrapperReportEvent wrapperReportEvent) {

        Bundle bundle = new Bundle();
        bundle.putString(URL, wrapperReportEvent.getUrl());
        bundle.putString(ACTION, wrapperReportEvent.getAction());
        bundle.putString(DELAY, wrapperReportEvent.getDelay());
        bundle.putString(PACKAGE, wrapperReportEvent.getPackagename());
        bundle.putString(VERSION, wrapperReportEvent.getVersion());
        bundle.putString(CONTENT, mapToString(wrapperReportEvent.getContent()));

        return bundle;
    }

    /**
     * Flattens a map into key=value pairs joined by "&"; for example {a="x y", b=null}, iterated
     * in that order, becomes a=x+y&b=. Returns "" for a null map and for an empty one.
     */
    private static String mapToString(Map<String, String> map) {
        if (map == null)
            return "";

        StringBuilder stringBuilder = new StringBuilder();

        Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            Object key = entry.getKey();
            Object val = entry.getValue();

            // A null value becomes an empty string, so the pair is still written with nothing
            // after "=".
            if (val == null)
                val = "";

            // Keys are appended through toString without encoding; only values pass through
            // SmartUtils.convertVaule.
            stringBuilder.append(key.toString());
            stringBuilder.append("=");
            if (val != null)
                stringBuilder.append(SmartUtils.convertVaule(val));

            // The separator goes only between pairs, so the string never ends with "&".
            if (iterator.hasNext())
                stringBuilder.append("&");
        }

        return stringBuilder.toString();
    }
}
