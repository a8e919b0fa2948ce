/*
 * Text view that switches between the default and default-bold typefaces. It remembers which face
 * is applied so setLth_normal and setLth_bold call setTypeface only when the face actually
 * changes. Every constructor starts the view in the normal face.
 */
package com.cyvenor.mgui.upgrade.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.cyvenor.tv.lib.baseview.ScaleTextView;

public class FocusTextView extends ScaleTextView {
    private Self_Typeface mTypeface;

    public enum Self_Typeface {
        lth_normal_face,
        lth_bold_face
    }

    public FocusTextView(Context context) {
        super(context);
        // Clearing the marker after super makes the first setLth_normal pass its check and apply
        // Typeface.DEFAULT.
        this.mTypeface = null;
        initSelfTypeface(context);
    }

    public FocusTextView(Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mTypeface = null;
        initSelfTypeface(context);
    }

    public FocusTextView(Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.mTypeface = null;
        initSelfTypeface(context);
    }

    private void initSelfTypeface(Context context) {
        setLth_normal();
    }

    public void setLth_normal() {
        // The guard skips redundant setTypeface calls, for example when focus events repeat.
        if (this.mTypeface != Self_Typeface.lth_normal_face) {
            setTypeface(Typeface.DEFAULT);
            this.mTypeface = Self_Typeface.lth_normal_face;
        }
    }

    public void setLth_bold() {
        if (this.mTypeface != Self_Typeface.lth_bold_face) {
            setTypeface(Typeface.DEFAULT_BOLD);
            this.mTypeface = Self_Typeface.lth_bold_face;
        }
    }
}
