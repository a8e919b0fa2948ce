/*
 * Builds a themed full-screen exit prompt on AlertDialog, with exit and cancel actions plus toggle
 * rows for the push and start-at-boot settings. The constructor inflates the layout, reads the
 * saved toggle states from SettingConfigManager, creates the dialog and wires the click, cancel
 * and focus listeners, so all views exist before show. show() displays the dialog, stretches its
 * window, can paint a blurred snapshot of the calling activity behind the content, and stamps the
 * entry time. Exit, cancel, and back-key or outside-touch cancellation report to
 * OnDialogHideListener with the elapsed time, while focused items scale up through onFocusChange.
 */
package com.cyvenor.tv.sdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Switch;
import android.widget.TextView;

import com.cyvenor.tv.adapter.config.setting.SettingConfigManager;
import com.cyvenor.tv.base.core.BlurUtils;
import com.cyvenor.tv.base.core.PropertySupporter;
import com.cyvenor.tv.base.core.TimeUtils;
import com.cyvenor.tv.lib.baseview.ScaleLinearLayout;
import com.cyvenor.tv.lib.baseview.ScaleTextView;
import com.cyvenor.tv.lib.utils.DialogCompatUtil;
import com.cyvenor.tv.sdk.templateview.R;

/**
 * 对话框
 */
@Deprecated
public final class AppExitDialog implements OnFocusChangeListener {
    /**
     * Length of the focus scale animation, passed to ViewPropertyAnimator in milliseconds.
     */
    private final int DEFAULT_DURATION = 100;
    private final float TIMES_SCALE = 1.1f;
    private final float TIMES_NORMAL = 1.0f;

    private Context mContext;
    private AlertDialog mDialog;
    private View mContextView;
    // 退出
    private ScaleLinearLayout mExitSLL;
    private ScaleTextView mExitSTV;
    // 取消
    private ScaleTextView mCancelSTV;
    // 开机自启动
    private ScaleLinearLayout mSelfStartSLL;
    private ScaleTextView mSelfStartSTV;
    // 开机自启动 开关
    private Switch mSelfStartSwitch;
    // 推送
    private ScaleLinearLayout mPushSLL;
    private ScaleTextView mPushSTV;
    private Switch mPushSwitch;

    /**
     * Built in the constructor and installed as the first click listener; it is what reports exit
     * and cancel clicks to mDialogHideListener.
     */
    private OnExitAppDialogListener mDefaultListener;
    /**
     * Replacing this through setOnExitAppDialogListener drops the default hide reporting and the
     * cancel button's dismiss, so a custom listener must do both itself if they are needed.
     */
    private OnExitAppDialogListener mOnExitAppDialogListener;

    private String mOpenStr;
    private String mCloseStr;

    /**
     * Set at the end of show(); each onHide subtracts it from the current time. For example,
     * entering at 1000 and cancelling at 4500 gives a showTime of 3500.
     */
    private long mEnterTime;
    private OnDialogHideListener mDialogHideListener;

