/*
 * Shows a full-screen overlay window with a title, an optional subtitle, a circular progress bar
 * and a success or error icon, added straight to the WindowManager instead of to an activity. The
 * constructor only prepares the layout parameters. makeView must run next to inflate the layout
 * and bind the child views, and only then can show add the window. After that, showProgress and
 * showIndicator update the visible window, and hide removes it. isShowing keeps show from adding
 * the same root view twice, and hide clears it again.
 */
package com.cyvenor.apkmanager.forceupdate;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.apkmanager.R;

public class ForceUpdateWindow {

    String TAG = ForceUpdateWindow.class.getSimpleName();
    private Context mContext;
    private ImageView indicator;
    private TextView showTv;
    private TextView showTvTip;
    private CircleProgressBar mSolidProgressBar;


    protected WindowManager mWindowManager;
    protected WindowManager.LayoutParams wParams;
    protected View mRoot;
    /**
     * True only between a successful addView in show and the next hide. It stops show from adding
     * mRoot twice.
     */
    protected boolean isShowing;

    /**
     * Only the layout parameters are built here. Until makeView is called, mRoot and the child
     * views stay null, so show, showProgress and showIndicator do nothing.
     */
    public ForceUpdateWindow(Context context){
        this.mContext = context;
        initFloatingWindowLayout();
    }


    /**
     * Inflates with a null parent, because the view gets its layout from wParams when show adds it
     * to the WindowManager.
     */
    public View makeView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mRoot = inflater.inflate(R.layout.layout_force_upgrade_window, null);
        initView(mRoot);
        return mRoot;
    }

    private void initView(View root) {
        mSolidProgressBar = root.findViewById(R.id.circle_progress);
        showTv = root.findViewById(R.id.showTextView);
        showTvTip = root.findViewById(R.id.showTipView);
        indicator = root.findViewById(R.id.indicator);
    }

    /**
     * Both texts are set even when the window is already visible, so a second call only refreshes
     * them. A null title is shown as the text null. A null or empty subtitle hides the tip view.
     */
    public void show(String maintitle, String subtitle){
        if(showTv != null){
            showTv.setText(""+ maintitle);
        }
        if(showTvTip != null){
            if(TextUtils.isEmpty(subtitle)){
                showTvTip.setVisibility(View.GONE);
            }  else {
                showTvTip.setVisibility(View.VISIBLE);
            }
            showTvTip.setText(""+subtitle);
        }

        if (isShowing) {
            Log.i(TAG, "ForceUpdateWindow isShow :" + isShowing);
            return;
        }

        if ((mWindowManager != null) && (mRoot != null)) {
            // Gives the root a hardware layer before it is added to the window.
            mRoot.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            try {
                mWindowManager.addView(mRoot, wParams);
                // Set only after addView returns. If adding fails, the exception is logged, the
                // flag stays false, and a later show tries again.
                isShowing = true;

            } catch (Exception localException) {
                Log.e(TAG, "Add AuthenticationDevice View :" + localException.toString());
            }
        }
    }

    /**
     * isSuccess picks the right or error icon, and visibility decides whether the icon shows. For
     * example, (false, false) sets the error icon but keeps it hidden.
     */
    public void showIndicator(boolean isSuccess, boolean visibility){
        if(indicator != null){
            if(isSuccess){
                indicator.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_small_right));
            } else {
                indicator.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_small_error));
            }

            if(visibility){
                indicator.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.GONE);
            }
        }

    }

    public void hide() {

        if (isShowing && (mWindowManager != null) && (mRoot != null)) {
            // The flag is cleared before the removal, so even if removeViewImmediate throws, the
            // next show will add the view again.
            isShowing = false;
            try {
                mWindowManager.removeViewImmediate(mRoot);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isShowing() {
        return isShowing;
    }


    /**
     * Sets up a centred window that fills the screen with a transparent pixel format, using the
     * system alert window type. With FLAG_NOT_FOCUSABLE the window never takes key input, and
     * FLAG_ALT_FOCUSABLE_IM inverts how it interacts with the input method. A null token and zero
     * window animations mean the window is not tied to an activity and appears without a
     * transition.
     */
    protected void initFloatingWindowLayout() {
        this.mWindowManager = ((WindowManager) this.mContext.getSystemService(Context.WINDOW_SERVICE));
        this.wParams = new WindowManager.LayoutParams();
        this.wParams.gravity = Gravity.CENTER;
        this.wParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        this.wParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.wParams.format = PixelFormat.TRANSPARENT;
        this.wParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

        this.wParams.flags |= WindowManager.LayoutParams.FLAG_SPLIT_TOUCH;
        this.wParams.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        this.wParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        this.wParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        this.wParams.token = null;
        this.wParams.windowAnimations = 0;
    }

    public void showProgress(int progress){
        if(mSolidProgressBar != null){
            mSolidProgressBar.setProgress(progress);
        }

    }


    /** 模拟进度条加载 */
    private void simulateProgress() {
        // Counts from 0 to 100 over 4000 ms and restarts without end. The listener uses
        // mSolidProgressBar with no null check, so makeView must have run first.
        ValueAnimator progressAnimator = ValueAnimator.ofInt(0, 100);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progress = (Integer) animation.getAnimatedValue();
                mSolidProgressBar.setProgress(progress);

            }
        });
        progressAnimator.setRepeatCount(ValueAnimator.INFINITE);
        progressAnimator.setDuration(4000L);
        progressAnimator.start();

    }

}
