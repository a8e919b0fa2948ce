/*
 * Sends a search result click event (id 13002) whose content is whatever key/value pairs the
 * caller supplies. buildData copies each map entry into mProperties unchanged, and reportData
 * commits only when mProperties is not empty.
 */
package com.cyvenor.mui.bigdata.report.search;

import com.cyvenor.mui.bigdata.base.MuiDataReport;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;
import com.cyvenor.tvos.base.utils.LogEx;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MuiSearchClickReport extends MuiDataReport {
    private static final String TAG = MuiSearchClickReport.class.getCanonicalName();

    public void buildData(Map<String, String> rptParams) {
        super.buildData();
        // A null map adds nothing beyond what super.buildData leaves. The map is not otherwise
        // checked, so its keys and values are sent as given.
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
        // Prevents committing an empty event, for example after an empty map when the base step
        // leaves no properties.
        if (mProperties.size() == 0) {
            LogEx.d(TAG, "mProperties is null,return");
            return;
        }
        MuiUserTrack.commitEvent("13002",mProperties);
    }
}
