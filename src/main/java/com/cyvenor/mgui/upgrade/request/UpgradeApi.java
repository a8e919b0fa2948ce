/*
 * Defines the app-update request for the base request wrapper, which takes the callback and
 * parameters. The two overrides supply the API type key and the API name the wrapper asks for, and
 * results reach the callback typed as UpgradeModel.
 */
package com.cyvenor.mgui.upgrade.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;

public class UpgradeApi extends MgtvRequestWrapper<UpgradeModel> {
    @Override
    public String getApiType() {
        return "appupdate_api_addr";
    }

    public UpgradeApi(TaskCallback<UpgradeModel> taskCallback, MgtvBaseParameter mgtvBaseParameter) {
        super(taskCallback, mgtvBaseParameter);
    }

    @Override
    public String getApiName() {
        return "mgtv/appUpdate";
    }
}
