/*
 * Supplies report parameters to the data-report library through AbstractParamProvider. It returns
 * this package's business version from DeviceInfoManager, the "license" value read through
 * SharedPrefUtils.getStringSPFromLauncher, an empty A/B test value and a fixed non-debug flag.
 */
package com.cyvenor.apkmanager.util;

import android.content.Context;

import com.cyvenor.mx.datareport.api.AbstractParamProvider;
import com.cyvenor.tvos.base.utils.SharedPrefUtils;
import com.cyvenor.tvos.middle.databiz.DeviceInfoManager;

public class ReportParam extends AbstractParamProvider {
    private Context mContext;

    public ReportParam(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public String getAppBusinessVersion() {
        return DeviceInfoManager.getInstance(mContext).getAppBusinessVersion(mContext, mContext.getPackageName(), false);
    }


    @Override
    public String getLicense() {
        return SharedPrefUtils.getStringSPFromLauncher(mContext, "license");
    }

    @Override
    public String getAbTest() {
        return "";
    }

    @Override
    public boolean isDebugVersion() {
        return false;
    }
}
