/*
 * Gathers the details of one click on a list item and sends them as one analytics event. Callers
 * set the fields, call buildData to copy them into the inherited mProperties, and then call
 * reportData to commit them under event id "7003". A tag choice and a filter choice exclude each
 * other: setting a tag empties all filters, and setting one filter by name empties the tag. The
 * fields persist between reports, so later clicks reuse any channel, tag or filter still stored.
 */
package com.cyvenor.mui.bigdata.report.videolist;

import com.cyvenor.mui.bigdata.base.MuiDataReport;
import com.cyvenor.mui.bigdata.base.MuiUserTrack;
import com.cyvenor.tvos.base.utils.LogEx;

import java.net.URLEncoder;

/**
 * 集锦列表数据采集
 */
public class MuiDataClickReport extends MuiDataReport {

    private static final String TAG = MuiDataClickReport.class.getSimpleName();
    private static final String mAct = "data-click";
    private static final String mClient = "tvos";

    /**
     * Each String field starts as null. clearInfo or a setter must fill it before buildData,
     * because Properties, being a Hashtable, throws NullPointerException on a null value.
     */
    private String mChannelId;
    private String mId;
    private String mName;
    private String mIdx;
    private String mTagId;
    private String mTagIdx;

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

    /**
     * Empties all fifteen fields so that buildData sends each key with an empty value instead of
     * failing.
     */
    public void clearInfo() {
        mId = "";
        mName = "";
        mIdx = "";
        mChannelId = "";
        mTagId = "";
        mTagIdx = "";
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

    public void setVideoInfo(String id, String name, String idx) {
        mId = id;
        mName = name;
        mIdx = idx;
    }

    /**
     * Choosing a tag empties every filter. After setFilterInfo("kind","k1") and then
     * setTagInfo("t1","2"), kind is sent empty.
     */
    public void setTagInfo(String tagId, String tagIdx) {
        mTagId = tagId;
        mTagIdx = tagIdx;
        // clear filter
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

    /**
     * Sets only the filter named by parentEName and leaves the other eight alone, so successive
     * calls accumulate. The tag is emptied on each call. An unknown name is only logged, and a
     * null name throws from the String switch.
     */
    public void setFilterInfo(String parentEName, String tagId) {
        // clear tag
        mTagId = "";
        mTagIdx = "";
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

    /**
     * Replaces all nine filters at once. Unlike the two-argument form, it keeps the tag fields.
     */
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

    // 封装要上报的数据
    @Override
    public void buildData() {
        super.buildData();

        mProperties.setProperty("act", mAct);
        mProperties.setProperty("client", mClient);
        mProperties.setProperty("channelId", mChannelId);
        mProperties.setProperty("id", mId);
        try {
            // For example, "a b&c" is sent as "a+b%26c". A null name throws inside encode, and the
            // catch then sends an empty name.
            mProperties.setProperty("name", URLEncoder.encode(mName, "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
            mProperties.setProperty("name", "");
        }
        mProperties.setProperty("idx", mIdx);
        mProperties.setProperty("tagId", mTagId);
        mProperties.setProperty("tagIdx", mTagIdx);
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
        // Commits what buildData last stored in mProperties, so buildData must run first.
        MuiUserTrack.commitEvent("7003", mProperties);
    }
}
