/*
 * A focusable frame container that gives its focus visuals to a FocusAbility, which scales this
 * layout, and configures it from XML attributes converted through PxScaleCalculator. Size, measure
 * and focus callbacks are passed on to the ability. draw places the normal drawing between the
 * ability's pre-draw call and its focus-draw call. While focused, the children are drawn shrunk
 * about the centre by the stroke width on each side, which leaves room for the focus border.
 */
package com.cyvenor.tv.lib.baseview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * 当前容器，可以做inflate的view的容器，通过 enlarge_x、enlarge_y 属性
 * 控制获取焦点后的扩大尺寸。
 */

public class MgtvFocusableLayout extends ScaleFrameLayout {

    /**
     * Anonymous ability that names this layout as its scale target. It is created when the field
     * is initialized, so it exists before the constructor configures it.
     */
    private FocusAbility mAbility = new FocusAbility() {

        @Override
        public View getScaleTarget() {
            return MgtvFocusableLayout.this;
        }
    };
    /**
     * Stroke width in current-screen pixels, used by draw to shrink the content. It stays 0 when
     * no attributes were given.
     */
    private int stokeWidth;

    public MgtvFocusableLayout(Context context) {
        this(context, null);
    }

    public MgtvFocusableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MgtvFocusableLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MgtvFocusableLayout);
            // Unset enlarge values default to -1 and stay non-positive after scaling, which
            // getExtraScaledWidth and getExtraScaledHeight report as 0.
            int enlarge_x = ta.getDimensionPixelSize(R.styleable.MgtvFocusableLayout_enlarge_x, -1);
            int enlarge_y = ta.getDimensionPixelSize(R.styleable.MgtvFocusableLayout_enlarge_y, -1);
            int focusColor = ta.getColor(R.styleable.MgtvFocusableLayout_focusColor, -1);
            int defaultSize = getResources().getDimensionPixelSize(R.dimen.lib_baseView_focus_stroke);
            int strokeSize = ta.getDimensionPixelSize(R.styleable.MgtvFocusableLayout_strokeSize, defaultSize);
            ta.recycle();
            PxScaleCalculator calc = PxScaleCalculator.getInstance();
            int x = calc.scaleWidth(strokeSize);
            int y = calc.scaleHeight(strokeSize);
            // The stroke is scaled on both axes and the smaller result is kept. At 1920x1200 a 4px
            // stroke gives min(4, round(4.44)) = 4.
            stokeWidth = Math.min(x, y);
            enlarge_x = calc.scaleWidth(enlarge_x);
            enlarge_y = calc.scaleHeight(enlarge_y);
            mAbility.setEnlargeValue(enlarge_x, enlarge_y);
            mAbility.setPaintColor(focusColor);
            mAbility.setStrokeSize(stokeWidth);
        }
        // A ViewGroup normally skips its own drawing and goes straight to dispatchDraw. Clearing
        // willNotDraw makes the overridden draw run.
        setWillNotDraw(false);

    }

    public void setFocusColor(int focusColor) {
        if (mAbility != null) {
            mAbility.setPaintColor(focusColor);
        }
    }

    public int getExtraScaledWidth() {
        if (mAbility != null && mAbility.mEnlargeX > 0) {
            return mAbility.mEnlargeX;
        }
        return 0;
    }

    public int getExtraScaledHeight() {
        if (mAbility != null && mAbility.mEnlargeY > 0) {
            return mAbility.mEnlargeY;
        }
        return 0;
    }

    /**
     * Takes the value as already in screen pixels, without the calculator conversion that the
     * constructor applies.
     */
    public void setStrokeSize(int strokeSize) {
        stokeWidth = strokeSize;
        if (mAbility != null) {
            mAbility.setStrokeSize(strokeSize);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mAbility.updateAnimator();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mAbility.onSizeChange();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        mAbility.starScaleView();
    }

    @Override
    public void draw(Canvas canvas) {
        mAbility.preDrawFocus(canvas);
        canvas.save();
        if (hasFocus()) {
            // Example: a width of 200 with a stroke of 4 gives sx = 192/200 = 0.96, so the
            // children lose 4px on each side around the centre.
            float sx = (float) (getWidth() - stokeWidth * 2) / getWidth();
            float sy = (float) (getHeight() - stokeWidth * 2) / getHeight();
            canvas.scale(sx, sy, getWidth() / 2, getHeight() / 2);
        }
        super.draw(canvas);
        // Restoring before drawFocus lets the focus layer draw on the unscaled canvas.
        canvas.restore();
        mAbility.drawFocus(canvas, 0.0F);
    }

    public void setOnScaleListener(OnScaleListener l) {
        mAbility.setOnScaleListener(l);
    }

    public interface OnScaleListener {
        public void onScale(View self, float rate);
    }
}
