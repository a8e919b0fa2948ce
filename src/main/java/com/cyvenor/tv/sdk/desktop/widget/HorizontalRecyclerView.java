/*
 * A horizontal TV list that keeps its focused item in a shared FocusStatus, given by
 * bindFocusStatus, and steers focus back to that adapter position when focus enters the list or
 * the list itself is focused. On each draw it offsets children so scaled items do not overlap
 * their neighbours, hides partly visible children when told to, restores focus, and paints
 * gradient shadows beside the focused child as its DisplayOption says. Back or Escape returns
 * focus to the first item. dispatchKeyEvent and tryRestoreFocus read the FocusStatus without a
 * null check, so it must be bound before those keys arrive or the list itself takes focus.
 */
package com.cyvenor.tv.sdk.desktop.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.DeviceUtils;
import com.cyvenor.tv.lib.baseview.HeadFootRecyclerView;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.sdk.templateview.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向RecyclerView
 */
public class HorizontalRecyclerView extends HeadFootRecyclerView {
    /**
     * 无焦点View时的index
     */
    private final int NO_FOCUS_INDEX = -1;

    /**
     * 焦点View阴影宽度
     */
    private static final int SHADOW_WIDTH;
    /**
     * 焦点view阴影Drawable
     */
    private Drawable mLeftShadow;
    /**
     * Both shadow drawables stay null until setShadowColor runs, and makeChildLeftRightShadow
     * skips each one that is null.
     */
    private Drawable mRightShadow;

    static {
        // Computed once per class load from the application context, so every instance shares one
        // shadow width, whatever context it was built with.
        Context context = ContextProvider.getApplicationContext();
        int shadowWidth = context.getResources().getDimensionPixelOffset(R.dimen.sdk_templateview_default_focus_shadow_width);
        SHADOW_WIDTH = PxScaleCalculator.getInstance().scaleWidth(shadowWidth);
    }

    /**
     * 焦点View显示配置
     */
    private DisplayOption option;

    /**
     * Reused by isCompletelyVisible on every drawChild call, so no Rect is allocated per child per
     * frame.
     */
    private Rect mRect = new Rect();

    /**
     * 是否显示不完整的item
     */
    private boolean mDisplayIncomplete = true;

    /**
     * 焦点实体
     */
    private FocusStatus mFocusStatus;

    /**
     * While true, requestLayout calls are dropped rather than deferred; requestChildFocus clears
     * it whenever focus moves to a different view.
     */
    private boolean mForbidRequestLayout = false;

    /**
     * Set when a Back/Escape ACTION_DOWN was handled here, so that the matching ACTION_UP is
     * consumed too instead of reaching the parent.
     */
    private boolean mConsumeKeyEvent = false;

    /**
     * Refilled by calculatorPartlyVisibleViews with the children that are not fully on screen;
     * getPartlyVisibleViewList returns this same object, so callers see later refills.
     */
    private List<View> mPartlyVisibleList = new ArrayList<View>();

    public HorizontalRecyclerView(Context context) {
        this(context, null);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        // With no item animator, adapter changes are applied at once, so the only child
        // translations are the ones set in dispatchDraw.
        setItemAnimator(null);
    }

    /**
     * When nothing inside has focus yet, only the child at the remembered focus index is offered
     * as a focus target, so moving into the list lands on the stored position rather than on the
     * nearest item; otherwise the normal search runs.
     */
    @Override
    public void addFocusables(ArrayList<View> views, int direction, int focusableMode) {
        if (getFocusedChild() == null) {
            int index = getFocusChildIndex();
            if(index != NO_FOCUS_INDEX) {
                views.add(getChildAt(index));
                return;
            }
        }

        super.addFocusables(views, direction, focusableMode);
    }

