/*
 * Sends a search results display event (id 13001) built from caller-supplied key/value pairs. It
 * works like the click report: buildData copies each entry into mProperties, and reportData
 * commits only when something is present.
 */
package com.cyvenor.mui.bigdata.report.search;

import com.cyvenor.mui.bigdata.base.MuiDataReport;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;
import com.cyvenor.tvos.base.utils.LogEx;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MuiSearchShowReport extends MuiDataReport {
    private static final String TAG = MuiSearchShowReport.class.getCanonicalName();

    public void buildData(Map<String, String> rptParams) {
        super.buildData();
        // A null map is logged and skipped after the base build step.
        if (null == rptParams) {
            LogEx.e(TAG,"buildData:rptParams is null.");
            return;
        }
        Set<Map.Entry<String, String>> entrySet = rptParams.entrySet();
        Iterator<Map.Entry<String, String>> it = entrySet.iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            String rptKey = entry.getKey();
            String rptValue = entry.getValue();
            mProperties.setProperty(rptKey, rptValue);
        }
    }

    @Override
    public void reportData() {
        // Skips the commit when mProperties holds nothing.
        if (mProperties.size() == 0) {
            LogEx.d(TAG, "mProperties is null,return");
            return;
        }
        MuiUserTrack.commitEvent("13001",mProperties);
    }
}
