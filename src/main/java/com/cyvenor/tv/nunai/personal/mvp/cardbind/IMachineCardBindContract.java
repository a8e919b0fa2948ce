/*
 * MVP contract for binding a machine card: the presenter takes a uuid and a ticket, and the view
 * is told of a successful bind with the returned bean.
 */
package com.cyvenor.tv.nunai.personal.mvp.cardbind;

import com.cyvenor.tv.nunai.personal.mvp.base.IOttPersonalBaseView;
import com.cyvenor.tv.sdk.usercenter.system.bean.userinfo_fetcher.MachineCardBindBean;

public interface IMachineCardBindContract {
    interface IMachineCardBindVew extends IOttPersonalBaseView {
        void onOpenMachineBindingSuc(MachineCardBindBean machineCardBindBean);
    }

    interface IMachineCardBindPresenter {
        void openMachineBinding(String uuid, String ticket);
    }
}
