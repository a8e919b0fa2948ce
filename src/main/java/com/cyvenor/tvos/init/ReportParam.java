/*
 * Supplies the data reporter's parameters: the app version from DeviceAdapter, license and
 * A/B-test strings read from the launcher's shared preferences on each call, and a debug flag
 * fixed at false.
 */
package com.cyvenor.tvos.init;

import android.content.Context;

import com.cyvenor.mx.datareport.api.AbstractParamProvider;
import com.cyvenor.tvos.base.utils.SharedPrefUtils;
import com.cyvenor.tvos.bridge.utils.DeviceAdapter;

public class ReportParam extends AbstractParamProvider {

    /**
     * Kept here because every getter reads through this context.
     */
    private Context mContext;

    public ReportParam(Context c) {
        super(c);
        this.mContext = c;
    }

    @Override
    public String getAppBusinessVersion() {
        return DeviceAdapter.getMgtvAppVersionName(mContext);
    }

    @Override
    public String getLicense() {
        return SharedPrefUtils.getStringSPFromLauncher(mContext, "license");
    }

    @Override
    public String getAbTest() {
        return SharedPrefUtils.getStringSPFromLauncher(mContext, "abtest");
    }

    @Override
    public boolean isDebugVersion() {
        return false;
    }
}
