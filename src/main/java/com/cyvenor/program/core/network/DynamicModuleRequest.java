/*
 * Binds module loading to the getDynamicModuleDatas API under the in_ott_api_addr address type,
 * parsing the reply as ModuleBean; it is paired with DynamicModuleParameter when a module has no
 * API paths.
 */
package com.cyvenor.program.core.network;

import com.cyvenor.program.core.bean.ModuleBean;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;

public class DynamicModuleRequest extends MgtvRequestWrapper<ModuleBean> {
    public DynamicModuleRequest(TaskCallback<ModuleBean> callback, MgtvBaseParameter params) {
        super(callback, params);
    }

    @Override
    public String getApiType() {
        return "in_ott_api_addr";
    }

    @Override
    public String getApiName() {
        return "inott/videoChannel/getDynamicModuleDatas";
    }
}
