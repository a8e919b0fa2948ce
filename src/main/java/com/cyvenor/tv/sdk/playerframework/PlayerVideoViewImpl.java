package com.cyvenor.tv.sdk.playerframework;

import android.content.Context;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.cyvenor.tv.lib.coreplayer.api.EventListener;
import com.cyvenor.tv.lib.coreplayer.api.ICorePlayer;
import com.cyvenor.tv.lib.coreplayer.api.IPlayConfig;
import com.cyvenor.tv.lib.coreplayer.core.model.PlayerInfo;
import com.cyvenor.tv.lib.coreplayer.util.AdjustType;
import com.cyvenor.tv.lib.coreplayer.util.CommonConstants;
import com.cyvenor.tv.sdk.playerframework.base.IPlayerVideoView;
import com.cyvenor.tv.sdk.playerframework.base.VideoViewEventListener;
import com.cyvenor.tv.sdk.playerframework.base.VideoViewEventType;
import com.cyvenor.tv.sdk.playerframework.ui.IViewController;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;

import java.util.List;

/**
 * IPlayerVideoView 的实现：播放交给 ICorePlayer，界面交给 IViewController，界面事件转给外部监听
 */
class PlayerVideoViewImpl implements IPlayerVideoView {
    private final ICorePlayer mCorePlayer;
    private final IViewController mViewController;
    private VideoViewEventListener.OnSeekBarEventListener mOnSeekBarEventListener;
    private VideoViewEventListener.OnMenuEventListener mOnMenuEventListener;

    PlayerVideoViewImpl(ICorePlayer corePlayer, IViewController viewController) {
        mCorePlayer = corePlayer;
        mViewController = viewController;
    }

    @Override
    public void setParentView(ViewGroup parentView) {
        setParentView(parentView, parentView);
    }

    @Override
    public void setParentView(ViewGroup parentView, ViewGroup floatLayout) {
        mCorePlayer.setParentView(parentView);
        mViewController.setParentView(floatLayout != null ? floatLayout : parentView);
    }

    @Override
    public void init(Context context) {
        init(null, context);
    }

    @Override
    public void init(IPlayConfig config, Context context) {
        mCorePlayer.init(config, context);
        AdjustType type = config == null ? null : config.getAdjustType();
        Rect videoRect = type == null ? null : type.getRect();
        mViewController.init(mCorePlayer, videoRect, mViewEventListener, context);
    }

    @Override
    public void open(PlayerInfo info) {
        mCorePlayer.open(info);
    }

    @Override
    public void start() {
        mCorePlayer.start();
    }

    @Override
    public void pause() {
        mCorePlayer.pause();
    }

    @Override
    public void seekTo(int position) {
        mCorePlayer.seekTo(position);
    }

    @Override
    public void adjust(AdjustType type) {
        mCorePlayer.adjust(type);
        mViewController.adjust(type);
    }

    @Override
    public void resetPlay() {
        mViewController.reset();
        mCorePlayer.resetPlay();
    }

    @Override
    public void resetPlay(CommonConstants.EndType endType) {
        mViewController.reset();
        mCorePlayer.resetPlay(endType);
    }

    @Override
    public void release() {
        mViewController.reset();
        mCorePlayer.release();
    }

    @Override
    public boolean isPlaying() {
        return mCorePlayer.isPlaying();
    }

    @Override
    public boolean isPrepared() {
        return mCorePlayer.isPrepared();
    }

    @Override
    public int getDuration() {
        return mCorePlayer.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return mCorePlayer.getCurrentPosition();
    }

    @Override
    public int getPlayerPt() {
        return mCorePlayer.getPlayerPt();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return mViewController.dispatchKeyEvent(event);
    }

    @Override
    public void showMenu() {
        mViewController.showMenu();
    }

    @Override
    public void hideMenu() {
        mViewController.hideMenu();
    }

    @Override
    public void setQuality(List<QualityInfo> qualityList) {
        mViewController.setQuality(qualityList);
    }

