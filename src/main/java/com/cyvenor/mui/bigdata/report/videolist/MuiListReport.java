/*
 * Gathers the channel and filter selections of a list page and sends them as one analytics event
 * under id "7002". Callers set the values, then call buildData and reportData in that order.
 * reportData empties the nine filter fields once the event is committed, while the channel id
 * stays. Unlike the click report this class has no tag fields, so setting a filter never clears
 * anything else.
 */
package com.cyvenor.mui.bigdata.report.videolist;

import com.cyvenor.mui.bigdata.base.MuiDataReport;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;
import com.cyvenor.tvos.base.utils.LogEx;

/**
 * 集合列表页数据采集
 */
public class MuiListReport extends MuiDataReport {

    private static final String TAG = MuiListReport.class.getSimpleName();
    private static final String mAct = "list";
    private static final String mClient = "tvos";

    /**
     * Starts as null like the filters. clearInfo or a setter must run before buildData, since
     * Properties rejects null values.
     */
    private String mChannelId;
    // filter
    private String mFstLvlId;
    private String mKind;
    private String mArea;
    private String mFitAge;
    private String mEdition;
    private String mYear;
    private String mMusicStyle;
    private String mChargeInfo;
    private String mSort;

    public void clearInfo() {
        mChannelId = "";
        clearFilterInfo();
    }

    /**
     * Kept separate from clearInfo so that reportData can drop the filters without losing the
     * channel id.
     */
    private void clearFilterInfo() {
        mFstLvlId = "";
        mKind = "";
        mArea = "";
        mFitAge = "";
        mEdition = "";
        mYear = "";
        mMusicStyle = "";
        mChargeInfo = "";
        mSort = "";
    }

    public void setChannelId(String mChannelId) {
        this.mChannelId = mChannelId;
    }

    public void setFilterInfo(String fstLvlId, String kind, String area, String fitAge, String edition, String year, String musicStyle, String chargeInfo, String sort) {
        mFstLvlId = fstLvlId;
        mKind = kind;
        mArea = area;
        mFitAge = fitAge;
        mEdition = edition;
        mYear = year;
        mMusicStyle = musicStyle;
        mChargeInfo = chargeInfo;
        mSort = sort;
    }

    /**
     * Updates only the filter named by parentEName, so calls accumulate until the next report. For
     * example, ("kind","k1") followed by ("area","a2") sends both kind=k1 and area=a2. Unknown
     * names are logged and ignored, and a null name throws from the String switch.
     */
    public void setFilterInfo(String parentEName, String tagId) {

        // set new filter
        switch (parentEName) {
            case "fstlvlId":
                mFstLvlId = tagId;
                break;
            case "kind":
                mKind = tagId;
                break;
            case "area":
                mArea = tagId;
                break;
            case "fitAge":
                mFitAge = tagId;
                break;
            case "edition":
                mEdition = tagId;
                break;
            case "year":
                mYear = tagId;
                break;
            case "musicStyle":
                mMusicStyle = tagId;
                break;
            case "chargeInfo":
                mChargeInfo = tagId;
                break;
            case "sort":
                mSort = tagId;
                break;
            default:
                LogEx.d(TAG, "never find parentEName " + parentEName);
                break;
        }
    }

    // 封装要上报的数据
    @Override
    public void buildData() {
        super.buildData();

        mProperties.setProperty("act", mAct);
        mProperties.setProperty("client", mClient);
        mProperties.setProperty("channelId", mChannelId);
        mProperties.setProperty("fstlvlId", mFstLvlId);
        mProperties.setProperty("kind", mKind);
        mProperties.setProperty("area", mArea);
        mProperties.setProperty("fitAge", mFitAge);
        mProperties.setProperty("edition", mEdition);
        mProperties.setProperty("year", mYear);
        mProperties.setProperty("musicStyle", mMusicStyle);
        mProperties.setProperty("chargeInfo", mChargeInfo);
        mProperties.setProperty("sort", mSort);
    }

    @Override
    public void reportData() {
        MuiUserTrack.commitEvent("7002", mProperties);
        // clear filter
        clearFilterInfo();
    }
}
