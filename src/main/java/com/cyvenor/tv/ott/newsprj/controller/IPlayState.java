/*
 * Receives playback state changes: preparation, buffering, first frame, errors and retries, buffer
 * timeout and completion.
 */
package com.cyvenor.tv.ott.newsprj.controller;

public interface IPlayState {
    void onPrepared(int duration);

    void onBufferStart(int time);

    void onBufferEnd();

    void onFirstFrame();

    void onPlayError(String msg);

    void onPlayErrorRetry();

    void onBufferTimeOut();

    void onCompletion();
}
