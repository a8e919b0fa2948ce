/*
 * MessageEvent subtype carrying a text string, set when the event is built and read back through a
 * getter that returns String.
 */
package com.cyvenor.tv.ott.newsprj.event;

import com.cyvenor.tv.base.core.bean.MessageEvent;

public class NewsVoiceEvent extends MessageEvent {

    public NewsVoiceEvent(String text){
        setData(text);
    }

    @Override
    public String getData() {
        return (String)data;
    }

    public void setData(String data) {
        this.data = data;
    }

}
