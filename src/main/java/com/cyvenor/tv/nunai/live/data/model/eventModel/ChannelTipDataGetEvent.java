package com.cyvenor.tv.nunai.live.data.model.eventModel;

import com.cyvenor.tv.base.core.bean.MessageEvent;

/**
 * 已获得ChannelTip对应的数据
 */
public class ChannelTipDataGetEvent extends MessageEvent {
}
