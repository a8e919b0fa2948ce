/*
 * An event carrying a CDNF1ReportNeedData value; getData is overridden with that type, so
 * receivers need no cast.
 */
package com.cyvenor.tv.nunai.live.data.model.eventModel;

import com.cyvenor.tv.base.core.bean.MessageEvent;
import com.cyvenor.tv.nunai.live.report.data.CDNF1ReportNeedData;

public class CDNApiResultEvent extends MessageEvent {

    /**
     * Null until setData runs.
     */
    private CDNF1ReportNeedData mCDNF1ReportNeedData;

    @Override
    public CDNF1ReportNeedData getData() {
        return mCDNF1ReportNeedData;
    }

    public void setData(CDNF1ReportNeedData cdnF1ReportNeedData) {
        this.mCDNF1ReportNeedData = cdnF1ReportNeedData;
    }
}
