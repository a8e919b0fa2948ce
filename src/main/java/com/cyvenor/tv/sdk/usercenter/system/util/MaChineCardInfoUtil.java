/*
 * Queries the server for the machine-card binding state of the account behind a ticket and reduces
 * the reply to strings plus a status code for one callback method. A "0" user-center error code
 * yields the status and the day count. Any other code, or a request failure, yields empty strings
 * with ClientIpUtil.ERROR_SERVER or ERROR_NETWOEK, so callers should check the code before
 * comparing the status with CAN_OPEN or HAVE_BIND. A null callback is tolerated: the request still
 * goes out and its result is dropped.
 */
package com.cyvenor.tv.sdk.usercenter.system.util;

import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.sdk.usercenter.common.IInfoFetcherTaskCallback;
import com.cyvenor.tv.sdk.usercenter.common.UserCenter;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.MachineCardInfoBean;
import com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher.MachineCardInfoParams;

public class MaChineCardInfoUtil {
    private static final String TAG = "MaChineCardInfoUtil";

    /**
     * 机卡绑的状态
     */
    public static final String KEY_CAN_MACHINE_BINDING = "canMachineBinding";
    /**
     * 机卡绑的类型
     */
    public static final String KEY_MACHINE_BINDED_DAYS = "machineDays";

    /**
     * 未开通
     */
    public static final String CAN_OPEN = "0";

    /**
     * 已开通
     */
    public static final String HAVE_BIND = "1";

    /**
     * 获取服务端绑定状态
     */
    public interface IGetMachineCardInfo {
        /**
         * 获取状态成功
         *
         * @param canMachineBinding 0可以开通，1已开通
         * @param machineDays       开通的类型
         * @param machineBean       返回的信息
         * @param errorObject       错误对象
         * @param code              错误code
         */
        void onGetInfoSuc(String canMachineBinding, String machineDays,
                          MachineCardInfoBean machineBean, ErrorObject errorObject, int code);
    }

    /**
     * 获取服务端的绑定状态信息
     *
     * @param callback 回调
     * @param ticket   用来请求服务器
     */
    public static void getMachineCardInfo(final IGetMachineCardInfo callback, String ticket) {
        UserCenter.getInstance().fetchUserRelateInfo(new IInfoFetcherTaskCallback<MachineCardInfoBean>() {
            @Override
            public void onSuccess(MachineCardInfoBean obj) {
                if (callback != null) {
                    if ("0".equals(obj.getMgtvUserCenterErrorCode())) {
                        // Days become text by string concatenation, for example 30 becomes "30".
                        callback.onGetInfoSuc(obj.getStatus(), obj.getDays() + "", obj, null, ClientIpUtil.NO_ERROR);
                    } else {
                        // The bean is still passed on a server error, so callers can inspect the
                        // reply even though both strings are empty.
                        callback.onGetInfoSuc("", "", obj, null, ClientIpUtil.ERROR_SERVER);
                    }
                }
            }

            @Override
            public void onFaliure(ErrorObject errorObject, String msg) {
                // Only the failure path logs, and the message text is not passed on to the
                // callback.
                MGLog.d(TAG, "getMachineCardInfo msg=" + msg);
                if (callback != null) {
                    callback.onGetInfoSuc("", "", null, errorObject, ClientIpUtil.ERROR_NETWOEK);
                }
            }
        }, new MachineCardInfoParams.Builder().ticket(ticket).build());
    }

}
