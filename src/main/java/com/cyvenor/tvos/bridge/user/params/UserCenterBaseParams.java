/*
 * Shared base for user-center request parameters: it defines the request keys and fixed values,
 * signs a data string, and builds the encrypted JSON payloads that subclasses place under the data
 * key. A subclass builder fills a map and passes it to the constructor. The subclass supplies
 * setBaseParams, which combineParams runs so the base fields are written last, over any same-named
 * entries. Encryption failures in the helpers are printed and replaced by an empty string, except
 * in createDataFor3A, where a failed uuid encryption keeps the plain uuid.
 */
package com.cyvenor.tvos.bridge.user.params;

import com.alibaba.fastjson.JSON;
import com.cyvenor.tv.adapter.config.api.ServerSideConfigs;
import com.cyvenor.tv.base.core.EncryptTools;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;
import com.cyvenor.tvos.bridge.user.bean.DataFor3ABean;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.DataForMachineBindBean;
import com.cyvenor.tvos.bridge.user.bean.MachineInfoSignBean;

import java.util.Map;
import java.util.TreeMap;

/**
 * 用户中心入参方法
 *
 */
public abstract class UserCenterBaseParams extends MgtvParameterWrapper {
    public static final String PRODUCT_ID = "71203";
    public static final String VALUE_OS = "tvos";
    public static final String VALUE_OTT = "ott";
    public static final String VALUE_OS_TYPE = "android";
    public static final int PAGE_SIZE = 5;
    public static final String KEY_SIGN = "sign";
    public static final String KEY_VERSION = "version";
    public static final String KEY_SUPPORT = "_support";
    public static final String KEY_INVOKER = "invoker";
    public static final String KEY_MOBILE = "mobile";

    public static final String KEY_OPERATION = "operation";
    public static final String VALUE_OPERATION = "mobilecodelogin";
    public static final String KEY_SMSCODE = "smscode";
    public static final String VALUE_SMSCODE = "86";

    public static final String KEY_ACTION = "action";
    public static final String VALUE_ACTION_LOGIN = "login";
    public static final String KEY_DATA = "data";

    public static final String KEY_LICENSE = "license";
    public static final String KEY_MAC_ID = "mac_id";
    public static final String KEY_NET_ID = "net_id";
    public static final String KEY_IP = "ip";
    public static final String KEY_T = "t";
    public static final String KEY_UESRNAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_MOBILE_CODE = "mobilecode";
    public static final String KEY_BUSS_ID = "buss_id";
    public static final String KEY_ITEM_SHOWNUM = "item_shownum";
    public static final String KEY_PAGE_NUM = "page_num";
    public static final String KEY_PAGE = "page";
    public static final String KEY_OS = "os";
    public static final String KEY_PRODUCT_TYPE = "product_type";
    public static final String KEY_UID = "uid";
    public static final String KEY_TICKET = "ticket";
    public static final String KEY_QRCODE = "pcode";
    public static final String KEY_CARD = "card";
    public static final String VALUE_TVOSSDK = "tvossdk";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_MAC = "mac";
    public static final String VALUE_LOGIN_UUID = "mgtvmac";
    public static final String KEY_OS_TYPE = "os_type";
    public static final String KEY_OS_VERSION = "os_version";
    public static final String KEY_APPVERSION = "appversion";
    public static final String KEY_UUID = "uuid";

    public UserCenterBaseParams(Map<String, String> requestParams) {
        super();
        // A null or empty map adds nothing, leaving only what combineParams later adds.
        if (requestParams != null && requestParams.size() > 0) {
            putAll(requestParams);
        }
    }

    protected static String getSign(String data) {
        String signature = "";
        try {
            // TreeMap orders keys by string comparison, so the signed order is _support, data,
            // invoker, version, because the underscore sorts before lowercase letters. The sign is
            // computed from these four values, not from the request map itself.
            TreeMap<String, Object> params = new TreeMap<>();
            params.put(KEY_INVOKER, VALUE_OTT);
            params.put(KEY_VERSION, ServerSideConfigs.getAppVerName());
            params.put(KEY_DATA, data);
            params.put(KEY_SUPPORT, ServerSideConfigs.getSupport());
            // Any exception here returns an empty signature rather than failing the build.
            signature = EncryptTools.generatePassportSignature(params, "YOUR_SIGN_KEY");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signature;
    }

    protected static String createDataFor3A(String ip, String uuid, String ticket) {
        String macEncrypt = "";
        try {
            // A failed MAC encryption leaves macEncrypt empty in the payload.
            macEncrypt = EncryptTools.encrypt(SystemUtil.getMacAddress());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // uuid 加密失败时保留原值
        try {
            uuid = EncryptTools.encrypt(uuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DataFor3ABean dataFor3ABean = new DataFor3ABean(ServerSideConfigs.getLicense(), macEncrypt, ticket, "1", ip,
                uuid);
        return JSON.toJSONString(dataFor3ABean);
    }

    /**
     * 获取机器信息数据
     * @param ticket 票据信息
     * @return 机器信息 JSON
     */
    public static String getMachineInfoData(String ticket) {
        // The bean's setters normalize and encrypt the MAC and device id themselves, so raw values
        // are passed here, while the ticket is stored as given.
        MachineInfoSignBean machineInfoSignBean = new MachineInfoSignBean();
        machineInfoSignBean.setMac(SystemUtil.getMacAddress());
        machineInfoSignBean.setTicket(ticket);
        machineInfoSignBean.setDeviceid(SystemUtil.getDeviceId());

        return JSON.toJSONString(machineInfoSignBean);
    }

    /**
     * 获取绑定机器的 value 值
     * @param ticket 票据信息
     * @param uuid 机器登录识别码
     * @return 加密的 value 信息
     */
    public static String getValueData(String uuid, String ticket) {
        DataForMachineBindBean machineBindBean = new DataForMachineBindBean();
        // Unlike getMachineInfoData, the colon-to-dash and upper-case normalization is done here
        // before getEncryptValue. The uuid is encrypted as given, and the product id is sent in
        // plain text.
        machineBindBean.setDeviceid(getEncryptValue(SystemUtil.getDeviceId().replace(":", "-").toUpperCase()));
        machineBindBean.setMac(getEncryptValue(SystemUtil.getMacAddress().replace(":", "-").toUpperCase()));
        machineBindBean.setTicket(ticket);
        machineBindBean.setUuid(getEncryptValue(uuid));
        machineBindBean.setProduct_id(PRODUCT_ID);

        return JSON.toJSONString(machineBindBean);
    }

    /**
     * 加密 value 值
     * @param value 需要加密的内容
     * @return 加密后的结果
     */
    private static String getEncryptValue(String value) {
        // Returns an empty string when encryption throws, so the caller's field is then empty
        // rather than null.
        String dataValue = "";
        try {
            dataValue = EncryptTools.encrypt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dataValue;
    }

    /**
     * 设置基本的参数信息
     */
    abstract void setBaseParams();

    @Override
    public MgtvBaseParameter combineParams() {
        // Base parameters are put after the constructor's map, so for any shared key such as
        // version or invoker the value from setBaseParams wins.
        setBaseParams();
        return this;
    }

}
