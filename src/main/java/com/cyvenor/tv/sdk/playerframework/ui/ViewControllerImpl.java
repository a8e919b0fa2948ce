/*
 * Manages the player's overlay views (loading, buffer, playback control and menu) on a parent
 * ViewGroup. It shows or removes each one in response to caller requests, key events and core
 * player events. init binds the player, reads the custom UI, action, info-model and resource hooks
 * from CustomBinder, registers mEListener and shows the loading view. The player's first-frame
 * event then hides the loading view and allows buffer display and playback key handling. Playback
 * and menu views hide themselves through delayed Handler messages, and a shared DataSaver carries
 * the title and the seek bar and menu callbacks to the views it builds.
 */
package com.cyvenor.tv.sdk.playerframework.ui;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.tv.lib.coreplayer.api.EventListener;
import com.cyvenor.tv.lib.coreplayer.api.EventType;
import com.cyvenor.tv.lib.coreplayer.api.ICorePlayer;
import com.cyvenor.tv.lib.coreplayer.util.AdjustType;
import com.cyvenor.tv.sdk.playerframework.R;
import com.cyvenor.tv.sdk.playerframework.base.DataSaver;
import com.cyvenor.tv.sdk.playerframework.base.VideoViewEventListener;
import com.cyvenor.tv.sdk.playerframework.base.VideoViewEventType;
import com.cyvenor.tv.sdk.playerframework.custom.CustomBinder;
import com.cyvenor.tv.sdk.playerframework.custom.CustomFuncType;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomAction;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomInfoModel;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomResources;
import com.cyvenor.tv.sdk.playerframework.custom.ICustomUI;
import com.cyvenor.tv.sdk.playerframework.ui.callback.MenuDataCallback;
import com.cyvenor.tv.sdk.playerframework.ui.callback.SeekBarDataCallback;
import com.cyvenor.tv.sdk.playerframework.ui.model.QualityInfo;
import com.cyvenor.tv.sdk.playerframework.util.PlayerKeyCode;
import com.cyvenor.tv.sdk.playerframework.util.PlayerUtil;
import com.cyvenor.tv.sdk.playerframework.view.PlayBufferView;
import com.cyvenor.tv.sdk.playerframework.view.PlayLoadingView;
import com.cyvenor.tv.sdk.playerframework.view.PlayMenuView;
import com.cyvenor.tv.sdk.playerframework.view.PlaybackControlView;

import java.util.List;

/**
 * 各view控制，显示或隐藏及绑定view处理，Title设置，Header、Tail处理
 */
public class ViewControllerImpl implements IViewController {
    
    /**
     * Every overlay is added to and removed from this parent. doShowLoadingView and
     * doShowBufferView return early while it is null, so setParentView must be called before views
     * can be shown.
     */
    private ViewGroup mParentView;
    /**
     * While this is null, every doShow method returns without building a view, so nothing appears
     * until init supplies a context.
     */
    private Context mContext;
    private ICorePlayer mPlayer; // 底层播放接口
    /**
     * Set by init and replaced by adjust. getScale turns it into scale factors for the loading and
     * buffer views. reset sets it to null, and it is passed as null to PlayerUtil.getScaleByRect
     * until init or adjust sets it again.
     */
    private Rect mVideoRect; // 视频画面区域，用于计算view缩放
    // view事件通知出来
    private VideoViewEventListener mViewEventListener;
    
    // 自定义的功能，用户可根据需要更改
    private ICustomUI mCustomUI;
    /**
     * The hooks are read from CustomBinder on each init and any of them may be null. With
     * mCustomUI null, the built-in views are used unchanged. With mCustomRes null, or a layout id
     * of 0, the default loading and buffer layouts are used.
     */
    private ICustomAction mCustomAction;
    private ICustomInfoModel mCustomInfoModel;
    private ICustomResources mCustomRes;
    
    // 数据保存类
    private final DataSaver mDataSaver;
    
    /**
     * Each overlay pairs a view field with a showing flag. A show method builds a view only when
     * the flag is false and the field is null. A hide method removes the view only when both are
     * set, then clears both, so the next show always builds a fresh view.
     */
    private View mLoadingView; // loading加载view
    private boolean mIsLoadingShowing;
    
