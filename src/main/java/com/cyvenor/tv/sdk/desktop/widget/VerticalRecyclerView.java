/*
 * Shows a vertical list of rows, where each row is a RowListView that holds its own horizontal
 * RecyclerView of cells. The list installs its own VerticalLayoutManager and VerticalListAdapter
 * in init and ignores any replacements, so callers supply rows only through addData. Every setter
 * writes into one ViewInfoState, and that same instance is handed to each row in
 * onCreateViewHolder, so a change is seen by all rows. A global focus listener is registered the
 * first time a child takes focus, and it reports the list gaining or losing focus. The enter and
 * exit animations store their fraction in the shared state and apply it to every attached row.
 */
package com.cyvenor.tv.sdk.desktop.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.base.core.animation.AnimatorHelper;
import com.cyvenor.tv.lib.baseview.HeadFootRecyclerView;
import com.cyvenor.tv.sdk.templateview.R;

import java.util.List;

/**
 * RecyclerView 竖向滚动列表，支持滑动焦点以及进出动画效果
 * 关联Adapter：VerticalListAdapter
 *          ——实现RecyclerView.Adapter<ModuleItemViewHolder>,用于作为竖向RecyclerView的Adapter
 * ViewHolder:ModuleItemViewHolder
 *     ——每一行是一个RowListView，内部包含横向RecyclerView
 */
public class VerticalRecyclerView<T extends BaseRowBean> extends HeadFootRecyclerView {


    /**
     * Passed to the layout manager as the initial prefetch count; MAX_RECYCLER_SIZE caps the
     * recycled rows kept per view type.
     */
    static final int MAX_PREFETCH_SIZE = 5;
    static final int MAX_RECYCLER_SIZE = 5;

    public interface OnItemClickListener<K> {
        void onItemClickListener(View itemView, K item, int row);
    }

    public interface OnItemSelectedListener<S> {
        void onItemSelectedListener(S item, int position, int rowId);

        void onRowSelectedListener(int row, int total);

    }

    public interface RowAnimatorUpdateListener {
        void onAnimatorUpdate(RowListView listRowView, float animationFactor);
    }


    private VerticalListAdapter mAdapter;

    private VerticalLayoutManager layoutManager;

    private ViewInfoState mViewInfoState;

    private List<T> mModuleList;

    private boolean isNeedFoldAni = true;

