/*
 * Shows a phone-binding QR code and polls the server until the binding is seen, the polling window
 * runs out, or onFinish stops it. fetchBindModelUrl fetches the bind URL and starts the loop. Each
 * handler tick calls startPolling, which re-checks bind status and then either hands off to
 * updateUserMobile or asks continuePolling to schedule the next tick. updateUserMobile fetches the
 * user's mobile by ticket and writes it into the first stored user before reporting success. The
 * view and pollingHandler are shared by every callback, and onFinish nulls both, so responses
 * arriving after it neither update the view nor restart polling.
 */
package com.cyvenor.tv.nunai.personal.mvp.bindmobile;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.nunai.personal.mvp.base.IOttPersonalBaseView;
import com.cyvenor.tv.nunai.personal.mvp.base.OttPersonalBasePresenter;
import com.cyvenor.tv.nunai.personal.util.UserReprotUtil;
import com.cyvenor.tv.sdk.reporter.ErrorCodeTransformer;
import com.cyvenor.tv.sdk.usercenter.common.IInfoFetcherTaskCallback;
import com.cyvenor.tv.sdk.usercenter.common.UserCenter;
import com.cyvenor.tv.sdk.usercenter.common.UserInfo;
import com.cyvenor.tv.sdk.usercenter.database.dao.AllUserInfoDao;
import com.cyvenor.tv.sdk.usercenter.system.bean.user_login.UserInfoBean;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.CheckBindMobileBean;
import com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher.CheckBindMobileParams;
import com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher.GetUserInfoByTicketParams;
import com.cyvenor.tv.sdk.usercenter.system.util.PollingUtilHandler;

