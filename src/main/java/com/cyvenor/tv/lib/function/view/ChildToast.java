/*
 * Shows a toast whose text can carry one inline image in place of a bracketed placeholder. The
 * overloads funnel into the String and Drawable variant: resource ids are resolved against the
 * application context from ContextProvider, and an omitted dim amount becomes 0. The final method
 * inflates the custom layout, puts a spanned string into its toast_msg TextView and shows a newly
 * created Toast on each call.
 */
package com.cyvenor.tv.lib.function.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.base.core.StringUtils;
import com.cyvenor.tv.lib.baseview.PxScaleCalculator;
import com.cyvenor.tv.lib.baseview.R;

/**
 * 可以显示图片的toast，使用方法是在字符中插入占位符[t]作为图片位置。<br>
 * eg:请稍后 [t] 再试<br>
 * eg:14岁模式只开放[t]个小时<br>
 */
public final class ChildToast {

    /**
     * 开始显示ToastUtils，显示图片为R.drawable.icon_back
     *
     * @param msgId 字符的资源ID
     */
    public static final void showToast(final int msgId, final int duration) {

        showToast(msgId, R.drawable.icon_back, duration);
    }

    /**
     * 开始显示ToastUtils，显示drawableId对应的资源的图片。
     *
     * @param msgId      字符的资源ID
     * @param drawableId 图片资源ID
     */
    public static final void showToast(final int msgId, final int drawableId, final int duration) {
        showToast(msgId, drawableId, duration, 0F);
    }

    /**
     * 开始显示ToastUtils，显示drawableId对应的资源的图片。
     *
     * @param msgId      字符的资源ID
     * @param drawableId 图片资源ID
     */
    public static final void showToast(final int msgId, final int drawableId, final int duration, final float dimAmount) {

        Context curContext = ContextProvider.getApplicationContext();
        String msgStr = curContext.getResources().getString(msgId);
        Drawable drawable = curContext.getResources().getDrawable(drawableId);
        showToast(msgStr, drawable, duration, dimAmount);
    }

    /**
     * 开始显示ToastUtils
     *
     * @param msg      字符
     * @param drawable 图片资源
     */
    public static final void showToast(final String msg, final Drawable drawable, final int duration) {
        showToast(msg, drawable, duration, 0F);
    }

    /**
     * 开始显示ToastUtils，显示时长固定为Toast.LENGTH_LONG。
     *
     * @param msg      字符
     * @param drawable 图片资源
     */
    public static final void showToast(final String msg, final Drawable drawable, final int duration, final float dimAmount) {

        // Nothing is shown when StringUtils.equalsNull flags the message or when the drawable is
        // null.
        if (StringUtils.equalsNull(msg) || drawable == null) {
            return;
        }

        Context ctx = ContextProvider.getApplicationContext();
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View contentView = inflater.inflate(R.layout.lib_baseview_child_toast_layout, null);
        TextView tx = (TextView) contentView.findViewById(R.id.toast_msg);
        SpannableString spanStr = new SpannableString(msg);
        if (msg.contains("[") && msg.contains("]")) {
            // An ImageSpan draws its drawable within these bounds; the intrinsic size is passed
            // through PxScaleCalculator so the image follows the same screen scaling as the
            // layout.
            drawable.setBounds(0, 0, PxScaleCalculator.getInstance().scaleWidth(drawable.getIntrinsicWidth()), PxScaleCalculator.getInstance().scaleHeight(drawable.getIntrinsicHeight()));
            ImageSpan span = new MgtvImageSpan(drawable);
            // The span runs from the first '[' to just past the first ']', so in "Wait [t] more"
            // it covers indices 5 to 8 and the three placeholder characters are drawn as the
            // image; any later brackets stay as text.
            spanStr.setSpan(span, msg.indexOf('['), msg.indexOf(']') + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tx.setText(spanStr);
        Toast toast = new Toast(ctx);
        toast.setView(contentView);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
