/*
 * Turns PayJumperParams and the current login state into request parameter maps for the pay
 * center. It also announces pay results both as a content-URI change notification and as
 * broadcasts, and formats an all-digit price string for display. getProuctInfoParams builds on
 * getBaseParamsMap, so every product-info map carries an action and a uuid, plus a ticket when a
 * user is logged in. The methods keep no state between calls.
 */
package com.cyvenor.tv.nunai.pay.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cyvenor.tv.adapter.userpay.route.UserPayAPKRoute;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.sdk.usercenter.common.UserCenter;
import com.cyvenor.tv.sdk.usercenter.common.UserInfo;
import com.cyvenor.tv.sdk.usercenter.jump.PayJumperParams;
import com.cyvenor.tv.sdk.usercenter.system.util.UserLoginConstant;

import java.util.HashMap;

public class OttPayUtil {

    private static final String TAG = "OttPayUtil";

    private static final String ZERO = "0";

    private static final String RMB_SYMBO = "¥";
    private static final String POINT = ".";

    /**
     * Null or empty values are skipped, so such keys never enter the map, and an existing entry
     * under the same key is left untouched.
     */
    public static void putNotNullParams(HashMap<String, String> baseParamsMap, String key, String value) {
        if (!StringUtils.equalsNull(value)) {
            baseParamsMap.put(key, value);
        }
    }

    /**
     * 构造商品信息请求参数
     */
    public static HashMap<String, String> getProuctInfoParams(PayJumperParams payJumperParams) {
        // With null params an empty map is returned, without action or uuid. Note that the key
        // names here (asset_id, def, tv_id) differ from the ones putPayParams uses (vod_id,
        // quality, source_id).
        HashMap<String, String> baseParamsMap = new HashMap<>();
        if (payJumperParams != null) {
            baseParamsMap = OttPayUtil.getBaseParamsMap(payJumperParams.getProductType());
            OttPayUtil.putNotNullParams(baseParamsMap, "asset_id", payJumperParams.getVodId());
            OttPayUtil.putNotNullParams(baseParamsMap, "src_play_id", payJumperParams.getSrcPlayId());
            OttPayUtil.putNotNullParams(baseParamsMap, "cur_play_id", payJumperParams.getCurPlayId());
            OttPayUtil.putNotNullParams(baseParamsMap, "part_id", payJumperParams.getPartId());
            OttPayUtil.putNotNullParams(baseParamsMap, "def", payJumperParams.getQuality());
            OttPayUtil.putNotNullParams(baseParamsMap, "tv_id", payJumperParams.getTvId());
            OttPayUtil.putNotNullParams(baseParamsMap, "tv_src_id", payJumperParams.getSourceId());
        }
        return baseParamsMap;
    }

    /**
     * 放入外部业务方传过来的参数
     */
    public static void putPayParams(HashMap<String, String> params, PayJumperParams payJumperParams) {
        if (payJumperParams != null) {
            putNotNullParams(params, "product_type", payJumperParams.getProductType());
            putNotNullParams(params, "vod_id", payJumperParams.getVodId());
            putNotNullParams(params, "quality", payJumperParams.getQuality());
            putNotNullParams(params, "source_id", payJumperParams.getSourceId());
            putNotNullParams(params, "part_id", payJumperParams.getPartId());
            putNotNullParams(params, "src_play_id", payJumperParams.getSrcPlayId());
            putNotNullParams(params, "cur_play_id", payJumperParams.getCurPlayId());
        }
    }

