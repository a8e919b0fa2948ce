package com.cyvenor.tv.detail.ui.model;

/**
 * 分集数据结构的基类
 * 
 */

public abstract class BaseEpisodesModel {

    // 获取分集的集号
    public abstract String getItemEpisodesNo();

}
