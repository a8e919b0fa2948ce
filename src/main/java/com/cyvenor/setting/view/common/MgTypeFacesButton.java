/*
 * A focusable, clickable text button. On focus it enlarges its text, makes it bold and brightens
 * its colour; on blur it returns to the base size, regular weight and a dimmer colour. init
 * captures the base text size after the parent constructor has applied XML attributes. Focus
 * scaling always multiplies that captured value, so repeated focus changes don't compound. Any
 * click listener set on it is wrapped: the button first plays a short shrink-and-restore animation
 * and calls the caller's listener only when that animation ends.
 */
package com.cyvenor.setting.view.common;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.cyvenor.setting.ui.R;
import com.cyvenor.tvos.base.utils.LogEx;

/**
 * 通用按钮控件
 *
 */
public class MgTypeFacesButton extends MgTypeFacesTextView {

    // 按钮按下效果缩小倍数
    public static final float SCALE_NORMAL_SIZE = 1.0f;

    public static final float SCALE_SMALL_SIZE = 0.9f;

    /**
     * Text size factor applied on focus; for example, a 32 px base becomes 35.2 px.
     */
    private static final float SCANL = 1.1f;

    // 点击按钮动画时长之半
    public static final int CLICK_ANIMATION_HALF_DURATION = 110;

    private static final String TAG = MgTypeFacesButton.class.getSimpleName();

    /**
     * Unfocused text size in pixels. The 32 is only a starting value until init reads the real
     * size.
     */
    private float normalSize = 32.0f;

    private boolean isSetOnClick = false;

    public MgTypeFacesButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MgTypeFacesButton(Context context) {
        this(context, null);
        init();
    }

    public MgTypeFacesButton(Context context, AttributeSet attrs) {

        this(context, attrs, 0);
        init();
    }

    /**
     * Must run after the superclass constructor so that getTextSize reflects any text size set in
     * XML. It also gives every button the shared background and centred text.
     */
    private void init() {
        setFocusable(true);
        setClickable(true);
        setBackgroundResource(R.drawable.btn_bg);
        setGravity(Gravity.CENTER);
        normalSize = getTextSize();
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        if (gainFocus) {
            setTextColor(getResources().getColor(R.color.color_CCFFFFFF));
            // getTextSize returns pixels, so the size is applied in pixels as well.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize * SCANL);
            setMgTypeface(MgTypeFacesTextView.BOLD);

        } else {
            setTextColor(getResources().getColor(R.color.color_66FFFFFF));
            setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize);
            setMgTypeface(MgTypeFacesTextView.NORMAL);
        }
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }


    @Override
    public void setOnClickListener(@Nullable final View.OnClickListener l) {
        // The wrapper is installed even when l is null, so the button still animates on click. The
        // null check waits until the animation ends.
        final View.OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(final View v) {
                LogEx.d("onClick", "onClick");
                final AnimatorSet animatorSetControl = new AnimatorSet();
                // Each axis goes 1.0 to 0.9 and back to 1.0 over 220 ms, 110 ms for each half.
                final ObjectAnimator animatorControlScaleY = ObjectAnimator.ofFloat(v, "scaleY", SCALE_NORMAL_SIZE,
                        SCALE_SMALL_SIZE, SCALE_NORMAL_SIZE);
                final ObjectAnimator animatorControlScaleX = ObjectAnimator.ofFloat(v, "scaleX", SCALE_NORMAL_SIZE,
                        SCALE_SMALL_SIZE, SCALE_NORMAL_SIZE);

                animatorSetControl.play(animatorControlScaleX).with(animatorControlScaleY);
                animatorSetControl.setDuration(CLICK_ANIMATION_HALF_DURATION * 2);
                animatorSetControl.start();
                // The listener is added right after start(). It still gets the end callback,
                // because with a 220 ms duration the set finishes on a later frame.
                animatorSetControl.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(final Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(final Animator animator) {
                        // The caller's click fires only here. Animator also calls onAnimationEnd
                        // after a cancel, so a cancelled press still delivers the click.
                        if (l != null) {
                            l.onClick(v);
                        }
                    }

                    @Override
                    public void onAnimationCancel(final Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(final Animator animator) {

                    }
                });
            }
        };
        super.setOnClickListener(listener);
    }
}
