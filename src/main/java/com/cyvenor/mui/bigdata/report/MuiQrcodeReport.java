/*
 * Sends an event under id 3001 built from pid, prtp and sof. buildData fills mProperties only when
 * all three are non-empty, and reportData commits only when mProperties has entries.
 */
package com.cyvenor.mui.bigdata.report;

import android.text.TextUtils;

import com.cyvenor.mui.bigdata.base.MuiDataReport;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;
import com.cyvenor.tvos.base.utils.LogEx;

public class MuiQrcodeReport extends MuiDataReport {
    private static final String TAG = MuiQrcodeReport.class.getCanonicalName();

    public void buildData(String pid,String prtp,String sof){
        // When any argument is null or empty, the method returns before super.buildData, and
        // mProperties is left as it was.
        if(TextUtils.isEmpty(pid) || TextUtils.isEmpty(prtp) || TextUtils.isEmpty(sof)){
            LogEx.d(TAG,"param is null,return");
            return;
        }
        super.buildData();
        mProperties.setProperty("pid", pid);
        mProperties.setProperty("prtp", prtp);
        mProperties.setProperty("sof", sof);
        mProperties.setProperty("act", "QRCode");
    }

    public void reportData(){
        // The commit is skipped when nothing has been built into mProperties.
        if(mProperties.size() == 0){
            LogEx.d(TAG,"mProperties is null,return");
        }else {
            MuiUserTrack.commitEvent("3001", mProperties);
        }
    }
}
