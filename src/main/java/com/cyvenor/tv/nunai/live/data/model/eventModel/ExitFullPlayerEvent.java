/*
 * A payload-free event; its class alone carries the message.
 */
package com.cyvenor.tv.nunai.live.data.model.eventModel;

import com.cyvenor.tv.base.core.bean.MessageEvent;

public class ExitFullPlayerEvent extends MessageEvent {
}
