/*
 * Shows one full-screen message overlay at a time as a system-alert window, kept in static fields
 * shared by all calls. Each show removes any current overlay at once, without a fade. It then
 * drops the pending timeout, inflates a fresh layout, adds it to the window manager and schedules
 * mRemoveViewTask after MAX_SHOW_TIME. That task, run by the timeout or by dismissToast, fades the
 * container out and removes the view once the fade ends. It removes the view only if no newer
 * toast has replaced it meanwhile. Timeouts and dismissals run on the UI thread handler.
 */
package com.cyvenor.tv.sdk.toast;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.lib.tv.imageloader.ImageLoader;
import com.cyvenor.lib.tv.imageloader.Interface.ImageLoadListener;
import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.HandlerUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.sdk.templateview.R;

public class FullScreenToast {
    /** 显示的最长时间 */
    private static final int MAX_SHOW_TIME = 10 * 1000;
    /** 隐藏的动画时间 */
    private static final int HIDE_ANIM_DURATION = 200;

    /** toast的容器view */
    private static View mContainerView;

    /** 存放需要显示的view */
    private static View mDisplayView;

    /** window的Add属性 */
    private static WindowManager.LayoutParams mAddPrams;

    /** window的remove属性 */
    private static WindowManager.LayoutParams mImmediatelyParams;

