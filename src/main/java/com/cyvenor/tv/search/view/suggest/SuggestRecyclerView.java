/*
 * Suggestion list view that filters D-pad keys so focus stays inside the list. Each key event goes
 * first to SuggestLongPressHandler. Right and down then use moveFocusInRecyclerView, which asks
 * FocusFinder for the next view and accepts it only when isDescendant finds it inside this list.
 * When down finds nothing but content remains below, the list scrolls by up to SCROLL_DISTANCE and
 * retries the focus search after DELAY_FIND_FOCUS milliseconds.
 */
package com.cyvenor.tv.search.view.suggest;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;

import com.cyvenor.tv.adapter.config.AdapterUtils;
import com.cyvenor.tv.lib.baseview.ScaleRecyclerView;
import com.cyvenor.tv.search.SearchMainFragment;
import com.cyvenor.tv.search.view.SuggestLongPressHandler;

/**
 * 搜索推荐页面(历史、推荐)、联想，实现长按监听及竖健盘ListView滚动
 */
public class SuggestRecyclerView extends ScaleRecyclerView {

    /**
     * Largest scroll step in pixels for one Down key press.
     */
    protected static final int SCROLL_DISTANCE = 250;
    /**
     * Milliseconds to wait after starting a smooth scroll before searching for focus again.
     */
    protected static final int DELAY_FIND_FOCUS = 80;

    private SuggestLongPressHandler mLongPressHandler;

    public SuggestRecyclerView(Context context) {
        super(context);
        mLongPressHandler = new SuggestLongPressHandler(12L);
        init();
    }

    public SuggestRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mLongPressHandler = new SuggestLongPressHandler(12L);
        init();
    }

    public SuggestRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLongPressHandler = new SuggestLongPressHandler(12L);
        init();
    }

    // 开启子View绘制缓存
    private void init() {
        setChildrenDrawnWithCacheEnabled(true);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The long-press handler sees every key first; when it consumes the event, none of the
        // handling below runs.
        if (mLongPressHandler.executeKeyEvent(event)) {
            return true;
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // 往右边，没有符合的焦点view，要进行intercept
                boolean result = moveFocusInRecyclerView(FOCUS_RIGHT);
                // A Right press with no target inside the list is consumed, so focus cannot jump
                // to a view outside it.
                if (!result) {                // 往右区域没有找到焦点，则将向右向键消耗掉
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // 向下慢慢滚动，同时同步查找焦点
                boolean result = moveFocusInRecyclerView(FOCUS_DOWN);
                if (!result) {                // 直接找焦点没有找到焦点，可能是因为控件正在慢慢移动显示，所以采用渐渐移动再找焦点的方案
                    // Pixels of content still below the viewport. For example, a range of 1000, an
                    // extent of 600 and an offset of 300 leave 100, so the list scrolls 100;
                    // anything above 250 is capped at 250.
                    int offset = computeVerticalScrollRange() - computeVerticalScrollExtent() - computeVerticalScrollOffset();       // 计算是否可以移动(是否显示不全)
                    // Whether or not a scroll starts, the Down key is consumed when no target was
                    // found.
                    if(offset != 0) {
                        offset = (offset > SCROLL_DISTANCE) ? SCROLL_DISTANCE : offset;
                        smoothScrollBy(0, offset);
                        postDelayed(new Runnable() {                  // 延迟一段时间再查找焦点
                            @Override
                            public void run() {
                                // After the delay, focus is moved explicitly only if a target has
                                // appeared inside the list.
                                boolean result = moveFocusInRecyclerView(FOCUS_DOWN);
                                if(result) {
                                    FocusFinder instance = FocusFinder.getInstance();
                                    View cu = findFocus();
                                    View target = instance.findNextFocus(SuggestRecyclerView.this, cu, FOCUS_DOWN);
                                    target.requestFocus();
                                }
                            }
                        }, DELAY_FIND_FOCUS);
                    }

                    // 无法向下移动，并且没有找到焦点，则向下向键消耗掉
                    return true;
                }
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && AdapterUtils.isNunaiOS()) {
                // 焦点上方为桌面导航时，先滚动回顶部
                final View cu = getFocusedChild();
                // On the OS checked by AdapterUtils.isNunaiOS, when the focused child's next-up
                // target is the desktop navigation, the list scrolls back to the top. The key is
                // then dispatched normally.
                if (cu != null && SearchMainFragment.DESKTOP_VIEW_ID == cu.getNextFocusUpId()) {
                    smoothScrollToPosition(0);
                } 
                return super.dispatchKeyEvent(event);
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * 尝试使焦点在RecyclerView的item中移动
     * 
     * @return true:找到焦点了，false:没有找到焦点
     */
    public boolean moveFocusInRecyclerView(int direction) {
        boolean result = false;

        // A null start makes FocusFinder search from the edge of this view instead of from a view
        // outside it.
        View cu = findFocus();
        if(cu == this) {            // 当前焦点为本身，则清空
            cu = null;
        } else if(!isDescendant(this, cu)) {  // 如果当前焦点与本RecyclerView无关，则也清空
            cu = null;
        }

        FocusFinder instance = FocusFinder.getInstance();
        View target = instance.findNextFocus(this, cu, direction);
        if(isDescendant(this, target)) {            // 找到的焦点再次到本控件进行判断，因为非本控件时，可能会找到最前最后
            result = true;
        }

        return result;
    }

    /**
     * Climbs the child's parent chain recursively and returns true once parent is found. It
     * returns false when the chain ends with no match or when child is null.
     */
    private boolean isDescendant(View parent, View child) {
        boolean result = false;

        if(child == null || !(parent instanceof ViewParent)) {
            return result;
        }

        ViewParent childParent = child.getParent();
        View parentAsView = null;
        if (childParent instanceof View) {
            parentAsView = (View) childParent;
        }

        if (childParent == parent || isDescendant(parent, parentAsView)) {
            result = true;
        }

        return result;
    }

}