    /**
     * 构造请求支付中心的基础参数
     */
    public static HashMap<String, String> getBaseParamsMap(String productType) {
        // There are three cases. productType "0" gives action "login" with the unlogged uuid
        // derived from the MAC address. Any other value, including null, with no logged-in user
        // gives "loginAndPay" with that same uuid. A logged-in user gives "pay" with the user's
        // own uuid and ticket.
        HashMap<String, String> baseParamsMap = new HashMap<>();
        if ("0".equals(productType)) {
            baseParamsMap.put("action", "login");
            baseParamsMap.put("uuid", UserLoginConstant.getUnLoginUuid(SystemUtil.getMacWithNoDefAndStrigula()));
        } else {
            UserInfo userInfo = UserCenter.getInstance().getUserInfo();
            if (userInfo == null) {
                baseParamsMap.put("action", "loginAndPay");
                baseParamsMap.put("uuid", UserLoginConstant.getUnLoginUuid(SystemUtil.getMacWithNoDefAndStrigula()));
            } else {
                baseParamsMap.put("action", "pay");
                baseParamsMap.put("uuid", userInfo.getUuid());
                baseParamsMap.put("ticket", userInfo.getTicket());
            }
        }
        return baseParamsMap;
    }

    public static void sendPayResultBroadcast(Context context, int paySuccess, String payUniquenum) {
        MGLog.i(TAG, "sendPayResultBroadcast paySuc=" + paySuccess);
        // The provider notification always runs, because it falls back to the application context,
        // whereas the broadcast is sent only when a non-null context was given.
        sendPayResultByProvider(context, paySuccess, payUniquenum);
        if (context != null) {
            Intent intent = new Intent("com.cyvenor.tv.ott.pay.PAY_RESULT");
            intent.putExtra("ottPayResult", paySuccess);
            intent.putExtra("ottPayUniquenum", payUniquenum);
            context.sendBroadcast(intent);
        }
    }

    private static void sendPayResultByProvider(Context context, int payStatus, String uniqueNum) {
        if (context == null) {
            context = ContextProvider.getApplicationContext();
        }
        ContentResolver cr = context.getContentResolver();
        if (cr != null) {
            StringBuilder sb = new StringBuilder();
            // This builds "<provider>?payStatus=<n>&uniqueNum=<s>" with uniqueNum appended as is.
            // For example, status 1 and "abc" give "...?payStatus=1&uniqueNum=abc". The null
            // observer argument means no observer is excluded from the notification.
            sb.append(UserPayAPKRoute.APK_PAY_RESULT_PROVIDER).append("?");
            sb.append("payStatus").append("=").append(payStatus).append("&");
            sb.append("uniqueNum").append("=").append(uniqueNum);
            cr.notifyChange(Uri.parse(sb.toString()), null);
        }
    }

    public static void sendCommomPayResultBroadcast(String packageName,
                                                    int payStatus, String cporderno) {
        // The action is prefixed with the caller-supplied package name, so only receivers
        // registered for that exact action get it. It is always sent through the application
        // context.
        Intent intent = new Intent(packageName + ".mgtv.pay.COMMON_PAY_RESULT");
        MGLog.d(TAG, "sendCommomPayResultBroadcast " + intent.getAction());
        intent.putExtra("payStatus", payStatus);
        intent.putExtra("cpOrderNo", cporderno);
        ContextProvider.getApplicationContext().sendBroadcast(intent);
    }


    public static String changePrice(String price) {
        String resultPrice = "";
        // The input is trimmed and must be all digits; otherwise the result is "". The last two
        // digits become the decimals: "1999" gives "¥19.99", "50" gives "¥0.50" and "7" gives
        // "¥0.07".
        if (!StringUtils.equalsNull(price) && StringUtils.isNumeric(price.trim())) {
            StringBuilder sBuilder = new StringBuilder(price.trim());
            if (sBuilder.length() >= 3) {
                sBuilder.insert(sBuilder.length() - 2, POINT);
            } else if (sBuilder.length() == 2) {
                sBuilder.insert(0, ZERO.concat(POINT));
            } else if (sBuilder.length() == 1) {
                sBuilder.insert(0, ZERO.concat(POINT).concat(ZERO));
            }
            sBuilder.insert(0, RMB_SYMBO);
            resultPrice = sBuilder.toString();
        }
        return resultPrice;
    }

}
