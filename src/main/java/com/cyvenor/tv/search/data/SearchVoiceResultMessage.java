/*
 * Wraps a voice search result string as a MessageEvent payload; getData casts the inherited data
 * field back to String.
 */
package com.cyvenor.tv.search.data;

import com.cyvenor.tv.base.core.bean.MessageEvent;

/**
 * 语音搜索结果消息体<br>
 */
public class SearchVoiceResultMessage extends MessageEvent {
    public SearchVoiceResultMessage(String result) {
        setData(result);
    }

    @Override
    public String getData() {
        return (String) data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