    /**
     * Resets alpha to 1 on fully visible children and collects the rest; partly visible children
     * keep whatever alpha they had.
     */
    void calculatorPartlyVisibleViews() {
        mPartlyVisibleList.clear();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View item = getChildAt(i);
            if (isCompletelyVisible(item)) {
                if (item.getAlpha() != 1) {
                    item.setAlpha(1);
                }
            } else {
                mPartlyVisibleList.add(item);
            }
        }
    }

    public void setForbidRequestLayout(boolean forbid) {
        mForbidRequestLayout = forbid;
    }

    /**
     * Skipped while forbidden, so layout requests from children are lost until
     * setForbidRequestLayout(false) or a focus change re-enables them.
     */
    @Override
    public void requestLayout() {
        if (!mForbidRequestLayout) {
            super.requestLayout();
        }
    }

    /**
     * Runs for each child on every draw. Fully visible children are forced opaque; partly visible
     * ones are hidden with alpha 0 only when incomplete items are not to be shown, and otherwise
     * their alpha is left as is.
     */
    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (isCompletelyVisible(child)) {
            if (child.getAlpha() != 1) {
                child.setAlpha(1);
            }
        } else if (!mDisplayIncomplete) {
            child.setAlpha(0);
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    /**
     * Called on every dispatchDraw. While the list itself holds focus, it hands focus to the
     * laid-out child whose adapter position matches focusIndex, or to the last adapter item,
     * whichever is met first in child order.
     */
    private void tryRestoreFocus() {
        if (isFocused()) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View item = getChildAt(i);
                int childPosition = getLayoutManager().getPosition(item);
                boolean isSpecial = childPosition == (getAdapter().getItemCount() - 1);
                // The last item also qualifies, so a focusIndex beyond the list falls back to it:
                // with 6 items and focusIndex 9, the child at position 5 takes focus, provided it
                // is laid out, and focusIndex becomes 5.
                if (mFocusStatus.focusIndex == childPosition || isSpecial) {
                    mFocusStatus.focusIndex = childPosition;
                    boolean request = item.requestFocus();
                    if (request) {
                        // Once a child holds focus, descendants are preferred again and the list
                        // drops its own focusability, so isFocused() turns false and later draws
                        // skip the restore.
                        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
                        setFocusable(false);
                        break;
                    }
                }
            }
        }
    }

    public void setEnableDisplayPartlyVisibleView(boolean enable) {
        mDisplayIncomplete = enable;
    }

    public boolean enableDisplayPartlyVisibleView() {
        return mDisplayIncomplete;
    }

    public List<View> getPartlyVisibleViewList() {
        return mPartlyVisibleList;
    }

    /**
     * Maps the child's drawing rect into this view's coordinates and tests only its horizontal
     * span, against 0 and DeviceUtils.getScreenWidth(); vertical position is ignored.
     */
    private boolean isCompletelyVisible(View view) {
        view.getDrawingRect(mRect);
        offsetDescendantRectToMyCoords(view, mRect);
        return mRect.left >= 0 && mRect.right <= DeviceUtils.getScreenWidth();
    }

    /**
     * Tries the child at the remembered focus index first, passing on the direction and the
     * previous rect. If that position is off screen or the child refuses focus, it falls back to
     * the default descendant search.
     */
    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        View view;
        int index = getFocusChildIndex();
        if (index != NO_FOCUS_INDEX) {
            view = getChildAt(index);
            boolean hasFocus = view.requestFocus(direction, previouslyFocusedRect);
            if (hasFocus) {
                return true;
            }
        }

        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
    }

    /**
     * Ignores repeated requests for the view that already has focus. A real change re-allows
     * layout before the parent handles it, so layout requests caused by the focus move are not
     * dropped.
     */
    @Override
    public void requestChildFocus(View child, View focused) {
        View tmpView = getFocusedChild();
        if (tmpView != focused) {
            setForbidRequestLayout(false);
            super.requestChildFocus(child, focused);
        }
    }

    /**
     * Views that are added again may still carry a translation set by makeChildNear or
     * makeChildAway; clearing it makes the child start at its laid-out position.
     */
    @Override
    public void addView(View child, int index) {
        child.setTranslationX(0);
        super.addView(child, index);
    }

    /**
     * Order matters here: translations are set and focus is restored before the children draw, and
     * shadows are painted after super so they lie over neighbouring children.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (option != null) {
            // A null mode, as from a Builder that never set one, also lands in makeChildDefault,
            // which changes nothing.
            if (option.mDisplayMode == DisplayOption.DisplayMode.NEAR) {
                makeChildNear();
            } else if (option.mDisplayMode == DisplayOption.DisplayMode.AWAY) {
                makeChildAway();
            } else {
                makeChildDefault();
            }
        }

        tryRestoreFocus();

        super.dispatchDraw(canvas);

        if (option != null && option.displayShadow) {
            makeChildLeftRightShadow(getFocusedChild(), canvas);
        }
    }

    /**
     * Back or Escape while focus is past the first item jumps to item 0 and consumes both the
     * press and its release; at item 0 the key goes to super, so it can leave the list.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ESCAPE: {
                int childPosition = mFocusStatus.focusIndex;
                // After handleBackToFirst, focusIndex is 0, so repeated ACTION_DOWN events pass
                // through to super while the final ACTION_UP is still consumed.
                if (childPosition != 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    handleBackToFirst();
                    mConsumeKeyEvent = true;
                    return mConsumeKeyEvent;
                } else if (mConsumeKeyEvent && event.getAction() == KeyEvent.ACTION_UP) {
                    mConsumeKeyEvent = false;
                    return true;
                }
                break;
            }
            default: {
                break;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * Has no effect until a FocusStatus is bound; the getter below returns 0 in that case.
     */
    public void setNextFocusPosition(int index) {
        if (mFocusStatus != null) {
            mFocusStatus.focusIndex = index;
        }
    }

    public int getNextFocusPosition() {
        return (mFocusStatus != null) ? mFocusStatus.focusIndex : 0;
    }

    /**
     * 焦点初始状态
     */
    public void autoAdjustFocus() {
        // Makes the list itself focusable and focused ahead of its children, so the next
        // dispatchDraw's tryRestoreFocus moves focus on to the child at focusIndex.
        setFocusable(true);
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
        requestFocus();
    }

    /**
     * back键或esc键返回到首位
     */
    private void handleBackToFirst() {
        // Focus is parked on the list before scrolling and resetting focusIndex, so the next draw
        // hands focus to position 0 once it is laid out.
        autoAdjustFocus();
        scrollToPosition(0);
        mFocusStatus.focusIndex = 0;
    }

    /**
     * 需要动态索引焦点view的实际位置
     *
     * @return 当前焦点view位置
     */
    private int getFocusChildIndex() {
        // Converts the stored adapter position into a child index: with first visible position 12
        // and focusIndex 14, it returns 2. It returns NO_FOCUS_INDEX when no FocusStatus is bound,
        // the layout manager is not linear, or the position is outside the visible range.
        int index = NO_FOCUS_INDEX;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager != null && (layoutManager instanceof LinearLayoutManager)) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            //屏幕显示范围内item的第一个和最后一个
            int firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition();
            int lastVisiblePosition = linearLayoutManager.findLastVisibleItemPosition();

            if (mFocusStatus != null && firstVisiblePosition <= mFocusStatus.focusIndex && mFocusStatus.focusIndex <= lastVisiblePosition) {
                index = mFocusStatus.focusIndex - firstVisiblePosition;
            }
        }

        return index;
    }

    /**
     * Keeps the caller's object, so changes made here to focusIndex are seen by the caller, and
     * changes made by the caller are seen here.
     */
    public void bindFocusStatus(FocusStatus focusStatus) {
        this.mFocusStatus = focusStatus;
    }

    /**
     * A null option turns off both the spacing and the shadow steps in dispatchDraw.
     */
    void setDisplayOption(DisplayOption option) {
        this.option = option;
    }

    private void makeChildDefault() {
    }

    /**
     * Offsets children so scaled items grow without overlapping, and pulls the focused item's
     * neighbours inwards by the decoration widths around the focus.
     */
    private void makeChildNear() {
        int count = getChildCount();
        float offsetX = 0;
        float translationX = 0;
        int focusIndex = -1;
        int leftWidth = 0;
        int rightWidth = 0;
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        View focusChild = getFocusedChild();
        if (focusChild != null) {
            focusIndex = indexOfChild(focusChild);
            leftWidth = layoutManager.getLeftDecorationWidth(focusChild);
            rightWidth = layoutManager.getRightDecorationWidth(focusChild);
        }

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            float childWidth = child.getWidth();
            // With the default centre pivot, scaling adds half the growth on each side. Shifting a
            // child by half its own growth plus all earlier growth clears its neighbours: for
            // three 100px children with the middle one scaled to 1.2, the middle moves 10px and
            // the third moves 20px, before decorations.
            float childReduceTranslationX = (child.getScaleX() - 1) * childWidth;
            translationX = offsetX + childReduceTranslationX / 2;
            if (focusIndex == -1 || i == focusIndex) {
                translationX = translationX;
            } else if (i < focusIndex) {
                // focus child左侧item需要衰减的padding
                float preTranslation = layoutManager.getRightDecorationWidth(child);
                // Children left of the focus move right by their own right decoration plus the
                // focused child's left decoration.
                translationX = translationX + preTranslation + leftWidth;
            } else if (i > focusIndex) {
                // focus child右侧item需要衰减的padding
                float nextTranslation = layoutManager.getLeftDecorationWidth(child);
                // Children right of the focus move left by their own left decoration plus the
                // focused child's right decoration.
                translationX = translationX - nextTranslation - rightWidth;
            }

            // Clamping keeps every child at or right of its laid-out position; in the example
            // above, decorations totalling more than 20px leave the third child unmoved.
            if (translationX < 0) {
                translationX = 0;
            }
            // The child's full growth carries over to later children, not its clamped translation.
            offsetX += childReduceTranslationX;
            child.setTranslationX(translationX);
        }
    }

    /**
     * Applies the same growth offsets as makeChildNear but without the decoration terms, so scaled
     * children push later ones right and the laid-out gaps stay.
     */
    private void makeChildAway() {
        int count = getChildCount();
        float offsetX = 0;
        float translationX = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            float childWidth = child.getWidth();
            float childReduceTranslationX = (child.getScaleX() - 1) * childWidth;
            translationX = offsetX + childReduceTranslationX / 2;
            offsetX += childReduceTranslationX;
            child.setTranslationX(translationX);
        }
    }

    /**
     * Draws strips SHADOW_WIDTH wide just outside the focused child's scaled left and right edges,
     * spanning its top-to-bottom bounds.
     */
    private void makeChildLeftRightShadow(View focusChild, Canvas canvas) {
        if (focusChild != null) {
            int width = focusChild.getWidth();
            int top = focusChild.getTop();
            int bottom = focusChild.getBottom();
            int left = (int) focusChild.getX();
            int position = getChildAdapterPosition(focusChild);
            // expend is the extra width from scaling, and half of it lies on each side: width 200
            // at scale 1.1 moves each edge 10px outward. left comes from getX, so it already
            // includes any translation set during dispatchDraw.
            int expend = (int) ((focusChild.getScaleX() - 1) * width);

            // The first adapter item gets no left shadow, and the last gets no right shadow.
            if (mLeftShadow != null && position != 0) {
                // 避免首item绘制shadow
                int canvasLeft = left - expend / 2;
                mLeftShadow.setBounds(canvasLeft - SHADOW_WIDTH, top, canvasLeft, bottom);
                mLeftShadow.draw(canvas);
            }

            if (mRightShadow != null && position != (getAdapter().getItemCount() - 1)) {
                // 避免尾item绘制shadow
                int canvasRight = left + width + expend / 2;
                mRightShadow.setBounds(canvasRight, top, canvasRight + SHADOW_WIDTH, bottom);
                mRightShadow.draw(canvas);
            }
        }
    }

    /**
     * Replaces both drawables. Each gradient ends in shadowColor on the edge that touches the
     * focused child, given where makeChildLeftRightShadow places it.
     */
    void setShadowColor(int shadowColor) {
        mLeftShadow = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0x00000000, shadowColor});
        mRightShadow = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[]{0x00000000, shadowColor});
    }
}