    public AppExitDialog(@NonNull Context context) {
        // Exit only reports confirmation and leaves the dialog open, so any closing is up to the
        // hide listener. Cancel reports false and then dismisses.
        mDefaultListener = new OnExitAppDialogListener() {
            @Override
            public void onClickPositiveListener() {
                if (mDialogHideListener != null) {
                    mDialogHideListener.onHide(true, TimeUtils.getCurrentTime() - mEnterTime);
                }
            }

            @Override
            public void onClickNegativeListener() {
                if (mDialog != null) {
                    if (mDialogHideListener != null) {
                        mDialogHideListener.onHide(false,
                                TimeUtils.getCurrentTime() - mEnterTime);
                    }
                    // dismiss() does not fire the OnCancelListener, so this cancel is reported
                    // once.
                    mDialog.dismiss();
                }
            }
        };

        this.mContext = context;
        mOnExitAppDialogListener = mDefaultListener;
        // init runs here, so the dialog and views already exist and the hide*Area methods can be
        // called before show.
        init();
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private void init() {
        mOpenStr = mContext.getString(R.string.sdk_templateview_dialog_open);
        mCloseStr = mContext.getString(R.string.sdk_templateview_dialog_close);
        // The theme wrapper only affects the AlertDialog built from it; the layout is inflated
        // from the plain context.
        Context contextWrapper = new ContextThemeWrapper(mContext,
                R.style.AppExitDialogTheme);
        AlertDialog.Builder builder = new AlertDialog.Builder(contextWrapper);
        mContextView = initView();
        mDialog = builder.create();
        // Zero spacing on all sides lets the inflated view fill the dialog's content area.
        mDialog.setView(mContextView, 0, 0, 0, 0);
        // With this set, a touch outside cancels the dialog and goes through the OnCancelListener
        // below.
        mDialog.setCanceledOnTouchOutside(true);

        setListener();
    }

    private View initView() {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.sdk_templateview_layout_dialog_app_exit, null);
        mExitSLL = (ScaleLinearLayout) view
                .findViewById(R.id.sdk_templateview_dialog_exit_sll);
        mExitSTV = (ScaleTextView) view
                .findViewById(R.id.sdk_templateview_dialog_exit_stv);

        mCancelSTV = (ScaleTextView) view
                .findViewById(R.id.sdk_templateview_dialog_cancel_stv);

        mSelfStartSLL = (ScaleLinearLayout) view
                .findViewById(R.id.sdk_templateview_dialog_self_start_sll);
        mSelfStartSTV = (ScaleTextView) view
                .findViewById(R.id.sdk_templateview_dialog_self_start_stv);
        mSelfStartSwitch = (Switch) view
                .findViewById(R.id.sdk_templateview_dialog_self_start_siv);

        mPushSLL = (ScaleLinearLayout) view
                .findViewById(R.id.sdk_templateview_dialog_push_sll);
        mPushSTV = (ScaleTextView) view
                .findViewById(R.id.sdk_templateview_dialog_push_stv);
        mPushSwitch = (Switch) view
                .findViewById(R.id.sdk_templateview_dialog_push_siv);

        DialogCompatUtil.compatLetv(view);
        DialogCompatUtil.compatAmazon(view);
        // Switch state is read once at construction, so a setting changed elsewhere later is not
        // shown until a new dialog is built.
        initSwitch();
        return view;
    }

    private void initSwitch() {
        boolean pushSwitchState = SettingConfigManager.getInstance()
                .isSettingPush();
        boolean selfSwitchState = SettingConfigManager.getInstance()
                .isSettingSelfStart();
        setSwitchData(mPushSwitch, mPushSTV, pushSwitchState);
        setSwitchData(mSelfStartSwitch, mSelfStartSTV, selfSwitchState);
    }

    /**
     * Does nothing when either view is null; otherwise it sets the checked state and the matching
     * open or close label.
     */
    private void setSwitchData(Switch mySwitch, TextView textView, boolean open) {
        if (mySwitch == null || textView == null) {
            return;
        }
        if (open) {
            mySwitch.setChecked(true);
            textView.setText(mOpenStr);
        } else {
            mySwitch.setChecked(false);
            textView.setText(mContext.getString(R.string.sdk_templateview_dialog_close));
        }
    }

