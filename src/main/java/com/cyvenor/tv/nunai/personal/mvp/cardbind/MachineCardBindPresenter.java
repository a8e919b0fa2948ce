/*
 * Sends a machine-card bind request through the user center and routes the answer to the view.
 * openMachineBinding builds the params from the uuid and ticket. The async callback then either
 * hands the bean to the view's success method, or reports the error and shows it with the server
 * message.
 */
package com.cyvenor.tv.nunai.personal.mvp.cardbind;

import com.cyvenor.tv.base.network.ErrorObject;
import com.cyvenor.tv.nunai.personal.mvp.base.IOttPersonalBaseView;
import com.cyvenor.tv.nunai.personal.mvp.base.OttPersonalBasePresenter;
import com.cyvenor.tv.nunai.personal.util.UserReprotUtil;
import com.cyvenor.tv.sdk.reporter.ErrorCodeTransformer;
import com.cyvenor.tv.sdk.usercenter.common.IInfoFetcherTaskCallback;
import com.cyvenor.tv.sdk.usercenter.common.UserCenter;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.MachineCardBindBean;
import com.cyvenor.tv.sdk.usercenter.system.params.userinfo_fetcher.MachineCardBindParams;

public class MachineCardBindPresenter extends OttPersonalBasePresenter implements IMachineCardBindContract.IMachineCardBindPresenter {

    /**
     * The view passed in must also implement IMachineCardBindVew, because the success path casts
     * it to that type.
     */
    public MachineCardBindPresenter(IOttPersonalBaseView ottPersonalBaseView) {
        this.mOttPersonalBaseView = ottPersonalBaseView;
    }

    @Override
    public void openMachineBinding(String uuid, String ticket) {
        UserCenter.getInstance().fetchUserRelateInfo(new IInfoFetcherTaskCallback<MachineCardBindBean>() {
            @Override
            public void onSuccess(MachineCardBindBean machineCardBindBean) {
                // With no view attached, the response is dropped, and a server-side error is not
                // reported either.
                if (mOttPersonalBaseView != null) {
                    // Only error code "0" counts as success; any other code, including null, is
                    // reported and then shown with the server's message.
                    if ("0".equals(machineCardBindBean.getMgtvUserCenterErrorCode())) {
                        ((IMachineCardBindContract.IMachineCardBindVew) mOttPersonalBaseView).onOpenMachineBindingSuc(machineCardBindBean);
                    } else {
                        UserReprotUtil.reportServerErrorObject(machineCardBindBean, "U");
                        mOttPersonalBaseView.showErrorMsg(machineCardBindBean.getMgtvUserCenterErrorCode(),
                                machineCardBindBean.getMgtvUserCenterErrorMsg());
                    }
                }
            }

            @Override
            public void onFaliure(ErrorObject errorObject, String s) {
                // Network failures are reported before the view check, so they are logged even
                // when no view is attached.
                UserReprotUtil.reportErrorObject(errorObject, "U");
                if (mOttPersonalBaseView != null) {
                    mOttPersonalBaseView.showErrorMsg(ErrorCodeTransformer.transformNetErrorCode(errorObject.getErrorType()), s);
                }
            }
        }, new MachineCardBindParams.Builder().uuid(uuid).ticket(ticket).build());
    }
}
