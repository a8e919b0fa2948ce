/*
 * Binds a callback and parameter object to getStaticModuleDatas under the in_ott_api_addr address
 * key, with the reply typed as ModuleDataBean. StaticModuleDataParameter builds the module and
 * paging keys.
 */
package com.cyvenor.tv.contentDesktop.data.request;

import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.contentDesktop.data.model.ModuleDataBean;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;

/**
 * 小页面加载-静态模块数据加载
 */
public class StaticModuleDataRequest extends MgtvRequestWrapper<ModuleDataBean> {
    public StaticModuleDataRequest(TaskCallback<ModuleDataBean> moduleCallback, MgtvBaseParameter baseParameter) {
        super(moduleCallback, baseParameter);
    }

    @Override
    public String getApiType() {
        return "in_ott_api_addr";
    }

    @Override
    public String getApiName() {
        return "inott/videoChannel/getStaticModuleDatas";
    }
}
