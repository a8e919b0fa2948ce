/*
 * Detail-page event type that adds nothing to MessageEvent beyond a no-argument constructor.
 */
package com.cyvenor.tv.detail.ui.message;

import com.cyvenor.tv.base.core.bean.MessageEvent;

/**
 * 详情页面Event类型 <p>
 * 
 */

public class DetailEventMessage extends MessageEvent {

    public DetailEventMessage() {
    }
}
