/*
 * A focusable desktop row that pairs a head view with a horizontal RecyclerView of items.
 * onFinishInflate creates the layout manager and adapter. setViewInfoState then supplies layouts,
 * the shared view pool and the callbacks, and setRowListData binds the head, hands the item list
 * to the adapter and scrolls to the saved index. requestChildFocus records the focused item's
 * adapter position in mItemPosition, which the click and key listeners read and the data observer
 * keeps shifted. setViewInfoState must come before binding and drawing, because the adapter and
 * dispatchDraw read mViewInfoState without a null check.
 */
package com.cyvenor.tv.sdk.desktop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.cyvenor.tv.base.core.log.MGLog;
import com.cyvenor.tv.lib.baseview.FixedFocusLayoutManager;
import com.cyvenor.tv.lib.baseview.HeadFootRecyclerView;
import com.cyvenor.tv.lib.baseview.MgtvFocusableLayout;
import com.cyvenor.tv.lib.baseview.ScaleRelativeLayout;
import com.cyvenor.tv.sdk.templateview.R;

import java.util.List;

/**
 * 桌面的节目View，每个子项是标题与水平排列的列表的组合 标题为 {@link #mHeadView} 列表项为 {@link #mRecyclerView}
 */
public class RowListView<T extends BaseRowBean> extends ScaleRelativeLayout {
    private HorizontalRecyclerView mRecyclerView;
    private RowAdapter mAdapter;
    private T mModuleData;
    private List<Object> mDataList;
    private ViewInfoState mViewInfoState;
    private int mItemPosition;
    private ViewGroup mHeadContainer;
    private View mHeadView;
    private Interpolator mInterpolator = HeadFootRecyclerView.sQuinticInterpolator;

    /**
     * Fills in the row title only when the head is a TextView and the data is a BaseRowBean; any
     * other pair leaves the head untouched. setViewInfoState replaces this handler when the state
     * carries its own.
     */
    private VerticalRecyclerView.OnRowHeadDataBindHandler defaultRowHeadDataBindHandler = new VerticalRecyclerView.OnRowHeadDataBindHandler() {
        @Override
        public void onHeadDataBind(View headView, Object data) {
            if (headView instanceof TextView && data instanceof BaseRowBean) {
                BaseRowBean baseRowBean = (BaseRowBean) data;
                String title = baseRowBean.getRowTitle();
                ((TextView) headView).setText(title);
            }
        }
    };
    private VerticalRecyclerView.OnRowHeadDataBindHandler mRowHeadDataBindHandler = defaultRowHeadDataBindHandler;

