/*
 * Converts pixel values designed for a 1920x1080 screen to the current display, using one
 * process-wide instance created lazily from the application context. The constructor reads the
 * display once, treats the longer side as the width, and stores a factor for each axis plus flags
 * for axes that already match the base. scaleWidth and scaleHeight round the value times the
 * factor. The view helpers apply them in place to layout params, margins, padding and minimum
 * sizes, and return early when both axes match. Every call changes the values it touches, so a
 * view scaled twice is scaled twice.
 */
package com.cyvenor.tv.lib.baseview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.ReflectionUtils;
import com.cyvenor.tv.base.core.SystemUtil;

import java.lang.reflect.Field;

/**
 * 换算绝对像素单位的适配大小，该类假设屏幕大小的标准是1920×1080尺寸的。
 * 根据不同分辨率之间的比例来换算其他尺寸的像素尺寸。
 */

public class PxScaleCalculator {
    /**
     * Lazily created singleton. The screen factors are computed only in the constructor and are
     * not read again afterwards.
     */
    private static PxScaleCalculator mInstance = null;

    public final static int BASE_WIDTH = 1920;
    public final static int BASE_HEIGHT = 1080;

    private int mCurrentWidth = BASE_WIDTH;
    private int mCurrentHeight = BASE_HEIGHT;
    /**
     * True when the current axis equals the base exactly. The scale helpers then leave that axis
     * untouched.
     */
    private boolean mIsBaseWidth = true;
    private boolean mIsBaseHeight = true;
    private float mWidthScale = 1.0F;
    private float mHeightScale = 1.0F;

    private PxScaleCalculator(Context context) {
        getScreenSize(context);
    }

    private static PxScaleCalculator init(Context context) {
        if (mInstance == null) {
            mInstance = new PxScaleCalculator(context);
        }
        return mInstance;
    }

    /**
     * The first call builds the instance from the application context supplied by ContextProvider.
     * Later calls return the same object.
     */
    public static PxScaleCalculator getInstance() {
        if (mInstance == null) {
            return init(ContextProvider.getApplicationContext());
        } else {
            return mInstance;
        }
    }

    private final void getScreenSize(Context context) {
        DisplayMetrics dm = SystemUtil.getScreenSize(context);
        // The longer side becomes the width, so a 1080x1920 portrait display is handled as
        // 1920x1080 and both factors are 1.
        if (dm.widthPixels <= dm.heightPixels) {
            mCurrentWidth = dm.heightPixels;
            mCurrentHeight = dm.widthPixels;
        } else {
            mCurrentWidth = dm.widthPixels;
            mCurrentHeight = dm.heightPixels;
        }
        mIsBaseWidth = BASE_WIDTH == mCurrentWidth;
        mIsBaseHeight = BASE_HEIGHT == mCurrentHeight;
        // Example: a 1280x720 screen gives 1280/1920 = 0.667 for width and 720/1080 = 0.667 for
        // height.
        if (!mIsBaseWidth) {
            mWidthScale = mCurrentWidth * 1.0F / BASE_WIDTH;
        } else {
            mWidthScale = 1f;
        }
        if (!mIsBaseHeight) {
            mHeightScale = mCurrentHeight * 1.0F / BASE_HEIGHT;
        } else {
            mHeightScale = 1f;
        }
    }

    /**
     * 获取缩放后的字体大小
     *
     * @param fontSize 1920*1080基准的字体大小
     * @return 根据当前屏幕尺寸，换算的字体大小
     */
    public final int scaleTextSize(float fontSize) {
        int newSize = 0;
        // Negative sizes give 0. A fractional size is truncated before scaling, so 25.7 is handled
        // as 25.
        if (fontSize < 0) {
            return newSize;
        }
        if (isBaseSize()) {
            newSize = (int) fontSize;
        } else {
            if (mCurrentWidth / BASE_WIDTH >= mCurrentHeight / BASE_HEIGHT) {
                newSize = scaleHeight((int) fontSize);
            } else {
                newSize = scaleWidth((int) fontSize);
            }
        }
        return newSize;
    }

