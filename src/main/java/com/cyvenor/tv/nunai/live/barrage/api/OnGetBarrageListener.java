package com.cyvenor.tv.nunai.live.barrage.api;

import com.cyvenor.tv.nunai.live.data.model.barragemodel.BigGiftBarrageModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.CallMsgBarrageModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.EntranceMsgBarrageModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.LittleGiftBarrageModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.TxtMsgBarrageModel;

import java.util.List;

/**
 * Receives parsed barrage grouped by kind.
 */
public interface OnGetBarrageListener {
    /**
     * 文本弹幕回调
     * @param models  文本弹幕
     */
    void onTxtMsgReceived(List<TxtMsgBarrageModel> models);
    /**
     * 大礼物弹幕
     * @param models  大礼物
     */
    void onBigGiftReceived(List<BigGiftBarrageModel> models);
    /**
     * 小礼物弹幕
     * @param models  小礼物
     */
    void onLittleGiftReceived(List<LittleGiftBarrageModel> models);
    /**
     * 通话状态弹幕
     * @param models  麦上人信息
     */
    void onCallMsgReceived(List<CallMsgBarrageModel> models);
    /**
     * 在线人数
     * @param onlineNum 在线人数
     */
    void onOnlineMsgReceived(int onlineNum);
    /**
     * 入场弹幕
     * @param models 入场信息
     */
    void onEntranceMsgReceived(List<EntranceMsgBarrageModel> models);

}
