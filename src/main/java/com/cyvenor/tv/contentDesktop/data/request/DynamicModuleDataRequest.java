/*
 * Binds a callback and parameter object to getDynamicModuleDatas under the in_ott_api_addr address
 * key, with the reply typed as ModuleDataBean. DynamicModuleDataParameter builds the matching
 * module and paging keys.
 */
package com.cyvenor.tv.contentDesktop.data.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.contentDesktop.data.model.ModuleDataBean;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;

/**
 * 小页面加载-动态模块数据
 */
public class DynamicModuleDataRequest extends MgtvRequestWrapper<ModuleDataBean> {
    public DynamicModuleDataRequest(TaskCallback<ModuleDataBean> moduleCallback, MgtvBaseParameter baseParameter) {
        super(moduleCallback, baseParameter);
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
