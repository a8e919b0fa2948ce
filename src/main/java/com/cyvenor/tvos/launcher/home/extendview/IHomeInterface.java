package com.cyvenor.tvos.launcher.home.extendview;

import android.os.Handler;

import com.cyvenor.tvos.launcher.home.TopBarView;

/**
 * [功能]首页子页面，获取父类的公共属性和部分回调
 *
 */
public interface IHomeInterface {
    /**
     * 获取父类的handler
     */
    Handler getEventHandler();

    /**
     * 获取顶部导航栏view
     */
    TopBarView getTopBarView();
}
