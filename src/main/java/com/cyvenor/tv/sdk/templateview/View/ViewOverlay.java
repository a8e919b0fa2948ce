/*
 * Provides a ViewGroup bound to a host view. It takes the host's size when bound and never
 * positions its own children. Every invalidation is repeated on the host, so a redraw of the
 * overlay also triggers a redraw of the host.
 */
package com.cyvenor.tv.sdk.templateview.View;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class ViewOverlay {
    public static class OverlayViewGroup extends ViewGroup {
        View mHostView;

        public OverlayViewGroup(Context context) {
            super(context);
        }

        public OverlayViewGroup(View host) {
            super(host.getContext());
            setHostView(host);
        }

        void setHostView(View host) {
            // The host's size is read only here, so a later resize of the host is not picked up
            // until this is called again.
            mHostView = host;
            setRight(mHostView.getWidth());
            setBottom(mHostView.getHeight());
        }

        public void clear() {
            removeAllViews();
        }

        protected boolean needDraw() {
            // True only with at least one child and VISIBLE state.
            return getChildCount() != 0 && getVisibility() == View.VISIBLE;
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
        }


        @Override
        public final void invalidate(Rect dirty) {
            // The same region is invalidated on the host so it redraws too; the other two
            // overloads do the same.
            super.invalidate(dirty);
            if (mHostView != null) {
                mHostView.invalidate(dirty);
            }
        }

        @Override
        public final void invalidate(int l, int t, int r, int b) {
            super.invalidate(l, t, r, b);
            if (mHostView != null) {
                mHostView.invalidate(l, t, r, b);
            }
        }

        @Override
        public final void invalidate() {
            super.invalidate();
            if (mHostView != null) {
                mHostView.invalidate();
            }
        }
    }


}
