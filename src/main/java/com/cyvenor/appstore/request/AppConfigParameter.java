/*
 * Request parameters that add the given configAppId after the wrapper's own combineParams has run,
 * and return this same object.
 */
package com.cyvenor.appstore.request;

import com.cyvenor.tv.lib.network.wapper.MgtvParameterWrapper;

public class AppConfigParameter extends MgtvParameterWrapper {
    public String configAppId;

    public AppConfigParameter(String id){
        this.configAppId = id;
    }

    @Override
    public AppConfigParameter combineParams() {
        super.combineParams();

        put("configAppId", configAppId);

        return this;
    }
}
