/*
 * Builds and sends a search action event (id 13003) that describes the search state: typed input,
 * the suggestion chosen, page, current and last query, history and hot word. buildData stores the
 * ten arguments and writes them together with the fixed act and client values. reportData commits
 * them unless mProperties is empty.
 */
package com.cyvenor.mui.bigdata.report.search;

import com.cyvenor.mui.bigdata.base.MuiDataReport;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;
import com.cyvenor.tvos.base.utils.LogEx;

public class MuiSearchActionReport extends MuiDataReport {
    private static final String TAG = MuiSearchClickReport.class.getCanonicalName();
    private String mInput;//：丑女无敌
    private String mHas;//：1
    private String mSuggest;//：丑女无敌
    private String mSuggestIdx;//：0
    private String mPage;//：1
    private String mQuery;//：
    private String mLastQuery;//：丑女无敌
    private String mHistoy;//：丑女无敌
    private String mHotWord;//：
    private String mType;//：2
    private static final String mAct = "search";
    private static final String mClient = "tvos";

    /**
     * Unlike the other reports here, this assigns the fields before super.buildData runs; they are
     * only read after it. History, hot word and type are sent under the short keys h, hw and ty.
     */
    public void buildData(String input, String has, String suggest, String suggestIdx, String page, String query, String lasyQuery, String history,String hotword,String type) {
        mInput = input;
        mHas = has;
        mSuggest = suggest;
        mSuggestIdx = suggestIdx;
        mPage = page;
        mQuery = query;
        mLastQuery = lasyQuery;
        mHistoy = history;
        mHotWord = hotword;
        mType = type;
        super.buildData();

        mProperties.setProperty("act", mAct);
        mProperties.setProperty("input", mInput);
        mProperties.setProperty("has", mHas);
        mProperties.setProperty("suggest", mSuggest);
        mProperties.setProperty("suggestidx", mSuggestIdx);
        mProperties.setProperty("page", mPage);
        mProperties.setProperty("query", mQuery);
        mProperties.setProperty("lastquery", mLastQuery);
        mProperties.setProperty("h", mHistoy);
        mProperties.setProperty("hw", mHotWord);
        mProperties.setProperty("ty",mType);
        mProperties.setProperty("_client", mClient);
    }

    @Override
    public void reportData() {
        // The event is committed only when at least one property is present.
        if (mProperties.size() == 0) {
            LogEx.d(TAG, "mProperties is null,return");
            return;
        }
        MuiUserTrack.commitEvent("13003",mProperties);
    }
}
