/*
 * A full-screen dialog for remote-control use. It shows either a normal panel (title, notice and
 * loading icons, two message lines, positive and negative buttons) or a panel of up to three USB
 * entries. Constructors choose the panel, visible icons and texts; initView inflates the layout
 * and wires the focus and click handlers; show() resizes the root to the display. Buttons call
 * plain listeners set through setPositiveButton/setNegativeButton, or, when a constructor takes an
 * IDialogClickListener, play a press animation first and then call back. dismiss() and the back
 * key are gated by cancleAble and isOpenBack.
 */
package com.cyvenor.commonview.dialog;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyvenor.commonview.R;
import com.cyvenor.commonview.listener.IDialogClickListener;
import com.cyvenor.commonview.listener.INegativeBackClickListener;
import com.cyvenor.commonview.listener.IUSBItemClickListener;
import com.cyvenor.commonview.utils.SelfAnimationUtils;
import com.cyvenor.tvos.share.utils.ViewCompactUtils;
import com.cyvenor.mx.sdk.MXContext;
import com.cyvenor.mx.sdk.baseview.MXConstraintLayout;
import com.cyvenor.mx.sdk.baseview.MXImageView;
import com.cyvenor.mx.sdk.baseview.MXRelativeLayout;
import com.cyvenor.mx.sdk.baseview.MXTextView;

/**
 * 自定义Dialog
 */

public class MXDialog extends Dialog {

    private MXTextView top_title_tv; //标题
    private MXImageView center_top_notice_iv; //中间上面的感叹号
    private MXImageView center_top_loading_iv; //中间上面的Loading,提示用户正在请求数据或者禁止用户操作
    /**
     * Shown or removed (GONE) only through isBottomNoticeShow.
     */
    private MXImageView center_bottom_notice_iv;
    private MXTextView center_message_top_tv; //中间上面的提示或描述
    private MXTextView center_message_bottom_tv; //中间下面的提示或描述
    private MXTextView bottom_positive_btn; //确定按钮
    private MXTextView bottom_negative_btn;//取消按钮
    private MXRelativeLayout negative_rl; //下面的取消按钮
    private MXRelativeLayout positive_rl; //下面的确定按钮
    private MXConstraintLayout root_cl; //根布局
    /**
     * Stays null unless setNegativeButton runs with non-empty text while isCountDown is true, so
     * the focus listener and dismiss() both null-check it.
     */
    private CountDownTimer countDownTimer;
    /**
     * The three USB entries: focus restyles them through changeText, and clicks go to
     * iusbItemClickListener; setUsbShowCount hides the second and third.
     */
    private MXRelativeLayout rl_usb_01;
    private MXRelativeLayout rl_usb_02;
    private MXRelativeLayout rl_usb_03;
    private MXImageView usb_im_01;
    private MXImageView usb_im_02;
    private MXImageView usb_im_03;
    private MXTextView usb_tv_01;
    private MXTextView usb_tv_02;
    private MXTextView usb_tv_03;
    /**
     * Only the USB constructor switches between these two panels; the other constructors leave the
     * visibility the layout declares.
     */
    private MXConstraintLayout cl_usb;
    private MXConstraintLayout cl_normal;
    /**
     * Countdown length in seconds; setNegativeButton builds the timer with time * 1000 ms, so 15
     * gives a 15 s countdown, and each tick overwrites it with the remaining seconds.
     */
    private int time = 15;
    private boolean isNegativeShow = true;//负面按钮是否显示
    /**
     * Set by the USB constructor before initView runs.
     */
    private boolean isShowUSB = false;
    private IUSBItemClickListener iusbItemClickListener;

    /**
     * Scale factors for the press animation in changeAnima, which shrinks a button to
     * SCALE_SMALL_SIZE and returns it to SCALE_NORMAL_SIZE.
     */
    private final float SCALE_BIG_SIZE = 1.25f;
    private final float SCALE_NORMAL_SIZE = 1f;
    private final float SCALE_SMALL_SIZE = 0.9f;

    /**
     * Each half of the press animation lasts 110 ms, and the callback waits another 110 + 40 = 150
     * ms, so a listener fires about 370 ms after the click.
     */
    private final int CLICK_ANIMATION_HALF_DURATION = 110;//点击动画执行一半的时间

