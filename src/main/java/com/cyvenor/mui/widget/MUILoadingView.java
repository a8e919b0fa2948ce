/*
 * Builds a loading indicator whose layout is fixed in the constructor by the loadingViewType
 * attribute: a spinning image and, depending on the type, a main line and a sub line of text.
 * Visibility drives the animation: a real visibility change calls run, which starts the endless
 * rotation when VISIBLE and pauses and cancels it otherwise, and detaching from the window hides
 * the view. For VideoView_Load, run also attaches a listener that reads the app's received-byte
 * counter through TrafficStats on each rotation repeat and writes the difference as a KB/S figure
 * into the main text. Callers change the text through setShowText and setSubShowText.
 */
package com.cyvenor.mui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.TrafficStats;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvenor.mui.commonviews.R;
import com.cyvenor.mui.tools.ViewTools;

import java.text.DecimalFormat;

/**
 * class for loadingview
 */
public class MUILoadingView extends RelativeLayout {

    private final String TAG = MUILoadingView.class.getSimpleName();
    private ImageView rotateView;
    private TextView textView;

    private TextView subtextView;

    /**
     * The app's uid, passed to TrafficStats.getUidRxBytes; it stays -1 if the package lookup
     * throws.
     */
    private int myUid = -1;
    /**
     * Received-byte count from the previous sample; a value of 0 or below counts as no baseline,
     * so the next repeat blanks the text instead of showing a speed.
     */
    private long firstRxBytes = 0;
    /**
     * Keeps at most one fraction digit, so 1023.4375 is formatted as 1023.4.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("#.#");

    /**
     * Speed from the previous sample in KB; 0 means none yet, and it forces the next positive
     * speed to be logged.
     */
    private float oriSpeed = 0;

    /**
     * Each constant matches one loadingViewType value in the constructor's switch, 0 through 5 in
     * declaration order.
     */
    protected enum LoadingViewType { // 控制视图类型
        Normal_Load,
        VideoView_Load, DianBo_Load, SearchView_Load,DianBoVideoView_Load,Dianbo_Vip
    }

    protected LoadingViewType currentType = LoadingViewType.Normal_Load;

    /**
     * Endless 0 to 360 degree rotation of rotateView; its repeats set the pace of the speed
     * sampling.
     */
    private ObjectAnimator rotateAnimator;
    private AnimatorSet mAnimatorSet;
    /**
     * Created in setupAnimations and attached to rotateAnimator only by run, for VideoView_Load.
     */
    private Animator.AnimatorListener animatorListener;

    public MUILoadingView(Context context) {
        this(context, null);
    }

