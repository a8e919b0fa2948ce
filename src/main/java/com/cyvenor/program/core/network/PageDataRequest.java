/*
 * Binds page loading to the videoAssemble getModulesAndDatas API under the in_ott_api_addr address
 * type, parsing the reply as PageDataBean; the callback and parameters pass straight to the
 * wrapper.
 */
package com.cyvenor.program.core.network;

import com.cyvenor.program.core.bean.PageDataBean;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;

public class PageDataRequest extends MgtvRequestWrapper<PageDataBean> {
    public PageDataRequest(TaskCallback<PageDataBean> callback, MgtvBaseParameter params) {
        super(callback, params);
    }

    @Override
    public String getApiType() {
        return "in_ott_api_addr";
    }

    @Override
    public String getApiName() {
        return "inott/videoAssemble/getModulesAndDatas";
    }
}
