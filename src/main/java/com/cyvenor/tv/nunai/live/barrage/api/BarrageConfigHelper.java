/*
 * Turns the backend's list of hidden-item descriptors into a BarrageConfig, and feeds the chat,
 * gift and online parts of that config into a type filter held by its own BarrageFiltersManager.
 * parseBarrageConfig keeps the last non-null config so isForceHideOnline can answer later.
 * setBarrageFilterType then configures or unregisters the filter. filterData runs incoming
 * responses through the same manager, so type filtering only takes effect after
 * setBarrageFilterType has been called with a config.
 */
package com.cyvenor.tv.nunai.live.barrage.api;

import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.nunai.live.barrage.config.BarrageConfig;
import com.cyvenor.tv.nunai.live.barrage.filter.BarrageFiltersManager;
import com.cyvenor.tv.nunai.live.barrage.filter.BaseBarrageFilter;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.BarrageResponseModel;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.LiveControlConfigModel;

import java.util.ArrayList;
import java.util.List;

/**
 * BarrageConfigHelper
 * Description: 弹幕后台下发项屏蔽
 */

public class BarrageConfigHelper {
    private static final String TAG = "BarrageConfigHelper";
    /**
     * Key under which the type filter is looked up and unregistered in mBarrageFiltersManager.
     */
    private static final String BARRAGE_TYPE_FILTER = "barrage_type_filter";
    /**
     * Last config that parseBarrageConfig returned non-null; an input with no hidden items leaves
     * the previous value in place.
     */
    private BarrageConfig mBarrageConfig;

    private final String KEY_CHAT = "chat";
    private final String KEY_ONLINE = "online";
    private final String KEY_STAND = "stand";
    private final String KEY_GIFT = "gift";
    private final String KEY_ICON = "icon";
    /**
     * Unlike the other keys, this one is matched case-sensitively with contains; whatever remains
     * after removing it is kept as the QR code image address.
     */
    private final String KEY_QRCODE = "ottQrCode@";

    private final BarrageFiltersManager mBarrageFiltersManager;

    public BarrageConfigHelper() {
        mBarrageFiltersManager = new BarrageFiltersManager();
    }

    /**
     * Returns null when the model is null or its hidden list is null or empty. Otherwise it
     * returns a new config in which each descriptor sets at most one value, through the first
     * branch that matches. Unknown descriptors are ignored, and a later QR code descriptor
     * overwrites an earlier address.
     */
    public BarrageConfig parseBarrageConfig(LiveControlConfigModel liveControlConfigModel) {
        BarrageConfig barrageConfig = null;
        if (liveControlConfigModel != null) {
            List<LiveControlConfigModel.HiddenIconsBean> hiddenIconsBeanList = liveControlConfigModel.getHiddenIcons();
            if (hiddenIconsBeanList != null && hiddenIconsBeanList.size() > 0) {
                barrageConfig = new BarrageConfig();
                String hiddenIconStr;
                for (LiveControlConfigModel.HiddenIconsBean hiddenIconsBean : hiddenIconsBeanList) {
                    // A null descriptor fails every equalsIgnoreCase call and the null check
                    // below, so it is skipped.
                    hiddenIconStr = hiddenIconsBean.getIcon_desc();
                    if (KEY_CHAT.equalsIgnoreCase(hiddenIconStr)) {
                        //普通文字、喊话弹幕
                        barrageConfig.setForceHideChat(true);
                        MGLog.d(TAG, "后台强制隐普通文字、喊话弹幕！");
                    } else if (KEY_GIFT.equalsIgnoreCase(hiddenIconStr)) {
                        //隐礼物（大礼物小礼物弹幕）
                        barrageConfig.setForceHideGift(true);
                        MGLog.d(TAG, "后台强制隐大礼物小礼物弹幕！");
                    } else if (KEY_ONLINE.equalsIgnoreCase(hiddenIconStr)) {
                        //隐在线人数
                        barrageConfig.setForceHideOnline(true);
                        MGLog.d(TAG, "后台强制隐藏在线人数！");
                    } else if (KEY_STAND.equalsIgnoreCase(hiddenIconStr)) {
                        //隐播单
                        barrageConfig.setForceHidePlayBill(true);
                        MGLog.d(TAG, "后台强制隐机位！");
                    } else if (KEY_ICON.equalsIgnoreCase(hiddenIconStr)) {
                        //隐房间标题
                        barrageConfig.setForceHideRoomTitle(true);
                        MGLog.d(TAG, "后台强制隐房主id！");
                    } else if (hiddenIconStr != null && hiddenIconStr.contains(KEY_QRCODE)) {
                        //弹幕二维码信息
                        MGLog.d(TAG, "后台下发弹幕二维码信息:" + hiddenIconStr);
                        // For "ottQrCode@" followed by an address, every occurrence of the prefix
                        // is removed and only the address is stored.
                        barrageConfig.setQrCodeUrl(hiddenIconStr.replace(KEY_QRCODE, ""));
                    }
                }
                mBarrageConfig = barrageConfig;
            }
        }
        return barrageConfig;
    }

    /**
     * Only the chat, gift and online flags become filter types; the play bill and room title flags
     * are not passed on here. A null config removes the filter entirely.
     */
    public void setBarrageFilterType(BarrageConfig barrageConfig) {
        if (barrageConfig == null) {
            //清空过滤配置
            mBarrageFiltersManager.unregisterFilter(BARRAGE_TYPE_FILTER);
        } else {
            //有过滤项，更新配置
            List<String> filterTypes = new ArrayList<>();
            if (barrageConfig.isForceHideChat()) {
                filterTypes.add(KEY_CHAT);
            }
            if (barrageConfig.isForceHideGift()) {
                filterTypes.add(KEY_GIFT);
            }
            if (barrageConfig.isForceHideOnline()) {
                filterTypes.add(KEY_ONLINE);
            }
            // If the manager has no filter registered under this key, the computed list is dropped
            // and nothing is filtered by type.
            BaseBarrageFilter barrageTypeFilter = mBarrageFiltersManager.getBarrageFilter(BARRAGE_TYPE_FILTER);
            if (barrageTypeFilter != null) {
                barrageTypeFilter.setData(filterTypes);
            }
        }
    }

    public void filterData(BarrageResponseModel barrageResponse) {
        mBarrageFiltersManager.filter(barrageResponse);
    }

    /**
     * False until a config with hidden items has been parsed.
     */
    public boolean isForceHideOnline() {
        return (mBarrageConfig != null && mBarrageConfig.isForceHideOnline());
    }
}
