/*
 * Keyboard key text view that can also paint an icon drawable centred beneath its text.
 * setImageResource loads or clears the drawable and asks for a redraw. drawableStateChanged keeps
 * the drawable's state in step with the view's, for example when it is focused or selected, and
 * onDraw paints the icon before the text.
 */
package com.cyvenor.tv.search.view.input;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.cyvenor.tv.lib.baseview.ScaleTextView;

public class KeyBoardItemView extends ScaleTextView{

    private int mResourceId = 0;
    private Drawable mDrawable;

    public KeyBoardItemView(Context context) {
        super(context);
    }

    public KeyBoardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBoardItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageResource(int imagId) {
        // Repeating the current id does nothing; an id of zero or below clears the icon.
        if (mResourceId != imagId) {
            mResourceId = imagId;
            if (imagId <= 0) {
                mDrawable = null;
                requestLayout();
                invalidate();
            } else {
                mDrawable = getResources().getDrawable(mResourceId);
                if (mDrawable != null) {
                    mDrawable.setState(getDrawableState());
                    requestLayout();
                    invalidate();
                }
            }
        }
    }


    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (mDrawable != null && mDrawable.isStateful()) {
            mDrawable.setState(getDrawableState());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing the icon first puts the label text on top of it.
        drawImage(canvas);
        super.onDraw(canvas);
    }

    private void drawImage(Canvas canvas) {
        if (mDrawable == null || mDrawable.getIntrinsicHeight() == 0 || mDrawable.getIntrinsicWidth() == 0) {
            return;
        }
        mDrawable.setBounds(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
        // Centres the icon by its intrinsic size, offset by the left and top padding. For example,
        // a width of 100, left padding of 10 and icon width of 40 give dx = 10 + 50 - 20 = 40.
        int dx = getPaddingLeft() + getWidth() / 2 - mDrawable.getIntrinsicWidth() / 2;
        int dy = getPaddingTop() + getHeight() / 2 - mDrawable.getIntrinsicHeight() / 2;
        int saveCount = canvas.getSaveCount();
        canvas.save();
        canvas.translate(dx, dy);
        mDrawable.draw(canvas);
        canvas.restoreToCount(saveCount);
    }


}
