/*
 * Player callbacks: a retry with its count, an error with title, tips and a single-button flag,
 * and completion at a play position.
 */
package com.cyvenor.tv.ott.newsprj.util;

/**
 * 用于监听顶部VOD播放状态的回调接口
 * 
 */
public interface IPlayStatusListener {

    void onRetry(int retryTimes);
    
    void onErrorPlay(String title, String tips, boolean singleBtn);
    
    void onPlayComplete(int playPos);
}
