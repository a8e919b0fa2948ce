package com.cyvenor.tv.ott.newsprj.event;

import com.cyvenor.tv.base.core.bean.MessageEvent;

/**
 * A voice play command for the news topic page ("play", "pause", "nextVideo", ...).
 */
public class NewsVoicePlayEvent extends MessageEvent {
    private String operation;

    public NewsVoicePlayEvent(String operation) {
        this.operation = operation;
    }

    public String getOperation() {
        return operation;
    }
}
