/*
 * Base RecyclerView adapter that holds a data list and the OttNewsPrjBaseRecyclerView that owns
 * it, and sends focus changes of item views back to that view. Subclasses supply holders that
 * extend BaseViewHolder, whose constructor makes the item focusable and attaches the shared
 * listener; that listener calls onItemFocusChange, which forwards to onBaseFocusChange.
 */
package com.cyvenor.tv.ott.newsprj.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.tv.ott.newsprj.view.OttNewsPrjBaseRecyclerView;

import java.util.List;

public abstract class OttNewsPrjBaseRlvAdapter<T extends OttNewsPrjBaseRlvAdapter.BaseViewHolder, E> extends
        RecyclerView.Adapter<T> {
    protected OttNewsPrjBaseRecyclerView mBaseRecyclerView;
    protected Context mContext;
    protected List<E> mListData;
    protected View.OnFocusChangeListener mItemFocus;


    public List<E> getListData() {
        return mListData;
    }

    public void setListData(List<E> listData) {
        mListData = listData;
    }

    public OttNewsPrjBaseRlvAdapter(OttNewsPrjBaseRecyclerView view, List<E> list) {
        init(view, list);

    }

    private void init(OttNewsPrjBaseRecyclerView view, List<E> list) {
        mBaseRecyclerView = view;
        mListData = list;
        // The context is read from the passed view, so view must not be null. Because this runs
        // inside the super constructor, subclasses can already use mContext in their field
        // initializers.
        mContext = view.getContext();
        mItemFocus = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                onItemFocusChange(v, hasFocus);
            }
        };
    }

    protected void onItemFocusChange(View v, boolean hasFocus) {
        mBaseRecyclerView.onBaseFocusChange(v, hasFocus);
    }

    @Override
    public abstract void onBindViewHolder(T holder, int position);

    public abstract T onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        // A null list and an empty list both report zero items.
        if (mListData != null && mListData.size() > 0) {
            return mListData.size();
        }
        return 0;
    }

    /**
     * A non-static inner class, so it can reach the adapter's mItemFocus listener.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
            itemView.setFocusable(true);
            itemView.setOnFocusChangeListener(mItemFocus);
        }
    }

}
