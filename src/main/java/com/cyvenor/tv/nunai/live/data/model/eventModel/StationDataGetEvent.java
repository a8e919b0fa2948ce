package com.cyvenor.tv.nunai.live.data.model.eventModel;

import com.cyvenor.tv.base.core.bean.MessageEvent;

/**
 * 已获得Station对应的数据
 */
public class StationDataGetEvent extends MessageEvent {
}
