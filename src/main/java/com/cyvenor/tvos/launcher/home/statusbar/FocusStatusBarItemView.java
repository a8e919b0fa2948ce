/*
 * Builds a status bar icon that enlarges and brightens when focused and can show a short text tag
 * in a popup below itself. initConfig creates the image child, reads the size, icon and tag text
 * from XML, and wires up focus handling. onFocusChange then sets the alpha, scale and popup, and
 * the popup's auto-dismiss goes through dismissRunnable. FocusScaleOnClickListener wraps another
 * click listener with a shrink-and-grow animation that finishes before the click is passed on.
 * Only for the view whose id is home_tab_net_view, a key listener records D-pad presses in a
 * static buffer and toggles a device mode when eight presses match a fixed pattern or its reverse.
 */
package com.cyvenor.tvos.launcher.home.statusbar;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.cyvenor.mui.widget.FontTextView;
import com.cyvenor.tv.base.core.device.NunaiDeviceInfoFetcher;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.ScaleImageView;
import com.cyvenor.tv.lib.baseview.ScaleRelativeLayout;
import com.cyvenor.tvos.base.utils.LogEx;
import com.cyvenor.tvos.launcher.home.R;
import com.cyvenor.tvos.share.utils.ViewCompactUtils;

import java.util.Arrays;

public class FocusStatusBarItemView extends ScaleRelativeLayout implements View.OnFocusChangeListener {
    private String TAG = FocusStatusBarItemView.class.getSimpleName();
    private ScaleImageView mxImageView;
    private PopupWindow focusTagView;
    private int imgW;
    private int imgH;
    /**
     * The focused scale. onFocusChange animates to it in 50 ms, and the click animation returns to
     * it after its shrink phase.
     */
    private final float SCALE_BIG_SIZE = 1.25f;
    private final float SCALE_NORMAL_SIZE = 1f;
    /**
     * Each half of the click animation (shrink, then grow) takes this long, so the wrapped click
     * fires about 320 ms after the tap.
     */
    private final int CLICK_ANIMATION_HALF_DURATION = 160;

    private FocusScaleOnClickListener focusScaleOnClickListener;

    public FocusStatusBarItemView(Context context) {
        super(context);
        initConfig(context, null);
    }

