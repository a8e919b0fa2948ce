/*
 * Shows a toast-like overlay window through the application context, with at most one on screen at
 * a time. Each call removes the previous overlay, cancels its pending removal and adds a fresh
 * one. replaceSpecialContent swaps bracketed sections of the message, such as "[ok]", in order for
 * the given drawables. The static overlay view, the cached window params and one shared rounded
 * background persist across calls. A removal task posted to the UI-thread handler takes the
 * overlay away after the given duration.
 */
package com.cyvenor.tv.lib.function.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.v4.view.ViewCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.HandlerUtils;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.R;

/**
 * 全局Toast
 */
public final class SystemToast {
    private static View mDisplayView;
    private static WindowManager.LayoutParams mAddPrams;
    private static WindowManager.LayoutParams mImmediatelyParams;
    private static ShapeDrawable mShapeDrawable;

    /**
     * Passes icon_back as the only drawable, so the first bracketed section of the string shows
     * that icon.
     */
    public static final void showToast(int strId, int duration) {
        showToast(strId, R.drawable.icon_back, duration);
    }

    /**
     * An empty array means nothing is replaced, and the message shows as plain text.
     */
    public static final void showToast(String msg, int duration) {
        showToast(msg, new Drawable[0], duration);
    }

    public static final void showToast(int strId, int drawableId, int duration) {
        showToast(strId, new int[]{drawableId}, duration);
    }

    /**
     * Resolves the string and each drawable id from application resources; a null id array passes
     * null drawables, which leaves the text unchanged.
     */
    public static final void showToast(int strId, int[] drawableIds, int duration) {
        Resources res = ContextProvider.getApplicationContext().getResources();
        String msg = res.getString(strId);
        Drawable[] drawables = null;
        if (drawableIds != null) {
            drawables = new Drawable[drawableIds.length];
            if (drawableIds != null || drawableIds.length > 0) {
                for (int i = 0; i < drawableIds.length; i++) {
                    drawables[i] = res.getDrawable(drawableIds[i]);
                }
            }
        }
        showToast(msg, drawables, duration);
    }

    /**
     * A null drawable still fills the slot, so the first bracketed section stays as text.
     */
    public static final void showToast(String msg, Drawable drawable, int duration) {
        showToast(msg, new Drawable[]{drawable}, duration);
    }

    public static final void showToast(String msg, Drawable[] drawables, int duration) {
        // A null or empty message returns before anything else, so any toast already on screen
        // keeps showing.
        if (StringUtils.equalsNull(msg)) {
            return;
        }
        Context context = ContextProvider.getApplicationContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (mDisplayView != null) {
            // The removal params match the add params except that they carry no window animation.
            // Applying them first lets the replaced overlay vanish at once instead of animating
            // out.
            if (mImmediatelyParams == null) {
                mImmediatelyParams = buildRemoveParams();
            }
            try {
                wm.updateViewLayout(mDisplayView, mImmediatelyParams);
                wm.removeView(mDisplayView);
            } catch (IllegalArgumentException e) {
                Log.e("SystemToast", "showToast updateViewLayout or removeView IllegalArgumentException:" + e.toString());
            }
        }

        // Cancels the old overlay's timer so it cannot remove the new view early, since the task
        // reads mDisplayView when it runs.
        HandlerUtils.getUiThreadHandler().removeCallbacks(mRemoveViewTask);
        View view = LayoutInflater.from(context).inflate(R.layout.lib_baseview_desktop_toast_layout, null);
        TextView textView = view.findViewById(R.id.toast_msg);
        SpannableString spannableString = replaceSpecialContent(msg, drawables);
        textView.setText(spannableString);

        initShapeDrawable();
        view.setBackground(mShapeDrawable);
        if (mAddPrams == null) {
            mAddPrams = buildAddParams();
        }
        if (view.getParent() == null) {
            wm.addView(view, mAddPrams);
            mDisplayView = view;
            // The duration is the postDelayed delay in milliseconds, so 2000 keeps the toast up
            // for two seconds.
            HandlerUtils.getUiThreadHandler().postDelayed(mRemoveViewTask, duration);
        }
    }