    /**
     * 缩放整个ViewGroup的布局
     */
    public final void scaleViewGroup(ViewGroup viewGroup) {
        // Only direct children are scaled. This does not descend into grandchildren and leaves the
        // container's own params alone.
        if (null == viewGroup || isBaseSize()) {
            return;
        }
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            scaleView(viewGroup.getChildAt(i));
        }
    }

    /**
     * 缩放View的宽高、Margin和Padding
     */
    public final View scaleView(View view) {
        if (null == view || isBaseSize()) {
            return view;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        int height = 0;
        int width = 0;
        // Only positive sizes are converted, so MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 are
        // kept. At 1280x720 a 300px width becomes 200.
        if (null != params) {
            height = params.height;
            width = params.width;
            if (height > 0 && !mIsBaseHeight) {
                height = scaleHeight(height);
                params.height = height;
            }
            if (width > 0 && !mIsBaseWidth) {
                width = scaleWidth(width);
                params.width = width;
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                scaleMargin((ViewGroup.MarginLayoutParams) params);
            }
        }
        // Padding and minimum sizes are scaled even when the view has no layout params.
        scalePadding(view);

        return view;
    }

    /**
     * 缩放border尺寸
     */
    public void scaleBounds(Rect bounds) {
        if (null == bounds || isBaseSize()) {
            return;
        }
        // Edges are scaled in place, horizontal edges by the width factor and vertical edges by
        // the height factor. At 1280x720, Rect(30, 15, 90, 60) becomes (20, 10, 60, 40).
        bounds.left = scaleWidth(bounds.left);
        bounds.right = scaleWidth(bounds.right);
        bounds.top = scaleHeight(bounds.top);
        bounds.bottom = scaleHeight(bounds.bottom);
    }

    /**
     * 缩放Margin的值
     */
    private final void scaleMargin(ViewGroup.MarginLayoutParams params) {
        if (null == params || isBaseSize()) {
            return;
        }
        if (!mIsBaseWidth) {// 横向缩放，只有不是基准尺寸的时候才换算绝对值，否则就直接取原始绝对值。
            // Any non-zero margin is converted, including negative ones. Padding, by contrast, is
            // converted only when positive.
            if (params.leftMargin != 0) {
                params.leftMargin = scaleWidth(params.leftMargin);
            }
            if (params.rightMargin != 0) {
                params.rightMargin = scaleWidth(params.rightMargin);
            }
        }
        if (!mIsBaseHeight) {// 纵向缩放
            if (params.topMargin != 0) {
                params.topMargin = scaleHeight(params.topMargin);
            }
            if (params.bottomMargin != 0) {
                params.bottomMargin = scaleHeight(params.bottomMargin);
            }

        }
    }

    /**
     * 缩放Padding及最小宽高
     */
    private final void scalePadding(View view) {
        if (null == view || isBaseSize()) {
            return;
        }
        // All four paddings are read first, so the single setPadding at the end writes converted
        // and unconverted sides together.
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();

        if (!mIsBaseWidth) {// 横向缩放，只有不是基准尺寸的时候才换算绝对值，否则就直接取原始绝对值。
            if (paddingLeft > 0) {
                paddingLeft = scaleWidth(paddingLeft);
            }
            if (paddingRight > 0) {
                paddingRight = scaleWidth(paddingRight);
            }
            // The View minimum and the TextView minimum are separate values, and each is converted
            // separately.
            int minWidth = getMinimumWidth(view);
            if (minWidth > 0) {
                minWidth = scaleWidth(minWidth);
                view.setMinimumWidth(minWidth);
            }
            if (view instanceof TextView) {
                minWidth = getMinWidth((TextView) view);
                if (minWidth > 0) {
                    minWidth = scaleWidth(minWidth);
                    ((TextView) view).setMinWidth(minWidth);
                }
            }
        }
        if (!mIsBaseHeight) {// 纵向缩放
            if (paddingBottom > 0) {
                paddingBottom = scaleHeight(paddingBottom);
            }
            if (paddingTop > 0) {
                paddingTop = scaleHeight(paddingTop);
            }
            int minHeight = getMinimumHeight(view);
            if (minHeight > 0) {
                minHeight = scaleHeight(minHeight);
                view.setMinimumHeight(minHeight);
            }
            if (view instanceof TextView) {
                minHeight = getMinHeight((TextView) view);
                if (minHeight > 0) {
                    minHeight = scaleHeight(minHeight);
                    ((TextView) view).setMinHeight(minHeight);
                }
            }
        }
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * API Level 15及以下没有公开的获取方法，使用反射读取
     */
    @SuppressLint("NewApi")
    private Integer getMinimumWidth(View view) {
        Integer minWidth = 0;
        // On API 15 and below the minimum is read from the private field. If reflection throws,
        // the current width is used instead; before the first layout that is 0, which the caller's
        // positive check then skips.
        if (isIceCreamSandwichMR1OrOld()) {
            try {
                Field mMinWidth = View.class.getDeclaredField("mMinWidth");
                minWidth = (Integer) ReflectionUtils.getFieldValueSafely(mMinWidth, view);
            } catch (Exception e) {
                minWidth = view.getWidth();// 反射失败时取当前宽度
            }
        } else {
            minWidth = view.getMinimumWidth();
        }
        return minWidth;
    }

    /**
     * API Level 15及以下没有公开的获取方法，使用反射读取
     */
    @SuppressLint("NewApi")
    private Integer getMinimumHeight(View view) {
        // Same approach as getMinimumWidth, applied to the height minimum.
        Integer minHeight = 0;
        if (isIceCreamSandwichMR1OrOld()) {
            try {
                Field mMinHeight = View.class.getDeclaredField("mMinHeight");
                minHeight = (Integer) ReflectionUtils.getFieldValueSafely(mMinHeight, view);
            } catch (Exception e) {
                minHeight = view.getHeight(); // 反射失败时取当前高度
            }
        } else {
            minHeight = view.getMinimumHeight();
        }
        return minHeight;
    }

    /**
     * API Level 15及以下没有公开的获取方法，使用反射读取
     */
    @SuppressLint("NewApi")
    private Integer getMinWidth(TextView view) {
        // TextView keeps its own minimum width apart from View's, and it is read the same way as
        // getMinimumWidth.
        Integer minWidth = 0;
        if (isIceCreamSandwichMR1OrOld()) {
            try {
                Field mMinWidth = TextView.class.getDeclaredField("mMinWidth");
                minWidth = (Integer) ReflectionUtils.getFieldValueSafely(mMinWidth, view);
            } catch (Exception e) {
                minWidth = view.getWidth(); // 反射失败时取当前宽度
            }
        } else {
            minWidth = view.getMinWidth();
        }
        return minWidth;
    }

    /**
     * API Level 15及以下没有公开的获取方法，使用反射读取
     */
    @SuppressLint("NewApi")
    private Integer getMinHeight(TextView view) {
        Integer minHeight = 0;
        if (isIceCreamSandwichMR1OrOld()) {
            try {
                Field mMinHeight = TextView.class.getDeclaredField("mMinimum");
                minHeight = (Integer) ReflectionUtils.getFieldValueSafely(mMinHeight, view);
            } catch (Exception e) {
                minHeight = view.getHeight(); // 反射失败时取当前高度
            }
        } else {
            minHeight = view.getMinHeight();
        }
        return minHeight;
    }

    private boolean isIceCreamSandwichMR1OrOld() {
        // API level 15 is Ice Cream Sandwich MR1, the last level that is handled through
        // reflection here.
        return SystemUtil.getAndroidSDKVersion() <= 15;
    }

    /**
     * 按宽度比例换算像素值
     */
    public final int scaleWidth(int width) {
        // At the base width the value is returned unchanged. Otherwise it is rounded, so at 1280
        // wide 31 becomes round(20.67) = 21.
        return mIsBaseWidth ? width : Math.round(width * mWidthScale);
    }

    /**
     * 按高度比例换算像素值
     */
    public final int scaleHeight(int height) {
        // Same rule on the height axis. At 720 high, 45 becomes 30.
        return mIsBaseHeight ? height : Math.round(height * mHeightScale);
    }

    /**
     * Raw factor, 1.0 when the axis matches the base.
     */
    public final float getWidthScale() {
        return mWidthScale;
    }

    public final float getHeightScale() {
        return mHeightScale;
    }

    /**
     * When both axes match the base, the view, margin, padding and bounds helpers do nothing.
     */
    private final boolean isBaseSize() {
        return mIsBaseWidth && mIsBaseHeight;
    }
}
