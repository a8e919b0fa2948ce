/*
 * Keeps a registry of barrage filters keyed by a string tag and runs every registered filter, in
 * tag order, over each barrage response. Filters live in a synchronized sorted map, and an array
 * snapshot of its values is rebuilt after each register or unregister so that filter() iterates
 * the array instead of the map. getBarrageFilter creates a filter on demand through
 * registerFilter, which builds one only for TAG_BARRAGE_TYPE_FILTER. release clears each filter
 * and then empties both containers.
 */
package com.cyvenor.tv.nunai.live.barrage.filter;

import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.nunai.live.data.model.barragemodel.BarrageResponseModel;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * 弹幕过滤器管理类
 */
public class BarrageFiltersManager {
    public static final String TAG = "BarrageFiltersManager";

    /**
     * 按弹幕类别过滤
     */
    public static final String TAG_BARRAGE_TYPE_FILTER = "barrage_type_filter";

    /**
     * 存放所有弹幕过滤器
     */
    private Map<String, BaseBarrageFilter<?>> mFilters = Collections.synchronizedSortedMap(new TreeMap<String, BaseBarrageFilter<?>>());

    /**
     * 弹幕过滤器数组，过滤弹幕时遍历使用
     */
    private BaseBarrageFilter<?>[] mFilterArray = new BaseBarrageFilter[0];

    /**
     * 获取弹幕过滤器
     *
     * @param tag 弹幕过滤器类型标签 {@link #TAG_BARRAGE_TYPE_FILTER}
     */
    public BaseBarrageFilter<?> getBarrageFilter(final String tag) {
        BaseBarrageFilter<?> filter = mFilters.get(tag);
        if (filter == null) {
            // Registering only when the tag is absent means an existing filter keeps its data
            // here, because registerFilter resets data.
            filter = registerFilter(tag);
        }
        return filter;
    }

    /**
     * 注册弹幕过滤器
     *
     * @param tag 弹幕过滤器类型标签
     */
    public BaseBarrageFilter<?> registerFilter(final String tag) {
        if (tag == null) {
            MGLog.d(TAG, "filter register tag is null ");
            return null;
        }
        BaseBarrageFilter<?> barrageFilter = mFilters.get(tag);
        if (barrageFilter == null) {//没有初始化弹幕过滤器则先初始化
            if (TAG_BARRAGE_TYPE_FILTER.equals(tag)) {
                barrageFilter = new TypeBarrageFilter();
            }
        }
        if (barrageFilter == null) {//弹幕过滤器没有注册成功，直接返回
            MGLog.d(TAG, "filter is null ");
            return null;
        }

        // This also runs when the tag was already registered, so calling registerFilter directly
        // on such a tag wipes that filter's data; for TypeBarrageFilter, null means no type is
        // blocked.
        barrageFilter.setData(null);//重置过滤器数据

        mFilters.put(tag, barrageFilter);//将弹幕过滤器注册到过滤器容器中
        // toArray reuses the old array when it is long enough and writes null just after the last
        // filter, so the array may be longer than the map with a null end marker.
        mFilterArray = mFilters.values().toArray(mFilterArray);//同步更新数组
        return barrageFilter;
    }

    /**
     * 根据弹幕过滤器类型反注册弹幕过滤器
     *
     * @param tag 弹幕过滤器类型
     */
    public void unregisterFilter(final String tag) {
        BaseBarrageFilter<?> filter = mFilters.remove(tag);
        if (filter != null) {
            filter.clear();
            mFilterArray = mFilters.values().toArray(mFilterArray);
        }
    }

    /**
     * 释放弹幕过滤器
     */
    public void release() {
        // Filters are cleared through the array before the map and array are emptied, since
        // clear() walks the array.
        clear();//将存放弹幕过滤器的内部变量置空
        mFilters.clear();//清空存弹幕过滤器的map
        mFilterArray = new BaseBarrageFilter[0];
    }

    /**
     * 将弹幕过滤器的内部变量置空
     */
    private void clear() {
        for (BaseBarrageFilter<?> filter : mFilterArray) {
            if (filter == null) {
                break;
            }
            filter.clear();
        }
    }

    /**
     * 过滤弹幕数据
     *
     * @param barrageResponse 弹幕数据
     */
    public void filter(final BarrageResponseModel barrageResponse) {
        // The break on null relies on the end marker written by toArray; e.g. after unregistering
        // the only filter, the reused length-1 array holds just null, so no filter runs.
        for (BaseBarrageFilter<?> filter : mFilterArray) {
            if (filter == null) {
                break;
            }
            filter.filter(barrageResponse);
        }
    }
}
