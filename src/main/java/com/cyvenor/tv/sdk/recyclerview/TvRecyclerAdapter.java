/*
 * A base adapter for focusable TV lists. It keeps its own copy of the data and wires every bound
 * item view for focus, click and long-press handling before calling the subclass's
 * onBindBaseViewHolder. A focus change calls the holder's focusIn or focusOut, records the focused
 * position and tells the focus listener; a click tells the click listener. Data is replaced with
 * updateData, appended with updateLoadingMore or prepended with updateLoadingMoreLast, and each
 * method fires the matching RecyclerView notifications.
 */
package com.cyvenor.tv.sdk.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.cyvenor.tv.base.core.log.MGLog;

import java.util.ArrayList;
import java.util.List;

public abstract class TvRecyclerAdapter<VH extends TvRecyclerViewHolder, T> extends RecyclerView.Adapter<TvRecyclerViewHolder> {
    private static final String TAG = "TvRecyclerAdapter";
    protected final int DEFAULT_SPECIAL_POSITION = -1;
    /**
     * Every non-null updateData call resets this to -1. No other method here changes it.
     */
    protected int mSpecialPosition = DEFAULT_SPECIAL_POSITION;
    protected Context mContext;
    protected LayoutInflater mInflate;
    protected List<T> mDataList;
    private ItemFocusedChangeListener mItemFocusedChangeListener;
    private ItemClickedListener mItemClickedListener;
    private TvLongPressHandler mLongPressHandler;
    /**
     * The last focused adapter position. Prepending shifts it by the inserted count, so it still
     * points at the same item.
     */
    private int mNearestFocusPosition;

    /**
     * Copies the list, so later changes to the caller's list are not seen; a null list gives an
     * empty adapter. Stable ids are turned on, with the position as the id.
     */
    public TvRecyclerAdapter(Context context, List<? extends T> dataList) {
        this.mContext = context;
        this.mInflate = LayoutInflater.from(context);
        mDataList = new ArrayList<>();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        setHasStableIds(true);
    }

    public int getNearestFocusPosition() {
        return mNearestFocusPosition;
    }

    public void setNearestFocusPosition(int nearestFocusPosition) {
        this.mNearestFocusPosition = nearestFocusPosition;
    }

    public void setLongPressHandler(TvLongPressHandler longPressHandler) {
        this.mLongPressHandler = longPressHandler;
    }

    public int getSpecialPosition() {
        return mSpecialPosition;
    }

    /**
     * A null list clears the data. Otherwise the contents are copied only when the hash codes
     * differ; List.hashCode is computed from the elements, so an equal list is not copied. The
     * special position is reset and a full refresh fires either way.
     */
    public void updateData(List<T> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        if (dataList == null) {
            mDataList.clear();
            notifyDataSetChanged();
        } else {
            if (mDataList.hashCode() != dataList.hashCode()) {
                mDataList.clear();
                mDataList.addAll(dataList);
            }
            mSpecialPosition = DEFAULT_SPECIAL_POSITION;
            notifyDataSetChanged();
            MGLog.i(TAG, "updateData");
        }
    }

    public void updateLoadingMore(List<T> data) {
        updateLoadingMore(data, false);
    }

    /**
     * Null or empty data does nothing. Otherwise the new range is reported as inserted. With
     * isFixedFocus, the change notice also covers the item just before it. For example, 10 old
     * items plus 5 new ones report inserted 10 to 14 and changed 9 to 14.
     */
    public void updateLoadingMore(List<? extends T> data, boolean isFixedFocus) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        int start = mDataList.size();
        if (data != null && data.size() != 0) {
            mDataList.addAll(data);
            int insertCount = mDataList.size() - start;
            notifyItemRangeInserted(start, insertCount);
            if (isFixedFocus) {
                notifyItemRangeChanged(start - 1, insertCount + 1);
            } else {
                notifyItemRangeChanged(start, insertCount);
            }
        }
    }

    /**
     * Prepends data. For example, adding 3 items before a list of 10 with focus at 4 moves the
     * focus to 7, reports an insert at 0 to 2 and rebinds all 13 items.
     */
    public void updateLoadingMoreLast(List<? extends T> data) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        int start = 0;
        if (data != null && data.size() != 0) {
            mDataList.addAll(0, data);
            setNearestFocusPosition(getNearestFocusPosition() + data.size());
            notifyItemRangeInserted(start, data.size());
            notifyItemRangeChanged(start, mDataList.size());
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public long getItemId(int position) {
        // Because the position is the id, an item's id changes when items are inserted before it.
        return position;
    }

    public List<T> getDataList() {
        return mDataList;
    }

    @Override
    public void onBindViewHolder(final TvRecyclerViewHolder holder, final int position) {
        // Listeners are set afresh on each bind, and they capture the position passed to this bind
        // rather than the holder's later adapter position.
        holder.setLongPressHandler(mLongPressHandler);
        holder.itemView.setFocusable(true);
        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    holder.focusOut();
                } else {
                    mNearestFocusPosition = position;
                    holder.focusIn();
                    if (mItemFocusedChangeListener != null) {
                        mItemFocusedChangeListener.onItemFocused(position);
                    }
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickedListener != null) {
                    mItemClickedListener.onItemClicked(position);
                }
            }
        });
        onBindBaseViewHolder((VH) holder, position);
    }

    protected abstract void onBindBaseViewHolder(VH holder, int position);

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    public void setItemFocusedChangeListener(ItemFocusedChangeListener l) {
        this.mItemFocusedChangeListener = l;
    }

    public void setItemClickedListener(ItemClickedListener l) {
        this.mItemClickedListener = l;
    }

    public interface ItemFocusedChangeListener {
        void onItemFocused(int position);
    }

    public interface ItemClickedListener {
        void onItemClicked(int position);
    }
}
