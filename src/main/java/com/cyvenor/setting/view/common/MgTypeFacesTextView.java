/*
 * A scaled text view whose font weight switches between a regular and a bold typeface. setFocused
 * switches the weight together with a text colour. The starting weight comes from the tvFont
 * typeface attribute and defaults to 0, which is NORMAL. setMgTypeface remembers the last style it
 * applied, so a repeated call with the same value skips the lookup. MgTypeFacesButton calls
 * setMgTypeface from its own focus handling.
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
public class MgTypeFacesTextView extends ScaleTextView {
    public static final int NORMAL = 0;
    public static final int BOLD = 1;
    private int typefaceInt = 0;
    /**
     * Last style applied. It starts at -1, which matches no style, so the first setMgTypeface call
     * always sets a typeface.
     */
    private int mTypeface = -1;

    public MgTypeFacesTextView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read after super() so that setMgTypeface works on an initialised view.
        // recycle() returns the array to the system for reuse.
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.tvFont);
        typefaceInt = ta.getInt(R.styleable.tvFont_typeface,0);
        ta.recycle();
        setMgTypeface(typefaceInt);
    }

    public MgTypeFacesTextView(Context context) {
        this(context, null);
    }

    public MgTypeFacesTextView(Context context, AttributeSet attrs) {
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
                // An unknown style falls back to the regular face but is still stored. For
                // example, style 5 applies NORMAL, and a later call with 0 looks the face up
                // again.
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
     * Sets the focused look by hand, whether or not the view actually has focus: bold with the
     * brighter white, or regular with the dimmer white.
     */
    public void setFocused(boolean focused) {
        if (focused) {
            setMgTypeface(MgTypeFacesTextView.BOLD);
            setTextColor(getContext().getResources().getColor(R.color.color_E6FFFFFF));

        } else {
            setMgTypeface(MgTypeFacesTextView.NORMAL);
            setTextColor(getContext().getResources().getColor(R.color.color_99FFFFFF));
        }
    }
}