    private View mBufferView; // buffer加载view
    private boolean mIsBufferShowing;
    
    private View mPlaybackControlView; // 播放控制view
    private boolean mIsPlaybackShowing;
    /**
     * Sent with HIDE_VIEW_DELAY_TIME after each playback show, and removed at the start of every
     * doShowPlaybackView call.
     */
    private final int MSG_HIDE_PLAYBACK_VIEW = 1;
    
    private View mMenuView; // 菜单view
    private boolean mIsMenuShowing;
    private final int MSG_HIDE_MENU_VIEW = 2;
    
    /**
     * Each doShowPlaybackView or doShowMenuView call, including one on a view that is already
     * shown, restarts this 5000 ms countdown. For example, a key press 3 s after the view appears
     * pushes the hide to 8 s.
     */
    private final int HIDE_VIEW_DELAY_TIME = 5000; // 显示框隐藏的延时时间
    /**
     * Delay in ms between seekForward and the posted dealSeekKeyUp call in seekByAndShow.
     */
    private final int SEEK_STAY_TIME = 1000;
    
    /**
     * Holds a position that setTailPos received before a player was bound. init forwards it only
     * when it is positive, then sets it back to NULL_INT. For example, setTailPos(90000) with no
     * player stores 90000, and the next init with a player registers the tail target at 90000.
     */
    private int mTailPos = NULL_INT; // player未设置时先记录在本地，init时再设置进去
    /**
     * Set by EVENT_TYPE_FIRST_FRAME and cleared by init and reset. doShowBufferView and
     * dispatchKeyEvent check it, so there is no buffer view and no playback key handling before
     * the first frame.
     */
    private boolean mIsFirstFrame; // 是否显示第一帧，buffer显示的条件
    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the constructing
     * thread, and hide messages and seek runnables execute there. It is also handed to
     * PlaybackControlView.init.
     */
    private final Handler mHandler;
    private static final int NULL_INT = -1;
    
    public ViewControllerImpl() {
        mHandler = new Handler() {
            
            @Override
            public void handleMessage(Message msg) {
                
                switch (msg.what) {
                case MSG_HIDE_PLAYBACK_VIEW:
                    doHidePlaybackView();
                    break;
                case MSG_HIDE_MENU_VIEW:
                    doHideMenuView();
                    break;
                default:
                    break;
                }
            }
        };
        // Created once and kept for the controller's lifetime. reset clears its contents instead
        // of replacing it, so views built later receive the same instance.
        mDataSaver = new DataSaver();
    }
    
    @Override
    public void setParentView(ViewGroup parentView) {
        mParentView = parentView;
    }
    
    @Override
    public void init(ICorePlayer player, Rect videoRect, VideoViewEventListener viewEventListener, Context context) {
        // Cleared again so a new play keeps buffer display and playback keys locked until this
        // player reports its first frame.
        mIsFirstFrame = false;
        this.mPlayer = player;
        this.mContext = context;
        mCustomUI = (ICustomUI) CustomBinder.getCustom(CustomFuncType.FUNCTION_TYPE_UI);
        mCustomAction = (ICustomAction) CustomBinder.getCustom(CustomFuncType.FUNCTION_TYPE_ACTION);
        mCustomInfoModel = (ICustomInfoModel) CustomBinder.getCustom(CustomFuncType.FUNCTION_TYPE_INFO_MODEL);
        mCustomRes = (ICustomResources) CustomBinder.getCustom(CustomFuncType.FUNCTION_TYPE_RESOURCES);
        
        this.mViewEventListener = viewEventListener;
        this.mVideoRect = videoRect;
        if (mPlayer != null) {
            // reset removes this listener. Until then, first-frame, buffering and target-time
            // events drive the overlays.
            mPlayer.addListener(mEListener);
            
            if (mTailPos > 0) { // 如果有未设置进去的tailPos，先设置进去
                mPlayer.addPlayToTargetTime(PlayerUtil.TAG_PLAY_TIME_TO_TAIL_POS, mTailPos);
                mTailPos = NULL_INT;
            }
        }
        // 之前有loadingView时先移除，保证加载出来的是新的view
        if (mIsLoadingShowing) {
            hideLoadingView();
        }
        // Each init ends by showing a loading view. It stays until the first frame, a
        // hideLoadingView call or reset, and is not shown while the parent or context is null.
        doShowLoadingView();
    }
    
