package com.cyvenor.tv.sdk.playerframework.base;

import com.cyvenor.tv.lib.coreplayer.util.AdjustType;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;

/**
 * 播放器界面事件回调
 */
public interface VideoViewEventListener {

    void onEvent(VideoViewEventType type, Object... objects);

    /**
     * 进度条事件
     */
    interface OnSeekBarEventListener {
        void onSeekBarToTail();

        void onSeekBarToPreview();

        void onDragStart(long currentPlayPos);

        void onDragEnd(long currentPlayPos, long targetPlayPos);
    }

    /**
     * 菜单事件
     */
    interface OnMenuEventListener {
        void onMenuShow();

        void onMenuHide();

        void onClickQuality(QualityInfo qualityInfo);

        void onClickSwitchScaling(AdjustType adjustType);

        void onClickSkipHeadAndTail(boolean isChecked);

        void onClickSwitchBarrage(boolean isChecked);

        void onClickBarrageSetting(boolean isClick);

        void onClickFeedback();
    }
}
