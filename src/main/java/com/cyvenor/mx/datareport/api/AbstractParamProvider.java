/*
 * Default IParamProvider base that builds the session id once per provider, from the device MAC
 * plus the creation time; subclasses supply license, A/B test, version and debug flag.
 */
package com.cyvenor.mx.datareport.api;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.mx.datareport.util.MGTVDeviceInfoProvider;

/*IParamProvider接口的默认实现类
 * */

public abstract class AbstractParamProvider implements IParamProvider {

    private String TAG = AbstractParamProvider.class.getSimpleName();
    /**
     * Fixed for the life of this provider; a new id needs a new provider.
     */
    private String sssionid;

    public AbstractParamProvider(Context context){

        String mac = MGTVDeviceInfoProvider.getDeviceMac(context);
        if (!TextUtils.isEmpty(mac)) {
            // Example: "AA-BB-CC" becomes "aabbcc", so with a clock reading of 12345 the session
            // id is "aabbcc12345"; an empty MAC skips this step and leaves just the time.
            mac = mac.replace("-", "");
            mac = mac.toLowerCase();
        }

        String uptime = String.valueOf(System.currentTimeMillis());
        sssionid = mac + uptime;
    }

    /**
     * get the session id
     *
     * @return the session id
     */
    @Override
    public String getSessionID(){
        return sssionid;
    }
}