    @Override
    public void updateLoadingTitle(String title) {
        // Storing the title lets views built later read it through getShowTitle. Views already
        // shown are updated directly, but only when they are the built-in types.
        mDataSaver.setShowTitle(title);
        
        if (mLoadingView != null && mLoadingView instanceof PlayLoadingView) {
            ((PlayLoadingView) mLoadingView).updateTitle(title);
        }
        if (mPlaybackControlView != null && mPlaybackControlView instanceof PlaybackControlView) {
            ((PlaybackControlView) mPlaybackControlView).updateTitle(title);
        }
    }
    
    @Override
    public void reset() {
        if (mPlayer != null) {
            // Unregistering first means no further player events reach mEListener while the
            // overlays are torn down.
            mPlayer.rmListener(mEListener);
        }
        mTailPos = NULL_INT; // 重置为默认值
        mDataSaver.reset();
        // The null token removes every pending message and runnable, including hide messages and
        // the delayed dealSeekKeyUp posted by seekByAndShow.
        mHandler.removeCallbacksAndMessages(null);
        mVideoRect = null;
        mIsFirstFrame = false;
        // Menu and playback hides each send their own hide event to the view listener, while
        // loading and buffer hides send none.
        doHideMenuView();
        doHideLoadingView();
        doHidePlaybackView();
        doHideBufferView();
    }
    
    @Override
    public void showMenu() {
        doShowMenuView();
    }
    
    @Override
    public void hideMenu() {
        doHideMenuView();
    }
    
    @Override
    public boolean isMenuShow() {
        // Reports the flag only; the flag is set when a menu view was actually added.
        return mIsMenuShowing;
    }
    
    @Override
    public void showPlaybackView() {
        doShowPlaybackView();
    }
    
    @Override
    public void hidePlaybackView() {
        doHidePlaybackView();
    }
    
    @Override
    public void showLoadingView() {
        doShowLoadingView();
    }
    
    @Override
    public void hideLoadingView() {
        doHideLoadingView();
    }
    
    @Override
    public void setTailPos(int pos) {
        // The seek bar callback is told first in every case. The player target is then registered
        // at once if a player is bound, or kept in mTailPos for init.
        SeekBarDataCallback seekBarDataCallback = getSeekBarDataCallback();
        if (seekBarDataCallback != null) {
            seekBarDataCallback.onSetTailPos(pos);
        }
        
        if (mPlayer != null) {
            mPlayer.addPlayToTargetTime(PlayerUtil.TAG_PLAY_TIME_TO_TAIL_POS, pos);
            mTailPos = NULL_INT;
        } else {
            mTailPos = pos;
        }
    }
    
    @Override
    public void setPreviewPos(int pos) {
        // Unlike the tail position, a preview position given before a player is bound is not
        // stored. Only the seek bar callback receives it then.
        dealPreviewTime(pos);
        SeekBarDataCallback seekBarDataCallback = getSeekBarDataCallback();
        if (seekBarDataCallback != null) {
            seekBarDataCallback.onSetPreviewPos(pos);
        }
    }
    
    @Override
    public void setHeadPos(int pos) {
        // The head position goes only to the seek bar callback; no player target is registered for
        // it.
        SeekBarDataCallback seekBarDataCallback = getSeekBarDataCallback();
        if (seekBarDataCallback != null) {
            seekBarDataCallback.onSetHeadPos(pos);
        }
    }
    
    @Override
    public void setQuality(List<QualityInfo> streams) {
        // The stream list is passed to the menu callback held in DataSaver, and nothing happens
        // when none is registered.
        MenuDataCallback menuDataCallback = getMenuDataCallback();
        if (menuDataCallback != null) {
            menuDataCallback.onSetQuality(streams);
        }
    }
    
    @Override
    public void setCurQuality(int bitStream) {
        MenuDataCallback menuDataCallback = getMenuDataCallback();
        if (menuDataCallback != null) {
            menuDataCallback.onSetCurQuality(bitStream);
        }
    }
    