    @Override
    public void setCurQuality(int bitStream) {
        mViewController.setCurQuality(bitStream);
    }

    @Override
    public void setOnPreparedListener(EventListener.OnPreparedListener listener) {
        mCorePlayer.setOnPreparedListener(listener);
    }

    @Override
    public void setOnFirstFrameListener(EventListener.OnFirstFrameListener listener) {
        mCorePlayer.setOnFirstFrameListener(listener);
    }

    @Override
    public void setOnBufferListener(EventListener.OnBufferListener listener) {
        mCorePlayer.setOnBufferListener(listener);
    }

    @Override
    public void setOnCompletionListener(EventListener.OnCompletionListener listener) {
        mCorePlayer.setOnCompletionListener(listener);
    }

    @Override
    public void setOnErrorListener(EventListener.OnErrorListener listener) {
        mCorePlayer.setOnErrorListener(listener);
    }

    @Override
    public void setOnSeekBarEventListener(VideoViewEventListener.OnSeekBarEventListener listener) {
        mOnSeekBarEventListener = listener;
    }

    @Override
    public void setOnMenuEventListener(VideoViewEventListener.OnMenuEventListener listener) {
        mOnMenuEventListener = listener;
    }

    // 界面事件：进度条事件给 OnSeekBarEventListener，菜单事件给 OnMenuEventListener
    private final VideoViewEventListener mViewEventListener = new VideoViewEventListener() {

        @Override
        public void onEvent(VideoViewEventType type, Object... objects) {
            VideoViewEventListener.OnSeekBarEventListener seekBar = mOnSeekBarEventListener;
            VideoViewEventListener.OnMenuEventListener menu = mOnMenuEventListener;
            switch (type) {
            case EVENT_TYPE_SEEK_BAR_DRAG_START:
                if (seekBar != null) {
                    seekBar.onDragStart((Integer) objects[0]);
                }
                break;
            case EVENT_TYPE_SEEK_BAR_DRAG_END:
                if (seekBar != null) {
                    seekBar.onDragEnd((Integer) objects[0], (Integer) objects[1]);
                }
                break;
            case EVENT_TYPE_SEEK_BAR_TO_PREVIEW:
                if (seekBar != null) {
                    seekBar.onSeekBarToPreview();
                }
                break;
            case EVENT_TYPE_SEEK_BAR_TO_TAIL:
                if (seekBar != null) {
                    seekBar.onSeekBarToTail();
                }
                break;
            case EVENT_TYPE_MENU_SHOW:
                if (menu != null) {
                    menu.onMenuShow();
                }
                break;
            case EVENT_TYPE_MENU_HIDE:
                if (menu != null) {
                    menu.onMenuHide();
                }
                break;
            case EVENT_TYPE_MENU_SWITCH_QUALITY:
                if (menu != null) {
                    menu.onClickQuality((QualityInfo) objects[0]);
                }
                break;
            case EVENT_TYPE_MENU_SWITCH_SCALING:
                if (menu != null) {
                    menu.onClickSwitchScaling((AdjustType) objects[0]);
                }
                break;
            case EVENT_TYPE_MENU_SKIP_HEAD_AND_TAIL:
                if (menu != null) {
                    menu.onClickSkipHeadAndTail((Boolean) objects[0]);
                }
                break;
            case EVENT_TYPE_MENU_SWITCH_BARRAGE:
                if (menu != null) {
                    menu.onClickSwitchBarrage((Boolean) objects[0]);
                }
                break;
            case EVENT_TYPE_MENU_BARRAGE_SETTING:
                if (menu != null) {
                    menu.onClickBarrageSetting((Boolean) objects[0]);
                }
                break;
            case EVENT_TYPE_MENU_FEEDBACK:
                if (menu != null) {
                    menu.onClickFeedback();
                }
                break;
            default:
                break;
            }
        }
    };
}
