/*
 * Adapts a list of SettingItemBean rows into a RecyclerView. It picks a holder from each bean's
 * getType and hands binding, partial updates and view lifecycle hooks to that holder. The bean
 * list is shared state: getItemCount, getItemViewType and both bind paths read it. The focus
 * RecyclerView given at construction is passed to every holder and every bind call. setData swaps
 * the list and redraws everything. replaceData swaps it silently, so a caller can follow with a
 * payload notify that reaches onUpdateView instead of a full rebind.
 */
package com.cyvenor.mui.feedbackui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.mui.feedbackui.R;
import com.cyvenor.mui.view.OnRecyclerViewItemClickListener;
import com.cyvenor.mui.view.viewholder.BaseViewHolder;
import com.cyvenor.mui.view.viewholder.DefaultViewHolder;
import com.cyvenor.mui.view.viewholder.SettingItemBean;
import com.cyvenor.mui.view.viewholder.SettingNextHolder;
import com.cyvenor.mui.view.viewholder.SettingSelectHolder;
import com.cyvenor.mui.view.viewholder.SettingSelectItemBean;

import java.util.List;

public class MainItemAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext;
    /**
     * Handed to each SettingSelectHolder and SettingNextHolder when it is created, and passed
     * again on every bind and update call.
     */
    RecyclerView deployFocusItemRecyclerView;
    List<SettingItemBean> data;


    public MainItemAdapter(Context context, List<SettingItemBean> data, RecyclerView deployFocusItemRecyclerView) {
        mContext = context;
        this.data = data;
        this.deployFocusItemRecyclerView = deployFocusItemRecyclerView;
    }

    public void setData(List<SettingItemBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Swaps the list without any notify call, so the caller must notify the adapter itself before
     * the change shows on screen.
     */
    public void replaceData(List<SettingItemBean> data) {
        this.data = data;
    }


    /**
     * Returns null instead of throwing when the list is null or the position falls outside
     * 0..size-1, e.g. position 5 on a 5-item list.
     */
    public SettingItemBean getData(int position) {
        if (null != data && position >= 0 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    private OnRecyclerViewItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Maps the type from getItemViewType: 2 builds a SettingSelectHolder, 3 builds a
     * SettingNextHolder, and anything else builds a DefaultViewHolder on the default layout,
     * including -1 for missing rows.
     */
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;

        switch (viewType) {
            case 2:/* 有左右箭头的可被点击的item(onhover) */
                View selectView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_select, parent, false);
                viewHolder = new SettingSelectHolder(mContext, selectView, deployFocusItemRecyclerView);
                break;
            case 3:/* 有右箭头的可被点击的item(onhover) */
                View nextView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_next, parent, false);
                viewHolder = new SettingNextHolder(mContext, nextView, deployFocusItemRecyclerView);
                break;

            default:
                View defaultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_default_item, parent, false);
                viewHolder = new DefaultViewHolder(defaultView);
                break;
        }

        return viewHolder;
    }

    /**
     * Full bind for the two clickable holder kinds only. A DefaultViewHolder is left untouched,
     * and a select holder whose bean is not a SettingSelectItemBean is skipped rather than cast.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder instanceof SettingNextHolder) { /* 有右箭头的可被点击的item(onhover:只有焦点状态[此种item不存在选中状态])*/
            final SettingNextHolder viewHolder = (SettingNextHolder) holder;
            if (null != data && data.size() > 0) {
                viewHolder.onBindView(deployFocusItemRecyclerView, data.get(position), position, getItemCount());
            }
        } else if (holder instanceof SettingSelectHolder) { /* 有左右箭头的可被点击的item(onhover:有焦点状态和被选中状态) */
            if (null != data && data.size() > 0 && data.get(position) instanceof SettingSelectItemBean) {
                final SettingSelectHolder viewHolder = (SettingSelectHolder) holder;
                SettingSelectItemBean settingSelectItemBean = (SettingSelectItemBean) data.get(position);
                viewHolder.onBindView(deployFocusItemRecyclerView, settingSelectItemBean, position, getItemCount());
            }
        }
    }

    /**
     * Payloads only decide between a full bind and onUpdateView; their contents are never read, so
     * any non-empty payload takes the update path.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        if (payloads.isEmpty()) { //payloads如果为空 表明数据整体有更新 需要走完整绑定数据逻辑
            onBindViewHolder(holder, position);
            return;
        }

        if (holder instanceof SettingNextHolder) { /* 布局有变化的更新*/
            final SettingNextHolder viewHolder = (SettingNextHolder) holder;
            if (null != data && data.size() > 0) {
                viewHolder.onUpdateView(deployFocusItemRecyclerView, data.get(position), position, getItemCount());
            }
        } else if (holder instanceof SettingSelectHolder) {
            if (null != data && data.size() > 0 && data.get(position) instanceof SettingSelectItemBean) {
                final SettingSelectHolder viewHolder = (SettingSelectHolder) holder;
                SettingSelectItemBean settingSelectItemBean = (SettingSelectItemBean) data.get(position);
                viewHolder.onUpdateView(deployFocusItemRecyclerView, settingSelectItemBean, position, getItemCount());
            }
        }
    }

    /**
     * Lets the holder react before RecyclerView decides whether the view can still be recycled;
     * the return value is left to the default implementation.
     */
    @Override
    public boolean onFailedToRecycleView(@NonNull BaseViewHolder holder) {
        holder.onFailedToRecycleView();
        return super.onFailedToRecycleView(holder);
    }


    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }

    /**
     * Each lifecycle callback forwards to the matching BaseViewHolder hook first and then to the
     * default implementation.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        holder.onViewAttachedToWindow();
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        holder.onViewDetachedFromWindow();
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        holder.onViewRecycled();
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Returns the bean's own type, or -1 when the list is null or empty, the position is at or
     * past the end, or the entry is null. A -1 lands on the default holder in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (null != data && data.size() > 0 && position < data.size() && null != data.get(position)) {
            return data.get(position).getType();
        } else {
            return -1;
        }
    }
}