    @Override
    public void adjust(AdjustType type) {
        // Only built-in loading and buffer views are resized with the new scale; playback and menu
        // views are left as they are.
        mVideoRect = type.getRect();
        if (mLoadingView != null && mLoadingView instanceof PlayLoadingView) {
            ((PlayLoadingView) mLoadingView).updateViewSize(getScale());
        }
        if (mBufferView != null && mBufferView instanceof PlayBufferView) {
            ((PlayBufferView) mBufferView).updateViewSize(getScale());
        }
    }
    
    @Override
    public void pauseAndShow() {
        // Shows the playback view or restarts its hide timer, then passes false to switchPlay on a
        // built-in control view.
        doShowPlaybackView();
        if (mPlaybackControlView != null && mPlaybackControlView instanceof PlaybackControlView) {
            ((PlaybackControlView) mPlaybackControlView).switchPlay(false);
        }
    }
    
    @Override
    public void startAndShow() {
        doShowPlaybackView();
        if (mPlaybackControlView != null && mPlaybackControlView instanceof PlaybackControlView) {
            ((PlaybackControlView) mPlaybackControlView).switchPlay(true);
        }
    }
    
    @Override
    public void seekToAndShow(int pos) {
        // Converts an absolute target into a direction and distance. pos 30000 with current 20000
        // gives forward 10000, pos 15000 gives backward 5000, and an equal position gives backward
        // 0.
        int offset = pos - mPlayer.getCurrentPosition();
        seekByAndShow(offset > 0, Math.abs(offset));
    }
    
    @Override
    public void seekByAndShow(boolean isDirectionForward, int interval) {
        doShowPlaybackView();
        if (mPlaybackControlView != null && mPlaybackControlView instanceof PlaybackControlView) {
            final PlaybackControlView playbackControlView = (PlaybackControlView) mPlaybackControlView;
            // The final local captures this exact view, so the posted dealSeekKeyUp reaches it
            // even if the field is cleared within the 1000 ms. reset cancels the runnable.
            playbackControlView.seekForward(isDirectionForward, interval);
            mHandler.postDelayed(new Runnable() {
                
                @Override
                public void run() {
                    playbackControlView.dealSeekKeyUp();
                }
            }, SEEK_STAY_TIME);
        }
    }
    
    /**
     * May return null when no seek bar callback has been stored in DataSaver, so callers check
     * before use.
     */
    private SeekBarDataCallback getSeekBarDataCallback() {
        return mDataSaver.getSeekBarDataCallback();
    }
    
    private MenuDataCallback getMenuDataCallback() {
        return mDataSaver.getMenuDataCallback();
    }
    