    /**
     * On each frame the fraction is saved in the shared state first, so that a row attached later
     * through addView can start at the same point. Each child is then cast to RowListView, its
     * partly visible cells are recalculated, and the fraction is applied to it.
     */
    private AnimatorHelper mAnimationHelp = AnimatorHelper.newInstance(new ValueAnimator.AnimatorUpdateListener(){
        @Override
        public void onAnimationUpdate(ValueAnimator animation){
            mViewInfoState.animationFactor = animation.getAnimatedFraction();
            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                RowListView<T> rowListView = (RowListView<T>) getChildAt(i);
                rowListView.getHorizontailRecyclerView().calculatorPartlyVisibleViews();
                rowListView.executeAnimator(animation.getAnimatedFraction());
            }
        }
    });


    public VerticalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isNeedFoldAni() {
        return isNeedFoldAni;
    }

    /**
     * The flag is also read by dispatchDraw. The layout manager only exists after init, hence the
     * null check.
     */
    public void setNeedFoldAni(boolean needFoldAni){
        isNeedFoldAni = needFoldAni;
        if(layoutManager != null){
            layoutManager.setNeedFoldAni(isNeedFoldAni);
        }
    }

    /**
     * Walks up from the view's parent until it reaches this list or a parent that is not a View.
     * It returns true only when this list was reached, so a null view, or this list itself, gives
     * false.
     */
    private boolean isDescendant(View view) {
        boolean isDescendant = false;
        if (view != null) {
            ViewParent parent = view.getParent();
            while (parent != null) {
                if (parent == this) {
                    break;
                }
                if (parent instanceof View) {
                    parent = ((View) parent).getParent();
                } else {
                    parent = null;
                }
            }

            if (parent == this) {
                isDescendant = true;
            }
        }
        return isDescendant;
    }

    public VerticalRecyclerView(Context context) {
        this(context, null);
    }

    public VerticalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The layout manager and adapter go through super because this class's own setLayoutManager
     * and setAdapter do nothing. Setting the view cache size to 0 sends rows that scroll off
     * straight to the recycled pool. mViewInfoState is built before setAdapter, because
     * onCreateViewHolder hands it to every row.
     */
    @Override
    public void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);

        layoutManager = new VerticalLayoutManager(context);
        isNeedFoldAni = true;
        layoutManager.setNeedFoldAni(isNeedFoldAni);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setRecycledViewPool(new RecyclerView.RecycledViewPool());
        layoutManager.setInitialPrefetchItemCount(MAX_PREFETCH_SIZE);
        setItemViewCacheSize(0);
        super.setLayoutManager(layoutManager);
        mAdapter = new VerticalListAdapter();
        mViewInfoState = new ViewInfoState();
        mViewInfoState.mItemShadowColor = getResources().getColor(R.color.sdk_templateview_vertical_recycler_view_shadow_end_color);
        super.setAdapter(mAdapter);

    }

    /**
     * When no child held focus yet, the global focus listener is registered. Removing it first
     * keeps it from being added twice. When focus moves to a different row, that row's adapter
     * position and the total row count go to the selection listener.
     */
    @Override
    public void requestChildFocus(View child, View focused) {
        if (getFocusedChild() == null) {
            getViewTreeObserver().removeOnGlobalFocusChangeListener(mOnGlobalFocusChangeListener);
            getViewTreeObserver().addOnGlobalFocusChangeListener(mOnGlobalFocusChangeListener);
        }
        if (getFocusedChild() != child) {
            invalidate();
            if (mViewInfoState.mOnItemSelectedListener != null) {
                mViewInfoState.mOnItemSelectedListener.onRowSelectedListener(getChildAdapterPosition(child), getAdapter().getItemCount());
            }
        }
        super.requestChildFocus(child, focused);
    }

    /**
     * With the fold effect on, a row whose top has scrolled above the list but whose bottom is
     * still visible is shifted down by its hidden part. For example, top = -40 and bottom = 200
     * gives translationY = 40, so the row is drawn starting at the list's top edge. Every other
     * row is reset to 0, so the offset never stays on a row after it has scrolled.
     */
    @Override
    protected void dispatchDraw(Canvas canvas){
        if(!isNeedFoldAni){
            super.dispatchDraw(canvas);
            return;
        }
        final int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int childTop = child.getTop();
            int childBottom = child.getBottom();
            if(childTop<0 && childBottom >0){
                child.setTranslationY(-childTop);
            }else{
                child.setTranslationY(0);
            }
        }
        super.dispatchDraw(canvas);
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once detached, the listener is re-registered by requestChildFocus the next time focus
        // enters the list.
        getViewTreeObserver().removeOnGlobalFocusChangeListener(mOnGlobalFocusChangeListener);
    }

    /**
     * If focus left a descendant and no child holds focus any more, the list reports that it lost
     * focus. If focus came from outside and a child now holds it, the list reports that it gained
     * focus. A move between rows inside the list reports nothing.
     */
    private ViewTreeObserver.OnGlobalFocusChangeListener mOnGlobalFocusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            boolean isHasFocus = getFocusedChild() != null;
            boolean isOldFocusDescendant = isDescendant(oldFocus);
            if (isOldFocusDescendant) {
                if (!isHasFocus) {
                    invalidate();
                    if (getOnFocusChangeListener() != null) {
                        getOnFocusChangeListener().onFocusChange(VerticalRecyclerView.this, false);
                    }
                }
            } else if (isHasFocus) {
                if (getOnFocusChangeListener() != null) {
                    getOnFocusChangeListener().onFocusChange(VerticalRecyclerView.this, true);
                }
            }

        }
    };


    public void setLayoutAdapter(LayoutAdapter<T> adapter) {
        mViewInfoState.mLayoutAdapter = adapter;
    }


    public final void startEnterAnimation() {
        mAnimationHelp.executeAnimatorIn();
        // After this, addView applies the stored fraction to each newly attached row.
        mViewInfoState.hasRunAnimation = true;
    }

    public final void startOutAnimation() {
        mAnimationHelp.executeAnimatorOut();
    }

    /**
     * 是否显示最下方没显示完的View
     *
     */
    public void setDisplayPartVisibleView(boolean isDisplayPartVisibleItem) {
        mViewInfoState.isDisplayPartVisibleItem = isDisplayPartVisibleItem;
    }

    /**
     * A recycled row may still carry a translation from dispatchDraw or an alpha from the
     * animation, so both are reset before the row is attached. After the enter animation has
     * started, the row is passed to the row animator listener with the current fraction.
     */
    @Override
    public void addView(View child, int index) {
        child.setTranslationY(0);
        child.setAlpha(1);
        if (child instanceof RowListView && mViewInfoState.hasRunAnimation) {
            mViewInfoState.mRowAnimatorUpdateListener.onAnimatorUpdate((RowListView) child, mViewInfoState.animationFactor);
        }
        super.addView(child, index);
    }


    class ModuleItemViewHolder extends RecyclerView.ViewHolder {

        /**
         * Each holder keeps its own FocusStatus, which the row receives while its data is bound.
         */
        private FocusStatus<T> mFocusStatus = new FocusStatus<>();

        private ModuleItemViewHolder(View itemView) {
            super(itemView);
        }

        private void setData(T moduleData, int index) {
            // focusIndex comes from the bean's own index, while parentIndex is the adapter
            // position of the row.
            mFocusStatus.focusIndex = moduleData.getIndex();
            mFocusStatus.parentIndex = index;
            mFocusStatus.moduleData = moduleData;
            itemView.setTag(moduleData);
            //横向内容RecyclerView的数据关联、其中List的数据通过该方法主动赋值进去
            ((RowListView) itemView).getHorizontailRecyclerView().setForbidRequestLayout(false);
            ((RowListView) itemView).setRowListData(moduleData, mFocusStatus);
            ((RowListView) itemView).getHorizontailRecyclerView().setForbidRequestLayout(true);
        }
    }

    /**
     * The adapter has no list of its own; it reads and replaces the outer mModuleList.
     */
    class VerticalListAdapter extends RecyclerView.Adapter<ModuleItemViewHolder> {
        private void addData(List<T> data) {
            if (data == null) {
                return;
            }
            // The caller's list is kept by reference and replaces any earlier list; it is not
            // appended to. A null list is ignored.
            mModuleList = data;
            notifyDataSetChanged();
        }

        private void clearDataSet() {
            if (mModuleList != null) {
                // Empties the caller's list in place. Without a list there is nothing to notify.
                mModuleList.clear();
            } else {
                return;
            }
            notifyDataSetChanged();
        }

        @Override
        public ModuleItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            //行视图的创建、非数据关联
            getRecycledViewPool().setMaxRecycledViews(viewType, MAX_RECYCLER_SIZE);
            RowListView<T> view = (RowListView<T>) inflater.inflate(R.layout.sdk_templateview_row, parent, false);
            // Each row gets the shared state, so later setter calls reach rows that already exist.
            view.setViewInfoState(mViewInfoState);
            return new ModuleItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ModuleItemViewHolder holder, int position) {
            // A null entry is skipped, so a reused holder keeps showing the row it had before.
            if (mModuleList.get(position) != null) {
                //子内容Adapter的数据关联
                holder.setData(mModuleList.get(position), position);
            }
        }

        @Override
        public int getItemCount() {
            return mModuleList == null ? 0 : mModuleList.size();
        }

    }


    /**
     * 外部不可替换Adapter
     */
    @Deprecated
    @Override
    public final void setAdapter(Adapter adapter) {

    }


    /**
     * This is ignored so that the VerticalLayoutManager from init stays in place.
     */
    @Deprecated
    @Override
    public final void setLayoutManager(LayoutManager layout) {
    }


    /**
     * 外部传入数据
     */
    public final void addData(List<T> data) {
        mAdapter.addData(data);
    }

    /**
     * 清空数据的Adapter
     */
    public final void clear() {
        // mAdapter is only created in init, hence the null check.
        if(mAdapter != null){
            mAdapter.clearDataSet();
        }
    }


    public void setDisplayOption(DisplayOption option) {
        mViewInfoState.option = option;
    }

    /**
     * 按键处理
     */
    public void setKeyHandler(IKeyHandler keyHandler) {
        mViewInfoState.mKeyHandler = keyHandler;
    }

    public void setItemShadowColor(int color) {
        mViewInfoState.mItemShadowColor = color;
    }


    /**
     * 设置children选中之后的回调方法
     *
     */
    public final void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mViewInfoState.mOnItemSelectedListener = listener;
    }

    /**
     * 设置点击回调方法
     *
     */
    public final void setOnItemClickedListener(OnItemClickListener onItemClickListener) {
        mViewInfoState.mOnItemClickListener = onItemClickListener;
    }


    /**
     * 数据填充回调
     */
    public interface OnItemDataBindHandler<V> {
        /**
         * @param view  设置数据的View引用
         * @param data  设置的数据V
         * @param index 在列表里的index
         */
        void onDataBind(View view, V data, int index);

        /**
         * @param view 被回收的View
         */
        void onViewRecycled(View view);
    }

    public interface OnRowHeadDataBindHandler<V> {
        /**
         * @param view 设置数据的View引用
         * @param data 设置的数据V
         */
        void onHeadDataBind(View view, V data);
    }

    /**
     * 数据填充回调
     */
    public final void setOnItemDataBindHandler(OnItemDataBindHandler handler) {
        mViewInfoState.mOnItemDataBindHandler = handler;
    }

    public final void setOnRowHeadDataBindHandler(OnRowHeadDataBindHandler handler) {
        mViewInfoState.mOnRowHeadDataBindHandler = handler;
    }

    public final void setRowAnimatorUpdateListener(RowAnimatorUpdateListener rowAnimatorUpdateListener) {
        mViewInfoState.mRowAnimatorUpdateListener = rowAnimatorUpdateListener;
    }

    /**
     * 设置Item的Layout
     */
    @Deprecated
    public final void setItemLayoutResource(int layoutResource) {
        mViewInfoState.mLayoutResource = layoutResource;
    }

    public final void setRowHeadLayoutResource(int layoutResource) {
        mViewInfoState.mHeadLayoutResource = layoutResource;
    }

    /**
     * A row rebound in this list's layout keeps its cells from laying out (setForbidRequestLayout),
     * so they would stay the old ones; after that layout they are laid out anew.
     */
    public void layoutRowsAnew() {
        post(new Runnable() {
            @Override
            public void run() {
                // Because this is posted, it runs after the current layout pass; it unblocks each
                // attached row's cells and asks them to lay out again.
                for (int i = 0; i < getChildCount(); i++) {
                    HorizontalRecyclerView cells = ((RowListView) getChildAt(i)).getHorizontailRecyclerView();
                    cells.setForbidRequestLayout(false);
                    cells.requestLayout();
                }
            }
        });
    }

    /**
     * 更新指定RowListView的数据
     *
     */
    public void updateRowListData(T baseRowBean) {
        // A bean without a unique id is ignored. The search order is the focused row first, then
        // the other attached rows, then the stored list.
        if (baseRowBean == null) {
            return;
        }
        if (StringUtils.isStringEmpty(baseRowBean.getUniqueId())) {
            return;
        }
        String rowId = baseRowBean.getUniqueId();
        // With no focused child, indexOfChild gives -1, so the loop below skips no row.
        RowListView<T> focusRow = (RowListView<T>) getFocusedChild();
        int focusIndex = indexOfChild(focusRow);
        if (focusRow != null && focusRow.getRowUniqueId().equals(rowId)) {
            focusRow.updateRowListData(baseRowBean);
            return;
        }
        final int childCount = getChildCount();
        //可见的项中查找更新的项
        for (int i = 0; i < childCount; i++) {
            if (i != focusIndex) {
                RowListView<T> rowListView = (RowListView<T>) getChildAt(i);
                if (rowListView.getRowUniqueId().equals(rowId)) {
                    rowListView.updateRowListData(baseRowBean);
                    return;
                }
            }
        }

        //不可见的项中查找更新的项
        int firstPosition = getChildAdapterPosition(getChildAt(0));
        // No attached row matched, so the bean's items are appended to the matching stored bean
        // without notifying the adapter. They appear when that row is next bound.
        List baseRowItemBeans = baseRowBean.getRowItemList();

        // The search goes outward from the first visible position, alternating up and down. For
        // example, with firstPosition = 3 and 10 rows, the order is 2, 4, 1, 5, 0, 6, 7, 8, 9. It
        // stops at the first row whose id matches.
        int aheadCount = firstPosition - 1;
        int afterCount = firstPosition + 1;
        int listSize = mModuleList.size();
        while (aheadCount >= 0 || afterCount < listSize) {
            if (aheadCount >= 0) {
                if (mModuleList.get(aheadCount).getUniqueId().equals(rowId)) {
                    mModuleList.get(aheadCount).getRowItemList().addAll(baseRowItemBeans);
                    return;
                } else {
                    aheadCount--;
                }
            }
            if (afterCount < listSize) {
                if (mModuleList.get(afterCount).getUniqueId().equals(rowId)) {
                    mModuleList.get(afterCount).getRowItemList().addAll(baseRowItemBeans);
                    return;
                } else {
                    afterCount++;
                }
            }
        }
    }


    @Override
    public View focusSearch(View focused, int direction) {

        // The intercepted view is used only if it can take focus; otherwise the default search
        // decides.
        View nextFocus = onInterceptFocusSearch(focused, direction);
        if (nextFocus == null || !nextFocus.hasFocusable()) {
            nextFocus = super.focusSearch(focused, direction);
        }
        return nextFocus;
    }

    /**
     * 处理设置下一个需要切换的控件
     */
    public View onInterceptFocusSearch(View focused, int direction) {
        // Only when the focused row is at adapter position 0, the key is UP, and a nextFocusUp id
        // is set, is that view looked up from the root view. In every other case this returns
        // null.
        View focusedChild = getFocusedChild();
        View nextFocusControl = null;
        if (focusedChild == null) {
            return nextFocusControl;
        }

        int adapterPosition = getChildAdapterPosition(focusedChild);
        if (adapterPosition == 0) {
            int focusId = View.NO_ID;
            switch (direction) {
                case FOCUS_UP:
                    if ((focusId = getNextFocusUpId()) != View.NO_ID) {
                        nextFocusControl = getRootView().findViewById(focusId);
                        if (nextFocusControl != null) {
                            return nextFocusControl;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return nextFocusControl;
    }

}
