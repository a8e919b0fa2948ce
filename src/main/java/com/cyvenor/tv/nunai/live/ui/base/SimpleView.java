/*
 * A focusable view made of a background image element and a stroke element, stacked by layer
 * order. The constructor fixes the setup order: initSize, then initElement, then attachElement.
 * Subclasses extend each step and must call super, because attachElement adds elements that
 * initElement creates. Image width and height are kept in fields and copied into the layout params
 * of both elements once those exist, and the view is then invalidated. Radius, background color,
 * bitmap, drawable and placeholder go to the background element, and the radius also goes to the
 * stroke so the corners match.
 */
package com.cyvenor.tv.nunai.live.ui.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;

import com.cyvenor.tv.lib.baseview.element.ImageElement;
import com.cyvenor.tv.lib.baseview.element.LayoutParams;
import com.cyvenor.tv.lib.baseview.element.StrokeElement;
import com.cyvenor.tv.lib.baseview.element.UnionElementView;
import com.cyvenor.tv.lib.utils.ElementUtil;

/**
 * 内容与背景重叠的简化视图
 */

public class SimpleView extends UnionElementView {
    public static final int LAYOUT_ORDER_BACKGROUND = 0;
    /**
     * Half of Integer.MAX_VALUE keeps the stroke far above the background's 0 and leaves room for
     * subclass layers in between, such as the text layer at 1.
     */
    public static final int LAYOUT_ORDER_STROKE = Integer.MAX_VALUE / 2;
    protected StrokeElement mStrokeElement;
    private static final int DEFAULT_STROKE_WIDTH = ElementUtil.getScaledWidth(7);
    private static final int DEFAULT_STROKE_COLOR = 0xFF009FE9;
    private ImageElement mBgElement;
    private int mImageWidth;
    private int mImageHeight;

    public SimpleView(Context context) {
        super(context);

        setFocusable(true);

        // These overridable hooks run before subclass field initializers, so subclass overrides
        // must not depend on initialized subclass fields.
        initSize(context);
        initElement();
        attachElement();
    }

    @CallSuper
    protected void initSize(Context context) {
    }

    @CallSuper
    protected void initElement() {
        mBgElement = new ImageElement();
        mStrokeElement = new StrokeElement();

        mStrokeElement.setStrokeWidth(DEFAULT_STROKE_WIDTH);
        mStrokeElement.setStrokeColor(DEFAULT_STROKE_COLOR);
    }

    @CallSuper
    protected void attachElement() {
        addBgElement();
        addStrokeElement();
    }

    /**
     * The view's layout size is also pushed into both elements, so the background and border
     * follow the view's size.
     */
    @Override
    public void setLayoutParams(int layoutWidth, int layoutHeight) {
        super.setLayoutParams(layoutWidth, layoutHeight);
        setImageWidth(layoutWidth);
        setImageHeight(layoutHeight);
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        mBgElement.setBackgroundColor(backgroundColor);
    }

    /**
     * 设置圆角半径
     *
     * @param radius 圆角半径
     */
    public void setRadius(int radius) {
        // A positive radius switches to a hardware layer. Zero or a negative radius turns the
        // layer off.
        if (radius > 0) {
            setLayerType(LAYER_TYPE_HARDWARE, null);
        } else {
            setLayerType(LAYER_TYPE_NONE, null);
        }

        mBgElement.setRadius(radius);
        mStrokeElement.setRadius(radius);
    }

    public int getStrokeWidth() {
        return mStrokeElement.getStrokeWidth();
    }

    public void setStrokeWidth(int strokeWidth) {
        mStrokeElement.setStrokeWidth(strokeWidth);
    }

    public void setBackgroundImage(Bitmap backgroundImage) {
        mBgElement.setBackgroundBitmap(backgroundImage);
    }

    public void setBackgroundImage(Drawable backgroundDrawable) {
        mBgElement.setBackgroundDrawable(backgroundDrawable);
    }

    public void setPlaceDrawable(Drawable placeDrawable) {
        mBgElement.setPlaceDrawable(placeDrawable);
    }

    private void addBgElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        // The stored image size is read here, so only sizes set by an earlier hook, such as a
        // subclass initSize, are used. Otherwise both fields are still 0.
        builder.buildLayoutWidth(mImageWidth).buildLayoutHeight(mImageHeight);
        mBgElement.setLayoutParams(builder.build());
        mBgElement.setLayerOrder(LAYOUT_ORDER_BACKGROUND);
        addElement(mBgElement);
    }

    private void addStrokeElement() {
        LayoutParams.Builder builder = new LayoutParams.Builder();
        // The stroke starts at -1 by -1. A later setImageWidth or setImageHeight replaces these
        // values with the image size.
        builder.buildLayoutWidth(-1).buildLayoutHeight(-1);
        mStrokeElement.setLayoutParams(builder.build());
        mStrokeElement.setLayerOrder(LAYOUT_ORDER_STROKE);
        addElement(mStrokeElement);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public void clear() {
        // The background is reset before the parent clears its state.
        mBgElement.reset();
        super.clear();
    }

    public int getImageWidth() {
        return mImageWidth;
    }

    public void setImageWidth(int imageWidth) {
        mImageWidth = imageWidth;

        LayoutParams bgLayoutParams = mBgElement.getLayoutParams();
        LayoutParams strokeLayoutParams = mStrokeElement.getLayoutParams();

        // Before attachElement has given the elements layout params, only the field changes.
        // addBgElement reads that field when it runs.
        if (bgLayoutParams == null || strokeLayoutParams == null) {
            return;
        }

        // Width is applied to both the background and the stroke so the border stays the same size
        // as the image. invalidate makes the change draw.
        bgLayoutParams.layoutWidth = imageWidth;
        strokeLayoutParams.layoutWidth = imageWidth;
        invalidate();
    }

    public int getImageHeight() {
        return mImageHeight;
    }

    public void setImageHeight(int imageHeight) {
        mImageHeight = imageHeight;

        LayoutParams bgLayoutParams = mBgElement.getLayoutParams();
        LayoutParams strokeLayoutParams = mStrokeElement.getLayoutParams();

        if (bgLayoutParams == null || strokeLayoutParams == null) {
            return;
        }

        // The same rule as for width applies: both elements get the height, then the view redraws.
        bgLayoutParams.layoutHeight = imageHeight;
        strokeLayoutParams.layoutHeight = imageHeight;
        invalidate();
    }
}