    /**
     * Attached to the focused item in requestChildFocus and reports the item at mItemPosition;
     * when that index is past the end of the list, data is passed as null.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View itemView) {
            if (mViewInfoState != null && mViewInfoState.mOnItemClickListener != null) {
                Object data = null;
                if (mDataList != null && mDataList.size() > mItemPosition) {
                    data = mDataList.get(mItemPosition);
                }
                mViewInfoState.mOnItemClickListener.onItemClickListener(itemView, data, mItemPosition);
            }
        }
    };

    /**
     * Consumes DPAD_RIGHT on the last item and DPAD_LEFT on the first, so focus cannot leave the
     * row sideways; with 5 items, position 4 plus RIGHT returns true. With a single item, position
     * 0 is also the last, so RIGHT is consumed but LEFT is not. All other keys go to the state's
     * key handler together with the current item's data.
     */
    public OnKeyListener mOnKeyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            int itemCount = mRecyclerView.getAdapter().getItemCount();
            if (mItemPosition == itemCount - 1 && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                return true;
            } else if (mItemPosition != itemCount - 1 && mItemPosition == 0
                    && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                return true;
            }
            IKeyHandler handler = mViewInfoState.mKeyHandler;
            if (handler != null) {
                Object data = null;
                if (mDataList != null && mDataList.size() > mItemPosition) {
                    data = mDataList.get(mItemPosition);
                }
                return handler.onKeyProcess(v, keyCode, event, data);
            }
            return false;
        }
    };

    /**
     * 水平列表的最大缓存
     */
    static final int MAX_RECYCLER_SIZE = 10;

    /**
     * 水平列表的最大预加载数量
     */
    static final int MAX_PREFETCH_SIZE = 6;

    /**
     * 横向列表的焦点状态
     */
    private FocusStatus mFocusStatus;
    /**
     * Keeps mItemPosition pointing at the same item when the list changes before it. Removing 2
     * items from position 0 while at 5 gives 0+2 < 5, so the position becomes 3. Inserting 3 items
     * at 2 while at 4 moves it to 7, while an insert exactly at the position leaves it unchanged.
     */
    private RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            if (positionStart + itemCount < mItemPosition) {
                mItemPosition = mItemPosition - itemCount;
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            if (positionStart < mItemPosition) {
                mItemPosition = mItemPosition + itemCount;
            }
        }
    };

    public RowListView(Context context) {
        super(context);
    }

    public RowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RowListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Child views are looked up here, so everything else in the class depends on this having run
     * first.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRecyclerView = (HorizontalRecyclerView) findViewById(R.id.data_module);
        mHeadContainer = (ViewGroup) findViewById(R.id.head_container);
        mHeadView = findViewById(R.id.row_head);
        LinearLayoutManager layoutManager = new FixedFocusLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        layoutManager.setItemPrefetchEnabled(true);
        layoutManager.setInitialPrefetchItemCount(MAX_PREFETCH_SIZE);
        mRecyclerView.setLayoutManager(layoutManager);
        // With no item view cache, views scrolled off go straight to the recycled pool, which
        // setViewInfoState may replace with a shared one.
        mRecyclerView.setItemViewCacheSize(0);
        mAdapter = new RowAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The observer is registered only while attached and is removed again in
        // onDetachedFromWindow, so adapter changes made while detached do not shift mItemPosition.
        mAdapter.registerAdapterDataObserver(dataObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAdapter.unregisterAdapterDataObserver(dataObserver);
    }

    public HorizontalRecyclerView getHorizontailRecyclerView() {
        return mRecyclerView;
    }

    /**
     * 为子项设置数据
     *
     * @param moduleData
     * @param focusStatus
     */
    public void setRowListData(T moduleData, FocusStatus focusStatus) {
        // The focus status is stored before binding so that requestChildFocus can write the
        // focused index back into it.
        mFocusStatus = focusStatus;
        mRecyclerView.bindFocusStatus(focusStatus);
        setUpRowListViewData(moduleData);
    }

    /**
     * 更新数据
     *
     * @param moduleData
     */
    void updateRowListData(T moduleData) {
        // Returns early when nothing is bound yet or when the update carries no items.
        if (mDataList == null || moduleData == null || moduleData.getRowItemList() == null || moduleData.getRowItemList().size() == 0) {
            return;
        }
        // The notifications treat the new items as appended after the old ones, so the old size is
        // the insert start. With 10 old items and 5 new ones, positions 10 to 14 are inserted and
        // 9 to 14 are rebound, which also refreshes the former last item; the payload is the new
        // total size.
        int startPosition = mDataList.size();
        int itemCount = moduleData.getRowItemList().size();
        mModuleData.updateData(moduleData);
        mDataList = mModuleData.getRowItemList();
        mAdapter.notifyItemRangeInserted(startPosition, itemCount);
        mAdapter.notifyItemRangeChanged(startPosition-1, itemCount + 1, mDataList.size());
    }

    public void executeAnimator(float fraction) {
        // Does nothing unless the state has a row animator listener.
        if (mViewInfoState != null && mViewInfoState.mRowAnimatorUpdateListener != null) {
            mViewInfoState.mRowAnimatorUpdateListener.onAnimatorUpdate(this, fraction);
        }
    }

    /**
     * Sets the display option, shadow colour and recycled view pool on the horizontal list from
     * the given state.
     */
    void setViewInfoState(ViewInfoState viewInfoState) {
        mViewInfoState = viewInfoState;
        mRecyclerView.setDisplayOption(mViewInfoState.option);
        mRecyclerView.setShadowColor(mViewInfoState.mItemShadowColor);
        mRecyclerView.setRecycledViewPool(mViewInfoState.mRecyclerPool);
        // A non-zero head layout replaces the container's first child, and mHeadView is repointed
        // so that later head binding targets the inflated view.
        if (mViewInfoState.mHeadLayoutResource != 0) {
            View inflate = LayoutInflater.from(getContext()).inflate(mViewInfoState.mHeadLayoutResource, this, false);
            if (inflate != null) {
                mHeadContainer.removeViewAt(0);
                mHeadContainer.addView(inflate);
                //把新生成的与xml定义的头部对象替换
                mHeadView = inflate;
            }
        }
        // A null handler keeps whichever handler is already set.
        if (mViewInfoState.mOnRowHeadDataBindHandler != null) {
            mRowHeadDataBindHandler = mViewInfoState.mOnRowHeadDataBindHandler;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The partial-visibility flag is reapplied on every draw, so a change in the state takes
        // effect on the next frame.
        mRecyclerView.setEnableDisplayPartlyVisibleView(mViewInfoState.isDisplayPartVisibleItem);
        super.dispatchDraw(canvas);
    }

    ViewInfoState getViewInfoState() {
        return mViewInfoState;
    }

    @Override
    public void clearChildFocus(View child) {
        super.clearChildFocus(child);
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // An early return here skips the super call, so ancestors are not told about this focus
        // change.
        if (child == null || focused == null) {
            return;
        }
        if (child instanceof HorizontalRecyclerView) {
            if (mRecyclerView == null) {
                return;
            }
            View currentItemView = mRecyclerView.findContainingItemView(focused);
            if (currentItemView == null) {
                return;
            }
            // The item's adapter position is saved to the focus status and to the module data, so
            // rebinding via setUpRowListViewData scrolls back to it.
            mItemPosition = mRecyclerView.getChildAdapterPosition(currentItemView);
            if (mItemPosition == RecyclerView.NO_POSITION) {
                return;
            }
            if (mFocusStatus != null) {
                mFocusStatus.focusIndex = mItemPosition;
            }
            mModuleData.setIndex(mItemPosition);
            if (mViewInfoState != null && mDataList != null) {
                if (mViewInfoState.mOnItemSelectedListener != null){
                    mViewInfoState.mOnItemSelectedListener.onItemSelectedListener(mModuleData,
                            mItemPosition, mDataList.size());
                }
            }
            // Each newly focused item view gets the row's click listener.
            focused.setOnClickListener(mOnClickListener);
        }
        // The super call is made only when the focused child changes, so moving between items
        // inside the list does not re-notify ancestors.
        if (getFocusedChild() != child) {
            super.requestChildFocus(child, focused);
        }
    }

    public String getRowUniqueId() {
        return mModuleData.getUniqueId();
    }

    private void setUpRowListViewData(T data) {
        // The adapter is null only before onFinishInflate; the call is then logged and ignored.
        if (data == null || mAdapter == null) {
            MGLog.e("data or adapter is illegal");
            return;
        }
        this.mModuleData = data;
        if (mRowHeadDataBindHandler != null) {
            mRowHeadDataBindHandler.onHeadDataBind(mHeadView, data);
        }
        // The adapter gets the same list reference that mDataList holds, so both read the same
        // items.
        this.mDataList = data.getRowItemList();
        mAdapter.setData(mDataList);
        mAdapter.notifyDataSetChanged();
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        // The scroll offset is the list's first item padding, so the saved item lines up where the
        // first item would normally sit.
        layoutManager.scrollToPositionWithOffset(data.getIndex(), mRecyclerView.getFirstItemPadding());
    }

    /**
     * 横向列表的实际数据适配器
     */
    class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<Object> mItemDataList;
        /**
         * Invalidating the list while an item scales makes the list redraw during the scale.
         */
        private MgtvFocusableLayout.OnScaleListener mOnScaleListener = new MgtvFocusableLayout.OnScaleListener() {
            @Override
            public void onScale(View view, float scale) {
                mRecyclerView.invalidate();
            }
        };

        /**
         * The default layout is mLayoutResource; a layout adapter that returns a non-zero id for
         * this view type overrides it. The pool cap of MAX_RECYCLER_SIZE is reapplied for this
         * type on every creation.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            int layoutId = mViewInfoState.mLayoutResource;
            LayoutAdapter layoutAdapter = mViewInfoState.mLayoutAdapter;
            mRecyclerView.getRecycledViewPool().setMaxRecycledViews(viewType, MAX_RECYCLER_SIZE);
            if (layoutAdapter != null) {
                int maybeId = layoutAdapter.getItemLayoutResourcesByType(viewType);
                if (maybeId != 0) {
                    layoutId = maybeId;
                }
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass just wraps the
            // view.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public int getItemViewType(int position) {
            if (mViewInfoState.mLayoutAdapter != null) {
                // The layout adapter chooses the type from the whole module data and the position.
                return mViewInfoState.mLayoutAdapter.getItemLayoutType(mModuleData, position);
            }
            return super.getItemViewType(position);
        }

        private void setData(List<Object> data) {
            mItemDataList = data;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The key listener is set on every bound view, so recycled views also get the row's
            // edge-key handling.
            holder.itemView.setOnKeyListener(mOnKeyListener);
            // Data is bound only for positions inside the list; the view type is passed so that
            // one handler can serve several layouts.
            if (mItemDataList != null && mItemDataList.size() > position) {
                Object data = mItemDataList.get(position);
                if (mViewInfoState != null && mViewInfoState.mOnItemDataBindHandler != null) {
                    mViewInfoState.mOnItemDataBindHandler.onDataBind(holder.itemView, data, getItemViewType(position));
                }
            }
            if (holder.itemView instanceof MgtvFocusableLayout) {
                ((MgtvFocusableLayout) holder.itemView).setOnScaleListener(mOnScaleListener);
            }
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            View view = holder.itemView;
            // Lets the data bind handler release whatever it attached to the view before the view
            // goes back to the pool.
            if (mViewInfoState != null && mViewInfoState.mOnItemDataBindHandler != null) {
                mViewInfoState.mOnItemDataBindHandler.onViewRecycled(view);
            }
        }

        @Override
        public final int getItemCount() {
            // An unset list counts as empty.
            return mItemDataList == null ? 0 : mItemDataList.size();
        }
    }
}
