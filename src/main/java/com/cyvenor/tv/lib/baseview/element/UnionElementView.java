/*
 * A single custom view that holds lightweight elements and draws them itself, in ascending layer
 * order, each moved to a spot chosen from its layout gravity and margins. Added elements are
 * attached to this view and register it as their change listener, so their redraw requests come
 * back here as invalidate or postInvalidate. After each measure pass every element resolves its
 * layout params, and an element added after measuring resolves them at once. Anti-aliasing and
 * bitmap filtering are forced on for all element drawing.
 */
package com.cyvenor.tv.lib.baseview.element;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.support.annotation.CallSuper;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.cyvenor.tv.lib.baseview.ScaleView;

import java.util.Collections;
import java.util.Comparator;
import java.util.Set;
import java.util.TreeSet;

public class UnionElementView extends ScaleView implements IElement.OnElementChangeListener {
    protected Context mContext;
    /**
     * Sorted by layer order; equal orders compare as 1, never 0, so no two elements count as
     * equal, elements sharing a layer are all kept, and a newer one is placed after the older
     * ones. The wrapper synchronizes each single add and clear.
     */
    private Set<BaseElement> mElements = Collections
            .synchronizedSortedSet(new TreeSet<BaseElement>(new Comparator<BaseElement>() {
                @Override
                public int compare(BaseElement o1, BaseElement o2) {
                    if (o1 == null || o2 == null) {
                        return 0;
                    }
                    return o1.getLayerOrder() == o2.getLayerOrder() ? 1 : o1.getLayerOrder()
                            - o2.getLayerOrder();
                }
            }));

    public UnionElementView(Context context) {
        super(context);
        init(context);
    }

    public UnionElementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UnionElementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @CallSuper
    protected void init(Context context) {
        mContext = context;
    }

    public void setLayoutParams(int width, int height) {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // A view not yet added to a parent has no params, so fresh wrap-content params are made
        // before the size is applied.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = width;
        layoutParams.height = height;
        setLayoutParams(layoutParams);
    }

    public void addElement(BaseElement element) {
        if (element != null) {
            element.attachView(this);
            element.setElementChangeListener(this);
            mElements.add(element);
            // Once measuring has run, the element resolves its params right away; otherwise the
            // next onMeasure does it.
            if (mIsMeasureComplete) {
                element.checkoutLayoutParams();
            }
            invalidate();
        }
    }

    /**
     * True from the end of onMeasure until the next requestLayout; tells addElement whether the
     * view size is already known.
     */
    private boolean mIsMeasureComplete = false;

    @Override
    public void requestLayout() {
        // Cleared before the layout pass, so elements added in between wait for onMeasure.
        mIsMeasureComplete = false;
        super.requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The view's own size is measured first, then each element resolves its params against it.
        mIsMeasureComplete = true;
        for (IElement element : mElements) {
            element.checkoutLayoutParams();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void clearElement() {
        // Removes the elements from the set without resetting them; clear() does the opposite.
        mElements.clear();
    }

    /**
     * Clears no flags and sets anti-aliasing and bitmap filtering on every paint drawn through the
     * canvas.
     */
    private PaintFlagsDrawFilter mPaintFlagsDrawFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(mPaintFlagsDrawFilter);
        for (BaseElement element : mElements) {
            // Disabled elements stay in the set but are skipped.
            if (element == null || !element.isEnable()) {
                continue;
            }
            drawElement(canvas, element);
        }
    }

    private void drawElement(Canvas canvas, BaseElement element) {
        if (canvas == null || element == null) {
            return;
        }
        LayoutParams params = element.getLayoutParams();
        if (params == null) {
            return;
        }
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        int translateX = params.marginLeft;
        int translateY = params.marginTop;
        // Codes 0, 2 and any unlisted value keep the top-left margins. For top right, with view
        // width 200, element width 50 and right margin 10, x is 140. The center codes ignore
        // margins on the centered axis.
        switch (params.layoutGravity) {
            case 3: // top right
                translateX = measuredWidth - element.getWidth() - params.marginRight;
                break;
            case 4: // bottom left
                translateY = measuredHeight - element.getHeight() - params.marginBottom;
                break;
            case 5: // bottom right
                translateX = measuredWidth - element.getWidth() - params.marginRight;
                translateY = measuredHeight - element.getHeight() - params.marginBottom;
                break;
            case 1: // center
                translateX = (measuredWidth - element.getWidth()) / 2;
                translateY = (measuredHeight - element.getHeight()) / 2;
                break;
            case 6: // center left
                translateY = (measuredHeight - element.getHeight()) / 2;
                break;
            case 7: // center top
                translateX = (measuredWidth - element.getWidth()) / 2;
                break;
            default:
                // top left
                break;
        }
        canvas.save();
        // The element draws in its own coordinates, with its top-left corner at the origin.
        canvas.translate(translateX, translateY);
        element.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onChangeListener(boolean isMainThread) {
        // postInvalidate goes through the view's message queue, so element changes made off the UI
        // thread still lead to a redraw.
        if (isMainThread) {
            this.invalidate();
        } else {
            this.postInvalidate();
        }
    }

    public void clear() {
        // Resets the state of each element but keeps it in the set.
        for (BaseElement element : mElements) {
            element.reset();
        }
    }
}
