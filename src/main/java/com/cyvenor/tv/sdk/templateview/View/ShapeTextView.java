/*
 * Builds a GradientDrawable background for a scaled text view from XML attributes: fill or
 * gradient colors, a stroke with optional dashes, the shape, and uniform or per-corner radii.
 * initData reads the attributes into fields once and configures the drawable. onTouchEvent then
 * swaps the fill to the touch color on press and restores the gradient or solid fill on release or
 * cancel. setSolidColor and setGradientDrawable change the state that those touch updates work
 * from.
 */
package com.cyvenor.tv.sdk.templateview.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.sdk.templateview.R;

public class ShapeTextView extends ScaleTextView {

    private static final String TAG = "ShapeTextView";

    /**
     * Values of the gradientOrientation attribute, which getOrientation turns into
     * GradientDrawable.Orientation; any other value gives null.
     */
    private static final int ORIENTATION_BL_TR = 0x00;

    private static final int ORIENTATION_BOTTOM_TOP = 0x01;

    private static final int ORIENTATION_BR_TL = 0x02;

    private static final int ORIENTATION_LEFT_RIGHT = 0x03;

    private static final int ORIENTATION_RIGHT_LEFT = 0x04;

    private static final int ORIENTATION_TL_BR = 0x05;

    private static final int ORIENTATION_TOP_BOTTOM = 0x06;

    private static final int ORIENTATION_TR_BL = 0x07;

    /**
     * Colors default to 0 when unset, so an unset fill is transparent and a touch color of 0
     * disables the press effect.
     */
    private int mSolidColor;
    private int mStrokeColor;
    private int mCornesRadius;
    private int mTopLeftRadius;
    private int mTopRightRadius;
    private int mBottomLeftRadius;
    private int mBottomRightRadius;
    private int mStrokeWidth;
    private int mStrokeDashWidth;
    private int mStrokeDashGap;
    private int mGradientStartColor;
    private int mGradientEndColor;
    private int mGradientCenterColor;
    private int mGradientRadius;
    private int mGradientAngle;
    private boolean mGradientUseLevel;
    private int mGradientType;
    private int mShapeType;
    private int mTouchColor;
    private int mGradientOrientation;
    private boolean mSelfScale;
    /**
     * The background drawable; onTouchEvent and setSolidColor change it in place.
     */
    private GradientDrawable mGradientDrawable;
    private PxScaleCalculator mPxScaleCalculator;

    public ShapeTextView(Context context) {
        this(context, null);
    }

