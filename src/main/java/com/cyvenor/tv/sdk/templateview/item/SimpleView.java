/*
 * Base tile for the template items: a focusable view built from a background image element and a
 * stroke element, which scales and rises in Z when focused. The constructor runs initSize, then
 * initElement, then attachElement; each subclass overrides these hooks and calls super first to
 * read sizes, create its elements and add them. The image size in mImageWidth and mImageHeight is
 * shared by the background and the stroke, and setLayoutParams and the image-size setters keep
 * both elements at that size. The colour, image, placeholder, radius and stroke-width setters
 * forward to these two elements.
 */
package com.cyvenor.tv.sdk.templateview.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;

import com.cyvenor.tv.base.core.AnimHelper;
import com.cyvenor.tv.lib.baseview.element.ImageElement;
import com.cyvenor.tv.lib.baseview.element.LayoutParams;
import com.cyvenor.tv.lib.baseview.element.StrokeElement;
import com.cyvenor.tv.lib.baseview.element.UnionElementView;
import com.cyvenor.tv.lib.utils.ElementUtil;
import com.cyvenor.tv.sdk.templateview.SourceProvider;

public class SimpleView extends UnionElementView {

    public static final int LAYOUT_ORDER_BACKGROUND = 0;
    /**
     * 1024 * 1024 * 1024 - 1 is 1073741823, far above the background + n orders that subclasses
     * use, so the stroke sorts after every other element here.
     */
    public static final int LAYOUT_ORDER_STROKE = 1024 * 1024 * 1024 - 1;

    /**
     * Target scale for the focus animation; a value of zero or below turns the animation off.
     */
    private float mFocusScale = 1.1f;
    private int mImageWidth;
    private int mImageHeight;

    private static final int DEFAULT_STROKE_WIDTH = ElementUtil.getScaledWidth(5);
    private static final int DEFAULT_STROKE_COLOR = 0xfff06000;

    protected ImageElement mBgElement;
    protected StrokeElement mStrokeElement;

    /**
     * All three hooks run inside this constructor, before any subclass constructor body or field
     * initializer, so subclass state has to be set inside the hooks.
     */
    public SimpleView(Context context) {
        super(context);
        setFocusable(true);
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
        mStrokeElement = new StrokeElement(StrokeElement.StrokeMode.STROKE_HALF_IN_RECT);
        mStrokeElement.setStrokeWidth(DEFAULT_STROKE_WIDTH);
        mStrokeElement.setStrokeColor(DEFAULT_STROKE_COLOR);
        mBgElement.setPlaceDrawable(SourceProvider.getInstance().providePlaceDrawable(getContext()));
    }

    @CallSuper
    protected void attachElement() {
        addBgElement();
        addStrokeElement();
    }

    /**
     * Besides sizing the view, the same width and height become the image size of the background
     * and stroke. Subclasses may shrink that area afterwards with setImageWidth or setImageHeight.
     */
    @Override
    public void setLayoutParams(int width, int height) {
        super.setLayoutParams(width, height);
        setImageWidth(width);
        setImageHeight(height);
    }

    /**
     * The colour goes to the background element, so it is drawn inside that element's bounds and
     * radius rather than on the view itself.
     */
    @Override
    public void setBackgroundColor(int color) {
        mBgElement.setBackgroundColor(color);
    }

    public void setFocusScale(float focusScale) {
        mFocusScale = focusScale;
    }

    public void setRadius(int radius) {
        // A positive radius moves the view onto a hardware layer, and zero or below drops the
        // layer. Both elements get the same radius so the stroke follows the background's corners.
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

    public void setBackgroundImage(Bitmap bitmap) {
        mBgElement.setBackgroundBitmap(bitmap);
    }

    public void setBackgroundImage(Drawable background) {
        mBgElement.setBackgroundDrawable(background);
    }

    public void setPlaceDrawable(Drawable drawable) {
        mBgElement.setPlaceDrawable(drawable);
    }

    private void addBgElement() {
        LayoutParams.Builder bgLayoutBuilder = new LayoutParams.Builder();
        // Uses the stored image size, which initElement may already have changed through
        // setLayoutParams.
        bgLayoutBuilder.buildLayoutWidth(mImageWidth)
                .buildLayoutHeight(mImageHeight);
        mBgElement.setLayoutParams(bgLayoutBuilder.build());
        mBgElement.setLayerOrder(LAYOUT_ORDER_BACKGROUND);
        addElement(mBgElement);
    }

    private void addStrokeElement() {
        LayoutParams.Builder strokeLayoutBuilder = new LayoutParams.Builder();
        strokeLayoutBuilder.buildLayoutWidth(mImageWidth)
                .buildLayoutHeight(mImageHeight);
        mStrokeElement.setLayoutParams(strokeLayoutBuilder.build());
        mStrokeElement.setLayerOrder(LAYOUT_ORDER_STROKE);
        addElement(mStrokeElement);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (mFocusScale > 0) {
            AnimHelper.startScaleAnim(this, gainFocus, AnimHelper.DEFAULT_DURATION, mFocusScale);
        }

        // The focused tile gets Z 1 and an unfocused one 0, lifting it above sibling views while
        // it is scaled up.
        ViewCompat.setZ(this, gainFocus ? 1.0f : 0);
    }

    @Override
    public void clear() {
        // The background element is reset before the base class clears the rest.
        mBgElement.reset();
        super.clear();
    }

    public int getImageWidth() {
        return mImageWidth;
    }

    /**
     * The width is stored first. If either element has no layout params yet, only the stored value
     * changes, and addBgElement and addStrokeElement read it when they build the params.
     */
    public void setImageWidth(int imageWidth) {
        mImageWidth = imageWidth;

        LayoutParams bgLayoutParam = mBgElement.getLayoutParams();
        LayoutParams strokeCornerLayoutParam = mStrokeElement.getLayoutParams();
        if (bgLayoutParam == null || strokeCornerLayoutParam == null) {
            return;
        }
        bgLayoutParam.layoutWidth = imageWidth;
        strokeCornerLayoutParam.layoutWidth = imageWidth;
        invalidate();
    }

    public int getImageHeight() {
        return mImageHeight;
    }

    /**
     * Follows the same rule as setImageWidth, applied to the height.
     */
    public void setImageHeight(int imageHeight) {
        mImageHeight = imageHeight;

        LayoutParams bgLayoutParam = mBgElement.getLayoutParams();
        LayoutParams strokeCornerLayoutParam = mStrokeElement.getLayoutParams();
        if (bgLayoutParam == null || strokeCornerLayoutParam == null) {
            return;
        }
        bgLayoutParam.layoutHeight = imageHeight;
        strokeCornerLayoutParam.layoutHeight = imageHeight;
        invalidate();
    }
}
