/*
 * Base for the user-center parameter objects. It keeps the caller's request map by reference and
 * merges it in when combineParams runs, after subclasses have put their fixed keys through
 * setBaseParams. Builders pass their own HashMap, so builder edits made after build() still show
 * up until combineParams copies the entries. Static helpers build JSON payloads from device data
 * and sign data over a sorted key map.
 */
package com.cyvenor.tv.sdk.usercenter.system.params;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.base.core.EncryptTools;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.DataForMachineBindBean;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.MachineInfoSignBean;

import java.util.Map;
import java.util.TreeMap;

public abstract class UserCenterBaseParams extends MgtvParameterWrapper {

    // constant
    public static final String VALUE_OTT = "ott";
    public static final String PRODUCT_ID = "71203";
    public static final String VALUE_LOGIN_UUID = "mgtvmac";
    public static final String PRE_OPEN = "1";

    // Empty
    private static final String EMPTY_STRING = "";

    // root http request params
    public static final String KEY_VERSION = "version";
    public static final String KEY_INVOKER = "invoker";
    public static final String KEY_SUPPORT = "_support";
    public static final String KEY_DATA = "data";
    public static final String KEY_TIME_STAMP = "timestamp";
    public static final String KEY_SIGN = "sign";
    public static final String PRE = "pre";
    public static final String KEY_OS = "os";
    public static final String KEY_OS_TYPE = "os_type";
    public static final String KEY_APPVERSION = "appversion";
    public static final String KEY_MAC = "mac";
    public static final String KEY_IP = "ip";

    public static final String KEY_UID = "uid";
    public static final String KEY_MOBILE_CODE = "mobilecode";
    public static final String KEY_SMSCODE = "smscode";
    public static final String KEY_OPERATION = "operation";
    public static final String KEY_MOBILE = "mobile";
    public static final String KEY_UESRNAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_ACTION = "action";
    public static final String KEY_CHANNEL_ID = "channel_id";
    public static final String KEY_PRODUCT_TYPE = "product_type";
    public static final String KEY_VIDEO_ID = "video_id";
    public static final String KEY_ITEM_SHOWNUM = "item_shownum";

    public static final String KEY_T = "t";

    public static final String KEY_UUID = "uuid";

    public static final String KEY_TICKET = "ticket";

    // 当前调用API接口的版本号，当前值为5
    public static final String KEY_INTERFACE_VERSION = "interface_version";

    public static final String KEY_PAY_PARAMS_PASSPORT_PLATFORM = "passport_platform";

    public static final String KEY_TV_CHANNEL = "tv_channel";

    public static final String KEY_UNI_CP_ID = "uni_cp_id";

    public static final String KEY_CLIP_ID = "clip_id";

    public static final String KEY_PAGE = "page";

    public static final String KEY_PAGE_NUM = "page_num";

    public static final String KEY_CARD = "card";

    public static final String KEY_QRCODE = "pcode";

    // 节目编码
    public static final String KEY_VIDEO_IMPORT_ID = "video_import_id";

    // 应用信息
    public static final String VALUE_OS = "tvos";
    public static final String VALUE_ACTION_LOGIN = "login";
    public static final String VALUE_INTERFACE_VERSION = "5";

    // 账号登录的验证码实际参数
    public static final String VALUE_SMSCODE = "86";

    public static final int PAGE_SIZE = 5;

    public static final String VALUE_OS_TYPE = "android";

    // 验证码登录的实际参数
    public static final String VALUE_OPERATION = "mobilecodelogin";
    public static final String KEY_PL_ID = "pl_id";


    /**
     * Same map instance the builder filled; no copy is made, and it may be null.
     */
    private Map<String, String> mapParams;

    // constructor
    public UserCenterBaseParams(Map<String, String> requestParams) {
        this.mapParams = requestParams;
    }

    /**
     * Signs the data together with invoker "ott", the app version name and the support value. The
     * TreeMap keeps keys in String order: _support, data, invoker, version, since '_' sorts before
     * lower-case letters. If signing throws, the stack trace is printed and the empty default is
     * returned.
     */
    protected static String getSign(String data) {
        String sign = EMPTY_STRING;
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put(KEY_INVOKER, UserCenterBaseParams.VALUE_OTT);
        treeMap.put(KEY_VERSION,ServerSideConfigs.getAppVerName());
        treeMap.put(KEY_DATA, data);
        treeMap.put(KEY_SUPPORT, ServerSideConfigs.getSupport());

        try {
            sign = EncryptTools.generatePassportSignature(treeMap, "YOUR_PASSPORT_SIGN_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    /**
     * Encrypts one value with EncryptTools; any exception is printed and yields the empty default
     * instead of propagating.
     */
    private static String getEncryptValue(String value) {
        String encryptValue = EMPTY_STRING;
        try {
            encryptValue = EncryptTools.encrypt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptValue;
    }

    /**
     * Serializes the raw MAC address, the ticket and the device id to JSON; unlike getValueData,
     * nothing is reformatted or encrypted.
     */
    public static String getMachineInfoData(String ticket) {
        MachineInfoSignBean bean = new MachineInfoSignBean();
        bean.setMac(SystemUtil.getMacAddress());
        bean.setTicket(ticket);
        bean.setDeviceid(SystemUtil.getDeviceId());
        return JSON.toJSONString(bean);
    }

    /**
     * Builds a JSON body in which device id, MAC and uuid are encrypted, the ticket is sent as
     * given and product_id is the fixed PRODUCT_ID.
     */
    public static String getValueData(String uuid, String ticket) {
        DataForMachineBindBean bean = new DataForMachineBindBean();
        // Device id and MAC are normalised before encryption: colons become dashes and letters
        // turn upper case, so aa:bb:0c becomes AA-BB-0C.
        bean.setDeviceid(getEncryptValue(SystemUtil.getDeviceId().replace(":", "-").toUpperCase()));
        bean.setMac(getEncryptValue(SystemUtil.getMacAddress().replace(":", "-").toUpperCase()));
        bean.setTicket(ticket);
        bean.setUuid(getEncryptValue(uuid));
        bean.setProduct_id(PRODUCT_ID);
        return JSON.toJSONString(bean);
    }

    /**
     * The wrapper's step runs first, then the subclass keys, then the caller's map, so caller
     * entries are put last.
     */
    @Override
    public MgtvBaseParameter combineParams() {
        super.combineParams();
        setBaseParams();
        putAllParams();
        return this;
    }

    /**
     * Skips a null or empty request map; otherwise every entry is put into this wrapper.
     */
    protected void putAllParams() {
        if (mapParams != null && mapParams.size() > 0) {
            this.putAll(mapParams);
        }
    }

    /**
     * Hook for subclasses to put fixed keys; it is empty here, so types that don't override it add
     * no fixed keys of their own.
     */
    protected void setBaseParams() {
    }

}
