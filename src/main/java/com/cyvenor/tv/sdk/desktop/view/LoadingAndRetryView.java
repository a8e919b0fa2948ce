/*
 * Hosts a loading animation and a two-button retry panel in one centered layout and switches
 * between them. showLoading shows the animation only after a half-second delay, and dismiss or
 * showRetry cancel that pending step, so a load that finishes within the delay never flashes the
 * animation. Button clicks go to an OnRetryClickListener, and a focused button gets larger, bold
 * text.
 */
package com.cyvenor.tv.sdk.desktop.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvenor.tv.base.core.FontTypeUtils;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.ScaleRelativeLayout;
import com.cyvenor.tv.sdk.templateview.R;

/**
 * loading动画/重试布局集成控件
 */
public class LoadingAndRetryView extends ScaleRelativeLayout {

    /**
     * Delay in milliseconds before a requested loading state actually appears.
     */
    private static final int DELAY_TIME = 500;
    private LoadingView mLoadingView;
    private View mRetryView;
    /**
     * Created on the looper of the thread that constructs the view, so the delayed task runs on
     * that thread.
     */
    private Handler mHandler = new Handler();
    private Button mLeftBtn;
    private Button mRightBtn;
    private OnRetryClickListener mRetryClickListener;
    /**
     * Pixel text sizes for the unfocused and focused buttons, set in init from dimensions scaled
     * by PxScaleCalculator.
     */
    private int mDefaultBtnTextSize;
    private int mFocusedBtnTextSize;

    public LoadingAndRetryView(Context context) {
        super(context);
        init();
    }