    public FocusStatusBarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initConfig(context, attrs);
    }

    public FocusStatusBarItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initConfig(context, attrs);
    }

    public void initConfig(Context context, AttributeSet attrs) {
        mxImageView = new ScaleImageView(context);
        mxImageView.setFocusable(false);
        // 153 of 255 is the 60% unfocused alpha. onFocusChange switches between this and 255.
        mxImageView.setImageAlpha(153);//60%
        addView(mxImageView);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs
                    , R.styleable.FocusStatusBarItemView);
            imgW = typedArray.getDimensionPixelOffset(R.styleable
                    .FocusStatusBarItemView_img_width, 0);
            imgH = typedArray.getDimensionPixelOffset(R.styleable
                    .FocusStatusBarItemView_img_height, 0);

            String mxText = typedArray.getString(R.styleable.FocusStatusBarItemView_text_content);
            final Drawable drawable = typedArray.getDrawable(R.styleable.FocusStatusBarItemView_img_src);
            typedArray.recycle();
            // set the icon after a short delay
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (drawable != null) {
                        mxImageView.setImageDrawable(drawable);
                    }
                }
            },500);

            // The image child was added without explicit params, so the container's defaults are
            // adjusted here: the XML size, centred in this layout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mxImageView.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = imgH;
                layoutParams.width = imgW;
                layoutParams.addRule(CENTER_IN_PARENT);
            }
            // This runs before dismissRunnable is assigned. That is harmless because dismissTagPop
            // touches the runnable only while a popup is showing, and none exists yet.
            setContentTag(mxText);
        }
        setOnFocusChangeListener(this);


        dismissRunnable = new Runnable() {
            @Override
            public void run() {
                dismissTagPop();
            }
        };

        // The id comes from XML in the super constructor, so only the view declared with this id
        // gets the key-sequence listener. The buffer is cleared first so that recording starts
        // from slot 0.
        if(getId()== R.id.home_tab_net_view){
            Arrays.fill(tempPressedKeys, INVALID_KEY);
            setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if(event.getAction()==KeyEvent.ACTION_DOWN) {
                        dispatchParseKey(event);
                    }
                    // Returning false leaves the key unconsumed, so normal D-pad navigation still
                    // happens while keys are recorded.
                    return false;
                }
            });
        }
    }


    public void setContentBackgroud(Drawable drawable) {
        if (mxImageView != null && drawable != null) {
            mxImageView.setImageDrawable(drawable);
        }
    }

    //返回imageView
    public ImageView getContentImageView() {
        return mxImageView;
    }

    //设置Tag
    public void setContentTag(String content) {
        // Any popup already on screen is dismissed before focusTagView is replaced, so the old
        // window is not left showing with no reference to it.
        dismissTagPop();
        if (TextUtils.isEmpty(content)) {
            // With no tag text the popup is dropped, and showTagPop then does nothing on focus.
            focusTagView = null;
        } else {
            focusTagView = new PopupWindow(getContext());
            focusTagView.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            focusTagView.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            focusTagView.setAnimationStyle(R.style.PopupWindowStyle);
            focusTagView.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            FontTextView tagView = new FontTextView(getContext());
            tagView.setTextSize(26);
            tagView.setLth_bold();
            tagView.setTextColor(Color.parseColor("#0B0E1A"));
            int leftSpace = PxScaleCalculator.getInstance().scaleWidth(18);
            tagView.setPadding(leftSpace, 0, leftSpace, 0);
            tagView.setText(content);
            final GradientDrawable shapetagbg = new GradientDrawable();
            shapetagbg.setShape(GradientDrawable.RECTANGLE);
            shapetagbg.setCornerRadius(PxScaleCalculator.getInstance().scaleWidth(8));
            shapetagbg.setColor(Color.parseColor("#E6FFFFFF"));
            shapetagbg.setSize(1, 1);
            tagView.setBackground(shapetagbg);
            focusTagView.setContentView(tagView);
        }
    }

    /**
     * Shared by showTagPop and dismissTagPop so a pending auto-dismiss can be cancelled or
     * rescheduled.
     */
    private Runnable dismissRunnable;

    //显示Tag
    private void showTagPop() {
        if (focusTagView != null) {
            int[] location = new int[2];
            getLocationOnScreen(location);
            // The content is measured unconstrained to learn the popup's natural width before it
            // is shown, so it can be centred.
            focusTagView.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int popupWidth = focusTagView.getContentView().getMeasuredWidth();
            // Centres the popup horizontally under the view, 20 px below its bottom edge. For
            // example, a view at screen (100, 40) sized 60×60 with a 120 px popup gives x = 100 +
            // 30 − 60 = 70 and y = 40 + 60 + 20 = 120.
            int x = location[0] + getWidth() / 2 - popupWidth / 2;
            int y = location[1] + getHeight() + 20;
            focusTagView.showAtLocation(this, Gravity.NO_GRAVITY, x, y);
            // The listener is cleared because a ViewPropertyAnimator keeps its listener across
            // animate() calls. The content then fades from 0 to 1 over 350 ms.
            focusTagView.getContentView().animate().setListener(null);
            focusTagView.getContentView().setAlpha(0);
            focusTagView.getContentView().animate().alpha(1).setDuration(350);
            // The timer is rescheduled rather than added, so each new focus gives the tag a full 2
            // s before it hides.
            removeCallbacks(dismissRunnable);
            postDelayed(dismissRunnable, 2000);
        }
    }

    //消失Tag
    private void dismissTagPop() {
        if (focusTagView != null && focusTagView.isShowing()) {
            removeCallbacks(dismissRunnable);
            focusTagView.dismiss();
        }
    }

    /**
     * Focus gain brightens the icon, shows the tag and scales up; focus loss reverses all three.
     * Losing focus also clears any partly entered key sequence on the net view.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            if (mxImageView != null) {
                mxImageView.setImageAlpha(255);
            }
            showTagPop();
            animate().scaleX(SCALE_BIG_SIZE).scaleY(SCALE_BIG_SIZE).setDuration(50);
        } else {
            if (mxImageView != null) {
                mxImageView.setImageAlpha(153);
            }
            dismissTagPop();
            animate().scaleX(SCALE_NORMAL_SIZE).scaleY(SCALE_NORMAL_SIZE).setDuration(50);

            if(getId()== R.id.home_tab_net_view){
                Arrays.fill(tempPressedKeys, INVALID_KEY);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }

    /**
     * Wraps a click listener so the click is delayed until a shrink-then-grow pulse has finished.
     * The pulse also sets a background transition, then restores the selector_tab_round
     * background.
     */
    public class FocusScaleOnClickListener implements View.OnClickListener {

        private View.OnClickListener onClickListener;

        public FocusScaleOnClickListener(View.OnClickListener l) {
            this.onClickListener = l;
        }

        @Override
        public void onClick(final View v) {
            // Both layers are the same drawable, so the transition itself shows no visible change.
            // Forward and reverse are timed to the two scale halves.
            Drawable[] drawablelayers = {ViewCompactUtils.getDrawable(getContext(), R.drawable.shape_tab_icon_round_focused),
                    ViewCompactUtils.getDrawable(getContext(), R.drawable.shape_tab_icon_round_focused)};
            final TransitionDrawable transitionDrawable = new TransitionDrawable(drawablelayers);
            animate().scaleX(SCALE_NORMAL_SIZE).scaleY(SCALE_NORMAL_SIZE).setDuration(CLICK_ANIMATION_HALF_DURATION)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            if (transitionDrawable != null) {
                                setBackground(transitionDrawable);
                                transitionDrawable.startTransition(CLICK_ANIMATION_HALF_DURATION);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The listener must be cleared before the next animate() call, or the
                            // grow phase would fire this callback again when it ends.
                            animate().setListener(null);
                            animate().scaleX(SCALE_BIG_SIZE).scaleY(SCALE_BIG_SIZE).setDuration(CLICK_ANIMATION_HALF_DURATION)
                                    .setListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animation) {
                                            if (transitionDrawable != null) {
                                                transitionDrawable.reverseTransition(CLICK_ANIMATION_HALF_DURATION);
                                            }
                                        }

                                        @Override
                                        public void onAnimationEnd(Animator animation) {

                                            setBackground(ViewCompactUtils.getDrawable(getContext(), R.drawable.selector_tab_round));
                                            // This clears the listener so that later focus-change
                                            // scale animations on this view do not replay the
                                            // click callbacks.
                                            animate().setListener(null);
                                            if (onClickListener != null) {
                                                onClickListener.onClick(v);
                                            }
                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animator animation) {

                                        }
                                    });
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
        }
    }

    private final static int INVALID_KEY = -1;
    /**
     * The eight-key open sequence: right, right, up, up, right, up, right, up. The close sequence
     * is the same array read backwards: up, right, up, right, up, up, right, right.
     */
    private final static int[] BACK_GARDEN_KEYS = new int[]{KeyEvent.KEYCODE_DPAD_RIGHT
            ,KeyEvent.KEYCODE_DPAD_RIGHT
            ,KeyEvent.KEYCODE_DPAD_UP
            ,KeyEvent.KEYCODE_DPAD_UP
            , KeyEvent.KEYCODE_DPAD_RIGHT
            ,KeyEvent.KEYCODE_DPAD_UP
            ,KeyEvent.KEYCODE_DPAD_RIGHT
            ,KeyEvent.KEYCODE_DPAD_UP};

    /**
     * Static, so all instances share one buffer. INVALID_KEY marks an empty slot, and slots fill
     * left to right.
     */
    private static int[] tempPressedKeys = new int[BACK_GARDEN_KEYS.length];

    /**
     * Stores the key in the first empty slot and checks the patterns only once the eighth slot is
     * filled. For example, a fourth press lands in slot 3, and since 3 ≠ 7 the method returns
     * early.
     */
    private void dispatchParseKey(KeyEvent event) {
        int index = 0;
        for (int k = 0; k < tempPressedKeys.length; k++) {
            if (tempPressedKeys[k] == INVALID_KEY) {
                index = k;
                tempPressedKeys[k] = event.getKeyCode();
                break;
            }
        }

        if (index != tempPressedKeys.length - 1) {
            return;
        }

        //开启后台开关
        boolean isRightKeyBack = true;
        for (int k = 0; k < tempPressedKeys.length; k++) {
            if (tempPressedKeys[k] != BACK_GARDEN_KEYS[k]) {
                isRightKeyBack = false;
                break;
            }
        }
        // Mode is enabled only when the keys match forwards and the mode is currently off. The
        // launcher is then opened through a VIEW intent. NEW_TASK is added because the context is
        // a view's context and need not be an activity.
        if (isRightKeyBack && !NunaiDeviceInfoFetcher.isBackGardenModeNow()) {

            try {
                NunaiDeviceInfoFetcher.writeBackGardenMode();
                LogEx.i(TAG, "~~~~~~~~press key is ok,open garden");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("mgtvhome://launcher/home/main?from=com.cyvenor.setting&action=BACK_GARDEN_ON"));
                getContext().startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        //关闭后台开关
        boolean isRightKeyCancel = true;
        for (int k = 0; k < tempPressedKeys.length; k++) {
            // Compares slot k against the pattern from its far end, which checks for the exact
            // reverse sequence.
            if (tempPressedKeys[k] != BACK_GARDEN_KEYS[BACK_GARDEN_KEYS.length-1-k]) {
                isRightKeyCancel = false;
                break;
            }
        }
        if (isRightKeyCancel && NunaiDeviceInfoFetcher.isBackGardenModeNow()) {
            try {
                NunaiDeviceInfoFetcher.clearBackGardenMode();
                LogEx.i(TAG, "~~~~~~~~press key is ok,close garden");
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("mgtvhome://launcher/home/main?from=com.cyvenor.setting&action=BACK_GARDEN_OFF"));
                getContext().startActivity(intent);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        // Reached only after eight presses, whether or not they matched. This empties the buffer
        // so the next press starts a new attempt at slot 0.
        Arrays.fill(tempPressedKeys, INVALID_KEY);
    }
}
