/*
 * Builds a focusable button out of one centred white text label on a rounded background whose
 * colour changes with focus. Each constructor calls initConfig, which reads an optional width,
 * height and text from XML attributes, adds the label and registers the view as its own focus
 * listener. After that, focus changes restyle only the label, and the state-list background
 * switches colour by itself.
 */
package com.cyvenor.tvos.launcher.home.statusbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.cyvenor.mui.widget.FontTextView;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.ScaleRelativeLayout;
import com.cyvenor.tvos.launcher.home.R;

public class FocusButtonItemView extends ScaleRelativeLayout implements View.OnFocusChangeListener {

    private String TAG = FocusButtonItemView.class.getSimpleName();
    private FontTextView mxTextView;

    public FocusButtonItemView(Context context) {
        super(context);
        initConfig(context, null);
    }

    public FocusButtonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initConfig(context, attrs);
    }

    public FocusButtonItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initConfig(context, attrs);
    }

    /**
     * With a null AttributeSet (the code-only constructor) the label gets no text and no explicit
     * size, and only the shared styling below applies.
     */
    private void initConfig(Context context, AttributeSet attrs) {
        mxTextView = new FontTextView(context);
        // Matches the unfocused size in onFocusChange, so the label already has its blurred size
        // before the first focus change.
        mxTextView.setTextSize(30);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs
                    , R.styleable.FocusButtonItemView);
            // Both dimensions default to 0 when the attribute is absent and are applied to the
            // label as its width and height.
            int textW = typedArray.getDimensionPixelOffset(R.styleable
                    .FocusButtonItemView_textcontent_width, 0);
            int textH = typedArray.getDimensionPixelOffset(R.styleable
                    .FocusButtonItemView_textcontent_height, 0);

            String mxText = typedArray.getString(R.styleable.FocusButtonItemView_textcontent_text);
            typedArray.recycle();

            mxTextView.setWidth(textW);
            mxTextView.setHeight(textH);
            // Treats an empty or missing text attribute as an empty string rather than passing
            // null on.
            mxTextView.setText(TextUtils.isEmpty(mxText) ? "" : mxText);

        }
        mxTextView.setGravity(Gravity.CENTER);
        mxTextView.setTextColor(Color.parseColor("#ffffffff"));
        addView(mxTextView);
        setOnFocusChangeListener(this);
        setClipToPadding(false);
        setClipChildren(false);

        // The view must be focusable to receive onFocusChange and to show the focused state of the
        // background selector.
        setFocusable(true);


        setBackground(getFocusedBGSelector());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only text properties change here. Alpha is set nowhere else, so the label stays fully
        // opaque until its first focus change.
        if (hasFocus) {
            mxTextView.setAlpha(0.9f);
            mxTextView.setTextSize(36);
            mxTextView.setLth_bold();
        } else {
            mxTextView.setAlpha(0.6f);
            mxTextView.setTextSize(30);
            mxTextView.setLth_normal();
        }
    }

    /**
     * Returns a two-state background: a nearly transparent white fill when unfocused and a solid
     * blue fill when focused. Both are rectangles with a corner radius scaled from 2 design
     * pixels.
     */
    private StateListDrawable getFocusedBGSelector() {
        final GradientDrawable shapebgNormal = new GradientDrawable();
        shapebgNormal.setShape(GradientDrawable.RECTANGLE);
        shapebgNormal.setCornerRadius(PxScaleCalculator.getInstance().scaleWidth(2));
        shapebgNormal.setColor(Color.parseColor("#0FFFFFFF"));
        shapebgNormal.setSize(1, 1);
        final GradientDrawable shapebgFocus = new GradientDrawable();
        shapebgFocus.setShape(GradientDrawable.RECTANGLE);
        shapebgFocus.setCornerRadius(PxScaleCalculator.getInstance().scaleWidth(2));
        shapebgFocus.setColor(Color.parseColor("#FF0E6194"));
        shapebgFocus.setSize(1, 1);
        final StateListDrawable selectedselector = new StateListDrawable();
        selectedselector.addState(new int[]{android.R.attr.state_focused}, shapebgFocus);
        // The empty state set matches any state, so it must be added after the focused entry.
        // StateListDrawable uses the first entry that matches.
        selectedselector.addState(new int[]{}, shapebgNormal);
        return selectedselector;
    }
}
