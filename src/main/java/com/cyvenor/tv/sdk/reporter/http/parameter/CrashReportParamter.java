/*
 * Crash report parameters that add nothing to MgtvBaseParameter and do not include the common
 * BaseReportParameter fields.
 */
package com.cyvenor.tv.sdk.reporter.http.parameter;

import com.cyvenor.tv.base.network.MgtvBaseParameter;

public class CrashReportParamter extends MgtvBaseParameter {

    @Override
    public MgtvBaseParameter combineParams() {
        return super.combineParams();
    }
}
