/*
 * Centered dialog that counts down from the moment it is shown and closes itself when the count
 * reaches zero. show() sizes and centers the window, then posts a task on the UI-thread handler
 * that ticks once a second. dismiss() cancels that task and resets the count and text, so the
 * dialog can be shown again from the start.
 */
package com.cyvenor.tv.search.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvenor.tv.base.core.HandlerUtils;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.search.R;

/**
 * 搜索麦克风使用注意事项弹框，显示倒计时，倒计时结束后自动消失。
 */
public class SearchVoiceTipDialog extends Dialog {

    /**
     * These fields are static, so every construction overwrites the size and format string for all
     * instances, using values scaled from that context's resources.
     */
    private static int DIALOG_HEIGHT;
    private static int DIALOG_WIDTH;
    private static final int INITIAL_COUNT = 6;
    private static final int COUNT_DOWN_INTERVAL = 1000;
    private static String COUNT_DOWN_STR;

    private int mSecondCount = INITIAL_COUNT;
    private TextView mCountDownTv;
    private Runnable mCountDownTask = new Runnable() {
        @Override
        public void run() {
            // With INITIAL_COUNT at 6, the text reads 5, 4, 3, 2, 1 and then 0 at one-second
            // steps. The tick that reaches 0 dismisses the dialog, about six seconds after show().
            mSecondCount--;
            mCountDownTv.setText(String.format(COUNT_DOWN_STR, mSecondCount));
            if (mSecondCount > 0) {
                HandlerUtils.getUiThreadHandler().postDelayed(this, COUNT_DOWN_INTERVAL);
            } else {
                dismiss();
            }
        }
    };


    public SearchVoiceTipDialog(@NonNull Context context) {
        super(context, R.style.voice_tip_dialog);
        COUNT_DOWN_STR = context.getResources().getString(R.string.search_voice_tip_count_down);
        DIALOG_HEIGHT = PxScaleCalculator.getInstance().scaleHeight(context.getResources()
                .getDimensionPixelSize(R.dimen.search_voice_tip_dialog_height));
        DIALOG_WIDTH = PxScaleCalculator.getInstance().scaleWidth(context.getResources()
                .getDimensionPixelSize(R.dimen.search_voice_tip_dialog_width));
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.search_voice_tip_dialog, null);
        mCountDownTv = (TextView) view.findViewById(R.id.count_down_tv);

        setContentView(view);
    }

    @Override
    public void show() {
        super.show();

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = DIALOG_WIDTH;
        params.height = DIALOG_HEIGHT;
        params.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(params);

        HandlerUtils.getUiThreadHandler().postDelayed(mCountDownTask, COUNT_DOWN_INTERVAL);
    }

    @Override
    public void dismiss() {
        // Resetting the count and rewriting the text here means the next show() starts from 6,
        // whether the dialog closed by itself or was dismissed early.
        mSecondCount = INITIAL_COUNT;
        mCountDownTv.setText(String.format(COUNT_DOWN_STR, mSecondCount));
        HandlerUtils.getUiThreadHandler().removeCallbacks(mCountDownTask);
        super.dismiss();
    }

}