    public LoadingAndRetryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadingAndRetryView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Routes btn_left to onNegativeClick and btn_right to onPositiveClick; clicks are dropped
     * while no listener is set.
     */
    private OnClickListener mBtnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mRetryClickListener != null) {
                if (v.getId() == R.id.btn_left) {
                    mRetryClickListener.onNegativeClick(v);
                } else if (v.getId() == R.id.btn_right) {
                    mRetryClickListener.onPositiveClick(v);
                }
            }
        }
    };

    private OnFocusChangeListener mFocusChangeListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v instanceof Button) {
                Button btn = (Button) v;
                // The sizes are passed as pixels because init already scaled them; the default sp
                // unit would scale them a second time.
                btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        hasFocus ? mFocusedBtnTextSize : mDefaultBtnTextSize);
                btn.setTypeface(hasFocus ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface
                        .defaultFromStyle(Typeface.NORMAL));
            }
        }
    };

    /**
     * Consumes DPAD_LEFT on the left button and DPAD_RIGHT on the right button, so focus cannot
     * move past the outer edge of the pair; returning true stops the default focus search for that
     * key.
     */
    private OnKeyListener mForbidKeyListener = new OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean forbid = false;
            if (v.getId() == R.id.btn_left) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                    forbid = true;
                }
            } else if (v.getId() == R.id.btn_right) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    forbid = true;
                }
            }
            return forbid;
        }
    };

    /**
     * Runs DELAY_TIME after showLoading: it hides the retry panel, starts the animation and shows
     * the whole view.
     */
    private Runnable mShowLoadingTask = new Runnable() {

        @Override
        public void run() {
            mRetryView.setVisibility(View.GONE);
            mLoadingView.show();
            setVisibility(View.VISIBLE);
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec,
            int parentHeightMeasureSpec) {
        super.measureChild(child, parentWidthMeasureSpec,
                parentHeightMeasureSpec);
    }

    private void init() {
        // Inflated without a parent and then added with explicit params that center it in this
        // layout, so the layout root's own params do not apply.
        mRetryView = LayoutInflater.from(getContext()).inflate(
                R.layout.sdk_templateview_loading_layout, null);

        TextView titleText = (TextView) mRetryView.findViewById(R.id.retry_title_text);
        titleText.setTypeface(FontTypeUtils.getFontLightFace());

        mLeftBtn = (Button) mRetryView.findViewById(R.id.btn_left);
        mLeftBtn.setOnClickListener(mBtnClickListener);
        mLeftBtn.setOnKeyListener(mForbidKeyListener);
        mLeftBtn.setOnFocusChangeListener(mFocusChangeListener);

        mRightBtn = (Button) mRetryView.findViewById(R.id.btn_right);
        mRightBtn.setOnClickListener(mBtnClickListener);
        mRightBtn.setOnKeyListener(mForbidKeyListener);
        mRightBtn.setOnFocusChangeListener(mFocusChangeListener);

        mRetryView.setVisibility(GONE);
        RelativeLayout.LayoutParams retryParam = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        retryParam.addRule(CENTER_IN_PARENT);
        addView(mRetryView, retryParam);

        // Centered the same way as the retry panel; the public show methods below keep only one of
        // the two visible at a time.
        mLoadingView = new LoadingView(getContext());
        mLoadingView.setVisibility(GONE);
        RelativeLayout.LayoutParams loadingParam = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        loadingParam.addRule(CENTER_IN_PARENT);
        addView(mLoadingView, loadingParam);

        Resources res = getResources();
        PxScaleCalculator cal = PxScaleCalculator.getInstance();
        // Both sizes pass the dimension through scaleWidth, so they follow the screen's width
        // scale.
        mDefaultBtnTextSize = cal.scaleWidth(res
                .getDimensionPixelSize(R.dimen.sdk_templateview_retry_btn_text_size));
        mFocusedBtnTextSize = cal.scaleWidth(res
                .getDimensionPixelSize(R.dimen.sdk_templateview_retry_btn_focus_text_size));
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        mRetryClickListener = listener;
    }

    /**
     * 显示加载条
     */
    public void showLoading() {
        // Removing the task first makes repeated calls restart the 500 ms wait instead of queuing
        // several shows.
        mHandler.removeCallbacks(mShowLoadingTask);
        mHandler.postDelayed(mShowLoadingTask, DELAY_TIME);
    }

    /**
     * 隐藏整个loading和retry布局
     */
    public void dismiss() {
        // Cancelling the pending task stops a recent showLoading from making the view visible
        // again after it has been hidden.
        mHandler.removeCallbacks(mShowLoadingTask);
        mRetryView.setVisibility(GONE);
        mLoadingView.hide();
        setVisibility(GONE);
    }

    public void showRetry() {
        mHandler.removeCallbacks(mShowLoadingTask);
        mRetryView.setVisibility(VISIBLE);
        mLoadingView.hide();
        setVisibility(VISIBLE);
        // The left (negative) button takes focus, so a remote can act on the panel at once.
        mLeftBtn.requestFocus();
    }

    public void setNextFocusId(int nextFocusId, int condition) {
        // NO_ID is ignored, leaving the buttons' focus targets unchanged.
        if (nextFocusId == View.NO_ID) {
            return;
        }
        // condition takes View's FOCUS_ constants: up and down apply to both buttons, left only to
        // the left button and right only to the right button; other values do nothing.
        switch (condition) {
        case FOCUS_UP:
            mLeftBtn.setNextFocusUpId(nextFocusId);
            mRightBtn.setNextFocusUpId(nextFocusId);
            break;
        case FOCUS_DOWN:
            mLeftBtn.setNextFocusDownId(nextFocusId);
            mRightBtn.setNextFocusDownId(nextFocusId);
            break;
        case FOCUS_LEFT:
            mLeftBtn.setNextFocusLeftId(nextFocusId);
            break;
        case FOCUS_RIGHT:
            mRightBtn.setNextFocusRightId(nextFocusId);
            break;
        default:
            break;
        }
    }

    /**
     * Callbacks for the retry panel: positive for the right button and negative for the left one.
     */
    public interface OnRetryClickListener {
        void onPositiveClick(View v);

        void onNegativeClick(View v);
    }
}