    /** playback view的显示处理 **/
    private boolean doShowPlaybackView() {
        // Returns true only when a new view was added. A re-armed timer or a failed build returns
        // false.
        if (mContext == null) {
            return false;
        }
        mHandler.removeMessages(MSG_HIDE_PLAYBACK_VIEW);
        // The default layout is inflated first. mCustomUI may return a PlaybackControlView, which
        // is used and initialised, another View, which is shown as is with no init or listener, or
        // null, which shows nothing.
        if (!mIsPlaybackShowing && mPlaybackControlView == null) {
            View layout = null;
            // attachToRoot is false because the view is added explicitly once it is chosen. The
            // cast requires the layout's root to be a PlaybackControlView.
            layout = LayoutInflater.from(mContext).inflate(R.layout.sdkplayer_playback_layout, mParentView, false);
            PlaybackControlView playbackControlView = (PlaybackControlView) layout;
            
            if (mCustomUI != null) {
                layout = mCustomUI.buildPlayBackView(playbackControlView);
                if (layout != null) {
                    if (layout instanceof PlaybackControlView) {
                        playbackControlView = (PlaybackControlView) layout;
                    } else {
                        mPlaybackControlView = layout;
                        playbackControlView = null;
                    }
                } else {
                    playbackControlView = null;
                }
            }
            if (playbackControlView != null) {
                playbackControlView.init(mPlayer, mCustomAction, mCustomInfoModel, mCustomRes, mDataSaver, mHandler);
                playbackControlView.updateTitle(mDataSaver.getShowTitle());
                // On drag start, the re-show re-arms the timer and the removal cancels it, so the
                // view stays up while dragging. Drag end and state changes restart the 5000 ms
                // countdown. Every event is then passed to the view listener.
                playbackControlView.setOnEventListener(new VideoViewEventListener() {
                    
                    @Override
                    public void onEvent(VideoViewEventType type, Object... objects) {
                        switch (type) {
                        case EVENT_TYPE_SEEK_BAR_DRAG_START:
                            doShowPlaybackView(); // 持续显示
                            mHandler.removeMessages(MSG_HIDE_PLAYBACK_VIEW);
                            break;
                        case EVENT_TYPE_SEEK_BAR_DRAG_END:
                            doShowPlaybackView(); // 重新显示并隐藏
                            break;
                        case EVENT_TYPE_STATE_CHANGED:
                            doShowPlaybackView(); // 重新显示，之后会自动隐藏
                            break;
                        default:
                            break;
                        }
                        ViewControllerImpl.this.onEvent(type, objects);
                    }
                });
                mPlaybackControlView = playbackControlView;
            }
            if (mPlaybackControlView == null) {
                return false;
            } else {
                mIsPlaybackShowing = true;
                mParentView.addView(mPlaybackControlView);
                // Paired with the false event sent by doHidePlaybackView.
                onEvent(VideoViewEventType.EVENT_TYPE_PLAYBACK_VIEW_CHANGED, true);
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_PLAYBACK_VIEW, HIDE_VIEW_DELAY_TIME);
            }
        } else {
            // Reached when a view is already present. Only the hide timer is restarted, and
            // callers such as seekByAndShow still go on to use the current view.
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_PLAYBACK_VIEW, HIDE_VIEW_DELAY_TIME);
            return false;
        }
        return true;
    }
    
    private boolean doHidePlaybackView() {
        if (mIsPlaybackShowing && mPlaybackControlView != null) {
            removeViewFromParent(mPlaybackControlView);
            mPlaybackControlView = null;
            mIsPlaybackShowing = false;
            onEvent(VideoViewEventType.EVENT_TYPE_PLAYBACK_VIEW_CHANGED, false);
            return true;
        }
        return false;
    }
    
    private boolean doShowLoadingView() {
        if (mIsLoadingShowing || mLoadingView != null || mParentView == null || mContext == null) {
            return false;
        }
        PlayLoadingView loadingView = null;
        // A non-zero custom layout id selects the custom loading layout; otherwise the default
        // constructor is used.
        if (mCustomRes != null && mCustomRes.getLoadingViewId() != 0) {
            loadingView = new PlayLoadingView(mContext, getScale(), mCustomRes.getLoadingViewId());
        } else {
            loadingView = new PlayLoadingView(mContext, getScale());
        }
        View loadingRealView = null;
        if (mCustomUI != null) {
            loadingRealView = mCustomUI.buildLoadingView(loadingView);
            if (loadingRealView != null) {
                if (loadingRealView instanceof PlayLoadingView) {
                    loadingView = (PlayLoadingView) loadingRealView;
                } else {
                    // When the custom UI substitutes a non-PlayLoadingView view or returns null,
                    // the unused built-in view is reset before being dropped. A null result leaves
                    // mLoadingView null, so nothing is shown.
                    loadingView.reset();
                    loadingView = null;
                    mLoadingView = loadingRealView;
                }
            } else {
                loadingView.reset();
                loadingView = null;
            }
        }
        if (loadingView != null) {
            // The title comes from DataSaver, so a title set before init appears here.
            loadingView.updateTitle(mDataSaver.getShowTitle());
            mLoadingView = loadingView;
        }
        
        if (mLoadingView != null) {
            mIsLoadingShowing = true;
            mParentView.addView(mLoadingView);
            return true;
        }
        return false;
    }
    
    private boolean doHideLoadingView() {
        if (mIsLoadingShowing && mLoadingView != null) {
            removeViewFromParent(mLoadingView);
            mLoadingView = null;
            mIsLoadingShowing = false;
            return true;
        }
        return false;
    }
    
    /** buffer view的显示处理 **/
    private void doShowBufferView() {
        // No buffer view appears during loading, before the first frame, or while one is already
        // shown. For example, a buffering start before the first frame is ignored.
        if (mIsLoadingShowing || !mIsFirstFrame || mIsBufferShowing || mBufferView != null || mParentView == null
                || mContext == null) {
            return;
        }
        PlayBufferView bufferView = null;
        if (mCustomRes != null && mCustomRes.getBufferViewId() != 0) {
            bufferView = new PlayBufferView(mContext, getScale(), mCustomRes.getBufferViewId());
        } else {
            bufferView = new PlayBufferView(mContext, getScale());
        }
        View bufferRealView = null;
        if (mCustomUI != null) {
            bufferRealView = mCustomUI.buildBufferView(bufferView);
            if (bufferRealView != null) {
                if (bufferRealView instanceof PlayBufferView) {
                    bufferView = (PlayBufferView) bufferRealView;
                } else {
                    bufferView.reset();
                    bufferView = null;
                    mBufferView = bufferRealView;
                }
            } else {
                bufferView.reset();
                bufferView = null;
            }
        }
        if (bufferView != null) {
            // Applies the current scale even when the custom UI handed back a different
            // PlayBufferView.
            bufferView.updateViewSize(getScale());
            mBufferView = bufferView;
        }
        if (mBufferView != null) {
            mIsBufferShowing = true;
            mParentView.addView(mBufferView);
        }
    }
    
    private void doHideBufferView() {
        if (mIsBufferShowing && mBufferView != null) {
            removeViewFromParent(mBufferView);
            mBufferView = null;
            mIsBufferShowing = false;
        }
    }
    
    /** menu view的显示处理 **/
    private boolean doShowMenuView() {
        if (mContext == null) {
            return false;
        }
        mHandler.removeMessages(MSG_HIDE_MENU_VIEW);
        if (!mIsMenuShowing && mMenuView == null) {
            View layout = null;
            // The layout root must be a PlayMenuView for this cast. Custom substitution follows
            // the same three cases as the playback view.
            layout = LayoutInflater.from(mContext).inflate(R.layout.sdkplayer_menu_layout, mParentView, false);
            PlayMenuView menuView = (PlayMenuView) layout;
            
            if (mCustomUI != null) {
                layout = mCustomUI.buildMenuView(menuView);
                if (layout != null) {
                    if (layout instanceof PlayMenuView) {
                        menuView = (PlayMenuView) layout;
                    } else {
                        mMenuView = layout;
                        menuView = null;
                    }
                } else {
                    menuView = null;
                }
            }
            if (menuView != null) {
                menuView.init(mPlayer, mCustomRes, mCustomInfoModel, mDataSaver);
                // A menu key event re-shows the menu, which restarts its hide timer, before the
                // event is forwarded.
                menuView.setOnMenuEventListener(new VideoViewEventListener() {
                    
                    @Override
                    public void onEvent(VideoViewEventType type, Object... objects) {
                        if (type == VideoViewEventType.EVENT_TYPE_MENU_KEY_EVENT) {
                            doShowMenuView();
                        }
                        ViewControllerImpl.this.onEvent(type, objects);
                    }
                });
                mMenuView = menuView;
            }
            if (mMenuView == null) {
                return false;
            } else {
                mIsMenuShowing = true;
                mParentView.addView(mMenuView);
                // Unlike the playback event, MENU_SHOW and MENU_HIDE carry no arguments.
                onEvent(VideoViewEventType.EVENT_TYPE_MENU_SHOW);
                mHandler.sendEmptyMessageDelayed(MSG_HIDE_MENU_VIEW, HIDE_VIEW_DELAY_TIME);
                return true;
            }
        } else {
            mHandler.sendEmptyMessageDelayed(MSG_HIDE_MENU_VIEW, HIDE_VIEW_DELAY_TIME);
        }
        return false;
    }
    
    private boolean doHideMenuView() {
        if (mIsMenuShowing && mMenuView != null) {
            removeViewFromParent(mMenuView);
            mMenuView = null;
            mIsMenuShowing = false;
            onEvent(VideoViewEventType.EVENT_TYPE_MENU_HIDE);
            return true;
        }
        return false;
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The menu gets the key first; a key it consumes never reaches playback handling.
        if (dealMenuKeyEvent(event)) {
            return true;
        }
        // 在loading状态或首帧显示前不能触发playback
        if (!mIsLoadingShowing && mIsFirstFrame && dealPlayBackKeyEvent(event)) {
            return true;
        }
        return false;
    }
    
    private boolean dealMenuKeyEvent(KeyEvent event) {
        boolean result = false;
        // A hide key closes the menu and is consumed. If nothing was hidden, handling continues.
        if (mIsMenuShowing && PlayerKeyCode.isHideMenuKey(event)) {
            // 关闭菜单
            boolean hide = doHideMenuView();
            if (hide) {
                return true;
            }
        }
        // A show key first builds the menu, then the same event is dispatched to the new view
        // below, and its return value is the result.
        if (!mIsMenuShowing && PlayerKeyCode.isShowMenuKey(event)) {
            // 显示菜单
            doShowMenuView();
        }
        // 菜单view获得事件
        if (mIsMenuShowing && mMenuView != null) {
            result = mMenuView.dispatchKeyEvent(event);
        }
        return result;
    }
    
    private boolean dealPlayBackKeyEvent(KeyEvent event) {
        boolean result = false;
        // Same rules as the menu: a hide key closes the view and is consumed, and a show key
        // builds the view and is then dispatched to it.
        if (mIsPlaybackShowing && PlayerKeyCode.isHidePlaybackKey(event)) {
            // 关闭playback
            boolean hide = doHidePlaybackView();
            if (hide) {
                return true;
            }
        }
        if (!mIsPlaybackShowing && PlayerKeyCode.isShowPlaybackKey(event)) {
            // 显示playback
            doShowPlaybackView();
        }
        // playback获得事件
        if (mIsPlaybackShowing && mPlaybackControlView != null) {
            result = mPlaybackControlView.dispatchKeyEvent(event);
        }
        return result;
    }
    
    private void dealPreviewTime(int time) {
        if (mPlayer != null) {
            mPlayer.addPlayToTargetTime(PlayerUtil.TAG_PLAY_TIME_TO_PREVIEW_POS, time);
        }
    }
    
    /**
     * Events are dropped while no listener is set, such as before init.
     */
    private void onEvent(VideoViewEventType type, Object... objects) {
        if (mViewEventListener != null) {
            mViewEventListener.onEvent(type, objects);
        }
    }
    
    private float[] getScale() {
        return PlayerUtil.getScaleByRect(mVideoRect);
    }
    
    // 播放器内部运行时的事件监听
    private final EventListener mEListener = new EventListener() {
        
        @Override
        public void onEvent(EventType type, Object... objects) {
            // The target-time event must carry two Integer values: the tag at index 0 and the time
            // at index 1.
            switch (type) {
            case EVENT_TYPE_FIRST_FRAME:
                // The flag is set before hiding loading, so buffering events that arrive
                // afterwards can show the buffer view.
                mIsFirstFrame = true;
                doHideLoadingView();
                break;
            case EVENT_TYPE_BUFFERING_START:
                doShowBufferView();
                break;
            case EVENT_TYPE_BUFFERING_END:
                doHideBufferView();
                break;
            case EVENT_TYPE_ON_PLAY_TO_TARGET_TIME:
                int tag = (Integer) objects[0];
                int time = (Integer) objects[1];
                dealPlayToTargetTime(tag, time);
                break;
            default:
                break;
            }
        }
    };
    
    // tag 1000为preview，1001为tail
    private void dealPlayToTargetTime(int tag, int time) {
        // Only the tag selects the seek bar event; the time is not used and unknown tags are
        // ignored.
        if (tag == PlayerUtil.TAG_PLAY_TIME_TO_PREVIEW_POS) {
            onEvent(VideoViewEventType.EVENT_TYPE_SEEK_BAR_TO_PREVIEW);
        } else if (tag == PlayerUtil.TAG_PLAY_TIME_TO_TAIL_POS) {
            onEvent(VideoViewEventType.EVENT_TYPE_SEEK_BAR_TO_TAIL);
        }
    }
    
    private void removeViewFromParent(View view) {
        if (view == null || mParentView == null) {
            return;
        }
        // Child views are removed before the overlay is detached from the parent.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).removeAllViews();
        }
        mParentView.removeView(view);
    }
}
