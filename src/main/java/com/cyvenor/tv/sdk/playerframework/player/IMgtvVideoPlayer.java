package com.cyvenor.tv.sdk.playerframework.player;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.cyvenor.tv.lib.coreplayer.util.AdjustType;
import com.cyvenor.tv.sdk.playerframework.player.data.IBasicVideoModel;

/**
 * 业务播放器接口：由宿主（如 BasePlayerFragment）按生命周期驱动
 */
public interface IMgtvVideoPlayer {

    void setActivity(Activity activity);

    void init();

    void open(IBasicVideoModel data);

    void switchVideo(IBasicVideoModel data);

    void release();

    boolean dispatchKeyEvent(KeyEvent keyEvent);

    void adjust(AdjustType type);

    int getDuration();

    int getCurrentPosition();

    View getVideoView();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onWindowFocusChanged(boolean isWindowChanged);
}