    /**
     * <h1>任务</h1> 只要执行过来，就认为是需要消失。包括主动调用dismissToast，或者超时移除消息
     */
    private static Runnable mRemoveViewTask = new Runnable() {
        // toast消失动画正在执行
        private boolean isRunning = false;

        // The isRunning flag stops a second run, such as a dismissToast during the fade, from
        // starting another fade; only onAnimationEnd clears it.
        @Override
        public void run() {
            if (isRunning) {
                return;
            }
            isRunning = true;
            // Captures the view being hidden, so the end callback can tell whether a newer toast
            // replaced it during the fade.
            final View target = mDisplayView;
            final WindowManager wm = (WindowManager) ContextProvider.getApplicationContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            // 消失动画：从1f-->0f
            mContainerView.setAlpha(1);
            // Removal waits for the end callback, so the view stays in the window for the
            // HIDE_ANIM_DURATION of 200 ms.
            mContainerView.animate().alpha(0).setDuration(HIDE_ANIM_DURATION)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // If showToast already removed target and added a new view,
                            // mDisplayView differs and the new toast is left on screen.
                            if (null != wm && null != mDisplayView && mDisplayView == target) {
                                wm.removeView(mDisplayView);
                            }
                            // The reference is cleared only while it still points at target, so a
                            // newer toast stays tracked.
                            if (mDisplayView == target) {
                                mDisplayView = null;
                            }
                            isRunning = false;
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }
                    });
        }
    };

    /**
     * Shows a string resource without an icon, since drawable id 0 means no icon.
     */
    public static void showToast(int strId) {
        showToast(ContextProvider.getApplicationContext().getResources().getString(strId), 0);
    }

    public static void showToast(String msg) {
        showToast(msg, 0);
    }

    public static void showToast(int strId, int drawableId) {
        Context context = ContextProvider.getApplicationContext();
        String msg = context.getResources().getString(strId);
        showToast(msg, drawableId);
    }

    public static void showToast(String msg, int drawableId) {
        // 0不是有效的资源id，表示不显示图标
        Drawable drawable = drawableId == 0 ? null : ContextProvider.getApplicationContext().getResources()
                .getDrawable(drawableId);
        showToast(msg, drawable);
    }

    /**
     * Shows msg with an icon fetched from url; the icon's visibility is set only when the loader
     * calls back.
     */
    public static void showToast(String msg, String url) {
        // A message that StringUtils.equalsNull rejects shows nothing and leaves any current toast
        // as it is.
        if (StringUtils.equalsNull(msg)) {
            return;
        }
        final Context context = ContextProvider.getApplicationContext();
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // A toast still on screen is taken out of the window at once, without the fade, before the
        // new view is added, so the two never overlap.
        if (null != mDisplayView) {
            if (null == mImmediatelyParams) {
                mImmediatelyParams = buildRemoveParams();
            }
            if (null != wm) {
                // updateViewLayout()设置为立即消失
                wm.updateViewLayout(mDisplayView, mImmediatelyParams);
                wm.removeView(mDisplayView);
            }
        }
        // Cancels the old toast's timeout; left pending, it would hide the new toast early.
        HandlerUtils.getUiThreadHandler().removeCallbacks(mRemoveViewTask);

        // No parent is given, because the view is added straight to the window manager.
        View view = LayoutInflater.from(context).inflate(R.layout.sdk_templateview_full_screen_toast, null);
        final TextView textView = (TextView) view
                .findViewById(R.id.sdk_templateview_fullscreen_toast_msg);
        textView.setText(msg);
        // The container is the view the remove task fades out.
        mContainerView = view.findViewById(R.id.sdk_templateview_fullscreen_toast_container);

        final ImageView icon = (ImageView) view.findViewById(R.id.sdk_templateview_fullscreen_toast_icon);
        ImageLoader.get()
                .loadBitmap(context, url, new ImageLoadListener<Bitmap>() {
                    @Override
                    public void onResult(Bitmap bitmap) {
                        // Once the remove task has cleared mDisplayView, the callback returns
                        // without touching the icon.
                        if (mDisplayView == null) {
                            return;
                        }
                        if (bitmap == null) {
                            icon.setVisibility(View.GONE);
                        } else {
                            icon.setVisibility(View.VISIBLE);
                            icon.setImageBitmap(bitmap);
                        }
                    }
                });
        // Window params are built on the first show and reused after that.
        if (mAddPrams == null) {
            mAddPrams = buildAddParams();
        }
        if (null != wm) {
            wm.addView(view, mAddPrams);
        }
        mDisplayView = view;
        // Auto-hide is scheduled after MAX_SHOW_TIME, i.e. 10 000 ms from this call.
        HandlerUtils.getUiThreadHandler().postDelayed(mRemoveViewTask, MAX_SHOW_TIME);
    }

    /**
     * Same flow as the url variant, except the icon is set right away: a null drawable hides it.
     */
    public static void showToast(String msg, Drawable drawable) {
        if (StringUtils.equalsNull(msg)) {
            return;
        }
        final Context context = ContextProvider.getApplicationContext();
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        if (null != mDisplayView) {
            if (null == mImmediatelyParams) {
                mImmediatelyParams = buildRemoveParams();
            }
            if (null != wm) {
                // updateViewLayout()设置为立即消失
                wm.updateViewLayout(mDisplayView, mImmediatelyParams);
                wm.removeView(mDisplayView);
            }
        }
        HandlerUtils.getUiThreadHandler().removeCallbacks(mRemoveViewTask);

        View view = LayoutInflater.from(context).inflate(R.layout.sdk_templateview_full_screen_toast, null);
        final TextView textView = (TextView) view.findViewById(R.id.sdk_templateview_fullscreen_toast_msg);
        textView.setText(msg);
        mContainerView = view.findViewById(R.id.sdk_templateview_fullscreen_toast_container);

        final ImageView icon = (ImageView) view.findViewById(R.id.sdk_templateview_fullscreen_toast_icon);
        if (drawable != null) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageDrawable(drawable);
        } else {
            icon.setVisibility(View.GONE);
        }
        if (mAddPrams == null) {
            mAddPrams = buildAddParams();
        }
        if (null != wm) {
            wm.addView(view, mAddPrams);
        }
        mDisplayView = view;
        HandlerUtils.getUiThreadHandler().postDelayed(mRemoveViewTask, MAX_SHOW_TIME);
    }

    /**
     * toast消失
     */
    public static void dismissToast() {
        // Drops the scheduled timeout and, if a toast is shown, posts the hide task to run next;
        // the fade still takes HIDE_ANIM_DURATION ms.
        HandlerUtils.getUiThreadHandler().removeCallbacks(mRemoveViewTask);
        if (null != mDisplayView) {
            HandlerUtils.getUiThreadHandler().post(mRemoveViewTask);
        }
    }

    /**
     * A full-screen, non-focusable system-alert overlay, so key input keeps going to the focusable
     * window beneath it while the toast shows.
     */
    private static WindowManager.LayoutParams buildAddParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.format = PixelFormat.RGBA_8888;
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        return params;
    }

    /**
     * Same layout as the add params but TRANSLUCENT; it is applied to a replaced toast right
     * before removeView.
     */
    private static WindowManager.LayoutParams buildRemoveParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        return params;
    }
}