    public ShapeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initData(context, attrs);
    }

    private void initData(Context context, AttributeSet attrs) {
        // Scales the stroke width, dash width and line spacing to the screen; radii and the dash
        // gap are used unscaled.
        mPxScaleCalculator = PxScaleCalculator.getInstance();

        // When attrs is null the -1 defaults are never set and every field stays 0: orientation 0
        // then selects BL_TR with two zero colors, shape 0 is a rectangle and gradient type 0 is
        // linear.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShapeTextview);
            mSolidColor = typedArray.getColor(R.styleable.ShapeTextview_solidColor, 0);
            mStrokeColor = typedArray.getColor(R.styleable.ShapeTextview_stroke_Color, 0);
            mGradientStartColor = typedArray.getColor(R.styleable.ShapeTextview_gradientStartColor, 0);
            mGradientEndColor = typedArray.getColor(R.styleable.ShapeTextview_gradientEndColor, 0);
            mGradientCenterColor = typedArray.getColor(R.styleable.ShapeTextview_gradientCenterColor, 0);
            mTouchColor = typedArray.getColor(R.styleable.ShapeTextview_touchSolidColor, 0);

            mCornesRadius = (int) typedArray.getDimension(R.styleable.ShapeTextview_cornesRadius, 0);
            mTopLeftRadius = (int) typedArray.getDimension(R.styleable.ShapeTextview_topLeftRadius, 0);
            mTopRightRadius = (int) typedArray.getDimension(R.styleable.ShapeTextview_topRightRadius, 0);
            mBottomLeftRadius = (int) typedArray.getDimension(R.styleable.ShapeTextview_bottomLeftRadius, 0);
            mBottomRightRadius = (int) typedArray.getDimension(R.styleable.ShapeTextview_bottomRightRadius, 0);
            mStrokeWidth = mPxScaleCalculator.scaleWidth((int) typedArray.getDimension(R.styleable.ShapeTextview_stroke_Width, 0));
            mStrokeDashWidth = mPxScaleCalculator.scaleWidth((int) typedArray.getDimension(R.styleable.ShapeTextview_strokeDashWidth, 0));
            mStrokeDashGap = (int) typedArray.getDimension(R.styleable.ShapeTextview_strokeDashGap, 0);

            mGradientAngle = (int) typedArray.getDimension(R.styleable.ShapeTextview_gradientAngle, 0);
            mGradientRadius = (int) typedArray.getDimension(R.styleable.ShapeTextview_gradientRadius, 0);
            mGradientUseLevel = typedArray.getBoolean(R.styleable.ShapeTextview_gradientUseLevel, false);

            // -1 means the attribute is absent, and the matching drawable setter is skipped below.
            mGradientType = typedArray.getInt(R.styleable.ShapeTextview_gradientType, -1);
            mGradientOrientation = typedArray.getInt(R.styleable.ShapeTextview_gradientOrientation, -1);
            mShapeType = typedArray.getInt(R.styleable.ShapeTextview_shapeType, -1);

            mSelfScale = typedArray.getBoolean(com.cyvenor.tv.lib.baseview.R.styleable.ScaleTextView_selfScale, false);

            typedArray.recycle();
        }

        mGradientDrawable = new GradientDrawable();

        // A dash width of 0 draws a solid line, and a stroke width of 0 draws no stroke.
        mGradientDrawable.setStroke(mStrokeWidth, mStrokeColor, mStrokeDashWidth, mStrokeDashGap);

        // 优先判断背景色是否设置为渐变
        if (mGradientOrientation != -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // setOrientation and setColors need API 16, so older devices fall back to the solid
            // fill even when an orientation is set.
            mGradientDrawable.setOrientation(getOrientation(mGradientOrientation));
            mGradientDrawable.setColors(getGradientColors());
        } else {
            mGradientDrawable.setColor(mSolidColor);
        }
        if (mShapeType != -1) {
            mGradientDrawable.setShape(mShapeType);
        }

        // Corners are skipped for ovals, and a nonzero cornesRadius overrides the four per-corner
        // values.
        if (mShapeType != GradientDrawable.OVAL) {
            if (mCornesRadius != 0) {
                mGradientDrawable.setCornerRadius(mCornesRadius);
            } else {
                // Each corner takes an x and a y radius, in the order top-left, top-right,
                // bottom-right, bottom-left.
                mGradientDrawable.setCornerRadii(new float[] { mTopLeftRadius, mTopLeftRadius,
                        mTopRightRadius, mTopRightRadius, mBottomRightRadius,
                        mBottomRightRadius, mBottomLeftRadius, mBottomLeftRadius });
            }
        }

        if (mGradientUseLevel) {
            mGradientDrawable.setUseLevel(mGradientUseLevel);
        }
        if (mGradientType != -1) {
            mGradientDrawable.setGradientType(mGradientType);// 默认线性渐变
        }
        // Always applied; GradientDrawable uses this radius for radial gradients.
        mGradientDrawable.setGradientRadius(mGradientRadius); // 渐变半径

        setBackgroundDrawable(mGradientDrawable);

        setTextSize(getTextSize());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // getLineSpacingExtra needs API 16; the extra spacing is cut to whole pixels before
            // scaling (4.7 becomes 4), and the multiplier is kept.
            float space = getLineSpacingExtra();
            space = mPxScaleCalculator.scaleHeight((int) space);
            setLineSpacing(space, getLineSpacingMultiplier());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // On press, only a nonzero touch color changes the fill.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (mTouchColor != 0) {
                mGradientDrawable.setColor(mTouchColor);
                setBackgroundDrawable(mGradientDrawable);
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Release or cancel restores the fill chosen in initData, using mSolidColor as last
            // set by setSolidColor.
            if (mGradientOrientation != -1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                mGradientDrawable.setColors(getGradientColors());
            } else {
                mGradientDrawable.setColor(mSolidColor);
            }
            setBackgroundDrawable(mGradientDrawable);
        }
        // The event is still passed on, so the base class handles clicks as usual.
        return super.onTouchEvent(event);
    }

    /**
     * Returns the gradient colors, leaving out the center color when it is not set.
     */
    private int[] getGradientColors() {
        // Transparent black as a center color therefore counts as unset: start A, center 0 and end
        // B give the two-color array {A, B}.
        if (mGradientCenterColor == 0) {
            return new int[] { mGradientStartColor, mGradientEndColor };
        }
        return new int[] { mGradientStartColor, mGradientCenterColor, mGradientEndColor };
    }

    private GradientDrawable.Orientation getOrientation(int index) {
        GradientDrawable.Orientation orientation = null;
        switch (index) {
            case ORIENTATION_BL_TR:
                orientation = GradientDrawable.Orientation.BL_TR;
                break;
            case ORIENTATION_BOTTOM_TOP:
                orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                break;
            case ORIENTATION_BR_TL:
                orientation = GradientDrawable.Orientation.BR_TL;
                break;
            case ORIENTATION_LEFT_RIGHT:
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                break;
            case ORIENTATION_RIGHT_LEFT:
                orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                break;
            case ORIENTATION_TL_BR:
                orientation = GradientDrawable.Orientation.TL_BR;
                break;
            case ORIENTATION_TOP_BOTTOM:
                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                break;
            case ORIENTATION_TR_BL:
                orientation = GradientDrawable.Orientation.TR_BL;
                break;
            default:
                break;
        }
        return orientation;
    }

    public void setSolidColor(int color) {
        // Stored as well as applied, so a later touch release keeps this color unless a gradient
        // orientation is in use.
        this.mSolidColor = color;
        mGradientDrawable.setColor(color);
    }

    public void setGradientDrawable(GradientDrawable drawable) {
        // Only replaces the drawable that onTouchEvent and setSolidColor change; it is not set as
        // the background here, so the view shows it after the next touch release or cancel, or
        // after a press when a touch color is set.
        this.mGradientDrawable = drawable;
    }

}