    private Context mContext;
    private boolean isCountDown = false;//是否开启底部取消按钮点击倒计时
    private IDialogClickListener iDialogClickListener; //底部确定按钮和点击回调事件
    /**
     * Read inside initView, so constructors must set it before calling initView, or the animated
     * click handlers are never installed.
     */
    private boolean isOpenListener = false;    //如果通过构造方法传入底部确定和取消按钮的回调，
    // 则需要将底部确定按钮和取消按钮的点击事件通过动画的监听再调用
    //（这样确定和取消按钮就会有点击动画时间）
    private boolean isOpenBack = false; ////返回按钮事件是否开启
    /**
     * When false, dismiss() does nothing at all; this also stops the countdown's onFinish and any
     * dismiss from the framework from closing the dialog.
     */
    private boolean cancleAble = true;//是否可以取消

    /**
     * Notified by onKeyDown on the back key, only while isOpenBack is true.
     */
    private INegativeBackClickListener iNegativeBackClickListener; //返回按钮回调


    /**
     * These three constructors keep the caller's theme and only inflate and wire the views;
     * content is set afterwards through the public setters.
     */
    public MXDialog(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public MXDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initView();
    }

    public MXDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        initView();
    }

    /**
     * topMsg picks a preset message: 1 video decoding, 2 audio, 3 both, and any other value falls
     * back to the text for 1. When neither top icon is shown, caleMsgLOcation drops the message's
     * layout margins so the text no longer sits below the icon space.
     */
    public MXDialog(Context context, boolean isTopNoticeShow, boolean isTopLoadingShow, int topMsg) {
        super(context, R.style.CommentStyle);
        mContext = context;
        initView();
        isTopNoticeShow(isTopNoticeShow);
        isTopLoadingShow(isTopLoadingShow);
        switch (topMsg) {
            case 1:
                setTopMsg("视频解码失败，建议您切换为“兼容模式”观看");
                break;
            case 2:
                setTopMsg("音频解码失败，建议您切换为“兼容模式”观看");
                break;
            case 3:
                setTopMsg("音视频解码失败，建议您切换为“兼容模式”观看");
                break;
            default:
                setTopMsg("视频解码失败，建议您切换为“兼容模式”观看");
                break;
        }
        if (!isTopNoticeShow && !isTopLoadingShow) {
            caleMsgLOcation();
        }
    }

    /**
     * An empty topMsg leaves both the layout's text and its position untouched; the margins are
     * reset only when a message is actually set and both icons are hidden.
     */
    public MXDialog(Context context, boolean isTopNoticeShow, boolean isTopLoadingShow, CharSequence topMsg) {
        super(context, R.style.CommentStyle);
        mContext = context;
        initView();
        isTopNoticeShow(isTopNoticeShow);
        isTopLoadingShow(isTopLoadingShow);
        if (!TextUtils.isEmpty(topMsg)) {
            setTopMsg(topMsg);
            if (!isTopNoticeShow && !isTopLoadingShow) {
                caleMsgLOcation();
            }
        }
    }


    /**
     * isOpenListener is set before initView so both buttons get animated handlers that dispatch to
     * listener. Empty button texts fall back to the default labels. Assigning the listener after
     * initView works because the handlers read the field only at click time.
     */
    public MXDialog(Context context, boolean isNoticeShow, boolean isLoadingShow, CharSequence topMsg, CharSequence positiveMsg, CharSequence negativeMsg,
                    IDialogClickListener listener) {
        super(context, R.style.CommentStyle);
        mContext = context;
        isOpenListener = true;
        initView();
        isTopNoticeShow(isNoticeShow);
        isTopLoadingShow(isLoadingShow);
        if (!TextUtils.isEmpty(topMsg)) {
            setTopMsg(topMsg);
            if (!isNoticeShow && !isLoadingShow) {
                caleMsgLOcation();
            }
        }

        bottom_positive_btn.setText(TextUtils.isEmpty(positiveMsg) ? "确认" : positiveMsg);
        bottom_negative_btn.setText(TextUtils.isEmpty(negativeMsg) ? "取消" : negativeMsg);
        iDialogClickListener = listener;
    }

    /**
     * When cancleAble is false the negative label keeps the layout's text, and dismiss() is
     * blocked until setCancleAble(true), so onDismiss is not reported either.
     */
    public MXDialog(Context context, boolean cancleAble, boolean isNoticeShow, boolean isLoadingShow, CharSequence topMsg, CharSequence positiveMsg, CharSequence negativeMsg,
                    IDialogClickListener listener) {
        super(context, R.style.CommentStyle);
        mContext = context;
        isOpenListener = true;
        initView();
        isTopNoticeShow(isNoticeShow);
        isTopLoadingShow(isLoadingShow);
        if (!TextUtils.isEmpty(topMsg)) {
            setTopMsg(topMsg);
            if (!isNoticeShow && !isLoadingShow) {
                caleMsgLOcation();
            }
        }
        bottom_positive_btn.setText(TextUtils.isEmpty(positiveMsg) ? "确认" : positiveMsg);
        if (cancleAble)
            bottom_negative_btn.setText(TextUtils.isEmpty(negativeMsg) ? "取消" : negativeMsg);
        this.cancleAble = cancleAble;
        iDialogClickListener = listener;
    }

    /**
     * diffFlag selects how many USB entries appear (see setUsbShowCount); the entries call the
     * listener set through setOnUsbItemClickListener.
     */
    public MXDialog(Context context, boolean isShowUSB, int diffFlag) {
        super(context, R.style.CommentStyle);
        mContext = context;
        this.isShowUSB = isShowUSB;
        initView();
        if (isShowUSB) {
            cl_usb.setVisibility(View.VISIBLE);
            cl_normal.setVisibility(View.GONE);
        } else {
            cl_usb.setVisibility(View.GONE);
            cl_normal.setVisibility(View.VISIBLE);
        }
        setUsbShowCount(diffFlag);

    }

    /**
     * All view setup already happens in the constructors via initView, so nothing more is needed
     * here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * MXContext is initialised with the application context before the layout is inflated.
     * setContentView must come before the findViewById calls, or every lookup returns null. The
     * window is made transparent and MATCH_PARENT so the layout's own root covers the screen.
     */
    private void initView() {
        //初始化
        MXContext.init(mContext.getApplicationContext());
        setContentView(R.layout.dialog_scale);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        top_title_tv = findViewById(R.id.top_title_tv);
        center_top_notice_iv = findViewById(R.id.center_top_notice_iv);
        center_top_loading_iv = findViewById(R.id.center_top_loading_iv);
        center_bottom_notice_iv = findViewById(R.id.center_bottom_notice_iv);
        center_message_top_tv = findViewById(R.id.center_message_top_tv);
        center_message_bottom_tv = findViewById(R.id.center_message_bottom_tv);
        bottom_positive_btn = findViewById(R.id.bottom_positive_btn);
        bottom_negative_btn = findViewById(R.id.bottom_negative_btn);
        negative_rl = findViewById(R.id.negative_rl);
        positive_rl = findViewById(R.id.positive_rl);
        root_cl = findViewById(R.id.root_cl);

        rl_usb_01 = findViewById(R.id.rl_usb_01);
        rl_usb_02 = findViewById(R.id.rl_usb_02);
        rl_usb_03 = findViewById(R.id.rl_usb_03);
        usb_im_01 = findViewById(R.id.usb_im_01);
        usb_im_02 = findViewById(R.id.usb_im_02);
        usb_im_03 = findViewById(R.id.usb_im_03);
        usb_tv_01 = findViewById(R.id.usb_tv_01);
        usb_tv_02 = findViewById(R.id.usb_tv_02);
        usb_tv_03 = findViewById(R.id.usb_tv_03);
        cl_usb = findViewById(R.id.cl_usb);
        cl_normal = findViewById(R.id.cl_normal);

        // Each USB entry restyles its own text and icon when it gains or loses focus.
        rl_usb_01.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                changeText(usb_tv_01, b, view, usb_im_01);
            }
        });

        rl_usb_02.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                changeText(usb_tv_02, b, view, usb_im_02);
            }
        });

        rl_usb_03.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                changeText(usb_tv_03, b, view, usb_im_03);
            }
        });

        // Clicks are dropped silently while no USB listener is set.
        rl_usb_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iusbItemClickListener != null)
                    iusbItemClickListener.onUsbOneClick();
            }
        });

        rl_usb_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iusbItemClickListener != null)
                    iusbItemClickListener.onUsbTwoClick();
            }
        });

        rl_usb_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iusbItemClickListener != null)
                    iusbItemClickListener.onUsbThreeClick();
            }
        });
        // Focus enlarges only the button's text view, not its container, through a short view
        // animation.
        positive_rl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    scaleView(bottom_positive_btn);
                } else {
                    scaleNormal(bottom_positive_btn);
                }
            }
        });

        // The countdown runs only while the cancel button holds focus: gaining focus starts the
        // timer again from its full length, and losing focus cancels it.
        negative_rl.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    scaleView(bottom_negative_btn);
                    if (countDownTimer != null)
                        countDownTimer.start();
                } else {
                    scaleNormal(bottom_negative_btn);
                    if (countDownTimer != null)
                        countDownTimer.cancel();
                }
            }
        });

        // Installs the animated click handlers; a later call to setPositiveButton or
        // setNegativeButton replaces them with the plain listener.
        if (isOpenListener) {
            changeAnima(positive_rl, true);
            changeAnima(negative_rl, false);
        }


    }

    /**
     * On focus the entry gets a solid background, 25 sp text and the second USB icon, and
     * SelfAnimationUtils enlarges it. On blur these revert to a translucent background, 18 sp text
     * and the first icon. The text colour is the same in both states.
     */
    private void changeText(final MXTextView textView, boolean fouce, View rlView, final ImageView imageView) {
        if (fouce) {
            rlView.setBackgroundColor(Color.parseColor("#0E6194"));
            textView.setTextSize(25);
            textView.setTextColor(Color.parseColor("#99FFFFFF"));
            imageView.setBackgroundResource(R.drawable.icon_usb_02);
            SelfAnimationUtils.changeBig(rlView);
        } else {
            rlView.setBackgroundColor(Color.parseColor("#0dffffff"));
            textView.setTextSize(18);
            textView.setTextColor(Color.parseColor("#99FFFFFF"));
            imageView.setBackgroundResource(R.drawable.icon_usb_01);
            SelfAnimationUtils.changeSmall(rlView);
        }
    }

    /**
     * Resizing happens after super.show(), once the window is attached. The cast assumes root_cl's
     * parent uses FrameLayout.LayoutParams; the root is then set to the display's full width and
     * height in pixels.
     */
    @Override
    public void show() {
        super.show();
        //设置父容器的大小
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) root_cl.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager manager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(dm);
        layoutParams.width = dm.widthPixels;
        layoutParams.height = dm.heightPixels;
        root_cl.setLayoutParams(layoutParams);
    }

    //usb设置显示的数量
    private void setUsbShowCount(int diffFlag) {
        // 0 shows only the first entry, 1 the first two, and 2 or any other value all three; the
        // first entry is never hidden here.
        switch (diffFlag) {
            case 0:
                rl_usb_02.setVisibility(View.GONE);
                rl_usb_03.setVisibility(View.GONE);
                break;
            case 1:
                rl_usb_02.setVisibility(View.VISIBLE);
                rl_usb_03.setVisibility(View.GONE);
                break;
            case 2:
                rl_usb_02.setVisibility(View.VISIBLE);
                rl_usb_03.setVisibility(View.VISIBLE);
                break;
            default:
                rl_usb_02.setVisibility(View.VISIBLE);
                rl_usb_03.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Scales the view from 1.0 to 1.2 around its centre in 50 ms, and fillAfter keeps it enlarged.
     * As a view animation it changes only drawing, not layout bounds. scaleNormal plays the
     * reverse.
     */
    private void scaleView(View view) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.2f, 1f, 1.2f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(50);
        scaleAnimation.setFillAfter(true);
        view.startAnimation(scaleAnimation);
    }

    private void scaleNormal(View view) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(50);
        scaleAnimation.setFillAfter(true);
        view.startAnimation(scaleAnimation);
    }

    /**
     * -1 is treated as "no title" and leaves the layout's text in place.
     */
    @Override
    public void setTitle(int titleId) {
        if (titleId != -1)
            top_title_tv.setText(titleId);

    }

    /**
     * Null or empty titles are ignored, so the previous or layout text stays.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title))
            top_title_tv.setText(title);
    }

    /**
     * 中间上面的感叹号是否显示
     * 注意：此处显示为消失占位（下面的文字不会绝对上移）
     *
     * @param isShow
     */
    private void isTopNoticeShow(boolean isShow) {
        // INVISIBLE keeps the icon's space, so the text below does not move up.
        center_top_notice_iv.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 中间上面的Loading是否显示
     * 注意：此处显示为消失
     *
     * @param isShow
     */
    private void isTopLoadingShow(boolean isShow) {
        // GONE removes the loading icon's space, and showing it starts the endless rotation from
        // startAnimation.
        center_top_loading_iv.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (isShow)
            startAnimation(center_top_loading_iv);
    }

    /**
     * 停止loading
     */
    public void stopLoading() {
        // Only stops the rotation; the icon stays visible.
        center_top_loading_iv.clearAnimation();

    }

    /**
     * 中间下面的叹号是否显示
     * 注意：此处显示为消失
     *
     * @param isShow
     */
    public void isBottomNoticeShow(boolean isShow) {
        // GONE frees the icon's space in the layout.
        center_bottom_notice_iv.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 是否显示负面按钮
     */
    public void isNegativeShow(boolean isShow) {
        // Hiding the container removes the whole negative button, including its click and focus
        // handling.
        this.isNegativeShow = isShow;
        negative_rl.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    /**
     * 是否显示正面向按钮
     */
    public void isPositiveShow(boolean isShow) {
        // GONE removes the positive button and its space.
        positive_rl.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置上面中间文字提示信息
     *
     * @param topMsg
     */
    public void setTopMsg(int topMsg) {
        // -1 is the "not set" marker and is skipped; any other value is used as a string resource
        // id.
        if (topMsg != -1)
            center_message_top_tv.setText(topMsg);
    }

    /**
     * 设置上面中间文字提示信息
     *
     * @param topMsg
     */
    public void setTopMsg(CharSequence topMsg) {
        // Empty text is ignored, keeping the current message.
        if (!TextUtils.isEmpty(topMsg))
            center_message_top_tv.setText(topMsg);
    }


    /**
     * * 设置中间下面文字提示信息
     * * @param bottomMsg
     */
    public void setBottomMsg(int bottomMsg) {
        // -1 is skipped, as in setTopMsg(int).
        if (bottomMsg != -1)
            center_message_bottom_tv.setText(bottomMsg);
    }

    /**
     * * 设置中间下面文字提示信息
     * * @param bottomMsg
     */
    public void setBottomMsg(CharSequence bottomMsg) {
        // Empty text leaves the current lower message in place.
        if (!TextUtils.isEmpty(bottomMsg))
            center_message_bottom_tv.setText(bottomMsg);
    }

    /**
     * * 设置中间上面面文字颜色
     * * @param color
     */
    public void setTopMsgColor(int color) {
        // Takes a colour value, not a resource id.
        center_message_top_tv.setTextColor(color);
    }

    /**
     * 设置中间上面文字大小
     *
     * @param textSize
     */
    public void setTopMsgTextSize(float textSize) {
        // The value goes to setTextSize(float), which reads it as sp.
        center_message_top_tv.setTextSize(textSize);
    }

    /***
     * 设置上面的标题颜色
     * @param color
     */
    public void setTopTitleColor(int color) {
        top_title_tv.setTextColor(color);
    }

    /**
     * 设置中间下面文字颜色
     *
     * @param color
     */
    public void setBottomMsgColor(int color) {
        center_message_bottom_tv.setTextColor(color);
    }

    /**
     * 设置中间下面文字大小
     *
     * @param textSize
     */
    public void setBottomMsgTextSize(float textSize) {
        center_message_bottom_tv.setTextSize(textSize);
    }

    /**
     * 设置正面按钮
     *
     * @param positiveMsg
     */
    public void setPositiveButton(CharSequence positiveMsg, final View.OnClickListener listener) {
        // Replaces any click handler on the container, including the animated one from initView; a
        // null listener leaves the button with no click action.
        if (!TextUtils.isEmpty(positiveMsg))
            bottom_positive_btn.setText(positiveMsg);

        positive_rl.setOnClickListener(listener);
    }

    /**
     * 设置负面按钮
     *
     * @param res
     */
    public void setNegativeButton(final CharSequence res, final View.OnClickListener listener) {
        // isCountDown must already be set for the countdown branch to run. That branch builds a
        // timer of time * 1000 ms ticking every second, and each tick shows the label with the
        // seconds left, e.g. res + "(15)", then res + "(14)". onFinish calls dismiss(), which
        // cancleAble can block. Empty res keeps the old label and creates no timer.
        if (!TextUtils.isEmpty(res)) {
            if (isCountDown) {
                countDownTimer = new CountDownTimer(time * 1000, 1000) {
                    @Override
                    public void onTick(long l) {
                        time = (int) l / 1000;
                        bottom_negative_btn.setText(res + "(" + (l / 1000) + ")");
                    }

                    @Override
                    public void onFinish() {
                        MXDialog.this.dismiss();
                    }
                };
                // Starts counting right away, even before the cancel button has focus; focus
                // changes later restart or cancel it.
                countDownTimer.start();
            } else {
                bottom_negative_btn.setText(res);
            }
        }
        // Like setPositiveButton, this overrides any animated handler on the container.
        negative_rl.setOnClickListener(listener);
    }

    /**
     * 执行焦点动画
     */
    @SuppressLint("NewApi")
    private void changeAnima(final View view, final boolean isPositive) {
        // On each click a TransitionDrawable is built that fades from the focused shape to the
        // click shadow. The view shrinks to 0.9 over 110 ms while the shadow fades in, then
        // returns to full size while the fade reverses. It then gets the selector background back
        // and, 150 ms later, calls onPositiveClick or onNegativeClick depending on isPositive.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Log.d("onClick", "onClick");
                Drawable[] drawablelayers = {
                        //底层就是我们的普通状态
                        ViewCompactUtils.getDrawable(getContext(), R.drawable.shape_tab_icon_round_focused),
                        //点击状态，也就是我们需要切换动画的drawable
                        ViewCompactUtils.getDrawable(getContext(), R.drawable.shape_status_item_click_shadow)};
                //draawble切换的对象
                final TransitionDrawable transitionDrawable = new TransitionDrawable(drawablelayers);
                view.animate().scaleX(SCALE_SMALL_SIZE).scaleY(SCALE_SMALL_SIZE).setDuration(CLICK_ANIMATION_HALF_DURATION).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (transitionDrawable != null) {
                            view.setBackground(transitionDrawable);
                            transitionDrawable.startTransition(CLICK_ANIMATION_HALF_DURATION);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // view.animate() returns the same animator, whose listener carries over to
                        // later animations, so it is cleared before starting the second half;
                        // otherwise this outer listener would fire again and loop.
                        view.animate().setListener(null);
                        view.animate().scaleX(SCALE_NORMAL_SIZE).scaleY(SCALE_NORMAL_SIZE).setDuration(CLICK_ANIMATION_HALF_DURATION).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                if (transitionDrawable != null) {
                                    transitionDrawable.reverseTransition(CLICK_ANIMATION_HALF_DURATION);
                                }
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Puts the selector back so normal focus and press states work
                                // after the transition drawable.
                                view.setBackground(ViewCompactUtils.getDrawable(getContext(), R.drawable.selector_tab_round));
                                // The Handler is created inside a click callback, so it posts to
                                // the UI thread's looper; the callback runs 150 ms after the
                                // button has finished scaling back.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Clears the listener from the second half so a later
                                        // animation on this view does not rerun the callback.
                                        view.animate().setListener(null);
                                        if (iDialogClickListener != null) {
                                            if (isPositive)
                                                iDialogClickListener.onPositiveClick();
                                            else
                                                iDialogClickListener.onNegativeClick();
                                        }
                                    }
                                }, CLICK_ANIMATION_HALF_DURATION + 40);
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
        });
    }

    /**
     * 执行焦点动画
     */
    @SuppressLint("NewApi")
    private void changeAnima(final View view, final View.OnClickListener listener) {
        // Plays the same shrink-and-restore sequence as the isPositive variant, but passes the
        // originally clicked view to the given View.OnClickListener.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Log.d("onClick", "onClick");
                Drawable[] drawablelayers = {
                        //底层就是我们的普通状态
                        ViewCompactUtils.getDrawable(getContext(), R.drawable.shape_tab_icon_round_focused),
                        //点击状态，也就是我们需要切换动画的drawable
                        ViewCompactUtils.getDrawable(getContext(), R.drawable.shape_status_item_click_shadow)};
                //draawble切换的对象
                final TransitionDrawable transitionDrawable = new TransitionDrawable(drawablelayers);
                view.animate().scaleX(SCALE_SMALL_SIZE).scaleY(SCALE_SMALL_SIZE).setDuration(CLICK_ANIMATION_HALF_DURATION).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (transitionDrawable != null) {
                            view.setBackground(transitionDrawable);
                            transitionDrawable.startTransition(CLICK_ANIMATION_HALF_DURATION);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        view.animate().setListener(null);
                        view.animate().scaleX(SCALE_NORMAL_SIZE).scaleY(SCALE_NORMAL_SIZE).setDuration(CLICK_ANIMATION_HALF_DURATION).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                if (transitionDrawable != null) {
                                    transitionDrawable.reverseTransition(CLICK_ANIMATION_HALF_DURATION);
                                }
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                view.setBackground(ViewCompactUtils.getDrawable(getContext(), R.drawable.selector_tab_round));
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.animate().setListener(null);
                                        if (listener != null) {
                                            listener.onClick(v);
                                        }
                                    }
                                }, CLICK_ANIMATION_HALF_DURATION + 40);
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
        });
    }


    /**
     * 计算消息文案的位置
     */
    private void caleMsgLOcation() {
        // Fresh WRAP_CONTENT params carry no constraints or margins, so this drops any layout
        // constraints on the top message along with its margins.
        ConstraintLayout.LayoutParams paramLine = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paramLine.setMargins(0, 0, 0, 0);
        center_message_top_tv.setLayoutParams(paramLine);
    }

    /**
     * * 执行动画
     * * @param view
     */
    public static void startAnimation(View view) {
        // Rotates the view about its centre from 0 to 359 degrees every 500 ms at a steady rate,
        // repeating without end until clearAnimation (see stopLoading).
        Animation rotateAnimation = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(500l);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
        view.startAnimation(rotateAnimation);
    }

    /**
     * 遥控器的返回按钮监听
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {

        // Only the back key is handled specially. With isOpenBack false, returning false before
        // super runs means Dialog never starts tracking the press, so its back handling does not
        // close the dialog. When enabled, the listener is told first and then Dialog's default
        // back handling runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!isOpenBack) {
                return false;
            }
            if (iNegativeBackClickListener != null)
                iNegativeBackClickListener.onNegativeClick();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 设置返回的回调
     *
     * @param iNegativeBackClickListener
     */
    public void setIBottomViewClickListener(INegativeBackClickListener iNegativeBackClickListener) {
        // The callback fires only after setOpenBack(true).
        this.iNegativeBackClickListener = iNegativeBackClickListener;
    }

    /***
     * usb 点击回调
     * @param iusbItemClickListener
     */
    public void setOnUsbItemClickListener(IUSBItemClickListener iusbItemClickListener) {
        // May be null; the click handlers in initView check it before each call.
        this.iusbItemClickListener = iusbItemClickListener;
    }

    /**
     * 是否开启底部取消按钮点击倒计时
     *
     * @param isCountDown
     */
    public void isCountDown(boolean isCountDown) {
        // Has effect only if called before setNegativeButton, because that method decides whether
        // to build the timer.
        this.isCountDown = isCountDown;
    }

    /**
     * With cancleAble false the call is ignored: the window stays, the timer keeps running and
     * onDismiss is not sent. Otherwise the timer is cancelled first so its onFinish cannot fire
     * after closing, and onDismiss follows the actual dismissal.
     */
    @Override
    public void dismiss() {
        if (cancleAble) {
            if (countDownTimer != null)
                countDownTimer.cancel();
            super.dismiss();
            if (iDialogClickListener != null) {
                iDialogClickListener.onDismiss();
            }
        }

    }

    public boolean isCancleAble() {
        return cancleAble;
    }

    /**
     * Changes the dismiss() gate at runtime; it does not update the negative button text that the
     * constructor set.
     */
    public void setCancleAble(boolean cancleAble) {
        this.cancleAble = cancleAble;
    }

    /**
     * Turns on back-key handling in onKeyDown.
     */
    public void setOpenBack(boolean openBack) {
        isOpenBack = openBack;
    }
}
