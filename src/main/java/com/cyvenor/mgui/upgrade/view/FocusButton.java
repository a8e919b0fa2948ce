/*
 * TV-style focusable button built as a scaled relative layout that wraps one FocusTextView label.
 * Construction reads the label's width, height and text from the FocusButton styleable attributes,
 * centres it in white and installs a background that is faint when idle and solid when focused.
 * The button listens to its own focus: focus enlarges and bolds the label, and losing focus dims
 * it and restores size 30 and normal weight.
 */
package com.cyvenor.mgui.upgrade.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.cyvenor.mgui.upgrade.R;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.ScaleRelativeLayout;

public class FocusButton extends ScaleRelativeLayout implements View.OnFocusChangeListener {
    private String TAG;
    private FocusTextView mxTextView;

    public FocusButton(Context context) {
        super(context);
        this.TAG = FocusButton.class.getSimpleName();
        // The code-only constructor passes no attributes, so the label gets no explicit size or
        // text, only the 30 text size and the shared styling.
        initConfig(context, null);
    }

    public FocusButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.TAG = FocusButton.class.getSimpleName();
        initConfig(context, attributeSet);
    }

    public FocusButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.TAG = FocusButton.class.getSimpleName();
        initConfig(context, attributeSet);
    }

    private void initConfig(Context context, AttributeSet attributeSet) {
        this.mxTextView = new FocusTextView(context);
        this.mxTextView.setTextSize(30.0f);
        if (attributeSet != null) {
            // Missing dimensions default to 0, and getDimensionPixelOffset truncates fractional
            // pixels. The values are copied out before recycle, so recycling first is safe.
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.FocusButton);
            int textWidth = typedArray.getDimensionPixelOffset(R.styleable.FocusButton_textcontent_width, 0);
            int textHeight = typedArray.getDimensionPixelOffset(R.styleable.FocusButton_textcontent_height, 0);
            String text = typedArray.getString(R.styleable.FocusButton_textcontent_text);
            typedArray.recycle();
            this.mxTextView.setWidth(textWidth);
            this.mxTextView.setHeight(textHeight);
            // getString gives null when the attribute is absent, which is replaced by an empty
            // label.
            if (TextUtils.isEmpty(text)) {
                text = "";
            }
            this.mxTextView.setText(text);
        }
        this.mxTextView.setGravity(Gravity.CENTER);
        this.mxTextView.setTextColor(Color.parseColor("#ffffffff"));
        addView(this.mxTextView);
        // The button is its own focus listener; calling setOnFocusChangeListener again elsewhere
        // replaces it and the label would stop reacting to focus.
        setOnFocusChangeListener(this);
        setClipToPadding(false);
        // Turning off clipping lets children draw outside the layout's bounds and padding, so the
        // enlarged focused label is not cut off.
        setClipChildren(false);
        setFocusable(true);
        setBackground(getFocusedBGSelector());
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Focused look: 0.9 alpha, size 36, bold; the unfocused branch uses 0.6, 30 and normal
            // weight. Both typeface setters are no-ops when that face is already set.
            this.mxTextView.setAlpha(0.9f);
            this.mxTextView.setTextSize(36.0f);
            this.mxTextView.setLth_bold();
            return;
        }
        this.mxTextView.setAlpha(0.6f);
        this.mxTextView.setTextSize(30.0f);
        this.mxTextView.setLth_normal();
    }

    /**
     * Both shapes are rectangles with the same scaled corner radius of 2. Idle is white at alpha
     * 0x0F out of 0xFF, roughly 6% opacity; focused is fully opaque.
     */
    private StateListDrawable getFocusedBGSelector() {
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setShape(GradientDrawable.RECTANGLE);
        normalDrawable.setCornerRadius(PxScaleCalculator.getInstance().scaleWidth(2));
        normalDrawable.setColor(Color.parseColor("#0FFFFFFF"));
        // A 1×1 intrinsic size keeps the drawable from forcing a minimum size on the button; as a
        // background it is stretched to the view's bounds.
        normalDrawable.setSize(1, 1);
        GradientDrawable focusedDrawable = new GradientDrawable();
        focusedDrawable.setShape(GradientDrawable.RECTANGLE);
        focusedDrawable.setCornerRadius(PxScaleCalculator.getInstance().scaleWidth(2));
        focusedDrawable.setColor(Color.parseColor("#FF0E6194"));
        focusedDrawable.setSize(1, 1);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first matching entry, and the empty state set matches
        // everything, so the focused entry must be added first or it would never show.
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
        stateListDrawable.addState(new int[0], normalDrawable);
        return stateListDrawable;
    }
}
