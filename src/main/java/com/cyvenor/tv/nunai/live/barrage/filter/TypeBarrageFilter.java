/*
 * Filters barrage responses by category, keeping a set of blocked type strings and nulling the
 * matching model lists out of each response. setData replaces the whole set, enableType and
 * disableType toggle one type, and filter reads the set afresh for every response.
 */
package com.cyvenor.tv.nunai.live.barrage.filter;

import com.cyvenor.tv.nunai.live.data.model.barragemodel.BarrageResponseModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 根据弹幕类型过滤弹幕
 */
public class TypeBarrageFilter extends BaseBarrageFilter<List<String>> {

    /**
     * 评论弹幕类型
     */
    public static final String CHAT_FILTER = "chat";
    /**
     * 礼物弹幕过滤类型
     */
    public static final String GIFT_FILTER = "gift";
    /**
     * 在线信息弹幕过滤类型
     */
    public static final String ONLINE_FILTER = "online";
    /**
     * 被过滤的弹幕类型集合
     */
    private List<String> mFilterTypes = Collections.synchronizedList(new ArrayList<String>());

    /**
     * 屏蔽某种类型的弹幕
     *
     * @param type 弹幕类型
     */
    public void enableType(final String type) {
        // The check keeps each type in the list at most once, which matters because
        // List.remove(Object) removes only the first match, so one disableType call fully unblocks
        // it.
        if (!mFilterTypes.contains(type)) {
            mFilterTypes.add(type);
        }
    }

    /**
     * 取消屏蔽某种类型的弹幕
     *
     * @param type 弹幕类型
     */
    public void disableType(final String type) {
        if (mFilterTypes.contains(type)) {
            mFilterTypes.remove(type);
        }
    }


    @Override
    public void filter(final BarrageResponseModel barrageResponse) {
        if (barrageResponse == null) {
            return;
        }

        // Blocking chat drops both text and call message lists; any type other than chat, gift or
        // online is stored but changes nothing here.
        if (mFilterTypes.contains(CHAT_FILTER)) {//开启评论屏蔽
            barrageResponse.setTxtMsgBarrageModels(null);
            barrageResponse.setCallMsgBarrageModels(null);
        }

        if (mFilterTypes.contains(GIFT_FILTER)) {//开启礼物屏蔽
            barrageResponse.setBigGiftBarrageModels(null);
            barrageResponse.setLittleGiftBarrageModels(null);
        }

        if (mFilterTypes.contains(ONLINE_FILTER)) {//开启在线信息屏蔽
            barrageResponse.setOnlineMsgBarrageModels(null);
        }
    }

    @Override
    public void setData(final List<String> data) {
        // Clearing first makes the given list replace, not merge with, the current types; a null
        // list leaves nothing blocked, which registerFilter relies on to reset.
        clear();
        if (data != null) {
            for (String type : data) {
                enableType(type);
            }
        }
    }

    @Override
    public void clear() {
        mFilterTypes.clear();
    }
}
