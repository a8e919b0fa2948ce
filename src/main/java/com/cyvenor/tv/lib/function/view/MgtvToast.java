/*
 * Wraps a single Android Toast shared by every MgtvToast instance through the static mToast. Each
 * makeToast call builds a new instance that reuses that Toast, installs a new view and sets the
 * duration, so show and cancel on any instance act on whichever view was installed last. The text
 * factory inflates layout_mgtv_toast and places the toast at the top centre with a vertical
 * margin; the View factory only installs the given root.
 */
package com.cyvenor.tv.lib.function.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvenor.tv.base.core.ContextProvider;
import com.cyvenor.tv.lib.baseview.R;

public class MgtvToast {

    /**
     * Passed to Toast.setMargin as a fraction of the container height, which pushes the
     * top-anchored toast about 85% of the way down.
     */
    private static float VERTICAL_MARGIN = 0.85f;
    private static Toast mToast;

    private TextView mContentView;
    private ImageView mIconImage;

    private MgtvToast(Context context, CharSequence text, int duration, int iconRes) {
        LayoutInflater inflater = LayoutInflater.from(ContextProvider.getApplicationContext());
        View contentView = inflater.inflate(R.layout.layout_mgtv_toast, null);
        mContentView = (TextView) contentView.findViewById(R.id.toast_msg);
        mIconImage = (ImageView) contentView.findViewById(R.id.toast_icon);
        mContentView.setText(text);
        if (mToast == null) {
            mToast = new Toast(ContextProvider.getApplicationContext());
        }
        mToast.setView(contentView);
        // Icon ids of 0 or less, including the -1 used by the three-argument text factory, leave
        // the icon view as inflated.
        if (iconRes > 0) {
            setIcon(iconRes);
        }
        mToast.setDuration(duration);
        mToast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        mToast.setMargin(0, VERTICAL_MARGIN);
    }

    private MgtvToast(Context context, View root, int duration) {
        // With a null context or root the shared Toast is left unchanged, so show on this instance
        // displays the previously installed view, if any.
        if (context == null || root == null) {
            return;
        }
        if (mToast == null) {
            mToast = new Toast(ContextProvider.getApplicationContext());
        }
        mToast.setView(root);
        mToast.setDuration(duration);
    }

    public void setIcon(int drawableRes) {
        if (drawableRes <= 0) {
            return;
        }
        Drawable drawable = ContextProvider.getApplicationContext().getResources().getDrawable(drawableRes);
        setIcon(drawable);
    }

    public void setBitmap(Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        setIcon(drawable);
    }

    public void setIcon(Drawable drawable) {
        if (mToast != null) {
            mIconImage.setImageDrawable(drawable);
            mIconImage.setVisibility(View.VISIBLE);
        }
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        if (mToast != null) {
            mToast.setGravity(gravity, xOffset, yOffset);
        }
    }

    public void cancel() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    public static MgtvToast makeToast(Context context, CharSequence text, int duration, int iconRes) {
        return new MgtvToast(context, text, duration, iconRes);
    }

    public static MgtvToast makeToast(Context context, CharSequence text, int duration) {
        return makeToast(context, text, duration, -1);
    }

    public static MgtvToast makeToast(Context content, View customRoot, int duration) {
        return new MgtvToast(content, customRoot, duration);
    }

    public void show() {
        if (mToast != null) {
            mToast.show();
        }
    }
}
