/*
 * A payload-free event; receiving it is the whole message.
 */
package com.cyvenor.tv.nunai.live.data.model.eventModel;

import com.cyvenor.tv.base.core.bean.MessageEvent;

public class PlayerLoadingHideEvent extends MessageEvent {
}
