/*
 * A scaled text view that switches between regular and bold typefaces and sets its weight and
 * colour through setFocused. Its code matches MgTypeFacesTextView except that setFocused uses a
 * dimmer pair of colours. The starting weight comes from the tvFont typeface attribute and
 * defaults to NORMAL. setMgTypeface caches the last applied style to skip repeated lookups.
 */
package com.cyvenor.setting.view.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.cyvenor.setting.ui.R;
import com.cyvenor.tv.lib.baseview.ScaleTextView;

/**
 * 继承 ScaleTextView，通过 setTypeface 切换字体
 */
public class MgTypeFacesTextViewNew extends ScaleTextView {
    public static final int NORMAL = 0;
    public static final int BOLD = 1;
    private int typefaceInt = 0;
    /**
     * Starts at -1, so the first call with any style, including 0, applies a typeface.
     */
    private int mTypeface = -1;

    public MgTypeFacesTextViewNew(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // Read after super() so that getContext and setTypeface work inside setMgTypeface.
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.tvFont);
        typefaceInt = ta.getInt(R.styleable.tvFont_typeface,0);
        ta.recycle();
        setMgTypeface(typefaceInt);
    }

    public MgTypeFacesTextViewNew(Context context) {
        this(context, null);
    }

    public MgTypeFacesTextViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.tvFont);
        typefaceInt = ta.getInt(R.styleable.tvFont_typeface,0);
        ta.recycle();
        setMgTypeface(typefaceInt);
    }

    public void setMgTypeface(int style) {
        if(mTypeface != style){
            Typeface typeface;
            switch (style) {
                case NORMAL:
                    typeface = MgTypefaces.get(getContext(), MgTypefaces.FZLT.NORMAL);
                    break;
                case BOLD:
                    typeface = MgTypefaces.get(getContext(), MgTypefaces.FZLT.FOCUS);
                    break;
                // Any other value falls back to the regular face. That value is still stored, so a
                // later NORMAL call looks the face up again.
                default:
                    typeface = MgTypefaces.get(getContext(), MgTypefaces.FZLT.NORMAL);
            }
            setTypeface(typeface);
            mTypeface = style;
        }

    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    /**
     * Sets the look without changing real view focus: bold with the 99 alpha white when true,
     * regular with the 66 alpha white when false.
     */
    public void setFocused(boolean focused) {
        if (focused) {
            setMgTypeface(MgTypeFacesTextViewNew.BOLD);
            setTextColor(getContext().getResources().getColor(R.color.color_99FFFFFF));

        } else {
            setMgTypeface(MgTypeFacesTextViewNew.NORMAL);
            setTextColor(getContext().getResources().getColor(R.color.color_66FFFFFF));
        }
    }
}
