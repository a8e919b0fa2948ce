/*
 * Scales Android view layout sizes, margins, padding, minimum sizes and text size by separate
 * width and height factors set through setScale. scaleViewGroup passes each direct child of a
 * group to scaleView, which rewrites layout params in place, then padding and minimum sizes, then
 * text size for TextView instances. A factor counts only when it is positive and not 1.0, checked
 * per axis, so one axis can be scaled while the other stays as is. Values are multiplied in place,
 * so scaling the same view again multiplies the already scaled values a second time.
 */
package com.cyvenor.tv.lib.utils;

import android.annotation.SuppressLint;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.TextView;

import com.cyvenor.tv.base.core.ReflectionUtils;
import com.cyvenor.tv.base.core.SystemUtil;
import com.cyvenor.tv.base.core.log.MGLog;

import java.lang.reflect.Field;

/**
 * 自适应缩放计算类
 */
public class SelfScaleCalculator {
    private static final String TAG = "SelfScaleCalculator";

    /**
     * Multipliers for horizontal and vertical values; 1.0 leaves values unchanged, and zero or
     * negative values are also treated as no scaling by needScaleWidth and needScaleHeight.
     */
    private float mWidthScale = 1.0f;
    private float mHeightScale = 1.0f;

    /**
     * 设置缩放比例
     */
    public void setScale(float widthScale, float heightScale){
        // Stores both factors with no checks; factors that are 1.0 or not positive are filtered
        // later, each time a value is scaled.
        MGLog.d(TAG,"setScale----> widthScale:" + widthScale + " ,heightScale:" + heightScale);
        this.mWidthScale = widthScale;
        this.mHeightScale = heightScale;
    }