    public MUILoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MUILoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setGravity(CENTER_VERTICAL);
        int style = 0;
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.MUILoadingView, defStyleAttr, 0);
        // An absent attribute gives 0, and values outside 0 to 5 also fall into the Normal_Load
        // default below.
        style = a.getInt(R.styleable.MUILoadingView_loadingViewType, 0);

        Resources resources = context.getResources();
        int videoview_load_tv_textsize = resources
                .getDimensionPixelSize(R.dimen.videoview_load_tv_textsize);
        int videoview_load_tv_margin_top = resources
                .getDimensionPixelOffset(R.dimen.videoview_load_tv_margin_top);

        int pressoktip_textsize = resources
                .getDimensionPixelSize(R.dimen.pressoktip_tv_textsize);
        int pressoktip_margin_top = resources
                .getDimensionPixelOffset(R.dimen.pressoktip_margin_top);

        // -1 means no size was given; once the attributes are read it becomes WRAP_CONTENT.
        int mLoadingImgWidth = -1;
        int mLoadingImgHeight = -1;

        int dianbo_load_textsize = resources
                .getDimensionPixelOffset(R.dimen.dianbo_load_textsize);

        int dianbo_load_text_margin_top = resources
                .getDimensionPixelOffset(R.dimen.dianbo_load_text_margin_top);

        int dianbo_load_sub_text_margin_top = resources
                .getDimensionPixelOffset(R.dimen.dianbo_load_sub_text_margin_top);

        int dsearch_loading_textsize = resources
                .getDimensionPixelOffset(R.dimen.dsearch_loading_textsize);
        int dsearch_loading_left_margin = resources
                .getDimensionPixelOffset(R.dimen.dsearch_loading_left_margin);

        int dianbo_video_tv_textsize = resources
                .getDimensionPixelOffset(R.dimen.dianbo_video_tv_textsize);
        int dianbo_video_tv_margin_top = resources
                .getDimensionPixelOffset(R.dimen.dianbo_video_tv_margin_top);

        int dianbo_vip_textsize = resources
                .getDimensionPixelOffset(R.dimen.dianbo_vip_textsize);
        int dianbo_vip_tv_margin_top = resources
                .getDimensionPixelOffset(R.dimen.dianbo_vip_tv_margin_top);

        rotateView = new ImageView(context);
        // The id is required because the text views' BELOW and RIGHT_OF rules refer to
        // loading_rotate_view.
        rotateView.setId(R.id.loading_rotate_view);
        // Types 2 and 3 use the small image; every other value uses the big one.
        switch (style) {
            case 0:// 普通页面loding
                rotateView.setImageResource(R.drawable.loading_big_img);
                currentType = LoadingViewType.Normal_Load;
                break;
            case 1:// 播放视频页面loding
                rotateView.setImageResource(R.drawable.loading_big_img);
                currentType = LoadingViewType.VideoView_Load;
                break;
            case 2:
                rotateView.setImageResource(R.drawable.loading_small_img);
                currentType = LoadingViewType.DianBo_Load;
                break;
            case 3:
                rotateView.setImageResource(R.drawable.loading_small_img);
                currentType = LoadingViewType.SearchView_Load;
                break;
            case 4:
                rotateView.setImageResource(R.drawable.loading_big_img);
                currentType = LoadingViewType.DianBoVideoView_Load;
                break;
            case 5:
                rotateView.setImageResource(R.drawable.loading_big_img);
                currentType = LoadingViewType.Dianbo_Vip;
                break;

            default:
                rotateView.setImageResource(R.drawable.loading_big_img);
                currentType = LoadingViewType.Normal_Load;
                break;
        }
        // getDimension returns the -1 default when the attribute is absent; the int cast drops any
        // fraction, so a size of 48.6px becomes 48.
        int attrWidth = (int) a.getDimension(
                R.styleable.MUILoadingView_rotateview_width, -1);
        if (attrWidth != -1) {
            mLoadingImgWidth = attrWidth;
        }

        int attrHeight = (int) a.getDimension(
                R.styleable.MUILoadingView_rotateview_height, -1);
        if (attrHeight != -1) {
            mLoadingImgHeight = attrHeight;
        }
        // Recycled after the last attribute read; the TypedArray must not be used after this.
        a.recycle();
        if (mLoadingImgWidth == -1) {
            mLoadingImgWidth = LayoutParams.WRAP_CONTENT;
        }
        if (mLoadingImgHeight == -1) {
            mLoadingImgHeight = LayoutParams.WRAP_CONTENT;
        }
        LayoutParams rotateViewLayoutParams = new LayoutParams(
                mLoadingImgWidth, mLoadingImgHeight);
        LayoutParams textViewLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // Spinner only: textView stays null, so setShowText does nothing for this type.
        if (currentType == LoadingViewType.Normal_Load) {//普通页面loding
            rotateViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textView = null;
            addView(rotateView, rotateViewLayoutParams);
        } else if (currentType == LoadingViewType.VideoView_Load) {//播放视频loding
            rotateViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textView = new TextView(context);
            textView.setId(R.id.loading_text_view);
            textView.setTextColor(0xCCFFFFFF);
            textView.setSingleLine();
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    videoview_load_tv_textsize);
            textViewLayoutParams.addRule(RelativeLayout.BELOW,
                    R.id.loading_rotate_view);
            textViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textViewLayoutParams.topMargin = ViewTools.px2dp(context, videoview_load_tv_margin_top);
            addView(rotateView, rotateViewLayoutParams);
            addView(textView, textViewLayoutParams);

            subtextView = new TextView(context);
            subtextView.setTextColor(0XCCFFFFFF);
            subtextView.setSingleLine();
            subtextView.setText("按「确定」打开频道列表");
            subtextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pressoktip_textsize);
            LayoutParams subTextViewLayoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            subTextViewLayoutParams.addRule(RelativeLayout.BELOW,
                    R.id.loading_text_view);
            subTextViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            subTextViewLayoutParams.topMargin =  ViewTools.px2dp(context, pressoktip_margin_top);
            addView(subtextView, subTextViewLayoutParams);
        } else if (currentType == LoadingViewType.DianBo_Load) {
            rotateViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textView = new TextView(context);
            textView.setId(R.id.loading_text_view);
            textView.setTextColor(0xFFFFFFFF);
            textView.setSingleLine();
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dianbo_load_textsize);
            textViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

            addView(textView, textViewLayoutParams);

            subtextView = new TextView(context);
            subtextView.setId(R.id.loading_subtext_view);
            subtextView.setTextColor(0xFFFFFFFF);
            subtextView.setSingleLine();
            subtextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dianbo_load_textsize);
            LayoutParams subTextViewLayoutParams = new LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            subTextViewLayoutParams.addRule(RelativeLayout.BELOW,
                    R.id.loading_text_view);
            subTextViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            subTextViewLayoutParams.topMargin = dianbo_load_text_margin_top;
            addView(subtextView, subTextViewLayoutParams);

            rotateViewLayoutParams.topMargin = dianbo_load_sub_text_margin_top;
            rotateViewLayoutParams.addRule(RelativeLayout.BELOW,
                    R.id.loading_subtext_view);
            addView(rotateView, rotateViewLayoutParams);

        } else if (currentType == LoadingViewType.SearchView_Load) {//搜索页面loding

            // Horizontal row with the spinner at the left and the text to its right, both
            // vertically centred; the text starts with the loading_tip_text string rather than
            // empty.
            rotateViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            addView(rotateView, rotateViewLayoutParams);
            textView = new TextView(context);
            textView.setText(getResources().getString(
                    R.string.loading_tip_text));
            textView.setId(R.id.loading_text_view);
            textView.setSingleLine();
            textView.setTextColor(0xCCFFFFFF);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dsearch_loading_textsize);
            textViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            textViewLayoutParams.leftMargin = dsearch_loading_left_margin;
            textViewLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.loading_rotate_view);
            addView(textView, textViewLayoutParams);
        }else if (currentType == LoadingViewType.DianBoVideoView_Load) {
            rotateViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textView = new TextView(context);
            textView.setId(R.id.loading_text_view);
            textView.setTextColor(0xCCFFFFFF);
            textView.setSingleLine();
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dianbo_video_tv_textsize);
            textViewLayoutParams.addRule(RelativeLayout.BELOW,
                    R.id.loading_rotate_view);
            textViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textViewLayoutParams.topMargin = ViewTools.px2dp(context, dianbo_video_tv_margin_top);
            addView(rotateView, rotateViewLayoutParams);
            addView(textView, textViewLayoutParams);
        }else if(currentType == LoadingViewType.Dianbo_Vip){
            rotateViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textView = new TextView(context);
            textView.setId(R.id.loading_text_view);
            textView.setTextColor(0xCCFFFFFF);
            textView.setSingleLine();
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dianbo_vip_textsize);
            textViewLayoutParams.addRule(RelativeLayout.BELOW,
                    R.id.loading_rotate_view);
            textViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            textViewLayoutParams.topMargin = ViewTools.px2dp(context, dianbo_vip_tv_margin_top);
            addView(rotateView, rotateViewLayoutParams);
            addView(textView, textViewLayoutParams);
        }
        // The uid limits the traffic reading to this app; a NameNotFoundException is swallowed and
        // myUid keeps -1.
        PackageManager pm = context.getPackageManager();
        ApplicationInfo applicationInfo = null;
        try {
            applicationInfo = pm.getApplicationInfo(context.getPackageName(), 0);
            if (applicationInfo != null)
                myUid = applicationInfo.uid;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Runs last because it needs rotateView in place and may start the animation at once.
        setupAnimations();
    }

    private void setupAnimations() {
        mAnimatorSet = new AnimatorSet();
        rotateAnimator = ObjectAnimator.ofFloat(rotateView, "rotation", 0.0F, 360.0F);
        // One full turn every 1000 ms, repeated forever, so each onAnimationRepeat comes about one
        // second after the last and a byte difference reads as bytes per second.
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(-1);

        mAnimatorSet.play(rotateAnimator);
        // Linear interpolation keeps the rotation at a constant speed instead of easing on each
        // turn.
        mAnimatorSet.setInterpolator(new LinearInterpolator());
        animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Samples only for the two video types, and only while the rotation is running.
                if(currentType == LoadingViewType.VideoView_Load
                        || currentType == LoadingViewType.DianBoVideoView_Load) {
                    boolean isRunning = rotateAnimator.isRunning();
                    try {
                        if (isRunning) {
                            // Each repeat takes one reading and compares it with the last:
                            // 1,000,000 then 2,048,000 bytes gives 1,048,000 / 1024 = 1023.4375,
                            // shown as 1023.4KB/S.
                            long startRxBytes = TrafficStats.getUidRxBytes(myUid);
                            if (firstRxBytes > 0) {
                                // If the counter went down between samples, no speed is computed
                                // and the text is cleared.
                                if (startRxBytes >= firstRxBytes) {
                                    float nowSpeed = (startRxBytes - firstRxBytes) / 1024f;
                                    if (nowSpeed > 0) {
                                        String speedText = decimalFormat.format(nowSpeed);
                                        setShowText(speedText + "KB/S");
                                        // Logs only the first speed or a change of more than 20%
                                        // from the previous one: going from 100 to 125 logs
                                        // (0.25), going from 100 to 110 does not (0.1).
                                        if (oriSpeed == 0
                                                || (Math.abs(nowSpeed - oriSpeed) / oriSpeed) > 0.2) {
                                            Log.d(TAG, "speed:" + speedText + "KB/S");
                                        }
                                    } else {
                                        Log.d(TAG, "speed:0KB/S");

                                    }
                                    // Stored even when the speed is zero, so the next positive
                                    // speed is logged.
                                    oriSpeed = nowSpeed;
                                } else {
                                    setShowText("");
                                }
                            } else {
                                setShowText("");
                            }
                            // In every branch, including the cleared ones, the current reading
                            // becomes the baseline for the next interval.
                            firstRxBytes = startRxBytes;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // The first start has to happen here, because setVisibility(VISIBLE) on a view that is
        // already VISIBLE returns early and would never call run.
        if(getVisibility() == VISIBLE ){
            run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Hiding sets GONE, which cancels the rotation; the view stays GONE after it is attached
        // again until show is called.
        hide();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Writes into the main text line; does nothing when the type created no text view.
     */
    public void setShowText(String showText) {
        if (textView != null) {
            textView.setText(showText);
        }
    }
    /**
     * Only VideoView_Load and DianBo_Load create a sub text view; for the other types this does
     * nothing.
     */
    public void setSubShowText(String subShowText) {
        if (subtextView != null) {
            subtextView.setText(subShowText);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Returns early when the requested state equals the current one, so repeated show calls
        // neither restart the animation nor reset the traffic baseline.
        if ((getVisibility() == VISIBLE && visibility == VISIBLE) || (getVisibility() == GONE && visibility == GONE) || (getVisibility() == INVISIBLE && visibility == INVISIBLE)) {
            return;
        }
        super.setVisibility(visibility);
        // run reads getVisibility, so it must follow the super call that applies the new value.
        run();
    }

    /**
     * Starts or stops the rotation to match the current visibility.
     */
    private void run() {
        if (getVisibility() == VISIBLE) {
            // Removing the listener before adding it keeps repeated starts from registering it
            // twice; a fresh byte baseline is taken and the text is cleared.
            if (currentType == LoadingViewType.VideoView_Load) {
                rotateAnimator.removeListener(animatorListener);
                rotateAnimator.addListener(animatorListener);
                firstRxBytes = TrafficStats.getUidRxBytes(myUid);
                setShowText("");
            }
            mAnimatorSet.start();
        } else {
            if (rotateAnimator != null) {
                // Animator.pause exists only from API 19, hence the check against 18.
                if (Build.VERSION.SDK_INT > 18) {
                    rotateAnimator.pause();
                }
                rotateAnimator.cancel(); // shouldn't miss cancel!
                if (currentType == LoadingViewType.VideoView_Load) {
                    // Detaching the listener stops traffic sampling while the view is hidden.
                    rotateAnimator.removeListener(animatorListener);
                }
            }
            // The set is cancelled as well, because the set is what was started.
            if (mAnimatorSet != null) mAnimatorSet.cancel();
        }
    }
}
