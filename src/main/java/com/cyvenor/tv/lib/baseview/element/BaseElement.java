/*
 * Holds the shared state of an element drawn inside a UnionElementView: its layout params, layer
 * order, enabled flag, host and change listener. After attachView supplies a host,
 * checkoutLayoutParams resolves the final width and height from the layout values. It fills a -1
 * with the host's measured size and a WRAP_CONTENT with the subclass's own measurement. Without
 * params or a host, the element is disabled instead. invalidate passes change notices on to the
 * listener.
 */
package com.cyvenor.tv.lib.baseview.element;

/**
 * BaseElement
 *
 */
public abstract class BaseElement implements IElement {

    protected UnionElementView mHost;
    protected LayoutParams mParams;

    private OnElementChangeListener mListener;
    protected boolean mEnable = true;
    private int mLayerOrder;


    @Override
    public LayoutParams getLayoutParams() {
        return mParams;
    }

    public void setLayoutParams(LayoutParams params) {
        this.mParams = params;
    }

    @Override
    public int getLayerOrder() {
        return mLayerOrder;
    }

    public void setLayerOrder(int layerOrder) {
        this.mLayerOrder = layerOrder;
    }

    /**
     * Sizes resolved by checkoutLayoutParams; 0 before that.
     */
    public int getWidth() {
        // Returns 0 only when no params are set; otherwise it returns whatever width the params
        // currently hold.
        return mParams == null ? 0 : mParams.width;
    }

    public int getHeight() {
        return mParams == null ? 0 : mParams.height;
    }

    /**
     * The focus of an element is its host's focus.
     */
    public boolean hasFocus() {
        return mHost != null && mHost.hasFocus();
    }

    /**
     * Sizes for WRAP_CONTENT; elements that can wrap their content override these.
     */
    protected int measureWidthForWrapMode() {
        return 0;
    }

    protected int measureHeightForWrapMode() {
        return 0;
    }

    /**
     * Subclasses clear their content after calling this.
     */
    public void reset() {
        invalidate();
    }

    @Override
    public void setElementChangeListener(OnElementChangeListener listener) {
        this.mListener = listener;
    }

    @Override
    public void setEnable(boolean enable) {
        this.mEnable = enable;
    }

    @Override
    public boolean isEnable() {
        return mEnable;
    }


    @Override
    public void attachView(UnionElementView host) {
        // A null host is ignored, and any earlier host is kept.
        if (host != null) {
            this.mHost = host;
        }
    }

    public void invalidate(boolean isMainThread) {
        // With no listener set, the change notice is dropped.
        if (mListener != null) {
            mListener.onChangeListener(isMainThread);
        }
    }

    public void invalidate() {
        invalidate(true);
    }

    @Override
    public void checkoutLayoutParams() {
        // Goes through getLayoutParams, so a subclass override can supply the params to resolve.
        this.mParams = getLayoutParams();

        if (mParams == null || mHost == null) {
            // Nothing here re-enables the element, so a later successful resolve leaves mEnable
            // false.
            setEnable(false);
        } else {
            mParams.width = mParams.layoutWidth;
            mParams.height = mParams.layoutHeight;
            if (mParams.width == -1) {
                mParams.width = mHost.getMeasuredWidth();
            }

            if (mParams.height == -1) {
                mParams.height = mHost.getMeasuredHeight();
            }
            // Width first: a wrapped height may depend on the resolved width.
            if (mParams.width == LayoutParams.WRAP_CONTENT) {
                mParams.width = measureWidthForWrapMode();
            }
            if (mParams.height == LayoutParams.WRAP_CONTENT) {
                mParams.height = measureHeightForWrapMode();
            }
        }
    }

}