    private static SpannableString replaceSpecialContent(String message, Drawable[] drawables) {
        SpannableString spannableString = new SpannableString(message);
        if (drawables == null || drawables.length == 0) {
            return spannableString;
        }
        int startIndex = 0;
        int endIndex = 0;
        int imageIndex = 0;
        ImageSpan imageSpan;
        while (true) {
            // "[" is searched from startIndex and "]" from endIndex separately, and each span
            // covers both brackets inclusive.
            startIndex = message.indexOf("[", startIndex);
            if (startIndex == -1) {
                break;
            }
            endIndex = message.indexOf("]", endIndex);
            if (endIndex == -1) {
                break;
            }
            // For "a[x]b[y]" with two drawables, pass one finds start 1 and end 3 and spans 1 to
            // 4, leaving start 3 and end 4. Pass two finds start 5 and end 7 and spans 5 to 8.
            // Pass three finds no "[" and stops. Brackets beyond the drawable count stay as text.
            if (imageIndex < drawables.length && (endIndex + 1 <= message.length())) {
                Drawable drawable = drawables[imageIndex];
                // A null drawable leaves its section as text but still uses up that drawable.
                // An out-of-order "]" is passed over while the same "[" is kept.
                if (drawable != null && startIndex <= endIndex) {
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    imageSpan = new MgtvImageSpan(drawable);
                    spannableString.setSpan(imageSpan, startIndex, endIndex + 1,
                            (Spannable.SPAN_EXCLUSIVE_EXCLUSIVE));
                }
                if (startIndex <= endIndex) {
                    ++imageIndex;
                    // Restarting the "[" search at the closing bracket of this section moves it
                    // past the section.
                    startIndex = endIndex;
                }
                endIndex += 1;
            } else {
                break;
            }
        }
        return spannableString;
    }

    private static WindowManager.LayoutParams buildAddParams() {
        WindowManager.LayoutParams param = new WindowManager.LayoutParams();
        // TYPE_SYSTEM_ALERT draws above other apps and needs the overlay permission, while
        // FLAG_NOT_FOCUSABLE keeps key events going to the window beneath.
        param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        param.format = PixelFormat.TRANSLUCENT;
        param.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        param.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        param.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        param.windowAnimations = R.style.system_toast_animation;
        // Offsets the centred window vertically by 35% of the screen height.
        param.verticalMargin = 0.35f;
        return param;
    }

    private static WindowManager.LayoutParams buildRemoveParams() {
        WindowManager.LayoutParams param = new WindowManager.LayoutParams();
        param.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        param.format = PixelFormat.TRANSLUCENT;
        param.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        param.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        param.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
        param.verticalMargin = 0.35f;
        return param;
    }

    private static Runnable mRemoveViewTask = new Runnable() {
        @Override
        public void run() {
            // Removes the view only if it is still attached, then clears mDisplayView so the next
            // showToast skips its removal step.
            if (ViewCompat.isAttachedToWindow(mDisplayView)) {
                WindowManager wm = (WindowManager) ContextProvider.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
                wm.removeView(mDisplayView);
                mDisplayView = null;
            }
        }
    };

    /**
     * Built once and shared by every toast; synchronized so concurrent first calls create a single
     * instance.
     */
    private static synchronized void initShapeDrawable() {
        if (mShapeDrawable == null) {
            PxScaleCalculator calculator = PxScaleCalculator.getInstance();
            Resources resource = ContextProvider.getApplicationContext().getResources();
            int radiusInt = resource.getDimensionPixelSize(R.dimen.lib_baseView_system_toast_radius_size);
            float widthRadiusFloat = calculator.scaleWidth(radiusInt);
            float heightRadiusFloat = calculator.scaleHeight(radiusInt);
            // Taking the smaller scaled radius keeps corners even: if width scaling gives 15 and
            // height scaling gives 12, all corners use 12.
            float radiusFloat = Math.min(widthRadiusFloat, heightRadiusFloat);
            // RoundRectShape takes an x and a y radius for each of the four corners, hence eight
            // equal values.
            float[] radiusArray = new float[]{radiusFloat, radiusFloat,
                    radiusFloat, radiusFloat,
                    radiusFloat, radiusFloat,
                    radiusFloat, radiusFloat};
            RoundRectShape roundRectShape = new RoundRectShape(radiusArray, null, null);
            mShapeDrawable = new ShapeDrawable(roundRectShape);
            Paint paint = mShapeDrawable.getPaint();
            paint.setColor(resource.getColor(R.color.lib_baseView_system_toast_bg_color));
            paint.setStyle(Paint.Style.FILL);
        }
    }
}
