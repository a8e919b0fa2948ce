/*
 * Text view built on ScaleTextView that switches between the platform's default and default-bold
 * typefaces; each constructor starts it in the normal face, and both setters record the face in
 * effect so a repeated call skips setTypeface.
 */
package com.cyvenor.mui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.cyvenor.tv.lib.baseview.ScaleTextView;

public class FontTextView extends ScaleTextView {

    public enum Self_Typeface {
        lth_normal_face,
        lth_bold_face,
    }

    /**
     * Starts as null, so the constructor's first setLth_normal call always applies
     * Typeface.DEFAULT instead of being skipped.
     */
    private Self_Typeface mTypeface = null;

    public FontTextView(Context context) {
        super(context);
        initSelfTypeface(context);
    }

    public FontTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initSelfTypeface(context);
    }

    public FontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSelfTypeface(context);
    }

    private void initSelfTypeface(Context context){
        setLth_normal();
    }

    public void setLth_normal(){
        if(mTypeface!=Self_Typeface.lth_normal_face) {
            setTypeface(Typeface.DEFAULT);
            mTypeface = Self_Typeface.lth_normal_face;
        }
    }

    public void setLth_bold(){
        // The same enum guard as in setLth_normal makes switching to bold idempotent.
        if(mTypeface!=Self_Typeface.lth_bold_face) {
            setTypeface(Typeface.DEFAULT_BOLD);
            mTypeface = Self_Typeface.lth_bold_face;
        }
    }
}
