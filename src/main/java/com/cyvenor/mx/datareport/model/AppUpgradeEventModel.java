/*
 * Describes one app-upgrade step, such as a download, check, checksum, signature, push or install
 * named by UACT, and turns it into the report map. Callers fill the fields and append entries
 * through addBodyItem. changeObject2Map then drops the page keys, tags the event with act osappup
 * and bid 3.1.31, and serialises body to a JSON array string. count is copied as given and is not
 * derived from body, so callers set it to match.
 */
package com.cyvenor.mx.datareport.model;

import android.content.Context;
import android.util.Log;

import com.cyvenor.mx.datareport.constant.MuiTrackConstants;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: APP 更新相关事件
 */

public class AppUpgradeEventModel extends ReportBaseModel {
    private String uact;//行为 dl(下载)/rq(升级检查)
    private String ut;//事件发生时间戳
    private String upid;//设备id
    private String res;
    private int count;//与 body 的子元素数目匹配
    private String errorcode;//错误码（成功时为 0）
    private String errmsg;//错误信息
    /**
     * Starts as an empty array, so addBodyItem and changeObject2Map work without setBody. After
     * setBody(null), addBodyItem does nothing, and body must be non-null again before
     * changeObject2Map, which calls body.toString().
     */
    private JSONArray body = new JSONArray();//内容不定

    /**
     * Lists the allowed values for uact; setUact accepts any string, so these values are not
     * enforced.
     */
    public static class UACT {
        /**
         * dl(下载)
         */
        public static final String DL = "dl";
        /**
         * rq(升级检查)
         */
        public static final String RQ = "rq";
        /**
         * md5(下载完成文件MD5校验)
         */
        public static final String MD5 = "md5";
        /**
         * crc(下载完成CRC32校验)
         */
        public static final String CRC = "crc";
        /**
         * issp(签名校验)
         */
        public static final String ISSP = "issp";
        /**
         * pup(推送)
         */
        public static final String PUP = "pup";
        /**
         * inst(安装)
         */
        public static final String INST = "inst";
    }

    public AppUpgradeEventModel() {

    }

    public String getUact() {
        return uact;
    }

    public void setUact(String uact) {
        this.uact = uact;
    }

    public String getUt() {
        return ut;
    }

    public void setUt(String ut) {
        this.ut = ut;
    }

    public String getUpid() {
        return upid;
    }

    public void setUpid(String upid) {
        this.upid = upid;
    }

    public String getRes() {
        return res;
    }

    public void setRes(String res) {
        this.res = res;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public JSONArray getBody() {
        return body;
    }

    public void setBody(JSONArray body) {
        this.body = body;
    }

    /**
     * 向 body数组中添加数据
     *
     * @param key   标识符
     */
    public void addBodyItem(String key, String value) {
        // Each call appends one single-key object, so addBodyItem("k", "v") called twice
        // serialises as [{"k":"v"},{"k":"v"}], and duplicate keys stay as separate items. A
        // JSONException is logged and only that item is dropped; earlier items are unaffected.
        if (body != null) {
            try {
                JSONObject item = new JSONObject();
                item.put(key, value);
                body.put(item);
            } catch (JSONException e) {
                Log.e("AppUpgradeEventModel", "JSONException:" + e.toString());
            }
        }
    }

    @Override
    public Map<String, String> changeObject2Map(Context context) {
        // raw map: "count" is stored as a String
        Map map = super.changeObject2Map(context);
        map.remove(MuiTrackConstants.SubmitDataSeg.FPN);
        map.remove(MuiTrackConstants.SubmitDataSeg.FPID);
        map.remove(MuiTrackConstants.SubmitDataSeg.CPN);
        map.remove(MuiTrackConstants.SubmitDataSeg.CPID);
        map.put(MuiTrackConstants.SubmitDataSeg.ACT, "osappup");
        // Fixed bid for this event type; the base map does not set bid, so nothing is overwritten.
        map.put(MuiTrackConstants.SubmitDataSeg.BID, "3.1.31");
        map.put("res", res);
        map.put("uact", uact);
        map.put("ut", ut);
        map.put("upid", upid);
        // Stored as a String, like the other values in this map.
        map.put("count", String.valueOf(count));
        map.put("errorcode", errorcode);
        map.put("errmsg", errmsg);
        map.put("body", body.toString());
        return map;
    }
}
