/*
 * Describes the request that fetches the voice CP list. It gives the wrapper the API type key
 * in_ott_api_addr, the API name inott/voice/getCPList and no default encryption, and the response
 * is typed as VoiceCP for the given TaskCallback.
 */
package com.cyvenor.setting.ui.request;

import com.cyvenor.setting.ui.request.bean.VoiceCP;
import com.cyvenor.tv.base.network.MgtvBaseParameter;
import com.cyvenor.tv.base.network.TaskCallback;
import com.cyvenor.tv.lib.network.wapper.MgtvRequestWrapper;

public class VoiceCPListRequest extends MgtvRequestWrapper<VoiceCP> {

    String GET_CPLIST ="inott/voice/getCPList";
    public VoiceCPListRequest(TaskCallback<VoiceCP> dataCallback, MgtvBaseParameter parameter) {
        super(dataCallback, parameter);
    }

    @Override
    public String getApiType() {
        return  "in_ott_api_addr";
    }

    @Override
    public String getApiName() {
        return GET_CPLIST;
    }

    @Override
    public String getRequestPath() {
        return  super.getRequestPath();
    }

    @Override
    public boolean isDefaultEncrypt() {
        return false;
    }

}
