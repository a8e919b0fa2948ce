/*
 * Asks the user-center service for the client's IP and always hands the caller some address
 * through a single callback method. The server's IP is used only when the reply's user-center
 * error code is "0". On any other code, or when the request fails, the device's local address from
 * NetWorkUtils is used instead. The int code (NO_ERROR, ERROR_SERVER or ERROR_NETWOEK) tells the
 * caller which source it got, and MaChineCardInfoUtil reuses the same three codes.
 */
package com.cyvenor.tv.sdk.usercenter.system.util;

import com.cyvenor.tv.base.core.NetWorkUtils;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.sdk.usercenter.common.IInfoFetcherTaskCallback;
import com.cyvenor.tv.sdk.usercenter.common.UserCenter;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.ClientInfoBean;
import com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher.GetClientIpParams;

public class ClientIpUtil {
    /**
     * no error
     */
    public static final int NO_ERROR = 0;

    /**
     * server error
     */
    public static final int ERROR_SERVER = 1;

    /**
     * network error
     */
    public static final int ERROR_NETWOEK = 2;

    /**
     * 获取ip的接口
     */
    public interface IGetClientIp {
        /**
         * 获取ip成功
         *
         * @param useIp            ip
         * @param clientInfoBean   返回的bean
         * @param errorObject      错误对象
         * @param netWorkErrorCode 网络的错误类型
         */
        void onGetIpSuc(String useIp, ClientInfoBean clientInfoBean, ErrorObject errorObject,
                        int netWorkErrorCode);
    }

    /**
     * 获取ip信息
     *
     * @param callback 回调
     */
    public static void getClientIp(final IGetClientIp callback) {
        // onGetIpSuc is called for every outcome, not only success, so callers must read
        // netWorkErrorCode before trusting the IP. callback must be non-null, because every path
        // invokes it.
        UserCenter.getInstance().fetchUserRelateInfo(new IInfoFetcherTaskCallback<ClientInfoBean>() {
            @Override
            public void onSuccess(ClientInfoBean obj) {
                if ("0".equals(obj.getMgtvUserCenterErrorCode())) {
                    callback.onGetIpSuc(obj.getIp(), obj, null, ClientIpUtil.NO_ERROR);
                } else {
                    callback.onGetIpSuc(NetWorkUtils.getLocalIpAddress(), obj, null, ClientIpUtil.ERROR_SERVER);
                }
            }

            @Override
            public void onFaliure(ErrorObject errorObject, String msg) {
                callback.onGetIpSuc(NetWorkUtils.getLocalIpAddress(), null, errorObject, ClientIpUtil.ERROR_NETWOEK);
            }
        }, new GetClientIpParams.Builder().build());
    }
}
