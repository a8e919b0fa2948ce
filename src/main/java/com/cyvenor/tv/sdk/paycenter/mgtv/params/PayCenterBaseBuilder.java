/*
 * Defines the parameter key names and fixed values that the pay-center builders share, and owns
 * the map that those builders fill. Each subclass Builder passes an optional seed map to this
 * constructor and adds entries through its setters. Its build() then hands mRequestParams itself,
 * not a copy, to a PayCenterBaseParams subclass.
 */
package com.cyvenor.tv.sdk.paycenter.mgtv.params;

import java.util.HashMap;
import java.util.Map;

public class PayCenterBaseBuilder {

    public static final String KEY_OS = "os";
    public static final String KEY_MAC = "mac";
    public static final String KEY_IP = "ip";
    public static final String KEY_INVOKER = "invoker";
    public static final String KEY_T = "t";
    public static final String KEY_UUID = "uuid";
    public static final String KEY_TICKET = "ticket";

    public static final String KEY_ASSET_ID = "asset_id";
    public static final String KEY_PART_ID = "part_id";
    public static final String KEY_DEF = "def";
    public static final String KEY_SRC_PLAY_ID = "src_play_id";
    public static final String KEY_CUR_PLAY_ID = "cur_play_id";
    public static final String KEY_TV_ID = "tv_id";
    public static final String KEY_TV_SRC_ID = "tv_src_id";

    public static final String KEY_SEQ_ID = "seqid";
    /**********
     * 第三方出码 start
     */
    public static final String KEY_INTERFACE_VERSION = "interface_version";
    public static final String KEY_PRODUCT_TYPE = "product_type";
    public static final String KEY_VOD_ID = "vod_id";
    public static final String KEY_QUALITY = "quality";
    public static final String KEY_SOURCE_ID = "source_id";
    public static final String KEY_PRODUCT_ID = "product_id";
    public static final String KEY_ACTION = "action";
    public static final String KEY_PAY_PARAMS_PASSPORT_PLATFORM = "passport_platform";
    /**********
     * 第三方出码 end
     */

    public static final String VALUE_ACTION_LOGIN = "login";
    public static final String VALUE_ACTION_LOGINANDPAY = "loginAndPay";

    public static final String VALUE_ACTION_PAY = "pay";

    /**
     * Sent under the os key by PayCenterProductInfoParams.Builder, together with VALUE_OTT as
     * invoker.
     */
    public static final String VALUE_OS = "android";
    public static final String VALUE_OTT = "ott";
    public static final String VALUE_TYPE_LOGIN = "0";
    /**
     * Sent as interface_version by PayCenterThirdQrCodeParams.Builder when it is constructed.
     */
    public static final String VALUE_INTERFACE_VERSION = "5";

    /**********
     * os支付 start
     */
    public static final String KEY_OS_PAY_DATA = "pay_data";

    /**********
     * os支付 end
     */




    /**********
     * phone 扫码 start
     */
    public static final String KEY_PCODE = "pcode";
    /**********
     * phone 扫码end
     */

    /**********
     * 协议数据上报
     */
    public static final String KEY_REPORT_DATA = "report_data";
    /**
     * Same string as KEY_PCODE, so a value set through either constant lands on the one "pcode"
     * entry and replaces any earlier value.
     */
    public static final String KEY_OS_PAY_CODE = "pcode";
    /**********
     * 协议数据上报
     */

    protected Map<String, String> mRequestParams = new HashMap<>();

    /**
     * Null and empty seeds are skipped. Otherwise the entries are copied into this builder's own
     * map, so later setter calls do not write into the caller's HashMap.
     */
    public PayCenterBaseBuilder(HashMap<String, String> param) {
        if(param != null && param.size() > 0) {
            mRequestParams.putAll(param);
        }
    }
}
