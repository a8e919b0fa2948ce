/*
 * Callback that receives the head, tail and preview positions for a seek bar.
 */
package com.cyvenor.tv.sdk.playerframework.ui.callback;

public interface SeekBarDataCallback {
    void onSetHeadPos(int headPos);

    void onSetTailPos(int tailPos);

    void onSetPreviewPos(int previewPos);
}
