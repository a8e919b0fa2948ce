/*
 * Empty MessageEvent subtype with no data of its own; its class identifies the event.
 */
package com.cyvenor.tv.ott.newsprj.event;

import com.cyvenor.tv.base.core.bean.MessageEvent;

public class NewsAdShowEvent extends MessageEvent {
}
