package com.cyvenor.tv.sdk.playerframework.custom;

/**
 * 定制数据：菜单项配置（1 清晰度，2 画面比例，3 跳过片头片尾，4 弹幕开关，5 弹幕设置，6 反馈，7 联系方式）
 */
public interface ICustomInfoModel {
    int[] DEFAULT_MENU_CONFIGS = {1, 2, 3, 6, 7};

    /**
     * @param menuConfig 默认配置
     * @return 要使用的配置
     */
    int[] getMenuConfig(int[] menuConfig);
}
