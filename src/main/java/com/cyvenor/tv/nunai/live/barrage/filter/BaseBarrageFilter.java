package com.cyvenor.tv.nunai.live.barrage.filter;

import com.cyvenor.tv.nunai.live.data.model.barragemodel.BarrageResponseModel;

/**
 * 弹幕过滤器基类
 */
public abstract class BaseBarrageFilter<T> {

    /**
     * 设置数据
     *
     * @param data 过滤器数据
     */
    public abstract void setData(final T data);

    /**
     * 过滤数据
     *
     * @param barrageResponse 弹幕数据
     */
    public abstract void filter(final BarrageResponseModel barrageResponse);

    /**
     * 清除内部变量
     */
    public abstract void clear();
}
