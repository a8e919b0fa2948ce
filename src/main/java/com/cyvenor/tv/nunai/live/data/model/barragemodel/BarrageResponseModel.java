/*
 * Groups six lists of barrage messages, one list per message kind, into one mutable response
 * object. Each list is stored and returned by reference through plain getters and setters, so a
 * caller that changes a returned list changes what this object holds. No list is created by
 * default, so every getter returns null until its setter is called. toString joins all six lists
 * into one string.
 */
package com.cyvenor.tv.nunai.live.data.model.barragemodel;

import java.util.List;

public class BarrageResponseModel {
    /**
     * None of the six lists is copied on set or get, and a null or empty list is kept exactly as
     * given.
     */
    private List<TxtMsgBarrageModel> mTxtMsgBarrageModels;

    private List<BigGiftBarrageModel> mBigGiftBarrageModels;

    private List<LittleGiftBarrageModel> mLittleGiftBarrageModels;

    private List<CallMsgBarrageModel> mCallMsgBarrageModels;

    private List<EntranceMsgBarrageModel> mEntranceMsgBarrageModels;

    private List<OnlineMsgBarrageModel> mOnlineMsgBarrageModels;

    public List<TxtMsgBarrageModel> getTxtMsgBarrageModels() {
        return mTxtMsgBarrageModels;
    }

    public void setTxtMsgBarrageModels(List<TxtMsgBarrageModel> txtMsgBarrageModels) {
        mTxtMsgBarrageModels = txtMsgBarrageModels;
    }

    public List<BigGiftBarrageModel> getBigGiftBarrageModels() {
        return mBigGiftBarrageModels;
    }

    public void setBigGiftBarrageModels(List<BigGiftBarrageModel> bigGiftBarrageModels) {
        mBigGiftBarrageModels = bigGiftBarrageModels;
    }

    public List<LittleGiftBarrageModel> getLittleGiftBarrageModels() {
        return mLittleGiftBarrageModels;
    }

    public void setLittleGiftBarrageModels(List<LittleGiftBarrageModel> littleGiftBarrageModels) {
        mLittleGiftBarrageModels = littleGiftBarrageModels;
    }

    public List<CallMsgBarrageModel> getCallMsgBarrageModels() {
        return mCallMsgBarrageModels;
    }

    public void setCallMsgBarrageModels(List<CallMsgBarrageModel> callMsgBarrageModels) {
        mCallMsgBarrageModels = callMsgBarrageModels;
    }

    public List<EntranceMsgBarrageModel> getEntranceMsgBarrageModels() {
        return mEntranceMsgBarrageModels;
    }

    public void setEntranceMsgBarrageModels(List<EntranceMsgBarrageModel> entranceMsgBarrageModels) {
        mEntranceMsgBarrageModels = entranceMsgBarrageModels;
    }

    public List<OnlineMsgBarrageModel> getOnlineMsgBarrageModels() {
        return mOnlineMsgBarrageModels;
    }

    public void setOnlineMsgBarrageModels(List<OnlineMsgBarrageModel> onlineMsgBarrageModels) {
        mOnlineMsgBarrageModels = onlineMsgBarrageModels;
    }

    @Override
    public String toString() {
        // Each list prints through List.toString, so a two-element text list shows as [a, b] and a
        // list that was never set shows as null.
        return "BarrageResponseModel{" +
            "mTxtMsgBarrageModels=" + mTxtMsgBarrageModels +
            ", mBigGiftBarrageModels=" + mBigGiftBarrageModels +
            ", mLittleGiftBarrageModels=" + mLittleGiftBarrageModels +
            ", mCallMsgBarrageModels=" + mCallMsgBarrageModels +
            ", mEntranceMsgBarrageModels=" + mEntranceMsgBarrageModels +
            ", mOnlineMsgBarrageModels=" + mOnlineMsgBarrageModels +
            '}';
    }
}
