package com.cyvenor.tv.lib.baseview;

/**
 * BaseElement
 *
 */
public abstract class BaseElement implements IElement {

    protected UnionElementView mHost;
    protected LayoutParams mParams;

    private OnElementChangeListener mListener;
    protected boolean mEnable = true;


    @Override
    public LayoutParams getLayoutParams() {
        return mParams;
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
        // A null host leaves any earlier host attached.
        if (host != null) {
            this.mHost = host;
        }
    }

    /**
     * Does nothing until a change listener is set.
     */
    public void invalidate(boolean isMainThread) {
        if (mListener != null) {
            mListener.onChangeListener(isMainThread);
        }
    }

    public void invalidate() {
        invalidate(true);
    }

    @Override
    public void checkoutLayoutParams() {
        // Takes the params from getLayoutParams, which a subclass may override, before resolving
        // them.
        this.mParams = getLayoutParams();

        if (mParams == null || mHost == null) {
            // Without params or a host the element turns itself off, and nothing here turns it
            // back on.
            setEnable(false);
        } else {
            // -1 equals LayoutParams.MATCH_PARENT and takes the host's measured size, so the host
            // must be measured first.
            if (mParams.width == -1) {
                mParams.width = mHost.getMeasuredWidth();
            }

            if (mParams.height == -1) {
                mParams.height = mHost.getMeasuredHeight();
            }
        }
    }

}