public class BindMobilePresenter extends OttPersonalBasePresenter
        implements IBindMobileContract.IBindMobilePresenter {

    /**
     * Created once in the constructor and nulled by onFinish; the polling callbacks check it to
     * know the presenter is still live.
     */
    private PollingUtilHandler pollingHandler;
    /**
     * Time the current QR code was shown; continuePolling passes it to isPollingExpired and resets
     * it to 0 once the window has expired.
     */
    private long startPollingTime;
    /**
     * The getIs_bind() value that ends polling; any other value keeps polling.
     */
    private final String BIND_SUC = "1";

    public BindMobilePresenter(IOttPersonalBaseView baseView) {
        mOttPersonalBaseView = baseView;
        // Each polling message triggers one startPolling request, so the loop runs sendPollingMsg,
        // then polling(), then startPolling, then continuePolling, then sendPollingMsg again.
        pollingHandler = new PollingUtilHandler(new PollingUtilHandler.IPolling() {
            @Override
            public void polling() {
                startPolling();
            }
        });
    }

    @Override
    public void onFinish() {
        // Besides clearing the view, pending ticks are cancelled; nulling the handler afterwards
        // is what makes in-flight responses stop rescheduling.
        super.onFinish();
        if (pollingHandler != null) {
            pollingHandler.cancelPolling();
            pollingHandler = null;
        }
    }

    @Override
    public void fetchBindModelUrl() {
        UserCenter.getInstance().fetchUserRelateInfo(new IInfoFetcherTaskCallback<CheckBindMobileBean>() {
            @Override
            public void onSuccess(CheckBindMobileBean obj) {
                // Both must be non-null, so that a late response after onFinish neither touches
                // the view nor restarts polling.
                if (mOttPersonalBaseView != null && pollingHandler != null) {
                    if ("0".equals(obj.getMgtvUserCenterErrorCode())) {
                        ((IBindMobileContract.IBindMobileBindVew) mOttPersonalBaseView).onGetQrcodeSuc(obj.getBind_url());
                        // Any earlier polling chain is cleared first, so fetching the URL again
                        // restarts the window instead of running two loops at once.
                        pollingHandler.removeCallbacksAndMessages(null);
                        startPollingTime = TimeUtils.getCurrentTime();
                        pollingHandler.sendPollingMsg();
                    } else if ("2040341".equals(obj.getMgtvUserCenterErrorCode())
                            || "2040342".equals(obj.getMgtvUserCenterErrorCode())) {
                        //这两个错误码按用户信息失效处理
                        ((IBindMobileContract.IBindMobileBindVew) mOttPersonalBaseView).onUserInfoExpired(obj.getMgtvUserCenterErrorMsg(), "9");
                    } else {
                        UserReprotUtil.reportServerErrorObject(obj, "BM");
                        mOttPersonalBaseView.showErrorMsg(obj.getMgtvUserCenterErrorCode(), obj.getMgtvUserCenterErrorMsg());
                    }
                }
            }

            @Override
            public void onFaliure(ErrorObject errorObject, String msg) {
                UserReprotUtil.reportErrorObject(errorObject, "BM");
                if (mOttPersonalBaseView != null) {
                    // A network failure carries no server code, so its error type is mapped to an
                    // error code string by ErrorCodeTransformer.
                    mOttPersonalBaseView.showErrorMsg(ErrorCodeTransformer.transformNetErrorCode(errorObject.getErrorType()), msg);
                }
            }
        }, new CheckBindMobileParams.Builder().build());
    }

    //开启轮询
    private void startPolling() {
        UserCenter.getInstance().fetchUserRelateInfo(new IInfoFetcherTaskCallback<CheckBindMobileBean>() {
            @Override
            public void onSuccess(CheckBindMobileBean obj) {
                if (mOttPersonalBaseView != null && pollingHandler != null) {
                    // Only a "0" response is read for bind status; other server codes are reported
                    // and then treated like "not yet bound".
                    if ("0".equals(obj.getMgtvUserCenterErrorCode())) {
                        String bindStatus = obj.getIs_bind();
                        if (BIND_SUC.equals(bindStatus)) {
                            // Ticks stop before the user update so that no further check runs
                            // while the mobile is stored.
                            pollingHandler.removeCallbacksAndMessages(null);
                            updateUserMobile();
                        } else {
                            continuePolling();
                        }
                    } else {
                        UserReprotUtil.reportServerErrorObject(obj, "BM");
                        continuePolling();
                    }
                }
            }

            @Override
            public void onFaliure(ErrorObject errorObject, String msg) {
                // Only the handler is checked here: a failed request schedules the next tick
                // directly, and after onFinish nothing is reported or rescheduled.
                if (pollingHandler != null) {
                    UserReprotUtil.reportErrorObject(errorObject, "BM");
                    pollingHandler.sendPollingMsg();
                }
            }
        }, new CheckBindMobileParams.Builder().build());
    }

    //更新该绑定的用户用户信息的mobile字段
    private void updateUserMobile() {
        // Only the first stored user is updated; if the store is empty nothing happens and the
        // view gets no callback.
        final UserInfo userInfo = AllUserInfoDao.getInstance().queryFirstUserInfo();
        if (userInfo != null) {
            UserCenter.getInstance().fetchUserRelateInfo(new IInfoFetcherTaskCallback<UserInfoBean>() {
                @Override
                public void onSuccess(UserInfoBean obj) {
                    if (mOttPersonalBaseView != null) {
                        // This endpoint's success code is "200", unlike the "0" checked by the
                        // bind-status requests.
                        if ("200".equals(obj.getMgtvUserCenterErrorCode())) {
                            String mobile = obj.getRelateMobile();
                            // Example: an empty relate mobile with the mobile set stores the plain
                            // mobile as the relate mobile.
                            if (StringUtils.equalsNull(mobile)) {
                                mobile = obj.getMobile();
                            }
                            userInfo.setRelateMobile(mobile);
                            AllUserInfoDao.getInstance().updateUserInfo(userInfo);
                            ((IBindMobileContract.IBindMobileBindVew) mOttPersonalBaseView).onBindModileSuc();
                        } else {
                            UserReprotUtil.reportServerErrorObject(obj, "BM");
                            mOttPersonalBaseView.showErrorMsg(obj.getMgtvUserCenterErrorCode(), obj.getMgtvUserCenterErrorMsg());
                        }
                    }
                }

                @Override
                public void onFaliure(ErrorObject errorObject, String msg) {
                    UserReprotUtil.reportErrorObject(errorObject, "BM");
                    if (mOttPersonalBaseView != null) {
                        mOttPersonalBaseView.showErrorMsg(ErrorCodeTransformer.transformNetErrorCode(errorObject.getErrorType()), msg);
                    }
                }
            }, new GetUserInfoByTicketParams.Builder().ticket(userInfo.getTicket()).build());
        }
    }

    //判断轮询是否有效
    private void continuePolling() {
        // Called only from startPolling's success path, where the view and handler were already
        // checked to be non-null.
        if (PollingUtilHandler.isPollingExpired(startPollingTime)) {
            pollingHandler.removeCallbacksAndMessages(null);
            startPollingTime = 0;
            ((IBindMobileContract.IBindMobileBindVew) mOttPersonalBaseView).onQrCodeExpired();
        } else {
            pollingHandler.sendPollingMsg();
        }
    }
}
