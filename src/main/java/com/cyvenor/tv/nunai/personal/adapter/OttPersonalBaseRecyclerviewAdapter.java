/*
 * Base adapter for the personal-center recycler lists. It holds the data list, the recycler and
 * the recycler's context, plus one focus listener that every holder attaches to its item view.
 * That listener forwards to onItemFocusChange, so subclasses react to item focus by overriding a
 * single method. The default override only records the focused view as the recycler's current
 * view.
 */
package com.cyvenor.tv.nunai.personal.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.tv.nunai.personal.view.OttPersonalBaseRecyclerview;

import java.util.List;

/**
 * 用户中心rlv adapter基类
 * 
 */
public abstract class OttPersonalBaseRecyclerviewAdapter<T extends OttPersonalBaseRecyclerviewAdapter.BaseViewHolder, E> extends RecyclerView.Adapter<T> {
    protected List<E> mListData;
    protected OttPersonalBaseRecyclerview mBaseRecyclerView;
    protected Context mContext;
    /**
     * Created in init, before any holder can exist, so every BaseViewHolder receives a non-null
     * listener.
     */
    protected View.OnFocusChangeListener mItemFocus;

    public List<E> getListData() {
        return mListData;
    }

    /**
     * Only replaces the reference. The caller must notify the adapter for the list on screen to
     * change.
     */
    public void setListData(List<E> mListData) {
        this.mListData = mListData;
    }

    public OttPersonalBaseRecyclerviewAdapter(OttPersonalBaseRecyclerview mBaseRecyclerView, List<E> mListData) {
        init(mBaseRecyclerView, mListData);
    }

    private void init(OttPersonalBaseRecyclerview mBaseRecyclerView, List<E> mListData) {
        this.mBaseRecyclerView = mBaseRecyclerView;
        this.mListData = mListData;
        // The recycler must be non-null, since the context is taken from it.
        this.mContext = mBaseRecyclerView.getContext();
        mItemFocus = new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                onItemFocusChange(v, hasFocus);
            }
        };
    }

    /** item焦点变化，子类可重载 **/
    protected void onItemFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            mBaseRecyclerView.setCurView(v);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero items.
        return mListData != null && mListData.size() > 0 ? mListData.size() : 0;
    }

    @Override
    public abstract void onBindViewHolder(T viewHolder, int i);

    @Override
    public abstract T onCreateViewHolder(ViewGroup viewGroup, int i);

    /**
     * An inner, non-static class so it can reach the adapter's mItemFocus. Every item is made
     * focusable so the D-pad can move through the list.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
            itemView.setFocusable(true);
            itemView.setOnFocusChangeListener(mItemFocus);
        }
    }
}