    private void setListener() {
        // Fires for back-key or outside-touch cancellation and reports it as not confirmed.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mDialogHideListener != null) {
                    mDialogHideListener.onHide(false, TimeUtils.getCurrentTime() - mEnterTime);
                }
            }
        });

        mExitSLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnExitAppDialogListener != null) {
                    mOnExitAppDialogListener.onClickPositiveListener();
                }
            }
        });

        mCancelSTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnExitAppDialogListener != null) {
                    mOnExitAppDialogListener.onClickNegativeListener();
                }
            }
        });

        // Each toggle row flips its switch from the switch's current checked state, then persists
        // the new value.
        mSelfStartSLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelfStartSwitch != null) {
                    boolean open = mSelfStartSwitch.isChecked();
                    dealSwitchClickEvent(mSelfStartSwitch, mSelfStartSTV, !open);
                }
            }
        });

        mPushSLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPushSwitch != null) {
                    boolean open = mPushSwitch.isChecked();
                    dealSwitchClickEvent(mPushSwitch, mPushSTV, !open);
                }
            }
        });

        // One focus callback serves all four clickable items and scales whichever one gained or
        // lost focus.
        mExitSLL.setOnFocusChangeListener(this);
        mCancelSTV.setOnFocusChangeListener(this);
        mSelfStartSLL.setOnFocusChangeListener(this);
        mPushSLL.setOnFocusChangeListener(this);
    }

    /**
     * Picks the setting to write by comparing the switch reference with the two fields; any other
     * switch only updates its UI.
     */
    private void dealSwitchClickEvent(Switch mySwitch, TextView textView,
            boolean open) {
        setSwitchData(mySwitch, textView, open);
        if (mySwitch == mPushSwitch) {
            SettingConfigManager.getInstance().putPush2Setting(open);
        } else if (mySwitch == mSelfStartSwitch) {
            SettingConfigManager.getInstance().putSelfStart2Setting(open);
        }
    }

    public void show(Activity activity) {
        // A second call while the dialog is visible returns before re-sizing or resetting the
        // entry time.
        if (isShowing()) {
            return;
        }
        mDialog.show();
        // Window sizing and the blur snapshot run after show(), so each showing captures the
        // activity as it looks at that moment.
        handleDialogSize(activity);
        // Stamped after the sizing and blur work, so that work is not counted in showTime.
        mEnterTime = TimeUtils.getCurrentTime();
    }

    /**
     * Both rows become GONE, so they take no space and cannot receive focus.
     */
    public void hideExtraArea() {
        hidePushArea();
        hideSelfStartArea();
    }

    public void hidePushArea() {
        if (mPushSLL != null) {
            mPushSLL.setVisibility(View.GONE);
        }
    }

    public void hideSelfStartArea() {
        if (mSelfStartSLL != null) {
            mSelfStartSLL.setVisibility(View.GONE);
        }
    }

    private boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    /**
     * 处理弹框尺寸
     *
     * @param activity 当前页面
     */
    private void handleDialogSize(Activity activity) {
        if (mDialog != null) {
            Window dialogWindow = mDialog.getWindow();
            View decorView = dialogWindow.getDecorView();
            decorView.setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wlp = dialogWindow.getAttributes();
            // MATCH_PARENT in both dimensions makes the dialog window cover the screen, and
            // clearing the decor padding above removes its inset.
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
            // 如果支持高斯模糊，执行背景高斯模糊
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                    && PropertySupporter.isSupportGaussianBlur()) {
                buildBlurBackground(activity);
            }

            // 1.0 is the maximum dim amount, fully darkening what lies behind the window.
            dialogWindow.setDimAmount(1.0f);
            dialogWindow.setAttributes(wlp);
        }
    }

    /**
     * The only call site checks JELLY_BEAN_MR1 before calling this.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void buildBlurBackground(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        // 构造高斯背景
        View currentDecorView = activity.getWindow().getDecorView();
        try {
            // The drawing cache gives a snapshot of the activity window. createBitmap copies it
            // before the cache is disabled, because disabling releases the cached bitmap. A null
            // cache makes createBitmap throw, and the catch then leaves the background unchanged.
            currentDecorView.setDrawingCacheEnabled(true);
            currentDecorView.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(currentDecorView.getDrawingCache());
            currentDecorView.setDrawingCacheEnabled(false);
            bitmap = BlurUtils.blurBitmap(bitmap, 10f, 10);
            // 高斯背影
            Drawable blurDrawable = new BitmapDrawable(null, bitmap);
            // 模糊遮罩掩层
            Drawable coverDrawable = new ColorDrawable(mContextView.getResources()
                    .getColor(R.color.sdk_templateview_dialog_bg));
            // 合并drawable.
            Drawable[] drawables = new Drawable[]{blurDrawable, coverDrawable};
            // Layers draw in array order, so the cover color sits on top of the blurred snapshot.
            LayerDrawable layerDrawable = new LayerDrawable(drawables);
            // 通过mContextView的background设置掩层
            mContextView.setBackground(layerDrawable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnExitAppDialogListener(OnExitAppDialogListener listener) {
        this.mOnExitAppDialogListener = listener;
    }

    public void setDialogHideListener(OnDialogHideListener onDialogHideListener) {
        this.mDialogHideListener = onDialogHideListener;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        startScaleAnim(v, hasFocus);
    }

    /**
     * Gaining focus animates the scale to 1.1 and losing it animates back to 1.0 over 100 ms, so
     * the focused item grows by 10 percent.
     */
    private void startScaleAnim(View view, boolean isBoost) {
        if (view == null) {
            return;
        }
        // 判断是否需要放大
        if (isBoost) {
            ViewCompat.animate(view).scaleX(TIMES_SCALE).scaleY(TIMES_SCALE)
                    .setDuration(DEFAULT_DURATION).start();
        } else {
            ViewCompat.animate(view).scaleX(TIMES_NORMAL).scaleY(TIMES_NORMAL)
                    .setDuration(DEFAULT_DURATION).start();
        }
    }

    public interface OnExitAppDialogListener {
        /**
         * 点击退出
         */
        void onClickPositiveListener();

        /**
         * 点击取消
         */
        void onClickNegativeListener();
    }

    /**
     * 弹框隐藏监听
     */
    public interface OnDialogHideListener {
        /**
         * 弹框隐藏
         *
         * @param isConfirmed 是否确定
         * @param showTime    显示时间（ms）
         */
        void onHide(boolean isConfirmed, long showTime);
    }


}
