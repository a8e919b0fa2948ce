/*
 * Builds a record tagged act "btn" from fifteen caller-supplied values and commits it as event
 * "9001". buildData calls super.buildData, then writes act and each argument under the key of the
 * same name. reportData sends the properties as they stand, so buildData should run first.
 */
package com.cyvenor.mui.bigdata.report;

import com.cyvenor.mui.bigdata.base.MuiDataReport;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;

public class MuiAppClickReport extends MuiDataReport {

    private String act = "btn";

    private String ap;
    private String kt;
    private String srt;
    private String stt;
    private String kv;
    private String kvt;
    private String art;
    private String aet;

    private String fpn;
    private String fpid;

    private String cpn;
    private String cpid;

    private String npn;
    private String npid;

    private String ispl;
    private String action;

    public void buildData(
            String ap,
            String kt,
            String srt,
            String stt,
            String kv,
            String kvt,
            String art,
            String aet,
            String fpn,
            String fpid,
            String cpn,
            String cpid,
            String npn,
            String npid,
            String ispl){
        super.buildData();
        // act is read from the field, which holds "btn" because nothing in the class assigns it
        // again.
        mProperties.setProperty("act", this.act);
        // The parameters shadow the same-named fields, so these values go only into mProperties.
        mProperties.setProperty("ap", ap);
        mProperties.setProperty("kt", kt);
        mProperties.setProperty("srt", srt);
        mProperties.setProperty("stt", stt);
        mProperties.setProperty("kv", kv);
        mProperties.setProperty("kvt", kvt);
        mProperties.setProperty("art", art);
        mProperties.setProperty("aet", aet);
        mProperties.setProperty("fpn", fpn);
        mProperties.setProperty("fpid", fpid);
        mProperties.setProperty("cpn", cpn);
        mProperties.setProperty("cpid", cpid);
        mProperties.setProperty("npn", npn);
        mProperties.setProperty("npid", npid);
        mProperties.setProperty("ispl", ispl);
    }

    @Override
    public void reportData() {
        // Sends whatever mProperties holds at call time.
        MuiUserTrack.commitEvent("9001", mProperties);
    }
}
