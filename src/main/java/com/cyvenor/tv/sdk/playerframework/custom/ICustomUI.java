package com.cyvenor.tv.sdk.playerframework.custom;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * 定制界面：传入默认的view，返回要显示的view；返回null则不显示
 */
public interface ICustomUI {
    View buildPlayBackView(RelativeLayout playbackView);

    View buildLoadingView(RelativeLayout loadingView);

    View buildBufferView(RelativeLayout bufferView);

    View buildMenuView(RelativeLayout menuView);
}
