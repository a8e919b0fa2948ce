/*
 * Contract for a launcher tab that wraps content: its index, whether the content is attached,
 * notices when the page is entered or left, key dispatch, channel type, child module access and
 * activity pause.
 */
package com.cyvenor.tvos.launcher.home.content;

import android.view.KeyEvent;

import com.cyvenor.tvos.launcher.home.tabbar.TabBarChildRecyclerview;

public interface INunaiTab {

    /**
     * 获取包裹类的索引值
     */
    int getIndex();

    /**
     * 判断内容是否已添加
     */
    boolean isContentAdded();

    /**
     * In NunaiTabBaseFragment, from is a source code that parseDataTypeFromType turns into a
     * DataType.
     */
    void onPageEnter(int from);

    void onPageLeave();

    boolean dispatchKeyEvent(KeyEvent event);

    /**
     * 当前频道类型
     */
    String getChannelType();

    /**
     * 判断是否有子模块
     */
    boolean isChildFramgent();

    /**
     * 获取子模块
     */
    TabBarChildRecyclerview getTabBarChildRecyclerview();

    /**
     * Activity 暂停时
     */
    void onActivityPause();

}
