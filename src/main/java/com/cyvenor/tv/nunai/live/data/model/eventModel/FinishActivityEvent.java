/*
 * A payload-free event whose type alone is the message.
 */
package com.cyvenor.tv.nunai.live.data.model.eventModel;

import com.cyvenor.tv.base.core.bean.MessageEvent;

public class FinishActivityEvent extends MessageEvent {
}