    /**
     * 遍历viewGroup的子view 进行自适应缩放
     */
    public final void scaleViewGroup(ViewGroup viewGroup) {
        // Only direct children of the group are scaled, and deeper descendants keep their sizes. A
        // null group, or a scale that changes neither axis, leaves everything untouched.
        if (viewGroup != null && !isBaseSize()) {
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = viewGroup.getChildAt(i);
                scaleView(view);
            }
        }
    }

    /**
     * 对view进行自适应缩放
     */
    public final View scaleView(View view) {
        // Returns the same view it was given so calls can be chained; a null view is returned as
        // null.
        if (view != null && !isBaseSize()) {
            LayoutParams params = view.getLayoutParams();
            if (params != null) {
                int height = params.height;
                int width = params.width;
                // Only positive sizes are scaled, so MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0
                // pass through unchanged; for example a height of 45 with factor 1.5 becomes
                // Math.round(67.5) = 68.
                if (height > 0 && needScaleHeight()) {
                    height = scaleHeight(height);
                    params.height = height;
                }
                if (width > 0 && needScaleWidth()) {
                    width = scaleWidth(width);
                    params.width = width;
                }

                // Margins exist only on MarginLayoutParams, so with other params only the width
                // and height are scaled.
                if (params instanceof MarginLayoutParams) {
                    MarginLayoutParams maParams = (MarginLayoutParams) params;
                    scaleMargin(maParams);
                }
            }

            // Padding and minimum sizes are scaled even when the view has no layout params.
            scalePadding(view);

            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                // getTextSize returns pixels, so the size is written back with COMPLEX_UNIT_PX to
                // avoid a second unit conversion.
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        scaleTextSize(tv.getTextSize()));
            }
        }
        return view;
    }

    /**
     * 缩放宽度
     */
    public final int scaleWidth(int width) {
        // Rounds to the nearest pixel; for example 100 with a width factor of 0.75 gives 75, and
        // the value is returned unchanged when the width factor is 1.0 or not positive.
        return needScaleWidth() ? Math.round(width * mWidthScale) : width;
    }

    /**
     * 缩放高度
     */
    public final int scaleHeight(int height) {
        return needScaleHeight() ? Math.round(height * mHeightScale) : height;
    }

    /**
     * 缩放字体
     */
    public final int scaleTextSize(float textSize) {
        // Negative sizes become 0; with no scaling on either axis the size is still cut to an int,
        // dropping its fraction.
        if(textSize < 0) {
            return 0;
        } else if(isBaseSize()){
            return (int) textSize;
        }
        // Text follows the larger factor: with width 1.5 and height 2.0, a 20.6 px size is
        // truncated to 20 and scaled by height to 40. If the larger factor is 1.0, as with height
        // 1.0 and width 0.5, scaleHeight returns the size unchanged.
        return mHeightScale >= mWidthScale ? scaleHeight((int) textSize) : scaleWidth((int) textSize);
    }

    /**
     * 缩放margin
     */
    private final void scaleMargin(MarginLayoutParams params) {
        if (params != null && !isBaseSize()) {
            if (needScaleWidth()) {
                // Unlike sizes and padding, any nonzero margin is scaled, so negative margins are
                // scaled too, e.g. -10 at 1.5 gives -15.
                if (params.leftMargin != 0) {
                    params.leftMargin = scaleWidth(params.leftMargin);
                }
                if (params.rightMargin != 0) {
                    params.rightMargin = scaleWidth(params.rightMargin);
                }
            }
            if (needScaleHeight()) {
                if (params.topMargin != 0) {
                    params.topMargin = scaleHeight(params.topMargin);
                }
                if (params.bottomMargin != 0) {
                    params.bottomMargin = scaleHeight(params.bottomMargin);
                }
            }
        }
    }

    /**
     * 缩放padding
     */
    private final void scalePadding(View view) {
        if (view != null && !isBaseSize()) {
            // All four paddings are read first and written back together by one setPadding call at
            // the end, so an axis that needs no scaling keeps its current values.
            int paddingLeft = view.getPaddingLeft();
            int paddingTop = view.getPaddingTop();
            int paddingRight = view.getPaddingRight();
            int paddingBottom = view.getPaddingBottom();
            if (needScaleWidth()) {
                if (paddingLeft > 0) {
                    paddingLeft = scaleWidth(paddingLeft);
                }
                if (paddingRight > 0) {
                    paddingRight = scaleWidth(paddingRight);
                }
                // View's minimum width and TextView's own minimum width are separate settings, so
                // text views have both read and scaled.
                Integer minWidth = getMinimumWidth(view);
                if (minWidth > 0) {
                    minWidth = scaleWidth(minWidth);
                    view.setMinimumWidth(minWidth);
                }
                if(view instanceof TextView) {
                    minWidth = getMinWidth((TextView) view);
                    if (minWidth > 0) {
                        minWidth = scaleWidth(minWidth);
                        ((TextView) view).setMinWidth(minWidth);
                    }
                }
            }
            if (needScaleHeight()) {
                if (paddingBottom > 0) {
                    paddingBottom = scaleHeight(paddingBottom);
                }
                if (paddingTop > 0) {
                    paddingTop = scaleHeight(paddingTop);
                }
                Integer minHeight = getMinimumHeight(view);
                if (minHeight > 0) {
                    minHeight = scaleHeight(minHeight);
                    view.setMinimumHeight(minHeight);
                }
                if(view instanceof TextView) {
                    minHeight = getMinHeight((TextView) view);
                    if (minHeight > 0) {
                        minHeight = scaleHeight(minHeight);
                        ((TextView) view).setMinHeight(minHeight);
                    }
                }
            }

            view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }

    /**
     * Reads the View minimum width; on API level 15 or lower it reads the private field by
     * reflection, and any exception there, including a failed cast, falls back to the current
     * laid-out width from getWidth.
     */
    @SuppressLint("NewApi")
    private Integer getMinimumWidth(View view) {
        Integer minWidth = 0;
        if (isIceCreamSandwichMR1OrOld()) {
            try {
                Field mMinWidthField = View.class.getDeclaredField("mMinWidth");
                Object minWidthObject = ReflectionUtils.getFieldValueSafely(mMinWidthField, view);
                minWidth = (Integer) minWidthObject;
            } catch (Exception e) {
                minWidth = view.getWidth();
            }

        } else {
            minWidth = view.getMinimumWidth();
        }

        return minWidth;
    }

    /**
     * Height counterpart of getMinimumWidth, falling back to getHeight on any reflection error.
     */
    @SuppressLint("NewApi")
    private Integer getMinimumHeight(View view) {
        Integer minHeight = 0;
        if (isIceCreamSandwichMR1OrOld()) {
            try {
                Field mMinHeightField = View.class.getDeclaredField("mMinHeight");
                Object minHeightObject = ReflectionUtils.getFieldValueSafely(mMinHeightField, view);
                minHeight = (Integer) minHeightObject;
            } catch (Exception e) {
                minHeight = view.getHeight();
            }
        } else {
            minHeight = view.getMinimumHeight();
        }

        return minHeight;
    }

    /**
     * Reads the TextView's own minimum width by reflection on API level 15 or lower and through
     * the public getter above it; the caller scales only positive results.
     */
    @SuppressLint("NewApi")
    private Integer getMinWidth(TextView view) {
        Integer minWidth = 0;
        if (isIceCreamSandwichMR1OrOld()) {
            try {
                Field mMinWidthField = TextView.class.getDeclaredField("mMinWidth");
                Object minWidthObject = ReflectionUtils.getFieldValueSafely(mMinWidthField, view);
                minWidth = (Integer) minWidthObject;
            } catch (Exception e) {
                minWidth = view.getWidth();
            }

        } else {
            minWidth = view.getMinWidth();
        }

        return minWidth;
    }

    /**
     * Height counterpart of getMinWidth; on old API levels it falls back to getHeight if the field
     * lookup or cast fails.
     */
    @SuppressLint("NewApi")
    private Integer getMinHeight(TextView view) {
        Integer minHeight = 0;
        if (isIceCreamSandwichMR1OrOld()) {
            try {
                Field mMinHeightField = TextView.class.getDeclaredField("mMinimum");
                Object minHeightObject = ReflectionUtils.getFieldValueSafely(mMinHeightField, view);
                minHeight = (Integer) minHeightObject;
            } catch (Exception e) {
                minHeight = view.getHeight();
            }
        } else {
            minHeight = view.getMinHeight();
        }

        return minHeight;
    }

    private boolean isIceCreamSandwichMR1OrOld() {
        // The public minimum-size getters used in the else branches need API level 16, so levels
        // 15 and below use reflection instead.
        return SystemUtil.getAndroidSDKVersion() <= 15;
    }

    /**
     * 当前的高宽缩放比例是否为1:1
     */
    private boolean isBaseSize() {
        // True when neither axis would change, which covers a 1:1 scale and also factors of zero
        // or below.
        return !needScaleHeight() && !needScaleWidth() ? true : false;
    }

    /**
     * 宽度是否需要缩放
     */
    private boolean needScaleWidth() {
        // A factor of exactly 1.0 is skipped because it changes nothing, and zero or negative
        // factors are rejected so sizes are never collapsed or flipped in sign.
        return mWidthScale != 1.0f && mWidthScale > 0.0f;
    }

    /**
     * 高度是否需要缩放
     */
    private boolean needScaleHeight() {
        return mHeightScale != 1.0f && mHeightScale > 0.0f;
    }

}
